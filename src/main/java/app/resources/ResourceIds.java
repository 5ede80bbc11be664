/*
 * Holds int IDs under fixed names for other classes to read. The class has no methods, and its
 * only code is the static initializer at the end. Almost every field gets its value in its
 * declaration, which makes it a constant variable that javac copies into each class that reads it,
 * so an edited value reaches those classes only after they are recompiled. Four fields
 * (button_play_now, icon, image_view_banner, title) are declared without a value and receive it in
 * the static block, so callers read them from this class at run time, and the first such read runs
 * that block.
 */
package app.resources;

/** Registry of view resource IDs. */
public final class ResourceIds {
  /**
   * Names are declared in character-code order: uppercase letters first, then underscore, then
   * lowercase. The values climb along that order. ALT is 2131427328 and Accordion, the next entry,
   * is one higher. The step is not one everywhere, though, so check a neighbouring name's value
   * here rather than computing it by adding one.
   */
  public static final int ALT = 2131427328;

  public static final int Accordion = 2131427329;

  public static final int BOTTOM_END = 2131427330;

  public static final int BOTTOM_START = 2131427331;

  public static final int Background2Foreground = 2131427332;

  public static final int CTRL = 2131427333;

  public static final int CubeIn = 2131427334;

  public static final int Default = 2131427335;

  public static final int DepthPage = 2131427336;

  public static final int FUNCTION = 2131427337;

  /**
   * Differs from the lowercase fade further down only in case. Java names are case-sensitive, so
   * these are two separate constants with different values: 2131427338 here and 2131428083 for
   * fade. Typing one in place of the other still compiles but selects a different ID.
   */
  public static final int Fade = 2131427338;

  public static final int FlipHorizontal = 2131427339;

  public static final int FlipPage = 2131427340;

  public static final int Foreground2Background = 2131427341;

  /**
   * The value jumps from 2131427341 (Foreground2Background, just above) to 2131427344 here. No
   * name in this class holds 2131427342 or 2131427343, so stepping from one ID to the next by
   * adding one lands on numbers that have no constant.
   */
  public static final int META = 2131427344;

  public static final int NO_DEBUG = 2131427345;

  public static final int RotateDown = 2131427346;

  public static final int RotateUp = 2131427347;

  public static final int SHIFT = 2131427348;

  public static final int SHOW_ALL = 2131427349;

  public static final int SHOW_PATH = 2131427350;

  public static final int SHOW_PROGRESS = 2131427351;

  public static final int SYM = 2131427352;

  public static final int Stack = 2131427353;

  public static final int TOP_END = 2131427354;

  public static final int TOP_START = 2131427355;

  public static final int Tablet = 2131427356;

  public static final int ZoomIn = 2131427357;

  public static final int ZoomOut = 2131427358;

  public static final int ZoomOutSlide = 2131427359;

  /**
   * First lowercase name. It follows ZoomOutSlide because every uppercase letter has a lower
   * character code than any lowercase one. The values carry on across that boundary, from
   * 2131427359 to 2131427360, and then skip 2131427361 before accessibility_action_clickable_span.
   */
  public static final int accelerate = 2131427360;

  public static final int accessibility_action_clickable_span = 2131427362;

  /**
   * The 32 custom-action entries, suffixes 0 to 31, take the consecutive values 2131427363 to
   * 2131427394, but in spelling order rather than numeric order: _0, _1, _10 to _19, _2, _20 and
   * so on. So the value for suffix n is not this value plus n. For n = 2, 2131427363 + 2 =
   * 2131427365 is accessibility_custom_action_10, while _2 is 2131427375.
   */
  public static final int accessibility_custom_action_0 = 2131427363;

  public static final int accessibility_custom_action_1 = 2131427364;

  public static final int accessibility_custom_action_10 = 2131427365;

  public static final int accessibility_custom_action_11 = 2131427366;

  public static final int accessibility_custom_action_12 = 2131427367;

  public static final int accessibility_custom_action_13 = 2131427368;

  public static final int accessibility_custom_action_14 = 2131427369;

  public static final int accessibility_custom_action_15 = 2131427370;

  public static final int accessibility_custom_action_16 = 2131427371;

  public static final int accessibility_custom_action_17 = 2131427372;

  public static final int accessibility_custom_action_18 = 2131427373;

  public static final int accessibility_custom_action_19 = 2131427374;

  /**
   * Twelve entries come before this one (_0, _1 and _10 through _19), so its value is the _0 value
   * plus 12: 2131427363 + 12 = 2131427375.
   */
  public static final int accessibility_custom_action_2 = 2131427375;

  public static final int accessibility_custom_action_20 = 2131427376;

  public static final int accessibility_custom_action_21 = 2131427377;

  public static final int accessibility_custom_action_22 = 2131427378;

  public static final int accessibility_custom_action_23 = 2131427379;

  public static final int accessibility_custom_action_24 = 2131427380;

  public static final int accessibility_custom_action_25 = 2131427381;

  public static final int accessibility_custom_action_26 = 2131427382;

  public static final int accessibility_custom_action_27 = 2131427383;

  public static final int accessibility_custom_action_28 = 2131427384;

  public static final int accessibility_custom_action_29 = 2131427385;

  /**
   * Comes after _20 through _29, at offset 23 from _0 (2131427363 + 23 = 2131427386). _30 and _31
   * take the next two values, 2131427387 and 2131427388.
   */
  public static final int accessibility_custom_action_3 = 2131427386;

  public static final int accessibility_custom_action_30 = 2131427387;

  public static final int accessibility_custom_action_31 = 2131427388;

  /**
   * From _4 to _9 the offset from _0 is the suffix plus 22, since all the two-digit suffixes sort
   * ahead of these. For _4 that gives 2131427363 + 26 = 2131427389, and for _9, 2131427363 + 31 =
   * 2131427394.
   */
  public static final int accessibility_custom_action_4 = 2131427389;

  public static final int accessibility_custom_action_5 = 2131427390;

  public static final int accessibility_custom_action_6 = 2131427391;

  public static final int accessibility_custom_action_7 = 2131427392;

  public static final int accessibility_custom_action_8 = 2131427393;

  public static final int accessibility_custom_action_9 = 2131427394;

  public static final int action0 = 2131427395;

  public static final int action_bar = 2131427396;

  public static final int action_bar_activity_content = 2131427397;

  public static final int action_bar_container = 2131427398;

  public static final int action_bar_root = 2131427399;

  public static final int action_bar_spinner = 2131427400;

  public static final int action_bar_subtitle = 2131427401;

  public static final int action_bar_title = 2131427402;

  /**
   * The value skips from 2131427402 (action_bar_title) to 2131427405 here. A larger gap follows,
   * from action_done at 2131427408 to action_image at 2131427418, so the numbers in between have
   * no name in this class.
   */
  public static final int action_container = 2131427405;

  public static final int action_context_bar = 2131427406;

  public static final int action_divider = 2131427407;

  public static final int action_done = 2131427408;

  public static final int action_image = 2131427418;

  public static final int action_menu_divider = 2131427419;

  public static final int action_menu_presenter = 2131427420;

  public static final int action_mode_bar = 2131427421;

  public static final int action_mode_bar_stub = 2131427422;

  public static final int action_mode_close_button = 2131427423;

  public static final int action_notification = 2131427424;

  public static final int action_search = 2131427429;

  public static final int action_text = 2131427435;

  public static final int action_view_bag = 2131427437;

  public static final int actions = 2131427438;

  public static final int activity_chooser_view_content = 2131427439;

  public static final int activity_log_bottom_line = 2131427441;

  public static final int activity_log_button = 2131427442;

  /**
   * This entry and the fourteen activity_request names below it, through
   * activity_request_toolbar_custom_title, hold the unbroken run 2131427444 to 2131427458. The run
   * is unbroken because their spellings sort together with nothing from other prefixes in between.
   */
  public static final int activity_request = 2131427444;

  public static final int activity_request_appbar = 2131427445;

  public static final int activity_request_compat_toolbar_shadow = 2131427446;

  public static final int activity_request_conversation = 2131427447;

  public static final int activity_request_conversation_disabled = 2131427448;

  public static final int activity_request_loading = 2131427449;

  public static final int activity_request_message_composer = 2131427450;

  public static final int activity_request_progressbar = 2131427451;

  public static final int activity_request_recycler_view = 2131427452;

  public static final int activity_request_root = 2131427453;

  public static final int activity_request_toolbar = 2131427454;

  public static final int activity_request_toolbar_avatar_holder = 2131427455;

  public static final int activity_request_toolbar_container = 2131427456;

  public static final int activity_request_toolbar_custom_sub_title = 2131427457;

  public static final int activity_request_toolbar_custom_title = 2131427458;

  public static final int add = 2131427459;

  public static final int adjust_height = 2131427470;

  public static final int adjust_width = 2131427471;

  public static final int alertTitle = 2131427473;

  public static final int aligned = 2131427474;

  public static final int always = 2131427476;

  public static final int animateToEnd = 2131427480;

  public static final int animateToStart = 2131427481;

  public static final int appBar1 = 2131427484;

  public static final int appboy_content_cards_swipe_container = 2131427486;

  public static final int appboy_feed_swipe_container = 2131427487;

  public static final int arc = 2131427488;

  public static final int article_attachment_row_filename_text = 2131427491;

  public static final int article_attachment_row_filesize_text = 2131427492;

  public static final int article_title = 2131427495;

  public static final int article_voting_container = 2131427496;

  public static final int asConfigured = 2131427497;

  public static final int async = 2131427498;

  public static final int attachments_indicator_bottom_border = 2131427507;

  public static final int attachments_indicator_counter = 2131427508;

  public static final int attachments_indicator_icon = 2131427509;

  public static final int audience_button = 2131427510;

  public static final int audience_name = 2131427511;

  public static final int audience_names_bottom_line = 2131427512;

  public static final int auto = 2131427513;

  public static final int autoComplete = 2131427514;

  public static final int autoCompleteToEnd = 2131427515;

  public static final int autoCompleteToStart = 2131427516;

  public static final int automatic = 2131427521;

  public static final int barrier = 2131427529;

  public static final int baseline = 2131427530;

  public static final int beginning = 2131427532;

  public static final int belvedere_dialog_listview = 2131427533;

  public static final int belvedere_dialog_row_image = 2131427534;

  public static final int belvedere_dialog_row_text = 2131427535;

  public static final int belvedere_fam_item_documents = 2131427536;

  public static final int belvedere_fam_item_google_photos = 2131427537;

  public static final int belvedere_selectable_view_checkbox = 2131427538;

  public static final int bg = 2131427540;

  public static final int blocking = 2131427541;

  public static final int bottom = 2131427542;

  public static final int bottom_sheet = 2131427548;

  public static final int bounce = 2131427549;

  public static final int box_count = 2131427550;

  public static final int browser_actions_header_text = 2131427552;

  public static final int browser_actions_menu_item_icon = 2131427553;

  public static final int browser_actions_menu_item_text = 2131427554;

  public static final int browser_actions_menu_items = 2131427555;

  public static final int browser_actions_menu_view = 2131427556;

  public static final int btnBack = 2131427559;

  public static final int btnNext = 2131427565;

  public static final int btnNextGray = 2131427566;

  public static final int btnRightToolbar = 2131427569;

  public static final int btnSendFeedBack = 2131427573;

  public static final int btnShare = 2131427574;

  /**
   * The one, two and three variants sort by spelling, so three (2131427581) lies between one
   * (2131427580) and two (2131427582). The numeric words do not follow value order, so each of the
   * three must be picked by name.
   */
  public static final int bundle_image_one = 2131427580;

  public static final int bundle_image_three = 2131427581;

  public static final int bundle_image_two = 2131427582;

  public static final int button = 2131427584;

  public static final int buttonPanel = 2131427597;

  public static final int button_add_to_bag = 2131427608;

  /**
   * Declared without a value; the static block at the end sets it to 2131427631, between
   * button_add_to_bag (2131427608) and button_remove (2131427634). Because it is not a constant
   * variable, a switch on a view ID cannot use it as a case label. Each read goes through this
   * class instead of having the number copied into the caller.
   */
  public static final int button_play_now;

  public static final int button_remove = 2131427634;

  public static final int cancel_action = 2131427653;

  public static final int cancel_button = 2131427654;

  public static final int card = 2131427655;

  /**
   * Same spelling-order effect as the bundle_image names: one is 2131427668, three is 2131427669
   * and two is 2131427670.
   */
  public static final int card_image_one = 2131427668;

  public static final int card_image_three = 2131427669;

  public static final int card_image_two = 2131427670;

  public static final int card_view_swatch = 2131427678;

  public static final int carouselProducts = 2131427680;

  public static final int category_title = 2131427681;

  public static final int cc_vendor = 2131427684;

  public static final int center = 2131427685;

  public static final int center_vertical = 2131427689;

  public static final int chain = 2131427691;

  public static final int checkbox = 2131427701;

  public static final int checked = 2131427705;

  public static final int chip = 2131427706;

  /**
   * Here single-digit suffixes and no gaps let the numbers line up. chip is 2131427706 and chip1
   * to chip3 follow at 2131427707 to 2131427709, so chipN equals chip plus N for N from 1 to 3.
   */
  public static final int chip1 = 2131427707;

  public static final int chip2 = 2131427708;

  public static final int chip3 = 2131427709;

  public static final int chip_group = 2131427710;

  public static final int chronometer = 2131427711;

  public static final int circle_center = 2131427712;

  public static final int clear_text = 2131427717;

  public static final int clockwise = 2131427725;

  public static final int close = 2131427726;

  public static final int collapseActionView = 2131427731;

  public static final int column = 2131427735;

  public static final int column_reverse = 2131427736;

  public static final int com_appboy_banner_image_card_imageview_stub = 2131427737;

  public static final int com_appboy_captioned_image_card_domain = 2131427738;

  public static final int com_appboy_captioned_image_card_image = 2131427739;

  public static final int com_appboy_captioned_image_card_imageview_stub = 2131427740;

  public static final int com_appboy_captioned_image_card_title_container = 2131427741;

  public static final int com_appboy_captioned_image_description = 2131427742;

  public static final int com_appboy_captioned_image_title = 2131427743;

  public static final int com_appboy_content_cards = 2131427744;

  public static final int com_appboy_content_cards_action_hint = 2131427745;

  public static final int com_appboy_content_cards_banner_image_card_image = 2131427746;

  public static final int com_appboy_content_cards_captioned_image_card_image = 2131427747;

  public static final int com_appboy_content_cards_captioned_image_card_image_container = 2131427748;

  public static final int com_appboy_content_cards_captioned_image_description = 2131427749;

  public static final int com_appboy_content_cards_captioned_image_title = 2131427750;

  public static final int com_appboy_content_cards_network_unavailable = 2131427751;

  public static final int com_appboy_content_cards_pinned_icon = 2131427752;

  public static final int com_appboy_content_cards_recycler = 2131427753;

  public static final int com_appboy_content_cards_short_news_card_description = 2131427754;

  public static final int com_appboy_content_cards_short_news_card_image = 2131427755;

  public static final int com_appboy_content_cards_short_news_card_image_container = 2131427756;

  public static final int com_appboy_content_cards_short_news_card_title = 2131427757;

  public static final int com_appboy_content_cards_text_announcement_card_description = 2131427758;

  public static final int com_appboy_content_cards_text_announcement_card_title = 2131427759;

  public static final int com_appboy_content_cards_unread_bar = 2131427760;

  public static final int com_appboy_feed = 2131427761;

  public static final int com_appboy_feed_empty_feed = 2131427762;

  public static final int com_appboy_feed_loading_spinner = 2131427763;

  public static final int com_appboy_feed_network_error = 2131427764;

  public static final int com_appboy_feed_root = 2131427765;

  public static final int com_appboy_feed_transparent_full_bounds_container_view = 2131427766;

  public static final int com_appboy_inappmessage_button_background_ripple_internal_gradient = 2131427767;

  public static final int com_appboy_inappmessage_full = 2131427768;

  public static final int com_appboy_inappmessage_full_all_content_parent = 2131427769;

  public static final int com_appboy_inappmessage_full_button_dual_one = 2131427770;

  public static final int com_appboy_inappmessage_full_button_dual_two = 2131427771;

  public static final int com_appboy_inappmessage_full_button_layout_dual = 2131427772;

  public static final int com_appboy_inappmessage_full_button_layout_single = 2131427773;

  public static final int com_appboy_inappmessage_full_button_single_one = 2131427774;

  public static final int com_appboy_inappmessage_full_close_button = 2131427775;

  public static final int com_appboy_inappmessage_full_frame = 2131427776;

  public static final int com_appboy_inappmessage_full_header_text = 2131427777;

  public static final int com_appboy_inappmessage_full_imageview = 2131427778;

  public static final int com_appboy_inappmessage_full_message = 2131427779;

  public static final int com_appboy_inappmessage_full_scrollview = 2131427780;

  public static final int com_appboy_inappmessage_full_text_and_button_content_parent = 2131427781;

  public static final int com_appboy_inappmessage_full_text_layout = 2131427782;

  public static final int com_appboy_inappmessage_html = 2131427783;

  public static final int com_appboy_inappmessage_html_full = 2131427784;

  public static final int com_appboy_inappmessage_html_full_webview = 2131427785;

  public static final int com_appboy_inappmessage_html_webview = 2131427786;

  public static final int com_appboy_inappmessage_modal = 2131427787;

  public static final int com_appboy_inappmessage_modal_button_dual_one = 2131427788;

  public static final int com_appboy_inappmessage_modal_button_dual_two = 2131427789;

  public static final int com_appboy_inappmessage_modal_button_layout_dual = 2131427790;

  public static final int com_appboy_inappmessage_modal_button_layout_single = 2131427791;

  public static final int com_appboy_inappmessage_modal_button_single_one = 2131427792;

  public static final int com_appboy_inappmessage_modal_close_button = 2131427793;

  public static final int com_appboy_inappmessage_modal_container = 2131427794;

  public static final int com_appboy_inappmessage_modal_frame = 2131427795;

  public static final int com_appboy_inappmessage_modal_graphic_bound = 2131427796;

  public static final int com_appboy_inappmessage_modal_header_text = 2131427797;

  public static final int com_appboy_inappmessage_modal_icon = 2131427798;

  public static final int com_appboy_inappmessage_modal_image_layout = 2131427799;

  public static final int com_appboy_inappmessage_modal_imageview = 2131427800;

  public static final int com_appboy_inappmessage_modal_message = 2131427801;

  public static final int com_appboy_inappmessage_modal_scrollview = 2131427802;

  public static final int com_appboy_inappmessage_modal_text_and_button_layout = 2131427803;

  public static final int com_appboy_inappmessage_modal_text_layout = 2131427804;

  public static final int com_appboy_inappmessage_slideup = 2131427805;

  public static final int com_appboy_inappmessage_slideup_chevron = 2131427806;

  public static final int com_appboy_inappmessage_slideup_container = 2131427807;

  public static final int com_appboy_inappmessage_slideup_icon = 2131427808;

  public static final int com_appboy_inappmessage_slideup_image_layout = 2131427809;

  public static final int com_appboy_inappmessage_slideup_imageview = 2131427810;

  public static final int com_appboy_inappmessage_slideup_message = 2131427811;

  public static final int com_appboy_inline_image_push_app_icon = 2131427812;

  public static final int com_appboy_inline_image_push_app_name_text = 2131427813;

  public static final int com_appboy_inline_image_push_content_text = 2131427814;

  public static final int com_appboy_inline_image_push_header_text_divider = 2131427815;

  public static final int com_appboy_inline_image_push_layout = 2131427816;

  public static final int com_appboy_inline_image_push_side_image = 2131427817;

  public static final int com_appboy_inline_image_push_text_area = 2131427818;

  public static final int com_appboy_inline_image_push_text_area_header_layout = 2131427819;

  public static final int com_appboy_inline_image_push_time_text = 2131427820;

  public static final int com_appboy_inline_image_push_title_text = 2131427821;

  public static final int com_appboy_inline_image_title_content_layout = 2131427822;

  public static final int com_appboy_newsfeed_item_read_indicator_image_switcher = 2131427823;

  public static final int com_appboy_short_news_card_description = 2131427824;

  public static final int com_appboy_short_news_card_domain = 2131427825;

  public static final int com_appboy_short_news_card_image = 2131427826;

  public static final int com_appboy_short_news_card_imageview_stub = 2131427827;

  public static final int com_appboy_short_news_card_title = 2131427828;

  public static final int com_appboy_story_button_next = 2131427829;

  public static final int com_appboy_story_button_previous = 2131427830;

  public static final int com_appboy_story_full_layout = 2131427831;

  public static final int com_appboy_story_image_view = 2131427832;

  public static final int com_appboy_story_relative_layout = 2131427833;

  public static final int com_appboy_story_text_view = 2131427834;

  public static final int com_appboy_story_text_view_container = 2131427835;

  public static final int com_appboy_story_text_view_small = 2131427836;

  public static final int com_appboy_story_text_view_small_container = 2131427837;

  public static final int com_appboy_stubbed_feed_image_view = 2131427838;

  public static final int com_appboy_stubbed_feed_image_view_parent = 2131427839;

  public static final int com_appboy_text_announcement_card_description = 2131427840;

  public static final int com_appboy_text_announcement_card_domain = 2131427841;

  public static final int com_appboy_text_announcement_card_title = 2131427842;

  public static final int com_appboy_webview_activity_webview = 2131427843;

  public static final int com_facebook_body_frame = 2131427844;

  public static final int com_facebook_button_xout = 2131427845;

  public static final int com_facebook_device_auth_instructions = 2131427846;

  public static final int com_facebook_fragment_container = 2131427847;

  public static final int com_facebook_login_fragment_progress_bar = 2131427848;

  public static final int com_facebook_smart_instructions_0 = 2131427849;

  public static final int com_facebook_smart_instructions_or = 2131427850;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131427851;

  public static final int com_facebook_tooltip_bubble_view_text_body = 2131427852;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131427853;

  public static final int confirm_button = 2131427858;

  public static final int confirmation_code = 2131427859;

  public static final int constraint_layout = 2131427862;

  public static final int contact_us_button = 2131427866;

  public static final int container = 2131427867;

  public static final int content = 2131427869;

  public static final int contentPanel = 2131427870;

  public static final int contiguous = 2131427872;

  public static final int coordinator = 2131427875;

  public static final int cos = 2131427877;

  public static final int counterclockwise = 2131427881;

  public static final int custom = 2131427923;

  public static final int customPanel = 2131427924;

  public static final int cut = 2131427925;

  public static final int daimajia_indicator_wrapper = 2131427927;

  public static final int daimajia_slider_image = 2131427928;

  public static final int daimajia_slider_viewpager = 2131427929;

  public static final int dark = 2131427930;

  public static final int date_picker_actions = 2131427933;

  public static final int decelerate = 2131427936;

  public static final int decelerateAndComplete = 2131427937;

  public static final int decor_content_parent = 2131427938;

  public static final int default_activity_button = 2131427939;

  /**
   * The six default_*_indicator names hold consecutive values from 2131427940 to 2131427945,
   * ordered by spelling (bottom_left, bottom_right, center_bottom, center_top, center_top_left,
   * center_top_right) rather than by screen position.
   */
  public static final int default_bottom_left_indicator = 2131427940;

  public static final int default_bottom_right_indicator = 2131427941;

  public static final int default_center_bottom_indicator = 2131427942;

  public static final int default_center_top_indicator = 2131427943;

  public static final int default_center_top_left_indicator = 2131427944;

  public static final int default_center_top_right_indicator = 2131427945;

  public static final int deltaRelative = 2131427946;

  public static final int description = 2131427950;

  public static final int description_layout = 2131427951;

  public static final int design_bottom_sheet = 2131427952;

  public static final int design_menu_item_action_area = 2131427953;

  public static final int design_menu_item_action_area_stub = 2131427954;

  public static final int design_menu_item_text = 2131427955;

  public static final int design_navigation_view = 2131427956;

  public static final int dialog_button = 2131427959;

  public static final int disableHome = 2131427962;

  public static final int disjoint = 2131427967;

  public static final int dismiss_area = 2131427968;

  public static final int display_always = 2131427969;

  public static final int downvote_button = 2131427975;

  public static final int downvote_button_frame = 2131427976;

  public static final int dragDown = 2131427977;

  public static final int dragEnd = 2131427978;

  public static final int dragLeft = 2131427979;

  public static final int dragRight = 2131427980;

  public static final int dragStart = 2131427981;

  public static final int dragUp = 2131427982;

  public static final int dropdown_menu = 2131427983;

  public static final int dy_activity_log_row_layout = 2131427990;

  public static final int dy_arrow_left = 2131427991;

  public static final int dy_arrow_right = 2131427992;

  public static final int dy_back_button = 2131427993;

  public static final int dy_buttons_wrap = 2131427994;

  public static final int dy_carousel_button = 2131427995;

  /**
   * Directly follows dy_carousel_button: 2131427995 for that one, 2131427996 for this. It is a
   * separate ID, and no further numbered button of this kind is declared here.
   */
  public static final int dy_carousel_button1 = 2131427996;

  public static final int dy_carousel_image = 2131427997;

  public static final int dy_carousel_item_content = 2131427998;

  public static final int dy_carousel_item_title = 2131427999;

  public static final int dy_ctx_data_valid = 2131428000;

  public static final int dy_errors_layout_list = 2131428001;

  public static final int dy_expanded_description_text_view = 2131428002;

  public static final int dy_expanded_layout = 2131428003;

  public static final int dy_impl_visible_tab = 2131428004;

  public static final int dy_item_text_holder = 2131428005;

  public static final int dy_overlay_button1 = 2131428006;

  public static final int dy_overlay_button2 = 2131428007;

  public static final int dy_overlay_close = 2131428008;

  public static final int dy_overlay_image = 2131428009;

  public static final int dy_overlay_linearwraper = 2131428010;

  public static final int dy_overlay_subtitle = 2131428011;

  public static final int dy_overlay_title = 2131428012;

  public static final int dy_page_context_data = 2131428013;

  public static final int dy_page_context_type = 2131428014;

  public static final int dy_page_name = 2131428015;

  public static final int dy_right_arrow_image = 2131428016;

  public static final int dy_top_part_expanded = 2131428017;

  public static final int dy_tv_overlay_bar = 2131428018;

  public static final int dy_verified_image = 2131428019;

  public static final int easeIn = 2131428020;

  public static final int easeInOut = 2131428021;

  public static final int easeOut = 2131428022;

  public static final int editTextEmail = 2131428025;

  public static final int edit_query = 2131428033;

  public static final int edtFeedback = 2131428053;

  public static final int elastic = 2131428054;

  public static final int email_button = 2131428057;

  public static final int end = 2131428061;

  public static final int endToStart = 2131428062;

  public static final int end_padder = 2131428064;

  public static final int event_name = 2131428067;

  public static final int event_type = 2131428068;

  public static final int expand_activities_button = 2131428070;

  public static final int expanded_menu = 2131428074;

  /**
   * The lowercase counterpart of Fade. At 2131428083 it sits among the other lowercase f names,
   * far from Fade's 2131427338, because case alone changes where a name sorts.
   */
  public static final int fade = 2131428083;

  public static final int fieldErrorRatingBar = 2131428091;

  public static final int fieldErrorTopic = 2131428093;

  public static final int field_validation_order = 2131428094;

  public static final int field_validation_regex = 2131428095;

  public static final int file_picker_btn = 2131428096;

  public static final int fill = 2131428097;

  public static final int filled = 2131428100;

  public static final int fixed = 2131428115;

  public static final int fl_text_header = 2131428119;

  public static final int flex_end = 2131428120;

  public static final int flex_start = 2131428121;

  public static final int flip = 2131428122;

  public static final int floating = 2131428123;

  public static final int floating_action_menu = 2131428124;

  public static final int floating_action_menu_fab = 2131428125;

  public static final int forever = 2131428131;

  public static final int fragmentBetaFeedback = 2131428138;

  public static final int fragment_container = 2131428140;

  public static final int fragment_container_view_tag = 2131428141;

  public static final int fragment_help_menu_contact = 2131428143;

  public static final int fragment_help_menu_search = 2131428144;

  public static final int fragment_page = 2131428147;

  public static final int frameSampleImage = 2131428173;

  public static final int frame_fragment = 2131428190;

  public static final int ghost_view = 2131428219;

  public static final int ghost_view_holder = 2131428220;

  public static final int glide_custom_view_target_tag = 2131428226;

  public static final int gone = 2131428227;

  public static final int group_divider = 2131428233;

  public static final int guideline = 2131428239;

  public static final int header_title = 2131428242;

  public static final int help_center_article_list = 2131428243;

  public static final int help_section_action_button = 2131428244;

  public static final int help_section_loading_progress = 2131428245;

  public static final int home = 2131428250;

  public static final int homeAsUp = 2131428251;

  public static final int honorRequest = 2131428252;

  /**
   * Set to 2131428256 by the static block, so it cannot be an annotation element value, which Java
   * restricts to constant expressions. The first read of it from another class initializes this
   * class, and that runs the static block before the value comes back.
   */
  public static final int icon;

  /**
   * Its value, 2131428261, is above the 2131428256 that the static block gives icon, so the
   * ascending order holds even for the fields assigned late.
   */
  public static final int iconChecked = 2131428261;

  public static final int icon_group = 2131428266;

  public static final int icon_only = 2131428267;

  public static final int ifRoom = 2131428271;

  public static final int ignore = 2131428272;

  public static final int ignoreRequest = 2131428273;

  public static final int image = 2131428274;

  public static final int imageOverlay = 2131428283;

  public static final int imageSample = 2131428286;

  public static final int image_ad = 2131428303;

  public static final int image_list = 2131428311;

  /**
   * image_one_check is 2131428312, but image_three_check (2131428319) and image_two_check
   * (2131428320) come several entries later, because other image_ names sort between them. Their
   * values are not one apart.
   */
  public static final int image_one_check = 2131428312;

  public static final int image_shipping_status = 2131428315;

  public static final int image_stream_compat_shadow = 2131428316;

  public static final int image_stream_toolbar = 2131428317;

  public static final int image_stream_toolbar_container = 2131428318;

  public static final int image_three_check = 2131428319;

  public static final int image_two_check = 2131428320;

  /**
   * Gets 2131428326 in the static block. Since the number is stored only in this class and not
   * copied into readers, editing that assignment changes what every reader sees without
   * recompiling them, unlike the fields given values in their declarations.
   */
  public static final int image_view_banner;

  public static final int image_view_colour_variant = 2131428338;

  public static final int image_view_oos = 2131428346;

  public static final int image_view_promo = 2131428355;

  public static final int imgProduct = 2131428373;

  public static final int info = 2131428382;

  public static final int inline = 2131428385;

  public static final int inner_circle = 2131428386;

  public static final int input_box_attachments_indicator = 2131428390;

  public static final int input_box_input_text = 2131428391;

  public static final int input_box_send_btn = 2131428392;

  public static final int invisible = 2131428404;

  public static final int inward = 2131428405;

  public static final int italic = 2131428407;

  public static final int item_touch_helper_previous_elevation = 2131428411;

  /**
   * A separate ID from image_view_banner. This one is 2131428414 and the other 2131428326, so the
   * two banner names cannot stand in for each other.
   */
  public static final int iv_banner = 2131428414;

  public static final int jumpToEnd = 2131428421;

  public static final int jumpToStart = 2131428422;

  public static final int labelImprove = 2131428425;

  public static final int labeled = 2131428442;

  public static final int large = 2131428443;

  public static final int layout = 2131428446;

  public static final int layout_buttons = 2131428495;

  public static final int layout_image_with_status = 2131428531;

  /**
   * layout_one is 2131428560, layout_three 2131428594 and layout_two 2131428600. Other layout_
   * names sort between them, so the values are far apart and run in spelling order.
   */
  public static final int layout_one = 2131428560;

  public static final int layout_search = 2131428583;

  public static final int layout_selected = 2131428584;

  public static final int layout_swatch = 2131428592;

  public static final int layout_three = 2131428594;

  public static final int layout_two = 2131428600;

  public static final int left = 2131428604;

  public static final int leftToRight = 2131428605;

  public static final int left_view_impl_helper = 2131428606;

  public static final int light = 2131428608;

  /**
   * line1 is 2131428609 and line3 is 2131428610, one apart. The digit in the name therefore gives
   * no offset: line1 plus 2 is not line3.
   */
  public static final int line1 = 2131428609;

  public static final int line3 = 2131428610;

  public static final int linear = 2131428611;

  public static final int linkSeeMore = 2131428637;

  public static final int listMode = 2131428641;

  public static final int list_item = 2131428646;

  public static final int list_item_file_container = 2131428648;

  public static final int list_item_file_holder = 2131428649;

  public static final int list_item_file_icon = 2131428650;

  public static final int list_item_file_label = 2131428651;

  public static final int list_item_file_title = 2131428652;

  public static final int list_item_image = 2131428653;

  public static final int list_item_selectable = 2131428654;

  public static final int list_item_static_click_area = 2131428655;

  public static final int list_item_static_image = 2131428656;

  public static final int list_layout = 2131428657;

  /**
   * llRightItemLayout (2131428663) comes before llleftItemLayout1 because uppercase R sorts ahead
   * of lowercase l. The two llleft entries follow at 2131428666 and 2131428667, after a gap.
   */
  public static final int llRightItemLayout = 2131428663;

  public static final int llleftItemLayout1 = 2131428666;

  public static final int llleftItemLayout2 = 2131428667;

  public static final int loading_bar = 2131428668;

  public static final int loading_view = 2131428669;

  public static final int ltr = 2131428671;

  public static final int masked = 2131428675;

  public static final int material_clock_display = 2131428677;

  public static final int material_clock_face = 2131428678;

  public static final int material_clock_hand = 2131428679;

  public static final int material_clock_period_am_button = 2131428680;

  public static final int material_clock_period_pm_button = 2131428681;

  public static final int material_clock_period_toggle = 2131428682;

  public static final int material_hour_text_input = 2131428683;

  public static final int material_hour_tv = 2131428684;

  public static final int material_label = 2131428685;

  public static final int material_minute_text_input = 2131428686;

  public static final int material_minute_tv = 2131428687;

  public static final int material_textinput_timepicker = 2131428688;

  public static final int material_timepicker_cancel_button = 2131428689;

  public static final int material_timepicker_container = 2131428690;

  public static final int material_timepicker_edit_text = 2131428691;

  public static final int material_timepicker_mode_button = 2131428692;

  public static final int material_timepicker_ok_button = 2131428693;

  public static final int material_timepicker_view = 2131428694;

  public static final int material_value_index = 2131428695;

  public static final int media_actions = 2131428697;

  public static final int message = 2131428699;

  public static final int message_composer_attachments_indicator = 2131428701;

  public static final int message_composer_input_text = 2131428702;

  public static final int message_composer_send_btn = 2131428703;

  public static final int messenger_send_button = 2131428707;

  public static final int middle = 2131428710;

  public static final int mini = 2131428711;

  public static final int month_grid = 2131428715;

  public static final int month_navigation_bar = 2131428716;

  public static final int month_navigation_fragment_toggle = 2131428717;

  public static final int month_navigation_next = 2131428718;

  public static final int month_navigation_previous = 2131428719;

  public static final int month_title = 2131428720;

  public static final int motion_base = 2131428722;

  public static final int mtrl_anchor_parent = 2131428724;

  public static final int mtrl_calendar_day_selector_frame = 2131428725;

  public static final int mtrl_calendar_days_of_week = 2131428726;

  public static final int mtrl_calendar_frame = 2131428727;

  public static final int mtrl_calendar_main_pane = 2131428728;

  public static final int mtrl_calendar_months = 2131428729;

  public static final int mtrl_calendar_selection_frame = 2131428730;

  public static final int mtrl_calendar_text_input_frame = 2131428731;

  public static final int mtrl_calendar_year_selector_frame = 2131428732;

  public static final int mtrl_card_checked_layer_id = 2131428733;

  public static final int mtrl_child_content_container = 2131428734;

  public static final int mtrl_internal_children_alpha_tag = 2131428735;

  public static final int mtrl_motion_snapshot_view = 2131428736;

  public static final int mtrl_picker_fullscreen = 2131428737;

  public static final int mtrl_picker_header = 2131428738;

  public static final int mtrl_picker_header_selection_text = 2131428739;

  public static final int mtrl_picker_header_title_and_selection = 2131428740;

  public static final int mtrl_picker_header_toggle = 2131428741;

  public static final int mtrl_picker_text_input_date = 2131428742;

  public static final int mtrl_picker_text_input_range_end = 2131428743;

  public static final int mtrl_picker_text_input_range_start = 2131428744;

  public static final int mtrl_picker_title_text = 2131428745;

  public static final int mtrl_view_tag_bottom_padding = 2131428746;

  public static final int multiply = 2131428747;

  public static final int navigation_bar_item_icon_view = 2131428776;

  public static final int navigation_bar_item_labels_group = 2131428777;

  public static final int navigation_bar_item_large_label_view = 2131428778;

  public static final int navigation_bar_item_small_label_view = 2131428779;

  public static final int navigation_header_container = 2131428780;

  public static final int never = 2131428783;

  public static final int never_display = 2131428784;

  public static final int none = 2131428792;

  public static final int normal = 2131428793;

  public static final int notification_background = 2131428795;

  public static final int notification_main_column = 2131428796;

  public static final int notification_main_column_container = 2131428797;

  public static final int nowrap = 2131428798;

  public static final int off = 2131428799;

  public static final int on = 2131428802;

  public static final int oosOverlay = 2131428805;

  public static final int open_graph = 2131428810;

  public static final int outline = 2131428815;

  public static final int outward = 2131428816;

  public static final int oval = 2131428817;

  public static final int packed = 2131428822;

  public static final int padding = 2131428823;

  public static final int page = 2131428824;

  public static final int parallax = 2131428829;

  public static final int parent = 2131428830;

  public static final int parentPanel = 2131428831;

  public static final int parentRelative = 2131428832;

  public static final int parent_matrix = 2131428833;

  public static final int password_toggle = 2131428834;

  public static final int path = 2131428835;

  public static final int pathRelative = 2131428836;

  public static final int percent = 2131428839;

  public static final int pin = 2131428843;

  public static final int position = 2131428866;

  public static final int postLayout = 2131428868;

  /**
   * Five similar progress-bar names hold five different values: progressBar 2131428882,
   * progressBar2 2131428884, progress_bar 2131428886, and zui_progressBar and zui_progressbar at
   * 2131429792 and 2131429793. Choose the exact spelling each layout uses.
   */
  public static final int progressBar = 2131428882;

  public static final int progressBar2 = 2131428884;

  public static final int progress_bar = 2131428886;

  public static final int progress_circular = 2131428889;

  public static final int progress_horizontal = 2131428891;

  public static final int quick_link_position = 2131428902;

  public static final int radio = 2131428903;

  public static final int ratingBar = 2131428909;

  public static final int rect = 2131428922;

  public static final int rectangles = 2131428924;

  public static final int request_actionview_attachment_count = 2131428979;

  public static final int request_actionview_badge_container = 2131428980;

  public static final int request_actionview_compat_shadow = 2131428981;

  public static final int request_agent_attachment_card = 2131428982;

  public static final int request_agent_attachment_generic_agent_name = 2131428983;

  public static final int request_agent_attachment_generic_container = 2131428984;

  public static final int request_agent_attachment_generic_icon = 2131428985;

  public static final int request_agent_attachment_generic_name = 2131428986;

  public static final int request_agent_attachment_generic_type = 2131428987;

  public static final int request_agent_attachment_name = 2131428988;

  public static final int request_agent_message_attachment_image = 2131428989;

  public static final int request_agent_message_bubble = 2131428990;

  public static final int request_agent_message_container = 2131428991;

  public static final int request_agent_message_text = 2131428992;

  public static final int request_agent_name = 2131428993;

  public static final int request_attachment_carousel = 2131428994;

  public static final int request_attachment_carousel_file_app_name = 2131428995;

  public static final int request_attachment_carousel_file_icon = 2131428996;

  public static final int request_attachment_carousel_file_title = 2131428997;

  public static final int request_attachment_carousel_image = 2131428998;

  public static final int request_attachment_carousel_remove = 2131428999;

  public static final int request_attachment_file_carousel_container = 2131429000;

  public static final int request_attachment_image_carousel_container = 2131429001;

  public static final int request_conversations_disabled_menu_ic_add_attachments = 2131429002;

  public static final int request_conversations_disabled_menu_ic_send = 2131429003;

  public static final int request_conversations_disabled_scrollview = 2131429004;

  public static final int request_date_message_text = 2131429005;

  public static final int request_dialog_retry_delete = 2131429006;

  public static final int request_dialog_retry_retry = 2131429007;

  public static final int request_email_field = 2131429008;

  public static final int request_email_layout = 2131429009;

  public static final int request_input_container = 2131429010;

  public static final int request_list_compat_shadow = 2131429011;

  public static final int request_list_coordinator_layout = 2131429012;

  public static final int request_list_create_new_ticket_fab = 2131429013;

  public static final int request_list_description_empty = 2131429014;

  public static final int request_list_empty_start_conversation = 2131429015;

  public static final int request_list_item_avatar = 2131429016;

  public static final int request_list_item_body = 2131429017;

  public static final int request_list_item_status = 2131429018;

  public static final int request_list_item_subject = 2131429019;

  public static final int request_list_item_time = 2131429020;

  public static final int request_list_item_user = 2131429021;

  public static final int request_list_progressBar = 2131429022;

  public static final int request_list_recycler = 2131429023;

  public static final int request_list_scene_root = 2131429024;

  public static final int request_list_scrollview = 2131429025;

  public static final int request_list_swipe_refresh_layout = 2131429026;

  public static final int request_list_swipe_refresh_layout_empty = 2131429027;

  public static final int request_list_toolbar = 2131429028;

  public static final int request_list_view = 2131429029;

  public static final int request_list_zendesk_logo = 2131429030;

  public static final int request_list_zendesk_logo_empty = 2131429031;

  public static final int request_message_field = 2131429032;

  public static final int request_message_layout = 2131429033;

  public static final int request_name_field = 2131429034;

  public static final int request_name_layout = 2131429035;

  public static final int request_system_message_text = 2131429036;

  public static final int request_user_attachment_generic_container = 2131429037;

  public static final int request_user_attachment_generic_icon = 2131429038;

  public static final int request_user_attachment_generic_name = 2131429039;

  public static final int request_user_attachment_generic_status = 2131429040;

  public static final int request_user_attachment_generic_type = 2131429041;

  public static final int request_user_attachment_image_status = 2131429042;

  public static final int request_user_message_attachment_container = 2131429043;

  public static final int request_user_message_attachment_image = 2131429044;

  public static final int request_user_message_bubble = 2131429045;

  public static final int request_user_message_container = 2131429046;

  public static final int request_user_message_status = 2131429047;

  public static final int request_user_message_text = 2131429048;

  public static final int request_zendesk_logo = 2131429049;

  public static final int reverseSawtooth = 2131429052;

  public static final int right = 2131429056;

  public static final int rightToLeft = 2131429057;

  public static final int right_icon = 2131429058;

  public static final int right_side = 2131429059;

  public static final int rounded = 2131429064;

  public static final int row = 2131429066;

  public static final int row_index_key = 2131429067;

  public static final int row_reverse = 2131429068;

  public static final int rtl = 2131429069;

  public static final int save_non_transition_alpha = 2131429082;

  public static final int save_overlay_view = 2131429083;

  public static final int sawtooth = 2131429084;

  public static final int scale = 2131429085;

  public static final int screen = 2131429087;

  public static final int scrollIndicatorDown = 2131429089;

  public static final int scrollIndicatorUp = 2131429090;

  public static final int scrollView = 2131429091;

  public static final int scrollable = 2131429098;

  public static final int search_badge = 2131429103;

  public static final int search_bar = 2131429104;

  public static final int search_button = 2131429105;

  public static final int search_close_btn = 2131429106;

  public static final int search_edit_frame = 2131429107;

  public static final int search_go_btn = 2131429108;

  public static final int search_mag_icon = 2131429112;

  public static final int search_plate = 2131429113;

  public static final int search_src_text = 2131429114;

  public static final int search_voice_btn = 2131429116;

  public static final int section_group = 2131429117;

  public static final int section_title = 2131429118;

  public static final int seeAllProducts = 2131429119;

  public static final int select_dialog_listview = 2131429128;

  public static final int selected = 2131429129;

  public static final int selection_type = 2131429132;

  public static final int shineButton = 2131429143;

  public static final int shortcut = 2131429148;

  public static final int showCustom = 2131429149;

  public static final int showHome = 2131429150;

  public static final int showTitle = 2131429151;

  public static final int sin = 2131429156;

  public static final int slide = 2131429158;

  public static final int slide_alert_cta = 2131429159;

  public static final int slide_alert_subtitle = 2131429160;

  public static final int slide_alert_title = 2131429161;

  public static final int slide_in_background = 2131429162;

  public static final int slide_in_view = 2131429163;

  public static final int slider = 2131429164;

  public static final int slider_page_indicator = 2131429167;

  public static final int small = 2131429173;

  public static final int snackbar_action = 2131429176;

  public static final int snackbar_text = 2131429177;

  public static final int space_around = 2131429182;

  public static final int space_between = 2131429183;

  public static final int space_evenly = 2131429184;

  public static final int spacer = 2131429185;

  public static final int special_effects_controller_view_tag = 2131429186;

  public static final int spinner_topic = 2131429195;

  public static final int spline = 2131429196;

  public static final int split_action_bar = 2131429197;

  public static final int spread = 2131429198;

  public static final int spread_inside = 2131429199;

  public static final int square = 2131429200;

  public static final int src_atop = 2131429201;

  public static final int src_in = 2131429202;

  public static final int src_over = 2131429203;

  public static final int standard = 2131429204;

  public static final int start = 2131429205;

  public static final int startHorizontal = 2131429206;

  public static final int startToEnd = 2131429207;

  public static final int startVertical = 2131429208;

  public static final int staticLayout = 2131429213;

  public static final int staticPostLayout = 2131429214;

  public static final int status_bar_latest_event_content = 2131429216;

  public static final int stop = 2131429217;

  public static final int stretch = 2131429220;

  public static final int submenuarrow = 2131429222;

  public static final int submit_area = 2131429223;

  public static final int subtitle = 2131429224;

  public static final int support_compat_shadow = 2131429228;

  public static final int support_toolbar = 2131429229;

  public static final int tabMode = 2131429237;

  public static final int tab_image = 2131429238;

  public static final int tag = 2131429261;

  public static final int tag_accessibility_actions = 2131429262;

  public static final int tag_accessibility_clickable_spans = 2131429263;

  public static final int tag_accessibility_heading = 2131429264;

  public static final int tag_accessibility_pane_title = 2131429265;

  public static final int tag_on_apply_window_listener = 2131429266;

  public static final int tag_on_receive_content_listener = 2131429267;

  public static final int tag_on_receive_content_mime_types = 2131429268;

  public static final int tag_screen_reader_focusable = 2131429269;

  public static final int tag_state_description = 2131429270;

  public static final int tag_transition_group = 2131429271;

  public static final int tag_unhandled_key_event_manager = 2131429272;

  public static final int tag_unhandled_key_listeners = 2131429273;

  public static final int tag_window_insets_animation_callback = 2131429274;

  public static final int test_checkbox_android_button_tint = 2131429276;

  public static final int test_checkbox_app_button_tint = 2131429277;

  public static final int test_radiobutton_android_button_tint = 2131429278;

  public static final int test_radiobutton_app_button_tint = 2131429279;

  public static final int text = 2131429281;

  public static final int text2 = 2131429283;

  public static final int textBagItemCountToolBar = 2131429285;

  public static final int textBrandName = 2131429289;

  public static final int textGroupName = 2131429301;

  public static final int textInputLayoutEmail = 2131429308;

  public static final int textLabels = 2131429321;

  public static final int textNotificationItemCountToolBar = 2131429330;

  public static final int textPrice = 2131429337;

  public static final int textSalePrice = 2131429351;

  public static final int textSalePriceOff = 2131429352;

  public static final int textSampleName = 2131429353;

  public static final int textSpacerNoButtons = 2131429358;

  public static final int textSpacerNoTitle = 2131429359;

  public static final int textTierLabel = 2131429365;

  public static final int textTierText = 2131429366;

  public static final int textTierTitle = 2131429367;

  public static final int textView3 = 2131429376;

  public static final int textViewTitle = 2131429438;

  public static final int text_input_end_icon = 2131429457;

  public static final int text_input_error_icon = 2131429458;

  public static final int text_input_start_icon = 2131429459;

  public static final int text_shipping_status = 2131429473;

  public static final int text_view_greeting = 2131429511;

  public static final int text_view_price = 2131429530;

  public static final int text_view_remove = 2131429541;

  public static final int text_view_sale_price = 2131429543;

  public static final int text_view_sale_price_off = 2131429544;

  public static final int text_view_select_again = 2131429547;

  public static final int text_view_subtitle = 2131429562;

  public static final int text_view_title = 2131429566;

  public static final int text_view_variant_name = 2131429572;

  public static final int textinput_counter = 2131429574;

  public static final int textinput_error = 2131429575;

  public static final int textinput_helper_text = 2131429576;

  public static final int textinput_placeholder = 2131429577;

  public static final int textinput_prefix_text = 2131429578;

  public static final int textinput_suffix_text = 2131429579;

  public static final int textview = 2131429580;

  public static final int time = 2131429587;

  public static final int timestamp = 2131429590;

  /**
   * Set to 2131429592 in the static block. timestamp above is 2131429590 and titleDividerNoCustom
   * below is 2131429593, so the late-assigned value still fits the ascending run, though it cannot
   * serve as a switch case label or annotation value.
   */
  public static final int title;

  public static final int titleDividerNoCustom = 2131429593;

  public static final int title_template = 2131429596;

  public static final int toast_layout_root = 2131429600;

  /**
   * Four toolbar spellings sort by character code: toolBar 2131429603, toolBarSearch 2131429604,
   * tool_bar 2131429605 and toolbar 2131429606. Underscore sorts between uppercase and lowercase,
   * which puts tool_bar between the capital-B and lowercase-b forms.
   */
  public static final int toolBar = 2131429603;

  public static final int toolBarSearch = 2131429604;

  public static final int tool_bar = 2131429605;

  public static final int toolbar = 2131429606;

  public static final int top = 2131429607;

  public static final int topPanel = 2131429608;

  public static final int touch_outside = 2131429619;

  public static final int transition_current_scene = 2131429622;

  public static final int transition_layout_save = 2131429623;

  public static final int transition_position = 2131429624;

  public static final int transition_scene_layoutid_cache = 2131429625;

  public static final int transition_transform = 2131429626;

  public static final int triangle = 2131429627;

  public static final int tvHelpSupport = 2131429634;

  public static final int tvTopic = 2131429643;

  public static final int txtBrandName = 2131429651;

  public static final int txtProductName = 2131429654;

  public static final int txtVariantName = 2131429655;

  public static final int unchecked = 2131429657;

  public static final int uniform = 2131429658;

  public static final int unknown = 2131429659;

  public static final int unlabeled = 2131429660;

  public static final int up = 2131429663;

  public static final int upvote_button = 2131429664;

  public static final int upvote_button_frame = 2131429665;

  public static final int useLogo = 2131429667;

  public static final int verifiedImage = 2131429670;

  public static final int view = 2131429674;

  /**
   * view is 2131429674 and view10 to view16 follow at 2131429675 to 2131429681, ahead of view2 at
   * 2131429682, because 1 sorts before 2. The digit is therefore no offset: view plus 2 gives
   * view11, not view2.
   */
  public static final int view10 = 2131429675;

  public static final int view11 = 2131429676;

  public static final int view12 = 2131429677;

  public static final int view13 = 2131429678;

  public static final int view14 = 2131429679;

  public static final int view15 = 2131429680;

  public static final int view16 = 2131429681;

  public static final int view2 = 2131429682;

  public static final int view3 = 2131429683;

  /**
   * Directly follows view3, at 2131429684, with no name holding a value between them. view7 to
   * view9 then take 2131429685 to 2131429687.
   */
  public static final int view6 = 2131429684;

  public static final int view7 = 2131429685;

  public static final int view8 = 2131429686;

  public static final int view9 = 2131429687;

  public static final int view_article_attachment_coordinator = 2131429693;

  public static final int view_article_attachment_list = 2131429694;

  public static final int view_article_compat_shadow = 2131429695;

  public static final int view_article_content_webview = 2131429696;

  public static final int view_article_progress = 2131429697;

  public static final int view_article_toolbar = 2131429698;

  public static final int view_offset_helper = 2131429702;

  public static final int view_tree_lifecycle_owner = 2131429714;

  public static final int view_tree_saved_state_registry_owner = 2131429715;

  public static final int view_tree_view_model_store_owner = 2131429716;

  public static final int visible = 2131429719;

  public static final int visible_removing_fragment_view_tag = 2131429720;

  public static final int vote_was_this_helpful = 2131429721;

  public static final int webViewHelp = 2131429724;

  public static final int wide = 2131429726;

  public static final int withText = 2131429729;

  public static final int withinBounds = 2131429730;

  public static final int wrap = 2131429731;

  public static final int wrap_content = 2131429732;

  public static final int wrap_reverse = 2131429733;

  public static final int zero_corner_chip = 2131429739;

  public static final int zs_avatar_view_image_view = 2131429740;

  public static final int zs_avatar_view_text_view = 2131429741;

  /**
   * The five avatar entries use single digits, so they are consecutive in numeric order. avatar_n
   * is 2131429742 + (n − 1); for n = 5 that is 2131429746.
   */
  public static final int zs_request_toolbar_avatar_1 = 2131429742;

  public static final int zs_request_toolbar_avatar_2 = 2131429743;

  public static final int zs_request_toolbar_avatar_3 = 2131429744;

  public static final int zs_request_toolbar_avatar_4 = 2131429745;

  public static final int zs_request_toolbar_avatar_5 = 2131429746;

  public static final int zui_action_option_name = 2131429747;

  public static final int zui_agent_message_avatar = 2131429748;

  public static final int zui_agent_message_cell_text_field = 2131429749;

  public static final int zui_answer_bot_action_options_header = 2131429750;

  public static final int zui_article_icon = 2131429751;

  public static final int zui_article_snippet = 2131429752;

  public static final int zui_article_title = 2131429753;

  public static final int zui_avatar_image = 2131429754;

  public static final int zui_avatar_letter = 2131429755;

  public static final int zui_cell_action_options_container = 2131429756;

  public static final int zui_cell_agent_file_view = 2131429757;

  public static final int zui_cell_agent_image_view = 2131429758;

  public static final int zui_cell_agent_message = 2131429759;

  public static final int zui_cell_end_user_file_view = 2131429760;

  public static final int zui_cell_end_user_image = 2131429761;

  public static final int zui_cell_end_user_message = 2131429762;

  public static final int zui_cell_file_app_icon = 2131429763;

  public static final int zui_cell_file_container = 2131429764;

  public static final int zui_cell_file_description = 2131429765;

  public static final int zui_cell_file_upload_progress = 2131429766;

  public static final int zui_cell_label_message = 2131429767;

  public static final int zui_cell_label_supplementary_label = 2131429768;

  public static final int zui_cell_label_text_field = 2131429769;

  public static final int zui_cell_status_view = 2131429770;

  public static final int zui_cell_typing_indicator_image = 2131429771;

  public static final int zui_container_web_view = 2131429772;

  public static final int zui_dialog_input = 2131429773;

  public static final int zui_dialog_input_layout = 2131429774;

  public static final int zui_dialog_message = 2131429775;

  public static final int zui_dialog_negative_button = 2131429776;

  public static final int zui_dialog_positive_button = 2131429777;

  public static final int zui_dialog_title = 2131429778;

  public static final int zui_end_user_message_cell_text_field = 2131429779;

  public static final int zui_failed_message_delete = 2131429780;

  public static final int zui_failed_message_retry = 2131429781;

  public static final int zui_file_cell_name = 2131429782;

  /**
   * first, second and third sort apart: first 2131429783, second 2131429797, third 2131429799. The
   * ordinal words do not give value offsets.
   */
  public static final int zui_first_article_suggestion = 2131429783;

  public static final int zui_header_article_suggestions = 2131429784;

  public static final int zui_image_cell_image = 2131429785;

  public static final int zui_input_box = 2131429786;

  public static final int zui_lost_connection_button = 2131429787;

  public static final int zui_lost_connection_label = 2131429788;

  public static final int zui_lost_connection_view = 2131429789;

  public static final int zui_message_copy = 2131429790;

  public static final int zui_navbar = 2131429791;

  /**
   * zui_progressBar (2131429792) and zui_progressbar (2131429793) differ only in the case of one
   * letter and hold different values.
   */
  public static final int zui_progressBar = 2131429792;

  public static final int zui_progressbar = 2131429793;

  public static final int zui_recycler_view = 2131429794;

  public static final int zui_response_option_text = 2131429795;

  public static final int zui_response_options_recycler = 2131429796;

  public static final int zui_second_article_suggestion = 2131429797;

  public static final int zui_system_message_text = 2131429798;

  public static final int zui_third_article_suggestion = 2131429799;

  public static final int zui_toolbar = 2131429800;

  public static final int zui_view_input_box = 2131429801;

  public static final int zui_view_messaging = 2131429802;

  /**
   * Last field given a value in its declaration. 2131429803 is 16053844 below Integer.MAX_VALUE
   * (2147483647), so adding a larger offset to it overflows int and wraps to a negative number.
   */
  public static final int zui_webview = 2131429803;

  // Assigned at class initialization, so these are not compile-time constants.
  static {
    // The blank finals are each assigned exactly once here, as Java requires for a static final
    // without an initializer; a second assignment or a missing one would not compile. This value
    // falls between button_add_to_bag and button_remove.
    button_play_now = 2131427631;
    // Places icon at 2131428256, below iconChecked's 2131428261. Nothing in this class reads it
    // first, so the static block completes before any outside code can observe the field.
    icon = 2131428256;
    // Between image_view_banner's neighbours in the listing, and well below iv_banner's
    // 2131428414.
    image_view_banner = 2131428326;
    // Gives title a value one below titleDividerNoCustom's 2131429593, keeping it distinct from
    // textViewTitle and text_view_title, which hold other numbers.
    title = 2131429592;
  }
}
