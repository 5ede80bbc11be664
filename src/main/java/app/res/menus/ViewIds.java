/*
 * Holds a flat table of named int values as public static final fields, with no methods and no
 * logic beyond field initialization. Most fields get their value in the declaration, which makes
 * them constant variables that javac copies into every class reading them. The rest are blank
 * finals filled in by the static initializer at the end, so readers fetch them from this class at
 * run time, after it has been initialized. Both kinds share one ascending numeric run, so each
 * blank final's value fills a slot between its constant neighbours, as action_share shows.
 */
package app.res.menus;

/**
 * Declared final and given no constructor, so Java supplies a public no-argument one; an instance
 * would hold nothing, because every field is static. Every field is public, so any class can read
 * it, and final, so nothing can reassign it once initialized.
 */
public final class ViewIds {
    /**
     * As a constant variable, a class that reads ViewIds.ALT gets 2131427328 compiled into it.
     * Editing this value therefore changes nothing in such a class until that class is recompiled
     * too. Such a read also does not by itself start initialization of ViewIds.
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

    public static final int Fade = 2131427338;

    public static final int FlipHorizontal = 2131427339;

    public static final int FlipPage = 2131427340;

    public static final int Foreground2Background = 2131427341;

    /**
     * The run jumps here from 2131427341 (Foreground2Background) to 2131427344, and no field in
     * this class holds 2131427342 or 2131427343, so the values are not dense.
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

    public static final int accelerate = 2131427360;

    public static final int accelerateDecelerate = 2131427361;

    public static final int accessibility_action_clickable_span = 2131427362;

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

    public static final int accessibility_custom_action_3 = 2131427386;

    public static final int accessibility_custom_action_30 = 2131427387;

    public static final int accessibility_custom_action_31 = 2131427388;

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

    public static final int action_cardVerifyFragment_to_cardSignUpFragment = 2131427403;

    public static final int action_clear_all = 2131427404;

    public static final int action_container = 2131427405;

    public static final int action_context_bar = 2131427406;

    public static final int action_divider = 2131427407;

    public static final int action_done = 2131427408;

    public static final int action_forgotPasswordFragment_to_signInFragment = 2131427409;

    public static final int action_guestEmailFragment_to_cardVerifyFragment = 2131427410;

    public static final int action_guestEmailFragment_to_signInFragment = 2131427411;

    public static final int action_identifyUserFragment_to_cardVerifyFragment = 2131427413;

    public static final int action_identifyUserFragment_to_guestEmailFragment = 2131427414;

    public static final int action_identifyUserFragment_to_preSignUpFragment = 2131427415;

    public static final int action_identifyUserFragment_to_signInFragment = 2131427416;

    public static final int action_identifyUserFragment_to_socialTermsFragment = 2131427417;

    public static final int action_image = 2131427418;

    public static final int action_menu_divider = 2131427419;

    public static final int action_menu_presenter = 2131427420;

    public static final int action_mode_bar = 2131427421;

    public static final int action_mode_bar_stub = 2131427422;

    public static final int action_mode_close_button = 2131427423;

    public static final int action_notification = 2131427424;

    public static final int action_preSignUpFragment_to_signUpFragment = 2131427425;

    public static final int action_preSignUpFragment_to_socialTermsFragment = 2131427426;

    public static final int action_resetPasswordFragment_to_socialTermsFragment = 2131427428;

    public static final int action_search = 2131427429;

    /**
     * This is a blank final: it has no initializer, and the static block gives it 2131427430,
     * between action_search (2131427429) and the next field (2131427431). It is not a constant
     * expression, so it cannot serve as a switch case label or an annotation element value. A read
     * of it runs this class's static initializer first if that has not happened yet.
     */
    public static final int action_share;

    public static final int action_signInFragment_to_forgotPasswordFragment = 2131427431;

    public static final int action_signInFragment_to_resetPasswordFragment = 2131427432;

    public static final int action_signInFragment_to_socialTermsFragment = 2131427433;

    public static final int action_tabFragment_to_queryFragment = 2131427434;

    public static final int action_text = 2131427435;

    /**
     * Assigned 2131427437 in the static block. Its constant neighbours here are 2131427435 and
     * 2131427438, and no field in this class holds 2131427436.
     */
    public static final int action_view_bag;

    public static final int actions = 2131427438;

    public static final int activity_chooser_view_content = 2131427439;

    public static final int activity_log_bottom_line = 2131427441;

    public static final int activity_log_button = 2131427442;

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

    public static final int add_more_foundation_button = 2131427461;

    public static final int add_more_foundation_text = 2131427462;

    public static final int address = 2131427463;

    public static final int address1 = 2131427464;

    public static final int address2 = 2131427465;

    public static final int address3 = 2131427466;

    public static final int address_line_1 = 2131427467;

    public static final int adjacent = 2131427469;

    public static final int adjust_height = 2131427470;

    public static final int adjust_width = 2131427471;

    public static final int alertTitle = 2131427473;

    public static final int aligned = 2131427474;

    public static final int all = 2131427475;

    public static final int always = 2131427476;

    public static final int anchored = 2131427477;

    public static final int androidx_compose_ui_view_composition_context = 2131427478;

    public static final int animateToEnd = 2131427480;

    public static final int animateToStart = 2131427481;

    public static final int anticipate = 2131427482;

    public static final int anticipateOvershoot = 2131427483;

    public static final int appBar1 = 2131427484;

    public static final int appboy_content_cards_swipe_container = 2131427486;

    public static final int appboy_feed_swipe_container = 2131427487;

    public static final int arc = 2131427488;

    public static final int arrow = 2131427489;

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

    public static final int auto_center = 2131427517;

    public static final int autocomplete_brand = 2131427518;

    public static final int autocomplete_product = 2131427519;

    public static final int autocomplete_shade = 2131427520;

    public static final int automatic = 2131427521;

    public static final int background = 2131427524;

    public static final int balance_left = 2131427525;

    /**
     * Gets 2131427528 at class initialization, which is one below barrier's constant 2131427529 on
     * the next line.
     */
    public static final int bar;

    public static final int barrier = 2131427529;

    public static final int baseline = 2131427530;

    public static final int beginning = 2131427532;

    public static final int belvedere_dialog_listview = 2131427533;

    public static final int belvedere_dialog_row_image = 2131427534;

    public static final int belvedere_dialog_row_text = 2131427535;

    public static final int belvedere_fam_item_documents = 2131427536;

    public static final int belvedere_fam_item_google_photos = 2131427537;

    public static final int belvedere_selectable_view_checkbox = 2131427538;

    public static final int benefits = 2131427539;

    public static final int bg = 2131427540;

    public static final int blocking = 2131427541;

    public static final int bottom = 2131427542;

    public static final int bottom_alert_subtitle;

    public static final int bottom_alert_title;

    public static final int bottom_sheet = 2131427548;

    public static final int bounce = 2131427549;

    public static final int box_count = 2131427550;

    public static final int brand_text_input_layout = 2131427551;

    public static final int browser_actions_header_text = 2131427552;

    public static final int browser_actions_menu_item_icon = 2131427553;

    public static final int browser_actions_menu_item_text = 2131427554;

    public static final int browser_actions_menu_items = 2131427555;

    public static final int browser_actions_menu_view = 2131427556;

    public static final int btnBack = 2131427559;

    public static final int btnCloseImageZoom;

    public static final int btnCta = 2131427562;

    public static final int btnNext = 2131427565;

    public static final int btnNextGray = 2131427566;

    public static final int btnRightToolbar = 2131427569;

    public static final int btnSendFeedBack = 2131427573;

    public static final int btnShare = 2131427574;

    public static final int btnShop;

    public static final int bundle_image_one = 2131427580;

    public static final int bundle_image_three = 2131427581;

    public static final int bundle_image_two = 2131427582;

    public static final int bundle_view;

    public static final int button = 2131427584;

    public static final int buttonAddToBag;

    public static final int buttonBuyNow;

    public static final int buttonConfirmPayment = 2131427590;

    public static final int buttonPanel = 2131427597;

    public static final int buttonPaymentInstructions = 2131427598;

    public static final int buttonRateExperience = 2131427600;

    public static final int buttonStatusInfo = 2131427604;

    public static final int buttonTrackOrder = 2131427605;

    /**
     * This is a separate field from buttonAddToBag above, which is a blank final set to
     * 2131427585. This one is a constant with a different value, so the two spellings cannot be
     * swapped.
     */
    public static final int button_add_to_bag = 2131427608;

    public static final int button_apply_code = 2131427609;

    public static final int button_cancel = 2131427611;

    public static final int button_change_selection = 2131427612;

    public static final int button_change_station = 2131427613;

    public static final int button_connect_apple = 2131427618;

    public static final int button_connect_facebook = 2131427619;

    public static final int button_connect_google = 2131427620;

    public static final int button_find_my_shade = 2131427624;

    public static final int button_guest_checkout = 2131427625;

    public static final int button_info1 = 2131427626;

    public static final int button_info2 = 2131427627;

    public static final int button_negative = 2131427628;

    public static final int button_neutral = 2131427629;

    public static final int button_positive = 2131427632;

    public static final int button_remove = 2131427634;

    public static final int button_remove_code = 2131427635;

    public static final int button_save = 2131427636;

    public static final int button_select = 2131427638;

    public static final int button_shade;

    public static final int button_station = 2131427644;

    public static final int button_view_all_1;

    public static final int button_view_all_2;

    public static final int cameraSurfaceView = 2131427650;

    public static final int camera_photo = 2131427651;

    public static final int camera_progress = 2131427652;

    public static final int cancel_action = 2131427653;

    public static final int cancel_button = 2131427654;

    public static final int card;

    public static final int cardBrandLogo_imageView = 2131427656;

    public static final int cardName = 2131427657;

    public static final int cardSignUpFragment = 2131427658;

    public static final int cardVerifyFragment = 2131427659;

    public static final int card_bundle_1 = 2131427664;

    public static final int card_bundle_2 = 2131427665;

    public static final int card_bundle_3 = 2131427666;

    public static final int card_icon = 2131427667;

    public static final int card_image_one = 2131427668;

    public static final int card_image_three = 2131427669;

    public static final int card_image_two = 2131427670;

    public static final int card_number = 2131427672;

    public static final int card_pin = 2131427673;

    public static final int card_view = 2131427674;

    public static final int card_view_close = 2131427675;

    public static final int card_view_swatch = 2131427678;

    public static final int carouselProducts = 2131427680;

    public static final int category_title = 2131427681;

    public static final int cc_vendor = 2131427684;

    public static final int center = 2131427685;

    public static final int center_horizontal = 2131427688;

    public static final int center_vertical = 2131427689;

    public static final int centered = 2131427690;

    public static final int chain = 2131427691;

    public static final int check = 2131427697;

    public static final int check_box_email = 2131427698;

    public static final int check_box_sms = 2131427699;

    public static final int check_box_tnc = 2131427700;

    public static final int checkbox = 2131427701;

    public static final int checkbox_notification = 2131427702;

    public static final int checkbox_same_address = 2131427703;

    public static final int checkbox_save_card = 2131427704;

    public static final int checked = 2131427705;

    public static final int chip = 2131427706;

    public static final int chip1 = 2131427707;

    public static final int chip2 = 2131427708;

    public static final int chip3 = 2131427709;

    public static final int chip_group = 2131427710;

    public static final int chronometer = 2131427711;

    public static final int circle_center = 2131427712;

    public static final int city = 2131427715;

    public static final int clear = 2131427716;

    public static final int clear_text = 2131427717;

    public static final int click_city = 2131427718;

    public static final int click_district = 2131427719;

    public static final int click_province = 2131427720;

    public static final int click_state = 2131427721;

    public static final int click_suburb = 2131427722;

    public static final int clip_horizontal = 2131427723;

    public static final int clip_vertical = 2131427724;

    public static final int clockwise = 2131427725;

    public static final int close = 2131427726;

    public static final int close_button = 2131427727;

    public static final int code = 2131427728;

    public static final int code_line = 2131427730;

    public static final int collapseActionView = 2131427731;

    public static final int collapsed = 2131427732;

    public static final int collapsed_layout = 2131427733;

    public static final int collapsed_text = 2131427734;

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

    public static final int compose_view_saveable_id_tag = 2131427857;

    public static final int confirm_button = 2131427858;

    public static final int confirmation_code = 2131427859;

    public static final int confirmedShippingTier = 2131427860;

    public static final int confirmed_payment_details = 2131427861;

    public static final int constraint_layout;

    public static final int contact = 2131427864;

    public static final int contact_number = 2131427865;

    public static final int contact_us_button = 2131427866;

    public static final int container = 2131427867;

    public static final int container_address = 2131427868;

    public static final int content = 2131427869;

    public static final int contentPanel = 2131427870;

    public static final int contiguous = 2131427872;

    public static final int coordinator = 2131427875;

    public static final int cos = 2131427877;

    public static final int counterclockwise = 2131427881;

    public static final int country_and_postal_code = 2131427882;

    public static final int ctaConfirm = 2131427884;

    public static final int ctaEdit = 2131427885;

    public static final int cta_activate_my_account = 2131427888;

    public static final int cta_add_to_favourite = 2131427889;

    public static final int cta_apply = 2131427891;

    public static final int cta_apply_text = 2131427892;

    public static final int cta_capture = 2131427893;

    public static final int cta_close;

    public static final int cta_continue = 2131427895;

    public static final int cta_create_account = 2131427896;

    public static final int cta_create_my_account = 2131427897;

    public static final int cta_details = 2131427898;

    public static final int cta_down_arrow = 2131427899;

    public static final int cta_eyeliner = 2131427900;

    public static final int cta_eyeliner_natural = 2131427901;

    public static final int cta_eyeliner_smoky = 2131427902;

    public static final int cta_eyeliner_toggle = 2131427903;

    public static final int cta_eyeliner_winged = 2131427904;

    public static final int cta_guest_checkout = 2131427905;

    public static final int cta_lip = 2131427906;

    public static final int cta_map = 2131427907;

    public static final int cta_my_looks = 2131427908;

    public static final int cta_remove_makeup = 2131427909;

    public static final int cta_retake = 2131427910;

    public static final int cta_see_all = 2131427912;

    public static final int cta_send_reset_link = 2131427914;

    public static final int cta_shadow = 2131427915;

    public static final int cta_shadow_crease = 2131427916;

    public static final int cta_shadow_lid = 2131427917;

    public static final int cta_shadow_outer_corner = 2131427918;

    public static final int cta_share = 2131427919;

    public static final int cta_show_directions = 2131427920;

    public static final int cta_sign_in = 2131427921;

    public static final int cta_sign_up = 2131427922;

    public static final int custom = 2131427923;

    public static final int customPanel = 2131427924;

    public static final int cut = 2131427925;

    public static final int cvv = 2131427926;

    public static final int daimajia_indicator_wrapper = 2131427927;

    public static final int daimajia_slider_image = 2131427928;

    public static final int daimajia_slider_viewpager = 2131427929;

    public static final int dark = 2131427930;

    public static final int dataBinding = 2131427931;

    public static final int date = 2131427932;

    public static final int date_picker_actions = 2131427933;

    public static final int debugText = 2131427935;

    public static final int decelerate = 2131427936;

    public static final int decelerateAndComplete = 2131427937;

    public static final int decor_content_parent = 2131427938;

    public static final int default_activity_button = 2131427939;

    public static final int default_bottom_left_indicator = 2131427940;

    public static final int default_bottom_right_indicator = 2131427941;

    public static final int default_center_bottom_indicator = 2131427942;

    public static final int default_center_top_indicator = 2131427943;

    public static final int default_center_top_left_indicator = 2131427944;

    public static final int default_center_top_right_indicator = 2131427945;

    public static final int deltaRelative = 2131427946;

    public static final int demote_common_words = 2131427947;

    public static final int demote_rfc822_hostnames = 2131427948;

    public static final int description = 2131427950;

    public static final int description_layout = 2131427951;

    public static final int design_bottom_sheet = 2131427952;

    public static final int design_menu_item_action_area = 2131427953;

    public static final int design_menu_item_action_area_stub = 2131427954;

    public static final int design_menu_item_text = 2131427955;

    public static final int design_navigation_view = 2131427956;

    public static final int details = 2131427957;

    public static final int dialog_button = 2131427959;

    public static final int disableHome = 2131427962;

    public static final int disclaimer = 2131427965;

    public static final int discount = 2131427966;

    public static final int disjoint = 2131427967;

    public static final int dismiss_area = 2131427968;

    public static final int display_always = 2131427969;

    public static final int distance = 2131427970;

    public static final int district = 2131427971;

    public static final int divider = 2131427972;

    public static final int downvote_button = 2131427975;

    public static final int downvote_button_frame = 2131427976;

    public static final int dragDown = 2131427977;

    public static final int dragEnd = 2131427978;

    public static final int dragLeft = 2131427979;

    public static final int dragRight = 2131427980;

    public static final int dragStart = 2131427981;

    public static final int dragUp = 2131427982;

    public static final int dropdown_menu = 2131427983;

    public static final int duedate = 2131427984;

    public static final int dummy_spinner_city = 2131427985;

    public static final int dummy_spinner_district = 2131427986;

    public static final int dummy_spinner_province = 2131427987;

    public static final int dummy_spinner_state = 2131427988;

    public static final int dummy_spinner_suburb = 2131427989;

    public static final int dy_activity_log_row_layout = 2131427990;

    public static final int dy_arrow_left = 2131427991;

    public static final int dy_arrow_right = 2131427992;

    public static final int dy_back_button = 2131427993;

    public static final int dy_buttons_wrap = 2131427994;

    public static final int dy_carousel_button = 2131427995;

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

    public static final int edit = 2131428023;

    public static final int editTextEmail = 2131428025;

    public static final int editText_cardHolder = 2131428028;

    public static final int editText_cardNumber = 2131428029;

    public static final int editText_expiryDate = 2131428030;

    public static final int editText_securityCode = 2131428031;

    public static final int edit_query = 2131428033;

    public static final int edit_text_confirm_password = 2131428034;

    public static final int edit_text_date = 2131428036;

    /**
     * This is a separate field from editTextEmail (2131428025); the names differ only by
     * underscores and case, and the values differ by 14.
     */
    public static final int edit_text_email = 2131428039;

    public static final int edit_text_first_name = 2131428040;

    public static final int edit_text_last_name = 2131428042;

    public static final int edit_text_look_name = 2131428043;

    public static final int edit_text_membership_id = 2131428044;

    public static final int edit_text_month = 2131428045;

    public static final int edit_text_password = 2131428047;

    public static final int edit_text_phone_number = 2131428048;

    public static final int edit_text_year = 2131428051;

    public static final int edtFeedback = 2131428053;

    public static final int elastic = 2131428054;

    public static final int email = 2131428055;

    public static final int email_button = 2131428057;

    public static final int empty = 2131428059;

    public static final int end = 2131428061;

    public static final int endToStart = 2131428062;

    public static final int end_padder = 2131428064;

    public static final int event_name = 2131428067;

    public static final int event_type = 2131428068;

    public static final int expand_activities_button = 2131428070;

    public static final int expandable_layout;

    public static final int expanded = 2131428073;

    public static final int expanded_menu = 2131428074;

    public static final int expiry = 2131428075;

    public static final int expiry_date = 2131428076;

    public static final int fab_change_photo = 2131428077;

    public static final int fab_delete_look = 2131428078;

    public static final int fab_filter = 2131428079;

    public static final int fab_save_look = 2131428080;

    public static final int fab_surprise_me = 2131428081;

    public static final int faceRectView = 2131428082;

    public static final int fade = 2131428083;

    public static final int fastOutLinearIn = 2131428085;

    public static final int fastOutSlowIn = 2131428086;

    public static final int fee = 2131428087;

    public static final int fieldErrorRatingBar = 2131428091;

    public static final int fieldErrorTopic = 2131428093;

    public static final int field_validation_order = 2131428094;

    public static final int field_validation_regex = 2131428095;

    public static final int file_picker_btn = 2131428096;

    public static final int fill = 2131428097;

    public static final int fill_horizontal = 2131428098;

    public static final int fill_vertical = 2131428099;

    public static final int filled = 2131428100;

    /**
     * Declaration order follows the numbers, not the alphabet: these entries come after filled
     * (2131428100) and before first_name (2131428108), and they take 2131428101 through 2131428107
     * in turn.
     */
    public static final int jalvatra_header_id = 2131428101;

    public static final int jalvatra_screen_brand_text = 2131428102;

    public static final int jalvatra_screen_guidance_text = 2131428103;

    public static final int jalvatra_screen_heading_text = 2131428104;

    public static final int jalvatra_screen_product_list_text = 2131428105;

    public static final int jalvatra_screen_product_text = 2131428106;

    public static final int jalvatra_screen_shade_text = 2131428107;

    public static final int first_name = 2131428108;

    public static final int fixed = 2131428115;

    public static final int fl_text_header = 2131428119;

    public static final int flex_end = 2131428120;

    public static final int flex_start = 2131428121;

    public static final int flip = 2131428122;

    public static final int floating = 2131428123;

    public static final int floating_action_menu = 2131428124;

    public static final int floating_action_menu_fab = 2131428125;

    public static final int floor_unit = 2131428126;

    public static final int font_metrics = 2131428129;

    public static final int footer = 2131428130;

    public static final int forever = 2131428131;

    public static final int forgotPasswordFragment = 2131428132;

    public static final int form = 2131428133;

    public static final int form_billing = 2131428134;

    public static final int form_cc = 2131428135;

    public static final int foundation_finder_match_title = 2131428136;

    public static final int fragmentBetaFeedback = 2131428138;

    public static final int fragmentSlideInAlert;

    public static final int fragment_container = 2131428140;

    public static final int fragment_container_view_tag = 2131428141;

    public static final int fragment_finder_match_layout = 2131428142;

    public static final int fragment_help_menu_contact = 2131428143;

    public static final int fragment_help_menu_search = 2131428144;

    public static final int fragment_list_container = 2131428145;

    public static final int fragment_navigation_container = 2131428146;

    public static final int fragment_page = 2131428147;

    public static final int frame;

    public static final int frameBraintree = 2131428150;

    public static final int frameCarousel;

    public static final int frameLooks = 2131428163;

    public static final int frameOverlay = 2131428167;

    public static final int framePairings;

    public static final int frameSampleImage = 2131428173;

    public static final int frameYoutubeFragment;

    public static final int frame_account = 2131428185;

    public static final int frame_code = 2131428186;

    public static final int frame_computation = 2131428187;

    public static final int frame_fragment = 2131428190;

    public static final int frame_layout_product_details;

    public static final int frame_order_summary = 2131428204;

    public static final int frame_packaging_option = 2131428205;

    public static final int frame_payment_method = 2131428206;

    public static final int frame_shipping_details = 2131428210;

    public static final int frame_shipping_method = 2131428211;

    public static final int frame_shop_this_look = 2131428212;

    public static final int free_shipping_info = 2131428214;

    public static final int full_layout = 2131428215;

    public static final int full_name = 2131428216;

    public static final int full_text = 2131428217;

    public static final int gallery_my_looks = 2131428218;

    public static final int ghost_view = 2131428219;

    public static final int ghost_view_holder = 2131428220;

    public static final int gift_card_description = 2131428221;

    public static final int gift_card_details = 2131428222;

    public static final int gift_card_image_icon = 2131428223;

    public static final int gift_card_name = 2131428224;

    public static final int gift_packaging = 2131428225;

    public static final int glide_custom_view_target_tag = 2131428226;

    public static final int gone = 2131428227;

    public static final int gridView = 2131428232;

    public static final int group_divider = 2131428233;

    public static final int gst = 2131428235;

    public static final int gst_rate = 2131428236;

    public static final int guestEmailFragment = 2131428237;

    public static final int guidance_text = 2131428238;

    public static final int guideline = 2131428239;

    /**
     * has_va_jalvatra (2131428240), no_va_jalvatra (2131428791) and va_jalvatra (2131429669)
     * are three unrelated blank finals. All three are set in the static block.
     */
    public static final int has_va_jalvatra;

    public static final int header = 2131428241;

    public static final int header_title = 2131428242;

    public static final int help_center_article_list = 2131428243;

    public static final int help_section_action_button = 2131428244;

    public static final int help_section_loading_progress = 2131428245;

    public static final int hidden = 2131428246;

    public static final int hide_in_inspector_tag = 2131428247;

    public static final int hint = 2131428249;

    public static final int home = 2131428250;

    public static final int homeAsUp = 2131428251;

    public static final int honorRequest = 2131428252;

    public static final int horizontal = 2131428253;

    public static final int html = 2131428254;

    public static final int hybrid = 2131428255;

    public static final int icon = 2131428256;

    public static final int icon1 = 2131428257;

    public static final int icon2 = 2131428258;

    public static final int icon3 = 2131428259;

    public static final int iconArrowExpandable = 2131428260;

    public static final int iconChecked = 2131428261;

    public static final int iconHeart;

    public static final int iconZoom;

    public static final int icon_group = 2131428266;

    public static final int icon_only = 2131428267;

    public static final int icon_uri = 2131428269;

    public static final int identifyUserFragment = 2131428270;

    public static final int ifRoom = 2131428271;

    public static final int ignore = 2131428272;

    public static final int ignoreRequest = 2131428273;

    public static final int image;

    public static final int imageColourVariant1 = 2131428278;

    public static final int imageMsg;

    public static final int imageOverlay = 2131428283;

    public static final int imageProduct;

    public static final int imageSample = 2131428286;

    public static final int imageView = 2131428288;

    public static final int imageViewInfoButton;

    public static final int imageViewProduct = 2131428297;

    public static final int imageViewStatus = 2131428298;

    public static final int imageViewSwatch = 2131428299;

    public static final int imageView_logo = 2131428301;

    public static final int imageZoomable;

    public static final int image_ad = 2131428303;

    public static final int image_close_button;

    public static final int image_list = 2131428311;

    public static final int image_one_check = 2131428312;

    public static final int image_payment_icon = 2131428313;

    public static final int image_shipping_status;

    public static final int image_stream_compat_shadow = 2131428316;

    public static final int image_stream_toolbar = 2131428317;

    public static final int image_stream_toolbar_container = 2131428318;

    public static final int image_three_check = 2131428319;

    public static final int image_two_check = 2131428320;

    public static final int image_variant = 2131428321;

    /**
     * This is a separate field from imageView (2131428288) and from the blank final image
     * (2131428274). Names that differ only by underscore or case resolve to different numbers.
     */
    public static final int image_view = 2131428322;

    public static final int image_view_arrow = 2131428323;

    public static final int image_view_check = 2131428329;

    public static final int image_view_check_card = 2131428330;

    public static final int image_view_check_email = 2131428331;

    public static final int image_view_checkbox = 2131428332;

    public static final int image_view_checked = 2131428333;

    public static final int image_view_chevron = 2131428334;

    public static final int image_view_close;

    public static final int image_view_color = 2131428337;

    public static final int image_view_colour_variant = 2131428338;

    public static final int image_view_eyeliner_natural = 2131428339;

    public static final int image_view_eyeliner_smoky = 2131428340;

    public static final int image_view_eyeliner_toggle = 2131428341;

    public static final int image_view_eyeliner_winged = 2131428342;

    public static final int image_view_oos;

    public static final int image_view_preview = 2131428350;

    public static final int image_view_product;

    public static final int image_view_promo = 2131428355;

    public static final int image_view_square;

    public static final int image_view_swatch = 2131428360;

    public static final int image_view_thumbnail;

    public static final int image_view_unchecked = 2131428366;

    public static final int imgProduct = 2131428373;

    public static final int imvProductArticle;

    public static final int imvProductArticleMedia;

    public static final int index_entity_types = 2131428378;

    public static final int info = 2131428382;

    public static final int inline = 2131428385;

    public static final int inner_circle = 2131428386;

    public static final int input_box_attachments_indicator = 2131428390;

    public static final int input_box_input_text = 2131428391;

    public static final int input_box_send_btn = 2131428392;

    public static final int input_promo_code = 2131428396;

    public static final int inspection_slot_table_set = 2131428397;

    public static final int instant_message = 2131428398;

    public static final int intent_action = 2131428399;

    public static final int intent_activity = 2131428400;

    public static final int intent_data = 2131428401;

    public static final int intent_data_id = 2131428402;

    public static final int intent_extra_data = 2131428403;

    public static final int invisible = 2131428404;

    public static final int inward = 2131428405;

    public static final int italic = 2131428407;

    public static final int item_card = 2131428408;

    public static final int item_product_preview = 2131428410;

    public static final int item_touch_helper_previous_elevation = 2131428411;

    public static final int item_view = 2131428412;

    public static final int iv_banner = 2131428414;

    public static final int iv_copy = 2131428415;

    public static final int jumpToEnd = 2131428421;

    public static final int jumpToStart = 2131428422;

    public static final int labelDeliveryDate = 2131428424;

    public static final int labelImprove = 2131428425;

    public static final int labelOos;

    public static final int labelTime;

    public static final int label_address = 2131428429;

    public static final int label_card_number = 2131428430;

    public static final int label_code = 2131428431;

    public static final int label_details = 2131428432;

    public static final int label_dob = 2131428433;

    public static final int label_email = 2131428434;

    public static final int label_station = 2131428438;

    public static final int label_station_details = 2131428439;

    public static final int labeled = 2131428442;

    public static final int large = 2131428443;

    public static final int large_icon_uri = 2131428444;

    public static final int last_name = 2131428445;

    public static final int layout = 2131428446;

    public static final int layoutBuyNow;

    public static final int layoutDeliveryDate = 2131428449;

    public static final int layoutExpandable;

    public static final int layoutImageZoom;

    public static final int layoutOrderDate = 2131428460;

    public static final int layoutOrderMessage = 2131428461;

    public static final int layoutOverlay = 2131428462;

    public static final int layoutPairingsList;

    public static final int layoutPoints = 2131428465;

    public static final int layoutPrices;

    public static final int layoutProgress = 2131428469;

    public static final int layoutReviewsNoProduct;

    public static final int layoutReviewsProduct;

    public static final int layoutSwatch = 2131428478;

    public static final int layoutSwipeRefresh = 2131428479;

    public static final int layoutTaxRegistration = 2131428480;

    public static final int layoutUnconfirmed = 2131428481;

    public static final int layout_all_shades;

    public static final int layout_billing_address = 2131428488;

    public static final int layout_bottom_bar = 2131428490;

    public static final int layout_bundle = 2131428494;

    public static final int layout_buttons = 2131428495;

    public static final int layout_change_photo = 2131428497;

    public static final int layout_compulsory = 2131428500;

    public static final int layout_confirm_password_errors = 2131428501;

    public static final int layout_consent = 2131428502;

    public static final int layout_cta_filters = 2131428503;

    public static final int layout_description;

    public static final int layout_details = 2131428505;

    public static final int layout_discount = 2131428506;

    public static final int layout_edit_name = 2131428507;

    public static final int layout_email = 2131428508;

    public static final int layout_empty = 2131428509;

    public static final int layout_empty_view = 2131428510;

    public static final int layout_explain_pre_social = 2131428511;

    public static final int layout_filter_values;

    public static final int layout_footer = 2131428516;

    public static final int layout_form_forgot_password = 2131428517;

    public static final int layout_fragment = 2131428518;

    public static final int layout_gift_packaging = 2131428519;

    public static final int layout_gst = 2131428520;

    public static final int layout_guest_checkout = 2131428522;

    public static final int layout_has_address = 2131428523;

    public static final int layout_has_code = 2131428524;

    public static final int layout_has_option = 2131428525;

    public static final int layout_has_shipping = 2131428526;

    public static final int layout_header = 2131428527;

    public static final int layout_image = 2131428529;

    public static final int layout_image_carousel;

    public static final int layout_image_with_status = 2131428531;

    public static final int layout_info = 2131428532;

    public static final int layout_label;

    public static final int layout_label_station = 2131428540;

    public static final int layout_list = 2131428542;

    public static final int layout_livstick = 2131428543;

    public static final int layout_looks = 2131428544;

    public static final int layout_makeup_cam_options = 2131428546;

    public static final int layout_membership_mobile_phone = 2131428548;

    public static final int layout_membership_number = 2131428549;

    public static final int layout_membership_number_check = 2131428550;

    public static final int layout_mobile_input = 2131428551;

    public static final int layout_mobile_text_input = 2131428552;

    public static final int layout_name = 2131428553;

    public static final int layout_no_address = 2131428554;

    public static final int layout_no_code = 2131428555;

    public static final int layout_no_option = 2131428556;

    public static final int layout_no_shipping = 2131428557;

    /**
     * Like the other entries placed out of alphabetical order, it sits by value: the static block
     * gives it 2131428559, between layout_no_shipping (2131428557) and layout_one (2131428560).
     */
    public static final int layout_cybelia;

    public static final int layout_one = 2131428560;

    public static final int layout_options = 2131428562;

    public static final int layout_overlay = 2131428565;

    public static final int layout_password_errors = 2131428566;

    public static final int layout_password_info = 2131428567;

    public static final int layout_points = 2131428568;

    public static final int layout_price = 2131428569;

    public static final int layout_privacy_consent_list = 2131428570;

    public static final int layout_privacy_t_and_c = 2131428571;

    public static final int layout_product_claims;

    public static final int layout_product_details;

    public static final int layout_product_image;

    public static final int layout_product_preview = 2131428575;

    public static final int layout_products = 2131428576;

    public static final int layout_progress = 2131428577;

    public static final int layout_promo;

    public static final int layout_push_notification = 2131428579;

    public static final int layout_reviews;

    public static final int layout_search = 2131428583;

    public static final int layout_selected = 2131428584;

    public static final int layout_share = 2131428585;

    public static final int layout_shipping = 2131428586;

    public static final int layout_shipping_information;

    public static final int layout_shipping_tier;

    public static final int layout_show_all = 2131428589;

    public static final int layout_station_details = 2131428590;

    public static final int layout_subtotal = 2131428591;

    public static final int layout_swatch = 2131428592;

    public static final int layout_three = 2131428594;

    public static final int layout_title = 2131428596;

    public static final int layout_tnc = 2131428597;

    public static final int layout_total = 2131428599;

    public static final int layout_two = 2131428600;

    public static final int layout_va_overlay = 2131428601;

    public static final int layout_vaf_container = 2131428602;

    public static final int left = 2131428604;

    public static final int leftToRight = 2131428605;

    public static final int left_view_impl_helper = 2131428606;

    public static final int less = 2131428607;

    public static final int light = 2131428608;

    public static final int line1 = 2131428609;

    public static final int line3 = 2131428610;

    public static final int linear = 2131428611;

    public static final int linearLayoutInfo = 2131428617;

    public static final int linearOutSlowIn = 2131428624;

    public static final int linear_layout_color = 2131428626;

    public static final int linear_layout_swatch = 2131428631;

    public static final int linkDisclaimer;

    public static final int linkMoreLess;

    public static final int linkMoreLessProductDesc;

    public static final int linkSeeMore = 2131428637;

    public static final int link_forgot_password = 2131428638;

    public static final int link_view_more;

    public static final int list = 2131428640;

    public static final int listMode = 2131428641;

    public static final int listRatings;

    public static final int list_id = 2131428645;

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

    public static final int livstick_cta = 2131428658;

    public static final int livstick_description = 2131428659;

    public static final int livstick_icon = 2131428660;

    public static final int livstick_title = 2131428661;

    public static final int llRightItemLayout = 2131428663;

    public static final int llleftItemLayout1 = 2131428666;

    public static final int llleftItemLayout2 = 2131428667;

    public static final int loading_bar = 2131428668;

    public static final int loading_view = 2131428669;

    public static final int ltr = 2131428671;

    public static final int map = 2131428674;

    public static final int masked = 2131428675;

    public static final int match_global_nicknames = 2131428676;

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

    public static final int method = 2131428708;

    public static final int methods = 2131428709;

    public static final int middle = 2131428710;

    public static final int mini = 2131428711;

    public static final int mobile = 2131428713;

    public static final int month_grid = 2131428715;

    public static final int month_navigation_bar = 2131428716;

    public static final int month_navigation_fragment_toggle = 2131428717;

    public static final int month_navigation_next = 2131428718;

    public static final int month_navigation_previous = 2131428719;

    public static final int month_title = 2131428720;

    public static final int more = 2131428721;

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

    public static final int my_nav_host_fragment = 2131428748;

    public static final int name = 2131428749;

    public static final int nav_controller_view_tag = 2131428770;

    public static final int nav_graph_self_collect = 2131428771;

    public static final int nav_host_fragment = 2131428772;

    public static final int nav_host_fragment_container = 2131428773;

    public static final int navigation_bar_item_icon_view = 2131428776;

    public static final int navigation_bar_item_labels_group = 2131428777;

    public static final int navigation_bar_item_large_label_view = 2131428778;

    public static final int navigation_bar_item_small_label_view = 2131428779;

    public static final int navigation_header_container = 2131428780;

    public static final int never = 2131428783;

    public static final int never_display = 2131428784;

    public static final int no_results = 2131428790;

    public static final int no_va_jalvatra;

    public static final int none = 2131428792;

    public static final int normal = 2131428793;

    public static final int not_empty = 2131428794;

    public static final int notification_background = 2131428795;

    public static final int notification_main_column = 2131428796;

    public static final int notification_main_column_container = 2131428797;

    public static final int nowrap = 2131428798;

    public static final int off = 2131428799;

    public static final int omnibox_title_section = 2131428800;

    public static final int omnibox_url_section = 2131428801;

    public static final int on = 2131428802;

    public static final int onAttachStateChangeListener = 2131428803;

    public static final int onDateChanged = 2131428804;

    public static final int oosOverlay;

    public static final int oos_footer_layout = 2131428806;

    public static final int oos_header_layout = 2131428807;

    public static final int oos_message = 2131428808;

    public static final int oos_overlay = 2131428809;

    public static final int open_graph = 2131428810;

    public static final int operation_hours = 2131428812;

    public static final int outline = 2131428815;

    public static final int outward = 2131428816;

    public static final int oval = 2131428817;

    public static final int overlay = 2131428818;

    public static final int overshoot = 2131428821;

    public static final int packed = 2131428822;

    public static final int padding = 2131428823;

    public static final int page = 2131428824;

    public static final int paid = 2131428826;

    public static final int pairingItemLayout = 2131428827;

    public static final int pairingsTitle;

    public static final int parallax = 2131428829;

    public static final int parent = 2131428830;

    public static final int parentPanel = 2131428831;

    public static final int parentRelative = 2131428832;

    public static final int parent_matrix = 2131428833;

    public static final int password_toggle = 2131428834;

    public static final int path = 2131428835;

    public static final int pathRelative = 2131428836;

    public static final int percent = 2131428839;

    public static final int picker = 2131428842;

    public static final int pin = 2131428843;

    public static final int place_order = 2131428844;

    public static final int places_autocomplete_back_button = 2131428845;

    public static final int places_autocomplete_clear_button = 2131428846;

    public static final int places_autocomplete_content = 2131428847;

    public static final int places_autocomplete_error_message = 2131428848;

    public static final int places_autocomplete_list = 2131428849;

    public static final int places_autocomplete_powered_by_google = 2131428850;

    public static final int places_autocomplete_powered_by_google_separator = 2131428851;

    public static final int places_autocomplete_prediction_primary_text = 2131428852;

    public static final int places_autocomplete_prediction_secondary_text = 2131428853;

    public static final int places_autocomplete_progress = 2131428854;

    public static final int places_autocomplete_sad_cloud = 2131428855;

    public static final int places_autocomplete_search_bar = 2131428856;

    public static final int places_autocomplete_search_bar_container = 2131428857;

    public static final int places_autocomplete_search_bar_separator = 2131428858;

    public static final int places_autocomplete_search_button = 2131428859;

    public static final int places_autocomplete_search_input = 2131428860;

    public static final int places_autocomplete_try_again = 2131428861;

    public static final int places_autocomplete_try_again_progress = 2131428862;

    public static final int plain = 2131428863;

    public static final int points = 2131428865;

    public static final int position = 2131428866;

    public static final int postLayout = 2131428868;

    public static final int postal_code = 2131428869;

    public static final int preSignUpFragment = 2131428870;

    public static final int price = 2131428873;

    public static final int productInfoLayout;

    public static final int product_name_text = 2131428878;

    public static final int product_shade_name_text = 2131428879;

    public static final int product_text_input_layout = 2131428880;

    public static final int progress = 2131428881;

    public static final int progressBar = 2131428882;

    public static final int progressBar2 = 2131428884;

    public static final int progressRatingValue;

    /**
     * A blank final set to 2131428886, distinct from the constants progress (2131428881) and
     * progressBar (2131428882) just above. Picking the wrong spelling silently yields another
     * valid-looking number.
     */
    public static final int progress_bar;

    public static final int progress_circular = 2131428889;

    public static final int progress_horizontal = 2131428891;

    public static final int promo;

    public static final int promoDetails;

    public static final int promoIcon;

    public static final int promoInfo;

    public static final int promoText;

    public static final int promo_code_applied = 2131428898;

    public static final int province = 2131428900;

    public static final int queryFragment = 2131428901;

    public static final int quick_link_position = 2131428902;

    public static final int radio = 2131428903;

    public static final int radios = 2131428907;

    public static final int ratingBar;

    public static final int ratingBarProduct;

    public static final int rating_bar = 2131428912;

    public static final int read_more = 2131428919;

    public static final int recipient = 2131428921;

    public static final int rect = 2131428922;

    public static final int rectangles = 2131428924;

    public static final int recyclerProductArticles;

    public static final int recyclerView = 2131428927;

    public static final int recyclerViewBagItems = 2131428928;

    /**
     * This is a separate field from recyclerView (2131428927); this spelling holds 2131428937.
     */
    public static final int recycler_view = 2131428937;

    public static final int recycler_view_bundle_variants = 2131428940;

    public static final int recycler_view_eyeliner = 2131428944;

    public static final int recycler_view_lip = 2131428948;

    public static final int recycler_view_multiple_gifts = 2131428949;

    public static final int recycler_view_product_preview_list = 2131428952;

    public static final int recycler_view_reviews;

    public static final int recycler_view_shadow = 2131428957;

    public static final int recycler_view_swatches;

    public static final int recycler_view_thumbnails;

    public static final int recycler_view_va_filters = 2131428964;

    public static final int recycler_view_variants;

    public static final int redeem_amount = 2131428968;

    public static final int relative_layout_product = 2131428977;

    public static final int remove = 2131428978;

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

    public static final int resetPasswordFragment = 2131429050;

    public static final int reverseSawtooth = 2131429052;

    public static final int rfc822 = 2131429055;

    public static final int right = 2131429056;

    public static final int rightToLeft = 2131429057;

    public static final int right_icon = 2131429058;

    public static final int right_side = 2131429059;

    public static final int root_fragment_container = 2131429063;

    public static final int rounded = 2131429064;

    public static final int row = 2131429066;

    public static final int row_index_key = 2131429067;

    public static final int row_reverse = 2131429068;

    public static final int rtl = 2131429069;

    public static final int rv = 2131429070;

    public static final int rvVirtualBundles = 2131429073;

    public static final int rv_social_buttons = 2131429075;

    public static final int satellite = 2131429080;

    public static final int save = 2131429081;

    public static final int save_non_transition_alpha = 2131429082;

    public static final int save_overlay_view = 2131429083;

    public static final int sawtooth = 2131429084;

    public static final int scale = 2131429085;

    public static final int scan = 2131429086;

    public static final int screen = 2131429087;

    public static final int scrollIndicatorDown = 2131429089;

    public static final int scrollIndicatorUp = 2131429090;

    public static final int scrollView = 2131429091;

    /**
     * This is a separate field from scrollView (2131429091); this spelling holds 2131429095, and
     * scroll_view_product_details below is a blank final with its own value.
     */
    public static final int scroll_view = 2131429095;

    public static final int scroll_view_product_details;

    public static final int scrollable = 2131429098;

    public static final int search = 2131429099;

    public static final int search_badge = 2131429103;

    public static final int search_bar = 2131429104;

    public static final int search_button = 2131429105;

    public static final int search_close_btn = 2131429106;

    public static final int search_edit_frame = 2131429107;

    public static final int search_go_btn = 2131429108;

    public static final int search_mag_icon = 2131429112;

    public static final int search_plate = 2131429113;

    public static final int search_src_text = 2131429114;

    public static final int search_view = 2131429115;

    public static final int search_voice_btn = 2131429116;

    public static final int section_group = 2131429117;

    public static final int section_title = 2131429118;

    public static final int seeAllProducts = 2131429119;

    public static final int select_date = 2131429127;

    public static final int select_dialog_listview = 2131429128;

    public static final int selected = 2131429129;

    public static final int selectedColour;

    public static final int selected_options = 2131429131;

    public static final int selection_type = 2131429132;

    public static final int self_collect_message = 2131429133;

    public static final int sender = 2131429139;

    public static final int shade_text_input_layout = 2131429141;

    public static final int shineButton;

    public static final int shipping = 2131429144;

    public static final int shipping_details_card = 2131429145;

    public static final int shipping_label = 2131429146;

    public static final int shipping_method_info = 2131429147;

    public static final int shortcut = 2131429148;

    public static final int showCustom = 2131429149;

    public static final int showHome = 2131429150;

    public static final int showTitle = 2131429151;

    public static final int signInFragment = 2131429153;

    public static final int signUpFragment = 2131429154;

    public static final int sin = 2131429156;

    public static final int slide = 2131429158;

    public static final int slide_alert_cta = 2131429159;

    public static final int slide_alert_subtitle = 2131429160;

    public static final int slide_alert_title = 2131429161;

    public static final int slide_in_background = 2131429162;

    public static final int slide_in_view = 2131429163;

    public static final int slider = 2131429164;

    public static final int sliderImageZoom;

    public static final int slider_image;

    public static final int slider_page_indicator = 2131429167;

    public static final int sliding_layout;

    public static final int sliding_pane_detail_container = 2131429169;

    public static final int sliding_pane_layout = 2131429170;

    public static final int sliding_pane_list_container = 2131429171;

    public static final int small = 2131429173;

    public static final int smart = 2131429174;

    public static final int sms_input_layout = 2131429175;

    public static final int snackbar_action = 2131429176;

    public static final int snackbar_text = 2131429177;

    public static final int socialTermsFragment = 2131429180;

    public static final int space_around = 2131429182;

    public static final int space_between = 2131429183;

    public static final int space_evenly = 2131429184;

    public static final int spacer = 2131429185;

    public static final int special_effects_controller_view_tag = 2131429186;

    public static final int spinner = 2131429187;

    public static final int spinnerQuantity;

    public static final int spinner_country_code = 2131429193;

    public static final int spinner_list_text = 2131429194;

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

    public static final int state = 2131429212;

    public static final int staticLayout = 2131429213;

    public static final int staticPostLayout = 2131429214;

    public static final int station_name = 2131429215;

    public static final int status_bar_latest_event_content = 2131429216;

    public static final int stop = 2131429217;

    public static final int street_address = 2131429219;

    public static final int stretch = 2131429220;

    public static final int submenuarrow = 2131429222;

    public static final int submit_area = 2131429223;

    public static final int subtitle = 2131429224;

    public static final int subtotal = 2131429226;

    public static final int suburb = 2131429227;

    public static final int support_compat_shadow = 2131429228;

    public static final int support_toolbar = 2131429229;

    public static final int swipe_refresh_layout = 2131429230;

    public static final int switch_storePaymentMethod = 2131429235;

    public static final int tabFragment = 2131429236;

    public static final int tabMode = 2131429237;

    public static final int tab_image = 2131429238;

    public static final int tab_layout_bundle = 2131429240;

    public static final int tableRowDiscount = 2131429244;

    public static final int tableRowGiftCard = 2131429249;

    public static final int tableRowPriceBeforeGst = 2131429252;

    public static final int tableRowShipping = 2131429253;

    public static final int tableRowSubtotal = 2131429254;

    public static final int tableRowTax = 2131429255;

    public static final int tabs = 2131429256;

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

    public static final int terrain = 2131429275;

    public static final int test_checkbox_android_button_tint = 2131429276;

    public static final int test_checkbox_app_button_tint = 2131429277;

    public static final int test_radiobutton_android_button_tint = 2131429278;

    public static final int test_radiobutton_app_button_tint = 2131429279;

    public static final int tex_view_how_to_full;

    public static final int text = 2131429281;

    public static final int text1 = 2131429282;

    public static final int text2 = 2131429283;

    public static final int textBagItemCountToolBar;

    public static final int textBrand;

    public static final int textBrandName = 2131429289;

    public static final int textCvv = 2131429292;

    public static final int textDate;

    public static final int textDeliveryHeader = 2131429294;

    public static final int textDeliveryWindow = 2131429295;

    public static final int textGroupName = 2131429301;

    public static final int textInputLayoutEmail = 2131429308;

    public static final int textInputLayout_cardHolder = 2131429312;

    public static final int textInputLayout_cardNumber = 2131429313;

    public static final int textInputLayout_expiryDate = 2131429314;

    public static final int textInputLayout_securityCode = 2131429315;

    public static final int textLabels;

    public static final int textMsgContent;

    public static final int textMsgTitle;

    public static final int textName;

    public static final int textNew;

    public static final int textNotificationItemCountToolBar = 2131429330;

    public static final int textPrice;

    public static final int textProductDesc;

    public static final int textProductDescFull;

    public static final int textProductName;

    public static final int textRatingIndex;

    public static final int textRatingValue;

    public static final int textReview;

    public static final int textReviewCount;

    public static final int textReviewFull;

    public static final int textSalePrice;

    public static final int textSalePriceOff;

    public static final int textSampleName = 2131429353;

    public static final int textSavedCreditCardNO = 2131429354;

    public static final int textShippingTierDesc = 2131429355;

    public static final int textShippingTierName = 2131429356;

    public static final int textSpacerNoButtons = 2131429358;

    public static final int textSpacerNoTitle = 2131429359;

    public static final int textStockAlert;

    public static final int textTierLabel = 2131429365;

    public static final int textTierText = 2131429366;

    public static final int textTierTitle = 2131429367;

    public static final int textTitle;

    public static final int textVariants;

    public static final int textView = 2131429373;

    public static final int textView3 = 2131429376;

    public static final int textViewBrand = 2131429378;

    public static final int textViewCount = 2131429381;

    public static final int textViewDeliveryDate = 2131429386;

    public static final int textViewDescription = 2131429388;

    public static final int textViewDiscount = 2131429389;

    public static final int textViewGiftCard = 2131429397;

    public static final int textViewItemCount = 2131429399;

    public static final int textViewLabelTaxRegistration = 2131429400;

    public static final int textViewNeedHelp = 2131429408;

    public static final int textViewOoba = 2131429409;

    public static final int textViewOrderDate = 2131429411;

    public static final int textViewOrderNumber = 2131429412;

    public static final int textViewOrderTitle = 2131429413;

    public static final int textViewOverallRating;

    public static final int textViewPayment = 2131429415;

    public static final int textViewPoints = 2131429416;

    public static final int textViewPrice = 2131429418;

    public static final int textViewPriceBeforeGst = 2131429419;

    public static final int textViewProductName = 2131429421;

    public static final int textViewQuantity = 2131429422;

    public static final int textViewShipping = 2131429427;

    public static final int textViewShippingAddress = 2131429428;

    public static final int textViewSubtotal = 2131429432;

    public static final int textViewTax = 2131429433;

    public static final int textViewTaxRegistration = 2131429434;

    public static final int textViewTaxTitle = 2131429435;

    public static final int textViewTitle = 2131429438;

    public static final int textViewVariantName = 2131429440;

    public static final int textView_text = 2131429442;

    public static final int textWatcher = 2131429443;

    public static final int textYourOrder = 2131429444;

    public static final int text_bounds = 2131429447;

    public static final int text_brand_name = 2131429449;

    public static final int text_button_customise;

    public static final int text_change_shade = 2131429451;

    public static final int text_discount_price = 2131429452;

    public static final int text_input_end_icon = 2131429457;

    public static final int text_input_error_icon = 2131429458;

    public static final int text_input_start_icon = 2131429459;

    public static final int text_name = 2131429462;

    public static final int text_price = 2131429465;

    public static final int text_product_name = 2131429467;

    public static final int text_sale_price = 2131429469;

    public static final int text_sale_price_off = 2131429470;

    public static final int text_save_price = 2131429471;

    public static final int text_saving_price = 2131429472;

    public static final int text_shipping_status = 2131429473;

    public static final int text_title;

    public static final int text_total_price = 2131429478;

    public static final int text_variant_name = 2131429480;

    public static final int text_view_brand_name;

    public static final int text_view_bundle_description;

    public static final int text_view_bundle_name;

    public static final int text_view_card_number = 2131429486;

    public static final int text_view_compulsory = 2131429489;

    public static final int text_view_contact = 2131429490;

    public static final int text_view_description;

    public static final int text_view_details = 2131429499;

    public static final int text_view_email = 2131429501;

    public static final int text_view_error = 2131429502;

    public static final int text_view_error_dob = 2131429503;

    public static final int text_view_filter_count = 2131429505;

    public static final int text_view_filter_text = 2131429506;

    public static final int text_view_filter_type;

    public static final int text_view_filter_value;

    public static final int text_view_greeting = 2131429511;

    public static final int text_view_header = 2131429512;

    public static final int text_view_how_to;

    public static final int text_view_ingredients;

    public static final int text_view_ingredients_full;

    public static final int text_view_label;

    public static final int text_view_launch = 2131429520;

    public static final int text_view_look_name = 2131429521;

    public static final int text_view_makeup_category = 2131429522;

    public static final int text_view_price = 2131429530;

    public static final int text_view_privacy = 2131429531;

    public static final int text_view_product_name;

    public static final int text_view_promo;

    public static final int text_view_recaptcha_terms = 2131429539;

    public static final int text_view_remove = 2131429541;

    public static final int text_view_result_count = 2131429542;

    public static final int text_view_sale_price = 2131429543;

    public static final int text_view_sale_price_off = 2131429544;

    public static final int text_view_select_again = 2131429547;

    public static final int text_view_select_product = 2131429548;

    public static final int text_view_shipping_information;

    public static final int text_view_show_all = 2131429556;

    public static final int text_view_size;

    public static final int text_view_sub_header = 2131429559;

    public static final int text_view_subtitle;

    public static final int text_view_terms;

    public static final int text_view_title;

    public static final int text_view_title_eyeliner = 2131429567;

    public static final int text_view_title_lip = 2131429568;

    public static final int text_view_title_shadow = 2131429569;

    public static final int text_view_type;

    public static final int text_view_variant_name = 2131429572;

    public static final int textinput_counter = 2131429574;

    public static final int textinput_error = 2131429575;

    public static final int textinput_helper_text = 2131429576;

    public static final int textinput_placeholder = 2131429577;

    public static final int textinput_prefix_text = 2131429578;

    public static final int textinput_suffix_text = 2131429579;

    /**
     * This is a separate field from textView (2131429373); Java names are case-sensitive, so
     * textview and textView are two constants with different values.
     */
    public static final int textview = 2131429580;

    public static final int textview_ingredients_product_claims;

    public static final int textview_ingredients_product_claims_label;

    public static final int textview_review_count;

    public static final int thing_proto = 2131429585;

    public static final int til_email = 2131429586;

    public static final int time = 2131429587;

    public static final int timestamp = 2131429590;

    public static final int title = 2131429592;

    public static final int titleDividerNoCustom = 2131429593;

    public static final int title_template = 2131429596;

    public static final int title_text = 2131429597;

    public static final int tnc = 2131429599;

    public static final int toast_layout_root = 2131429600;

    public static final int toggleExpandable = 2131429602;

    public static final int toolBar = 2131429603;

    public static final int toolBarSearch = 2131429604;

    /**
     * This is one of three near-identical names. toolBar is a constant (2131429603), while
     * tool_bar (2131429605) and toolbar (2131429606) are blank finals. Only toolBar can appear in
     * a switch case label.
     */
    public static final int tool_bar;

    /**
     * Assigned 2131429606 in the static block, one above tool_bar and one below top's constant
     * 2131429607.
     */
    public static final int toolbar;

    public static final int top = 2131429607;

    public static final int topPanel = 2131429608;

    public static final int top_alert_subtitle;

    public static final int top_alert_title;

    public static final int top_alert_total;

    public static final int top_bar = 2131429612;

    public static final int top_promo_image;

    public static final int top_promo_layout;

    public static final int top_promo_text;

    public static final int total = 2131429618;

    public static final int touch_outside = 2131429619;

    public static final int transition_current_scene = 2131429622;

    public static final int transition_layout_save = 2131429623;

    public static final int transition_position = 2131429624;

    public static final int transition_scene_layoutid_cache = 2131429625;

    public static final int transition_transform = 2131429626;

    public static final int triangle = 2131429627;

    public static final int try_full_form = 2131429628;

    public static final int tvHelpSupport = 2131429634;

    public static final int tvTopic = 2131429643;

    public static final int tv_close = 2131429645;

    public static final int tv_my_looks = 2131429647;

    public static final int tv_selected_category = 2131429649;

    public static final int txtBrandName = 2131429651;

    public static final int txtPrice = 2131429653;

    public static final int txtProductName = 2131429654;

    public static final int txtVariantName = 2131429655;

    public static final int unchecked = 2131429657;

    public static final int uniform = 2131429658;

    public static final int unknown = 2131429659;

    public static final int unlabeled = 2131429660;

    public static final int up = 2131429663;

    public static final int upvote_button = 2131429664;

    public static final int upvote_button_frame = 2131429665;

    public static final int url = 2131429666;

    public static final int useLogo = 2131429667;

    public static final int va_jalvatra;

    public static final int verifiedImage = 2131429670;

    public static final int verify = 2131429671;

    public static final int vertical = 2131429672;

    public static final int view = 2131429674;

    public static final int view10 = 2131429675;

    public static final int view11 = 2131429676;

    public static final int view12 = 2131429677;

    public static final int view13 = 2131429678;

    public static final int view14 = 2131429679;

    public static final int view15 = 2131429680;

    public static final int view16 = 2131429681;

    public static final int view2 = 2131429682;

    public static final int view3 = 2131429683;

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

    public static final int view_bag_button;

    public static final int view_border;

    public static final int view_more = 2131429701;

    public static final int view_offset_helper = 2131429702;

    public static final int view_pager = 2131429703;

    public static final int view_pager_bundle = 2131429704;

    public static final int view_selected;

    public static final int view_selected_looks = 2131429709;

    public static final int view_selected_options = 2131429710;

    public static final int view_selection = 2131429711;

    public static final int view_tree_lifecycle_owner = 2131429714;

    public static final int view_tree_saved_state_registry_owner = 2131429715;

    public static final int view_tree_view_model_store_owner = 2131429716;

    public static final int viewpager = 2131429718;

    public static final int visible = 2131429719;

    public static final int visible_removing_fragment_view_tag = 2131429720;

    public static final int vote_was_this_helpful = 2131429721;

    public static final int warning = 2131429722;

    public static final int webView = 2131429723;

    public static final int webViewHelp = 2131429724;

    public static final int wide = 2131429726;

    public static final int window = 2131429728;

    public static final int withText = 2131429729;

    public static final int withinBounds = 2131429730;

    public static final int wrap = 2131429731;

    public static final int wrap_content = 2131429732;

    public static final int wrap_reverse = 2131429733;

    public static final int wrapped_composition_tag = 2131429734;

    public static final int zero_corner_chip = 2131429739;

    public static final int zs_avatar_view_image_view = 2131429740;

    public static final int zs_avatar_view_text_view = 2131429741;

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

    public static final int zui_first_article_suggestion = 2131429783;

    public static final int zui_header_article_suggestions = 2131429784;

    public static final int zui_image_cell_image = 2131429785;

    public static final int zui_input_box = 2131429786;

    public static final int zui_lost_connection_button = 2131429787;

    public static final int zui_lost_connection_label = 2131429788;

    public static final int zui_lost_connection_view = 2131429789;

    public static final int zui_message_copy = 2131429790;

    public static final int zui_navbar = 2131429791;

    public static final int zui_progressBar = 2131429792;

    /**
     * zui_progressBar (2131429792) and zui_progressbar (2131429793) are two fields that differ
     * only in letter case, and their values are adjacent.
     */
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
     * This is the largest value in the class. The smallest is ALT's 2131427328, so every value is
     * positive, and this one leaves 16053844 below Integer.MAX_VALUE.
     */
    public static final int zui_webview = 2131429803;

    // These ids are assigned at class initialization, so they are not compile-time constants.
    static {
        // Java requires each blank final declared above to be definitely assigned exactly once in
        // this block, or the class fails to compile. Each line assigns a plain literal and none
        // reads another field, so reordering these lines does not change any result. The block
        // runs at most once per loading of the class.
        action_share = 2131427430;
        action_view_bag = 2131427437;
        bar = 2131427528;
        bottom_alert_subtitle = 2131427543;
        bottom_alert_title = 2131427544;
        btnCloseImageZoom = 2131427561;
        btnShop = 2131427575;
        bundle_view = 2131427583;
        buttonAddToBag = 2131427585;
        buttonBuyNow = 2131427589;
        button_shade = 2131427639;
        button_view_all_1 = 2131427645;
        button_view_all_2 = 2131427646;
        card = 2131427655;
        constraint_layout = 2131427862;
        cta_close = 2131427894;
        expandable_layout = 2131428072;
        fragmentSlideInAlert = 2131428139;
        frame = 2131428148;
        frameCarousel = 2131428151;
        framePairings = 2131428168;
        frameYoutubeFragment = 2131428184;
        frame_layout_product_details = 2131428201;
        has_va_jalvatra = 2131428240;
        iconHeart = 2131428262;
        iconZoom = 2131428264;
        image = 2131428274;
        imageMsg = 2131428281;
        imageProduct = 2131428285;
        imageViewInfoButton = 2131428295;
        imageZoomable = 2131428302;
        image_close_button = 2131428307;
        image_shipping_status = 2131428315;
        image_view_close = 2131428336;
        image_view_oos = 2131428346;
        image_view_product = 2131428351;
        image_view_square = 2131428359;
        image_view_thumbnail = 2131428363;
        imvProductArticle = 2131428376;
        imvProductArticleMedia = 2131428377;
        labelOos = 2131428426;
        labelTime = 2131428428;
        layoutBuyNow = 2131428448;
        layoutExpandable = 2131428453;
        layoutImageZoom = 2131428454;
        layoutPairingsList = 2131428464;
        layoutPrices = 2131428467;
        layoutReviewsNoProduct = 2131428473;
        layoutReviewsProduct = 2131428474;
        layout_all_shades = 2131428485;
        layout_description = 2131428504;
        layout_filter_values = 2131428515;
        layout_image_carousel = 2131428530;
        layout_label = 2131428539;
        layout_cybelia = 2131428559;
        layout_product_claims = 2131428572;
        layout_product_details = 2131428573;
        layout_product_image = 2131428574;
        layout_promo = 2131428578;
        layout_reviews = 2131428581;
        layout_shipping_information = 2131428587;
        layout_shipping_tier = 2131428588;
        linkDisclaimer = 2131428633;
        linkMoreLess = 2131428634;
        linkMoreLessProductDesc = 2131428635;
        link_view_more = 2131428639;
        listRatings = 2131428643;
        no_va_jalvatra = 2131428791;
        oosOverlay = 2131428805;
        pairingsTitle = 2131428828;
        productInfoLayout = 2131428877;
        progressRatingValue = 2131428885;
        progress_bar = 2131428886;
        promo = 2131428892;
        promoDetails = 2131428893;
        promoIcon = 2131428894;
        promoInfo = 2131428896;
        promoText = 2131428897;
        ratingBar = 2131428909;
        ratingBarProduct = 2131428911;
        recyclerProductArticles = 2131428926;
        recycler_view_reviews = 2131428955;
        recycler_view_swatches = 2131428960;
        recycler_view_thumbnails = 2131428963;
        recycler_view_variants = 2131428965;
        scroll_view_product_details = 2131429097;
        selectedColour = 2131429130;
        shineButton = 2131429143;
        sliderImageZoom = 2131429165;
        slider_image = 2131429166;
        sliding_layout = 2131429168;
        spinnerQuantity = 2131429190;
        tex_view_how_to_full = 2131429280;
        textBagItemCountToolBar = 2131429285;
        textBrand = 2131429288;
        textDate = 2131429293;
        textLabels = 2131429321;
        textMsgContent = 2131429324;
        textMsgTitle = 2131429325;
        textName = 2131429326;
        textNew = 2131429328;
        textPrice = 2131429337;
        textProductDesc = 2131429338;
        textProductDescFull = 2131429339;
        textProductName = 2131429341;
        textRatingIndex = 2131429343;
        textRatingValue = 2131429344;
        textReview = 2131429345;
        textReviewCount = 2131429346;
        textReviewFull = 2131429347;
        textSalePrice = 2131429351;
        textSalePriceOff = 2131429352;
        textStockAlert = 2131429361;
        textTitle = 2131429368;
        textVariants = 2131429372;
        textViewOverallRating = 2131429414;
        text_button_customise = 2131429450;
        text_title = 2131429475;
        text_view_brand_name = 2131429483;
        text_view_bundle_description = 2131429484;
        text_view_bundle_name = 2131429485;
        text_view_description = 2131429495;
        text_view_filter_type = 2131429507;
        text_view_filter_value = 2131429508;
        text_view_how_to = 2131429513;
        text_view_ingredients = 2131429515;
        text_view_ingredients_full = 2131429516;
        text_view_label = 2131429519;
        text_view_product_name = 2131429534;
        text_view_promo = 2131429536;
        text_view_shipping_information = 2131429555;
        text_view_size = 2131429557;
        text_view_subtitle = 2131429562;
        text_view_terms = 2131429565;
        text_view_title = 2131429566;
        text_view_type = 2131429571;
        textview_ingredients_product_claims = 2131429581;
        textview_ingredients_product_claims_label = 2131429582;
        textview_review_count = 2131429583;
        tool_bar = 2131429605;
        toolbar = 2131429606;
        top_alert_subtitle = 2131429609;
        top_alert_title = 2131429610;
        top_alert_total = 2131429611;
        top_promo_image = 2131429614;
        top_promo_layout = 2131429615;
        top_promo_text = 2131429616;
        va_jalvatra = 2131429669;
        view_bag_button = 2131429699;
        view_border = 2131429700;
        // This is the highest value the block assigns; the constant declarations above go on past
        // it, up to zui_webview's 2131429803.
        view_selected = 2131429708;
    }
}
