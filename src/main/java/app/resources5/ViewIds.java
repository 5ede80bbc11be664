/*
 * Declares 1057 public static final int fields and no methods. Every value is 0x7F0B0000 plus a
 * low 16-bit half running from 0x0000 up to 0x09AB. Read in declaration order, the values strictly
 * increase, so no two names share a value, although many low-half numbers have no field. 975
 * fields carry their value in the declaration and are compile-time constants. The other 82 are
 * declared blank and get their values in the static initializer at the end. Nothing is written
 * after class initialization, and the one ordering need is that this initializer has run before
 * any blank field is read; the JVM ensures that by initializing the class on the first such read
 * from outside it.
 */
package app.resources5;

/**
 * Final and made only of static fields, so it is used by reading ViewIds.name and never holds
 * per-instance state. With no constructor declared, Java supplies a default one, but an instance
 * would carry nothing, since every member is static.
 */
public final class ViewIds {
	/**
	 * 0x7F0B0000 is 2131427328 in decimal. The top byte 0x7F leaves the int sign bit clear, so
	 * every value in the class is positive, ending at 0x7F0B09AB, which is 2131429803. Numeric
	 * comparison of two fields therefore gives the same answer as their position in this list.
	 * Names that begin with an uppercase letter come first because uppercase character codes sort
	 * below lowercase ones. Those 30 names, ALT through ZoomOutSlide, spread over the 32 values
	 * 0x0000 to 0x001F.
	 */
	public static final int ALT = 0x7F0B0000;
	public static final int Accordion = 0x7F0B0001;
	public static final int BOTTOM_END = 0x7F0B0002;
	public static final int BOTTOM_START = 0x7F0B0003;
	public static final int Background2Foreground = 0x7F0B0004;
	public static final int CTRL = 0x7F0B0005;
	public static final int CubeIn = 0x7F0B0006;
	/**
	 * Default is an ordinary field holding 0x7F0B0007. Being capitalised, it does not clash with
	 * the Java keyword default, since identifiers are case-sensitive.
	 */
	public static final int Default = 0x7F0B0007;
	public static final int DepthPage = 0x7F0B0008;
	public static final int FUNCTION = 0x7F0B0009;
	public static final int Fade = 0x7F0B000A;
	public static final int FlipHorizontal = 0x7F0B000B;
	public static final int FlipPage = 0x7F0B000C;
	public static final int Foreground2Background = 0x7F0B000D;
	/**
	 * The list jumps from Foreground2Background at 0x000D to META at 0x0010, so no field here
	 * holds 0x7F0B000E or 0x7F0B000F. Declaration order and numeric order still agree. A value can
	 * be located by scanning, but consecutive names cannot be assumed to have consecutive low
	 * halves.
	 */
	public static final int META = 0x7F0B0010;
	public static final int NO_DEBUG = 0x7F0B0011;
	public static final int RotateDown = 0x7F0B0012;
	public static final int RotateUp = 0x7F0B0013;
	public static final int SHIFT = 0x7F0B0014;
	public static final int SHOW_ALL = 0x7F0B0015;
	public static final int SHOW_PATH = 0x7F0B0016;
	public static final int SHOW_PROGRESS = 0x7F0B0017;
	public static final int SYM = 0x7F0B0018;
	public static final int Stack = 0x7F0B0019;
	public static final int TOP_END = 0x7F0B001A;
	public static final int TOP_START = 0x7F0B001B;
	public static final int Tablet = 0x7F0B001C;
	public static final int ZoomIn = 0x7F0B001D;
	public static final int ZoomOut = 0x7F0B001E;
	public static final int ZoomOutSlide = 0x7F0B001F;
	/**
	 * accelerate at 0x0020 is the first lowercase name, following ZoomOutSlide at 0x001F. No field
	 * has 0x0021, and accessibility_action_clickable_span picks up at 0x0022.
	 */
	public static final int accelerate = 0x7F0B0020;
	public static final int accessibility_action_clickable_span = 0x7F0B0022;
	/**
	 * The 32 accessibility_custom_action_N fields fill 0x0023 to 0x0042 with no gap, but they are
	 * ordered by the suffix as text, not as a number. _0 is 0x0023 and _1 is 0x0024, then _10
	 * through _19 take 0x0025 to 0x002E. Adding N to accessibility_custom_action_0 therefore lands
	 * on the wrong field for most N. For N = 2 it gives 0x0025, which is _10, while _2 is 0x002F.
	 */
	public static final int accessibility_custom_action_0 = 0x7F0B0023;
	public static final int accessibility_custom_action_1 = 0x7F0B0024;
	public static final int accessibility_custom_action_10 = 0x7F0B0025;
	public static final int accessibility_custom_action_11 = 0x7F0B0026;
	public static final int accessibility_custom_action_12 = 0x7F0B0027;
	public static final int accessibility_custom_action_13 = 0x7F0B0028;
	public static final int accessibility_custom_action_14 = 0x7F0B0029;
	public static final int accessibility_custom_action_15 = 0x7F0B002A;
	public static final int accessibility_custom_action_16 = 0x7F0B002B;
	public static final int accessibility_custom_action_17 = 0x7F0B002C;
	public static final int accessibility_custom_action_18 = 0x7F0B002D;
	public static final int accessibility_custom_action_19 = 0x7F0B002E;
	/**
	 * _2 sits after _19 at 0x002F, and _20 through _29 follow at 0x0030 to 0x0039. The same text
	 * ordering then puts _3 at 0x003A, after _29. _30 and _31 follow at 0x003B and 0x003C.
	 */
	public static final int accessibility_custom_action_2 = 0x7F0B002F;
	public static final int accessibility_custom_action_20 = 0x7F0B0030;
	public static final int accessibility_custom_action_21 = 0x7F0B0031;
	public static final int accessibility_custom_action_22 = 0x7F0B0032;
	public static final int accessibility_custom_action_23 = 0x7F0B0033;
	public static final int accessibility_custom_action_24 = 0x7F0B0034;
	public static final int accessibility_custom_action_25 = 0x7F0B0035;
	public static final int accessibility_custom_action_26 = 0x7F0B0036;
	public static final int accessibility_custom_action_27 = 0x7F0B0037;
	public static final int accessibility_custom_action_28 = 0x7F0B0038;
	public static final int accessibility_custom_action_29 = 0x7F0B0039;
	public static final int accessibility_custom_action_3 = 0x7F0B003A;
	public static final int accessibility_custom_action_30 = 0x7F0B003B;
	public static final int accessibility_custom_action_31 = 0x7F0B003C;
	/**
	 * _4 through _9 close the run at 0x003D to 0x0042. Checked across all 32 suffixes, _0 + N
	 * equals _N only for N = 0 and N = 1. For example, N = 31 gives 0x0042, which belongs to _9,
	 * and N = 9 gives 0x002C, which is _17.
	 */
	public static final int accessibility_custom_action_4 = 0x7F0B003D;
	public static final int accessibility_custom_action_5 = 0x7F0B003E;
	public static final int accessibility_custom_action_6 = 0x7F0B003F;
	public static final int accessibility_custom_action_7 = 0x7F0B0040;
	public static final int accessibility_custom_action_8 = 0x7F0B0041;
	public static final int accessibility_custom_action_9 = 0x7F0B0042;
	/**
	 * action0 at 0x0043 directly follows the last custom action at 0x0042. The names from here
	 * through action_bar_title at 0x004A stay on consecutive values.
	 */
	public static final int action0 = 0x7F0B0043;
	public static final int action_bar = 0x7F0B0044;
	public static final int action_bar_activity_content = 0x7F0B0045;
	public static final int action_bar_container = 0x7F0B0046;
	public static final int action_bar_root = 0x7F0B0047;
	public static final int action_bar_spinner = 0x7F0B0048;
	public static final int action_bar_subtitle = 0x7F0B0049;
	public static final int action_bar_title = 0x7F0B004A;
	/**
	 * Declared blank. The static initializer below sets it to 0x7F0B004C, which keeps the
	 * ascending order between action_bar_title (0x004A) and action_container (0x004D); 0x004B has
	 * no field. Unlike its neighbours, it is read from the field at run time rather than copied
	 * into callers as a constant.
	 */
	public static final int action_clear_all;
	public static final int action_container = 0x7F0B004D;
	public static final int action_context_bar = 0x7F0B004E;
	public static final int action_divider = 0x7F0B004F;
	public static final int action_done = 0x7F0B0050;
	/**
	 * action_image jumps from action_done's 0x0050 to 0x005A, so the nine values 0x0051 to 0x0059
	 * belong to no field in this class. Shorter jumps follow at action_search (0x0065),
	 * action_text (0x006B) and action_view_bag (0x006D).
	 */
	public static final int action_image = 0x7F0B005A;
	public static final int action_menu_divider = 0x7F0B005B;
	public static final int action_menu_presenter = 0x7F0B005C;
	public static final int action_mode_bar = 0x7F0B005D;
	public static final int action_mode_bar_stub = 0x7F0B005E;
	public static final int action_mode_close_button = 0x7F0B005F;
	public static final int action_notification = 0x7F0B0060;
	public static final int action_search = 0x7F0B0065;
	public static final int action_text = 0x7F0B006B;
	public static final int action_view_bag = 0x7F0B006D;
	public static final int actions = 0x7F0B006E;
	public static final int activity_chooser_view_content = 0x7F0B006F;
	/**
	 * activity_log_bottom_line at 0x0071 skips 0x0070. The two activity_log fields are adjacent,
	 * and activity_request resumes at 0x0074 after a one-value skip at 0x0073.
	 */
	public static final int activity_log_bottom_line = 0x7F0B0071;
	public static final int activity_log_button = 0x7F0B0072;
	/**
	 * The fifteen activity_request fields occupy 0x0074 to 0x0082 without a gap. Any two of them
	 * differ by their distance in this list; for example, activity_request_toolbar at 0x007E minus
	 * activity_request at 0x0074 is 10, matching the ten lines between them.
	 */
	public static final int activity_request = 0x7F0B0074;
	public static final int activity_request_appbar = 0x7F0B0075;
	public static final int activity_request_compat_toolbar_shadow = 0x7F0B0076;
	public static final int activity_request_conversation = 0x7F0B0077;
	public static final int activity_request_conversation_disabled = 0x7F0B0078;
	public static final int activity_request_loading = 0x7F0B0079;
	public static final int activity_request_message_composer = 0x7F0B007A;
	public static final int activity_request_progressbar = 0x7F0B007B;
	public static final int activity_request_recycler_view = 0x7F0B007C;
	public static final int activity_request_root = 0x7F0B007D;
	public static final int activity_request_toolbar = 0x7F0B007E;
	public static final int activity_request_toolbar_avatar_holder = 0x7F0B007F;
	public static final int activity_request_toolbar_container = 0x7F0B0080;
	public static final int activity_request_toolbar_custom_sub_title = 0x7F0B0081;
	public static final int activity_request_toolbar_custom_title = 0x7F0B0082;
	public static final int add = 0x7F0B0083;
	/**
	 * adjust_height jumps from add's 0x0083 to 0x008E, leaving 0x0084 to 0x008D, ten values,
	 * without fields here.
	 */
	public static final int adjust_height = 0x7F0B008E;
	public static final int adjust_width = 0x7F0B008F;
	public static final int alertTitle = 0x7F0B0091;
	public static final int aligned = 0x7F0B0092;
	public static final int always = 0x7F0B0094;
	public static final int animateToEnd = 0x7F0B0098;
	public static final int animateToStart = 0x7F0B0099;
	/**
	 * appBar1 (0x009C) and app_bar_layout, declared next, differ only by case and separators, yet
	 * they are separate ids. A comparison against one never matches the other's value.
	 */
	public static final int appBar1 = 0x7F0B009C;
	/**
	 * Declared blank and set to 0x7F0B009D in the static initializer. That is exactly the value
	 * between appBar1 (0x009C) and the next declared field at 0x009E, so the run 0x009C to 0x00A0
	 * has no hole.
	 */
	public static final int app_bar_layout;
	public static final int appboy_content_cards_swipe_container = 0x7F0B009E;
	public static final int appboy_feed_swipe_container = 0x7F0B009F;
	public static final int arc = 0x7F0B00A0;
	public static final int article_attachment_row_filename_text = 0x7F0B00A3;
	public static final int article_attachment_row_filesize_text = 0x7F0B00A4;
	public static final int article_title = 0x7F0B00A7;
	public static final int article_voting_container = 0x7F0B00A8;
	/**
	 * asConfigured (0x00A9) and async (0x00AA) are adjacent. In character order 'C' sorts before
	 * 'y' and before '_', which is why mixed-case names such as asConfigured precede their
	 * lowercase and underscore neighbours here.
	 */
	public static final int asConfigured = 0x7F0B00A9;
	public static final int async = 0x7F0B00AA;
	public static final int attachments_indicator_bottom_border = 0x7F0B00B3;
	public static final int attachments_indicator_counter = 0x7F0B00B4;
	public static final int attachments_indicator_icon = 0x7F0B00B5;
	public static final int audience_button = 0x7F0B00B6;
	public static final int audience_name = 0x7F0B00B7;
	public static final int audience_names_bottom_line = 0x7F0B00B8;
	public static final int auto = 0x7F0B00B9;
	public static final int autoComplete = 0x7F0B00BA;
	public static final int autoCompleteToEnd = 0x7F0B00BB;
	public static final int autoCompleteToStart = 0x7F0B00BC;
	public static final int automatic = 0x7F0B00C1;
	public static final int barrier = 0x7F0B00C9;
	public static final int baseline = 0x7F0B00CA;
	public static final int beginning = 0x7F0B00CC;
	/**
	 * The six belvedere_ fields take the consecutive values 0x00CD to 0x00D2, directly after
	 * beginning at 0x00CC.
	 */
	public static final int belvedere_dialog_listview = 0x7F0B00CD;
	public static final int belvedere_dialog_row_image = 0x7F0B00CE;
	public static final int belvedere_dialog_row_text = 0x7F0B00CF;
	public static final int belvedere_fam_item_documents = 0x7F0B00D0;
	public static final int belvedere_fam_item_google_photos = 0x7F0B00D1;
	public static final int belvedere_selectable_view_checkbox = 0x7F0B00D2;
	public static final int bg = 0x7F0B00D4;
	public static final int blocking = 0x7F0B00D5;
	public static final int bottom = 0x7F0B00D6;
	public static final int bottom_sheet = 0x7F0B00DC;
	public static final int bounce = 0x7F0B00DD;
	public static final int box_count = 0x7F0B00DE;
	public static final int browser_actions_header_text = 0x7F0B00E0;
	public static final int browser_actions_menu_item_icon = 0x7F0B00E1;
	public static final int browser_actions_menu_item_text = 0x7F0B00E2;
	public static final int browser_actions_menu_items = 0x7F0B00E3;
	public static final int browser_actions_menu_view = 0x7F0B00E4;
	/**
	 * btnBack is 0x00E7 and btnNext 0x00ED, five values apart with no fields between. btnNext and
	 * btnNextGray are adjacent at 0x00ED and 0x00EE.
	 */
	public static final int btnBack = 0x7F0B00E7;
	public static final int btnNext = 0x7F0B00ED;
	public static final int btnNextGray = 0x7F0B00EE;
	public static final int btnRightToolbar = 0x7F0B00F1;
	public static final int btnSendFeedBack = 0x7F0B00F5;
	public static final int btnShare = 0x7F0B00F6;
	/**
	 * Declared blank. The static initializer assigns 0x7F0B00F7, one above btnShare at 0x00F6, so
	 * btnShare and btnShop are adjacent values even though only one is a compile-time constant.
	 */
	public static final int btnShop;
	/**
	 * The three bundle_image fields are numbered in name order, which is one, three, two. 0x00FC
	 * is _one, 0x00FD is _three and 0x00FE is _two. Stepping from bundle_image_one by +1 reaches
	 * _three, not _two.
	 */
	public static final int bundle_image_one = 0x7F0B00FC;
	public static final int bundle_image_three = 0x7F0B00FD;
	public static final int bundle_image_two = 0x7F0B00FE;
	public static final int button = 0x7F0B0100;
	/**
	 * buttonDone and buttonDoneText are blank here and receive the adjacent values 0x0107 and
	 * 0x0108 in the static initializer. button at 0x0100 and buttonPanel at 0x010D bracket them.
	 */
	public static final int buttonDone;
	public static final int buttonDoneText;
	public static final int buttonPanel = 0x7F0B010D;
	public static final int button_add_to_bag = 0x7F0B0118;
	/**
	 * button_beauty_feed and button_clear are blank and get 0x011A and 0x011F from the static
	 * initializer. button_add_to_bag (0x0118) comes before them and button_remove (0x0132) after,
	 * keeping the ascending run.
	 */
	public static final int button_beauty_feed;
	public static final int button_clear;
	public static final int button_remove = 0x7F0B0132;
	public static final int cancel_action = 0x7F0B0145;
	public static final int cancel_button = 0x7F0B0146;
	public static final int card = 0x7F0B0147;
	/**
	 * card_image_one, card_image_three and card_image_two are 0x0154, 0x0155 and 0x0156. This is
	 * the same one-three-two order as bundle_image, so the second image by number is the third
	 * field by value.
	 */
	public static final int card_image_one = 0x7F0B0154;
	public static final int card_image_three = 0x7F0B0155;
	public static final int card_image_two = 0x7F0B0156;
	public static final int card_view = 0x7F0B015A;
	public static final int card_view_swatch = 0x7F0B015E;
	public static final int carouselProducts = 0x7F0B0160;
	public static final int category_title = 0x7F0B0161;
	public static final int cc_vendor = 0x7F0B0164;
	public static final int center = 0x7F0B0165;
	public static final int center_vertical = 0x7F0B0169;
	public static final int chain = 0x7F0B016B;
	/**
	 * checkbox is 0x0175 and checked 0x0179. The list is ordered by spelling, not by relatedness,
	 * so related names can sit several values apart.
	 */
	public static final int checkbox = 0x7F0B0175;
	public static final int checked = 0x7F0B0179;
	/**
	 * chip, chip1, chip2 and chip3 take 0x017A to 0x017D consecutively. Here chip + n does equal
	 * chipn for n = 1 to 3, since each suffix is a single digit. chip_group follows at 0x017E.
	 */
	public static final int chip = 0x7F0B017A;
	public static final int chip1 = 0x7F0B017B;
	public static final int chip2 = 0x7F0B017C;
	public static final int chip3 = 0x7F0B017D;
	public static final int chip_group = 0x7F0B017E;
	public static final int chronometer = 0x7F0B017F;
	public static final int circle_center = 0x7F0B0180;
	public static final int clear_text = 0x7F0B0185;
	public static final int clockwise = 0x7F0B018D;
	public static final int close = 0x7F0B018E;
	public static final int collapseActionView = 0x7F0B0193;
	public static final int column = 0x7F0B0197;
	public static final int column_reverse = 0x7F0B0198;
	/**
	 * The com_-prefixed names run from here to com_facebook_tooltip_bubble_view_top_pointer with
	 * no unused value. That is 117 fields from 0x0199 to 0x020D. No value in that span is free for
	 * a new name that would also keep declaration order and numeric order in step.
	 */
	public static final int com_appboy_banner_image_card_imageview_stub = 0x7F0B0199;
	public static final int com_appboy_captioned_image_card_domain = 0x7F0B019A;
	public static final int com_appboy_captioned_image_card_image = 0x7F0B019B;
	public static final int com_appboy_captioned_image_card_imageview_stub = 0x7F0B019C;
	public static final int com_appboy_captioned_image_card_title_container = 0x7F0B019D;
	public static final int com_appboy_captioned_image_description = 0x7F0B019E;
	public static final int com_appboy_captioned_image_title = 0x7F0B019F;
	public static final int com_appboy_content_cards = 0x7F0B01A0;
	public static final int com_appboy_content_cards_action_hint = 0x7F0B01A1;
	public static final int com_appboy_content_cards_banner_image_card_image = 0x7F0B01A2;
	public static final int com_appboy_content_cards_captioned_image_card_image = 0x7F0B01A3;
	public static final int com_appboy_content_cards_captioned_image_card_image_container = 0x7F0B01A4;
	public static final int com_appboy_content_cards_captioned_image_description = 0x7F0B01A5;
	public static final int com_appboy_content_cards_captioned_image_title = 0x7F0B01A6;
	public static final int com_appboy_content_cards_network_unavailable = 0x7F0B01A7;
	public static final int com_appboy_content_cards_pinned_icon = 0x7F0B01A8;
	public static final int com_appboy_content_cards_recycler = 0x7F0B01A9;
	public static final int com_appboy_content_cards_short_news_card_description = 0x7F0B01AA;
	public static final int com_appboy_content_cards_short_news_card_image = 0x7F0B01AB;
	public static final int com_appboy_content_cards_short_news_card_image_container = 0x7F0B01AC;
	public static final int com_appboy_content_cards_short_news_card_title = 0x7F0B01AD;
	public static final int com_appboy_content_cards_text_announcement_card_description = 0x7F0B01AE;
	public static final int com_appboy_content_cards_text_announcement_card_title = 0x7F0B01AF;
	public static final int com_appboy_content_cards_unread_bar = 0x7F0B01B0;
	public static final int com_appboy_feed = 0x7F0B01B1;
	public static final int com_appboy_feed_empty_feed = 0x7F0B01B2;
	public static final int com_appboy_feed_loading_spinner = 0x7F0B01B3;
	public static final int com_appboy_feed_network_error = 0x7F0B01B4;
	public static final int com_appboy_feed_root = 0x7F0B01B5;
	public static final int com_appboy_feed_transparent_full_bounds_container_view = 0x7F0B01B6;
	public static final int com_appboy_inappmessage_button_background_ripple_internal_gradient = 0x7F0B01B7;
	public static final int com_appboy_inappmessage_full = 0x7F0B01B8;
	public static final int com_appboy_inappmessage_full_all_content_parent = 0x7F0B01B9;
	public static final int com_appboy_inappmessage_full_button_dual_one = 0x7F0B01BA;
	public static final int com_appboy_inappmessage_full_button_dual_two = 0x7F0B01BB;
	public static final int com_appboy_inappmessage_full_button_layout_dual = 0x7F0B01BC;
	public static final int com_appboy_inappmessage_full_button_layout_single = 0x7F0B01BD;
	public static final int com_appboy_inappmessage_full_button_single_one = 0x7F0B01BE;
	public static final int com_appboy_inappmessage_full_close_button = 0x7F0B01BF;
	public static final int com_appboy_inappmessage_full_frame = 0x7F0B01C0;
	public static final int com_appboy_inappmessage_full_header_text = 0x7F0B01C1;
	public static final int com_appboy_inappmessage_full_imageview = 0x7F0B01C2;
	public static final int com_appboy_inappmessage_full_message = 0x7F0B01C3;
	public static final int com_appboy_inappmessage_full_scrollview = 0x7F0B01C4;
	public static final int com_appboy_inappmessage_full_text_and_button_content_parent = 0x7F0B01C5;
	public static final int com_appboy_inappmessage_full_text_layout = 0x7F0B01C6;
	public static final int com_appboy_inappmessage_html = 0x7F0B01C7;
	public static final int com_appboy_inappmessage_html_full = 0x7F0B01C8;
	public static final int com_appboy_inappmessage_html_full_webview = 0x7F0B01C9;
	public static final int com_appboy_inappmessage_html_webview = 0x7F0B01CA;
	public static final int com_appboy_inappmessage_modal = 0x7F0B01CB;
	public static final int com_appboy_inappmessage_modal_button_dual_one = 0x7F0B01CC;
	public static final int com_appboy_inappmessage_modal_button_dual_two = 0x7F0B01CD;
	public static final int com_appboy_inappmessage_modal_button_layout_dual = 0x7F0B01CE;
	public static final int com_appboy_inappmessage_modal_button_layout_single = 0x7F0B01CF;
	public static final int com_appboy_inappmessage_modal_button_single_one = 0x7F0B01D0;
	public static final int com_appboy_inappmessage_modal_close_button = 0x7F0B01D1;
	public static final int com_appboy_inappmessage_modal_container = 0x7F0B01D2;
	public static final int com_appboy_inappmessage_modal_frame = 0x7F0B01D3;
	public static final int com_appboy_inappmessage_modal_graphic_bound = 0x7F0B01D4;
	public static final int com_appboy_inappmessage_modal_header_text = 0x7F0B01D5;
	public static final int com_appboy_inappmessage_modal_icon = 0x7F0B01D6;
	public static final int com_appboy_inappmessage_modal_image_layout = 0x7F0B01D7;
	public static final int com_appboy_inappmessage_modal_imageview = 0x7F0B01D8;
	public static final int com_appboy_inappmessage_modal_message = 0x7F0B01D9;
	public static final int com_appboy_inappmessage_modal_scrollview = 0x7F0B01DA;
	public static final int com_appboy_inappmessage_modal_text_and_button_layout = 0x7F0B01DB;
	public static final int com_appboy_inappmessage_modal_text_layout = 0x7F0B01DC;
	public static final int com_appboy_inappmessage_slideup = 0x7F0B01DD;
	public static final int com_appboy_inappmessage_slideup_chevron = 0x7F0B01DE;
	public static final int com_appboy_inappmessage_slideup_container = 0x7F0B01DF;
	public static final int com_appboy_inappmessage_slideup_icon = 0x7F0B01E0;
	public static final int com_appboy_inappmessage_slideup_image_layout = 0x7F0B01E1;
	public static final int com_appboy_inappmessage_slideup_imageview = 0x7F0B01E2;
	public static final int com_appboy_inappmessage_slideup_message = 0x7F0B01E3;
	public static final int com_appboy_inline_image_push_app_icon = 0x7F0B01E4;
	public static final int com_appboy_inline_image_push_app_name_text = 0x7F0B01E5;
	public static final int com_appboy_inline_image_push_content_text = 0x7F0B01E6;
	public static final int com_appboy_inline_image_push_header_text_divider = 0x7F0B01E7;
	public static final int com_appboy_inline_image_push_layout = 0x7F0B01E8;
	public static final int com_appboy_inline_image_push_side_image = 0x7F0B01E9;
	public static final int com_appboy_inline_image_push_text_area = 0x7F0B01EA;
	public static final int com_appboy_inline_image_push_text_area_header_layout = 0x7F0B01EB;
	public static final int com_appboy_inline_image_push_time_text = 0x7F0B01EC;
	public static final int com_appboy_inline_image_push_title_text = 0x7F0B01ED;
	public static final int com_appboy_inline_image_title_content_layout = 0x7F0B01EE;
	public static final int com_appboy_newsfeed_item_read_indicator_image_switcher = 0x7F0B01EF;
	public static final int com_appboy_short_news_card_description = 0x7F0B01F0;
	public static final int com_appboy_short_news_card_domain = 0x7F0B01F1;
	public static final int com_appboy_short_news_card_image = 0x7F0B01F2;
	public static final int com_appboy_short_news_card_imageview_stub = 0x7F0B01F3;
	public static final int com_appboy_short_news_card_title = 0x7F0B01F4;
	public static final int com_appboy_story_button_next = 0x7F0B01F5;
	public static final int com_appboy_story_button_previous = 0x7F0B01F6;
	public static final int com_appboy_story_full_layout = 0x7F0B01F7;
	public static final int com_appboy_story_image_view = 0x7F0B01F8;
	public static final int com_appboy_story_relative_layout = 0x7F0B01F9;
	public static final int com_appboy_story_text_view = 0x7F0B01FA;
	public static final int com_appboy_story_text_view_container = 0x7F0B01FB;
	public static final int com_appboy_story_text_view_small = 0x7F0B01FC;
	public static final int com_appboy_story_text_view_small_container = 0x7F0B01FD;
	public static final int com_appboy_stubbed_feed_image_view = 0x7F0B01FE;
	public static final int com_appboy_stubbed_feed_image_view_parent = 0x7F0B01FF;
	public static final int com_appboy_text_announcement_card_description = 0x7F0B0200;
	public static final int com_appboy_text_announcement_card_domain = 0x7F0B0201;
	public static final int com_appboy_text_announcement_card_title = 0x7F0B0202;
	public static final int com_appboy_webview_activity_webview = 0x7F0B0203;
	public static final int com_facebook_body_frame = 0x7F0B0204;
	public static final int com_facebook_button_xout = 0x7F0B0205;
	public static final int com_facebook_device_auth_instructions = 0x7F0B0206;
	public static final int com_facebook_fragment_container = 0x7F0B0207;
	public static final int com_facebook_login_fragment_progress_bar = 0x7F0B0208;
	public static final int com_facebook_smart_instructions_0 = 0x7F0B0209;
	public static final int com_facebook_smart_instructions_or = 0x7F0B020A;
	public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7F0B020B;
	public static final int com_facebook_tooltip_bubble_view_text_body = 0x7F0B020C;
	public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7F0B020D;
	/**
	 * confirm_button at 0x0212 follows 0x020D, so 0x020E to 0x0211 carry no field here.
	 */
	public static final int confirm_button = 0x7F0B0212;
	public static final int confirmation_code = 0x7F0B0213;
	public static final int constraint_layout = 0x7F0B0216;
	public static final int contact_us_button = 0x7F0B021A;
	public static final int container = 0x7F0B021B;
	public static final int content = 0x7F0B021D;
	public static final int contentPanel = 0x7F0B021E;
	public static final int contiguous = 0x7F0B0220;
	public static final int control = 0x7F0B0221;
	/**
	 * Declared blank and given 0x7F0B0222 in the static initializer. With control at 0x0221 and
	 * coordinator at 0x0223, the values 0x0220 to 0x0225 are all taken.
	 */
	public static final int controlMedia;
	public static final int coordinator = 0x7F0B0223;
	public static final int coordinator_layout = 0x7F0B0224;
	public static final int cos = 0x7F0B0225;
	public static final int counterclockwise = 0x7F0B0229;
	/**
	 * custom at 0x0253 follows counterclockwise at 0x0229, so 41 values, 0x022A through 0x0252,
	 * have no field in this class.
	 */
	public static final int custom = 0x7F0B0253;
	public static final int customPanel = 0x7F0B0254;
	public static final int cut = 0x7F0B0255;
	public static final int daimajia_indicator_wrapper = 0x7F0B0257;
	public static final int daimajia_slider_image = 0x7F0B0258;
	public static final int daimajia_slider_viewpager = 0x7F0B0259;
	public static final int dark = 0x7F0B025A;
	public static final int date_picker_actions = 0x7F0B025D;
	public static final int decelerate = 0x7F0B0260;
	public static final int decelerateAndComplete = 0x7F0B0261;
	public static final int decor_content_parent = 0x7F0B0262;
	public static final int default_activity_button = 0x7F0B0263;
	/**
	 * The six default_*_indicator fields are consecutive at 0x0264 to 0x0269. Their order comes
	 * from spelling, so bottom_left precedes bottom_right and center_top_left precedes
	 * center_top_right.
	 */
	public static final int default_bottom_left_indicator = 0x7F0B0264;
	public static final int default_bottom_right_indicator = 0x7F0B0265;
	public static final int default_center_bottom_indicator = 0x7F0B0266;
	public static final int default_center_top_indicator = 0x7F0B0267;
	public static final int default_center_top_left_indicator = 0x7F0B0268;
	public static final int default_center_top_right_indicator = 0x7F0B0269;
	public static final int deltaRelative = 0x7F0B026A;
	public static final int description = 0x7F0B026E;
	public static final int description_layout = 0x7F0B026F;
	public static final int design_bottom_sheet = 0x7F0B0270;
	public static final int design_menu_item_action_area = 0x7F0B0271;
	public static final int design_menu_item_action_area_stub = 0x7F0B0272;
	public static final int design_menu_item_text = 0x7F0B0273;
	public static final int design_navigation_view = 0x7F0B0274;
	public static final int dialog_button = 0x7F0B0277;
	public static final int disableHome = 0x7F0B027A;
	public static final int disjoint = 0x7F0B027F;
	public static final int dismiss_area = 0x7F0B0280;
	public static final int display_always = 0x7F0B0281;
	public static final int downvote_button = 0x7F0B0287;
	public static final int downvote_button_frame = 0x7F0B0288;
	/**
	 * The six drag fields take 0x0289 to 0x028E in spelling order: Down, End, Left, Right, Start,
	 * Up. Their numeric order says nothing about direction.
	 */
	public static final int dragDown = 0x7F0B0289;
	public static final int dragEnd = 0x7F0B028A;
	public static final int dragLeft = 0x7F0B028B;
	public static final int dragRight = 0x7F0B028C;
	public static final int dragStart = 0x7F0B028D;
	public static final int dragUp = 0x7F0B028E;
	public static final int dropdown_menu = 0x7F0B028F;
	/**
	 * The thirty dy_ fields fill 0x0296 to 0x02B3 without a gap. easeIn, easeInOut and easeOut
	 * continue straight on at 0x02B4 to 0x02B6.
	 */
	public static final int dy_activity_log_row_layout = 0x7F0B0296;
	public static final int dy_arrow_left = 0x7F0B0297;
	public static final int dy_arrow_right = 0x7F0B0298;
	public static final int dy_back_button = 0x7F0B0299;
	public static final int dy_buttons_wrap = 0x7F0B029A;
	public static final int dy_carousel_button = 0x7F0B029B;
	public static final int dy_carousel_button1 = 0x7F0B029C;
	public static final int dy_carousel_image = 0x7F0B029D;
	public static final int dy_carousel_item_content = 0x7F0B029E;
	public static final int dy_carousel_item_title = 0x7F0B029F;
	public static final int dy_ctx_data_valid = 0x7F0B02A0;
	public static final int dy_errors_layout_list = 0x7F0B02A1;
	public static final int dy_expanded_description_text_view = 0x7F0B02A2;
	public static final int dy_expanded_layout = 0x7F0B02A3;
	public static final int dy_impl_visible_tab = 0x7F0B02A4;
	public static final int dy_item_text_holder = 0x7F0B02A5;
	public static final int dy_overlay_button1 = 0x7F0B02A6;
	public static final int dy_overlay_button2 = 0x7F0B02A7;
	public static final int dy_overlay_close = 0x7F0B02A8;
	public static final int dy_overlay_image = 0x7F0B02A9;
	public static final int dy_overlay_linearwraper = 0x7F0B02AA;
	public static final int dy_overlay_subtitle = 0x7F0B02AB;
	public static final int dy_overlay_title = 0x7F0B02AC;
	public static final int dy_page_context_data = 0x7F0B02AD;
	public static final int dy_page_context_type = 0x7F0B02AE;
	public static final int dy_page_name = 0x7F0B02AF;
	public static final int dy_right_arrow_image = 0x7F0B02B0;
	public static final int dy_top_part_expanded = 0x7F0B02B1;
	public static final int dy_tv_overlay_bar = 0x7F0B02B2;
	public static final int dy_verified_image = 0x7F0B02B3;
	public static final int easeIn = 0x7F0B02B4;
	public static final int easeInOut = 0x7F0B02B5;
	public static final int easeOut = 0x7F0B02B6;
	public static final int editTextEmail = 0x7F0B02B9;
	public static final int edit_query = 0x7F0B02C1;
	public static final int edtFeedback = 0x7F0B02D5;
	public static final int elastic = 0x7F0B02D6;
	public static final int email_button = 0x7F0B02D9;
	public static final int end = 0x7F0B02DD;
	public static final int endToStart = 0x7F0B02DE;
	public static final int end_padder = 0x7F0B02E0;
	public static final int event_name = 0x7F0B02E3;
	public static final int event_type = 0x7F0B02E4;
	public static final int expand_activities_button = 0x7F0B02E6;
	public static final int expanded_menu = 0x7F0B02EA;
	/**
	 * fade (0x02F3) and Fade (0x000A) differ only in the case of the first letter. They are
	 * separate fields whose values are 745 apart.
	 */
	public static final int fade = 0x7F0B02F3;
	public static final int ffwd = 0x7F0B02F8;
	public static final int fieldErrorRatingBar = 0x7F0B02FB;
	public static final int fieldErrorTopic = 0x7F0B02FD;
	public static final int field_validation_order = 0x7F0B02FE;
	public static final int field_validation_regex = 0x7F0B02FF;
	public static final int file_picker_btn = 0x7F0B0300;
	public static final int fill = 0x7F0B0301;
	public static final int filled = 0x7F0B0304;
	public static final int fit = 0x7F0B030D;
	public static final int fixed = 0x7F0B0313;
	public static final int fixed_height = 0x7F0B0314;
	public static final int fixed_width = 0x7F0B0315;
	public static final int fl_text_header = 0x7F0B0317;
	public static final int flex_end = 0x7F0B0318;
	public static final int flex_start = 0x7F0B0319;
	public static final int flip = 0x7F0B031A;
	public static final int floating = 0x7F0B031B;
	public static final int floating_action_menu = 0x7F0B031C;
	public static final int floating_action_menu_fab = 0x7F0B031D;
	/**
	 * Declared blank and assigned 0x7F0B031F in the static initializer. floating_action_menu_fab
	 * is 0x031D and forever is 0x0323, so 0x031E and 0x0320 to 0x0322 have no field.
	 */
	public static final int flow_layout_beauty_feed;
	public static final int forever = 0x7F0B0323;
	/**
	 * Declared blank and set to 0x7F0B0329. fragmentBetaFeedback directly follows at 0x032A,
	 * because uppercase 'B' sorts before '_', which places fragmentBetaFeedback ahead of
	 * fragment_container at 0x032C.
	 */
	public static final int fragment;
	public static final int fragmentBetaFeedback = 0x7F0B032A;
	public static final int fragment_container = 0x7F0B032C;
	public static final int fragment_container_view_tag = 0x7F0B032D;
	public static final int fragment_help_menu_contact = 0x7F0B032F;
	public static final int fragment_help_menu_search = 0x7F0B0330;
	public static final int fragment_page = 0x7F0B0333;
	/**
	 * framePlayVideo is blank and gets 0x0349, below frameSampleImage's 0x034D. frame_layout_vudoo
	 * gets 0x036B, above frame_fragment's 0x035E. Both blank fields keep the declaration order
	 * ascending.
	 */
	public static final int framePlayVideo;
	public static final int frameSampleImage = 0x7F0B034D;
	public static final int frame_fragment = 0x7F0B035E;
	public static final int frame_layout_vudoo;
	public static final int ghost_view = 0x7F0B037B;
	public static final int ghost_view_holder = 0x7F0B037C;
	public static final int glide_custom_view_target_tag = 0x7F0B0382;
	public static final int gone = 0x7F0B0383;
	public static final int group_divider = 0x7F0B0389;
	public static final int guideline = 0x7F0B038F;
	public static final int header_title = 0x7F0B0392;
	public static final int help_center_article_list = 0x7F0B0393;
	public static final int help_section_action_button = 0x7F0B0394;
	public static final int help_section_loading_progress = 0x7F0B0395;
	public static final int home = 0x7F0B039A;
	public static final int homeAsUp = 0x7F0B039B;
	public static final int honorRequest = 0x7F0B039C;
	public static final int horizontal = 0x7F0B039D;
	public static final int icon = 0x7F0B03A0;
	public static final int iconChecked = 0x7F0B03A5;
	public static final int icon_group = 0x7F0B03AA;
	public static final int icon_only = 0x7F0B03AB;
	public static final int ifRoom = 0x7F0B03AF;
	public static final int ignore = 0x7F0B03B0;
	public static final int ignoreRequest = 0x7F0B03B1;
	public static final int image = 0x7F0B03B2;
	/**
	 * imageMsg (0x03B9) and imageProduct (0x03BD) are blank and set in the static initializer.
	 * They interleave with imageOverlay at 0x03BB and imageSample at 0x03BE.
	 */
	public static final int imageMsg;
	public static final int imageOverlay = 0x7F0B03BB;
	public static final int imageProduct;
	public static final int imageSample = 0x7F0B03BE;
	public static final int image_ad = 0x7F0B03CF;
	public static final int image_list = 0x7F0B03D7;
	/**
	 * image_one_check, image_three_check and image_two_check are 0x03D8, 0x03DF and 0x03E0. They
	 * are in one-three-two order again, and _one is not adjacent to the other two.
	 */
	public static final int image_one_check = 0x7F0B03D8;
	public static final int image_shipping_status = 0x7F0B03DB;
	public static final int image_stream_compat_shadow = 0x7F0B03DC;
	public static final int image_stream_toolbar = 0x7F0B03DD;
	public static final int image_stream_toolbar_container = 0x7F0B03DE;
	public static final int image_three_check = 0x7F0B03DF;
	public static final int image_two_check = 0x7F0B03E0;
	/**
	 * The blank fields image_view, image_view_valnoren and image_view_checked receive 0x03E2,
	 * 0x03E7 and 0x03ED in that order. Numeric order here follows declaration order even where it
	 * differs from spelling order.
	 */
	public static final int image_view;
	public static final int image_view_valnoren;
	public static final int image_view_checked;
	public static final int image_view_colour_variant = 0x7F0B03F2;
	public static final int image_view_oos = 0x7F0B03FA;
	public static final int image_view_play_media = 0x7F0B03FD;
	public static final int image_view_promo = 0x7F0B0403;
	/**
	 * image_view_slider_item (0x0406) and image_view_unchecked (0x040E) are blank. They fall
	 * between image_view_promo at 0x0403 and info at 0x041E, together with the imbMedia and
	 * imgProduct fields.
	 */
	public static final int image_view_slider_item;
	public static final int image_view_unchecked;
	/**
	 * The three blank imbMedia fields get the consecutive values 0x0411, 0x0412 and 0x0413 in the
	 * order Next, PlayPause, Previous. imgProduct follows at 0x0415.
	 */
	public static final int imbMediaNext;
	public static final int imbMediaPlayPause;
	public static final int imbMediaPrevious;
	public static final int imgProduct;
	public static final int info = 0x7F0B041E;
	public static final int inline = 0x7F0B0421;
	public static final int inner_circle = 0x7F0B0422;
	public static final int input_box_attachments_indicator = 0x7F0B0426;
	public static final int input_box_input_text = 0x7F0B0427;
	public static final int input_box_send_btn = 0x7F0B0428;
	public static final int invisible = 0x7F0B0434;
	public static final int inward = 0x7F0B0435;
	public static final int italic = 0x7F0B0437;
	public static final int item_touch_helper_previous_elevation = 0x7F0B043B;
	public static final int iv_banner = 0x7F0B043E;
	public static final int iv_play_media = 0x7F0B0441;
	public static final int jumpToEnd = 0x7F0B0445;
	public static final int jumpToStart = 0x7F0B0446;
	public static final int labelImprove = 0x7F0B0449;
	/**
	 * labelOos and labelTime are blank and set to 0x044A and 0x044C. labelImprove at 0x0449 is
	 * directly below labelOos.
	 */
	public static final int labelOos;
	public static final int labelTime;
	public static final int labeled = 0x7F0B045A;
	public static final int large = 0x7F0B045B;
	public static final int layout = 0x7F0B045E;
	/**
	 * layoutPrices (0x0473) and layoutSwipeRefresh (0x047F) come before layout_buttons (0x048F)
	 * because 'P' and 'S' sort below '_'. layout_filter, also blank, gets 0x04A2.
	 */
	public static final int layoutPrices;
	public static final int layoutSwipeRefresh;
	public static final int layout_buttons = 0x7F0B048F;
	public static final int layout_filter;
	public static final int layout_image_with_status = 0x7F0B04B3;
	/**
	 * layout_one, layout_three and layout_two are 0x04D0, 0x04F2 and 0x04F8. They are in
	 * one-three-two order and far apart, so neither differences nor offsets between them follow
	 * the numbers in their names.
	 */
	public static final int layout_one = 0x7F0B04D0;
	public static final int layout_search = 0x7F0B04E7;
	public static final int layout_selected = 0x7F0B04E8;
	public static final int layout_swatch = 0x7F0B04F0;
	public static final int layout_three = 0x7F0B04F2;
	public static final int layout_two = 0x7F0B04F8;
	public static final int left = 0x7F0B04FC;
	public static final int leftToRight = 0x7F0B04FD;
	public static final int left_view_impl_helper = 0x7F0B04FE;
	public static final int light = 0x7F0B0500;
	public static final int line1 = 0x7F0B0501;
	public static final int line3 = 0x7F0B0502;
	public static final int linear = 0x7F0B0503;
	/**
	 * The four linear_layout_ fields are all blank. The static initializer gives them the
	 * consecutive values 0x0513 to 0x0516 in declaration order.
	 */
	public static final int linear_layout_container;
	public static final int linear_layout_empty;
	public static final int linear_layout_footer;
	public static final int linear_layout_spinner;
	public static final int linkSeeMore = 0x7F0B051D;
	public static final int listMode = 0x7F0B0521;
	public static final int list_item = 0x7F0B0526;
	public static final int list_item_file_container = 0x7F0B0528;
	public static final int list_item_file_holder = 0x7F0B0529;
	public static final int list_item_file_icon = 0x7F0B052A;
	public static final int list_item_file_label = 0x7F0B052B;
	public static final int list_item_file_title = 0x7F0B052C;
	public static final int list_item_image = 0x7F0B052D;
	public static final int list_item_selectable = 0x7F0B052E;
	public static final int list_item_static_click_area = 0x7F0B052F;
	public static final int list_item_static_image = 0x7F0B0530;
	public static final int list_layout = 0x7F0B0531;
	/**
	 * llControlMedia is blank and set to 0x0536, one below llRightItemLayout at 0x0537. It is a
	 * different field and value from controlMedia, which is 0x0222.
	 */
	public static final int llControlMedia;
	public static final int llRightItemLayout = 0x7F0B0537;
	public static final int llleftItemLayout1 = 0x7F0B053A;
	public static final int llleftItemLayout2 = 0x7F0B053B;
	public static final int loading_bar = 0x7F0B053C;
	public static final int loading_view = 0x7F0B053D;
	public static final int ltr = 0x7F0B053F;
	public static final int masked = 0x7F0B0543;
	/**
	 * The nineteen material_ fields fill 0x0545 to 0x0557 with no gap.
	 */
	public static final int material_clock_display = 0x7F0B0545;
	public static final int material_clock_face = 0x7F0B0546;
	public static final int material_clock_hand = 0x7F0B0547;
	public static final int material_clock_period_am_button = 0x7F0B0548;
	public static final int material_clock_period_pm_button = 0x7F0B0549;
	public static final int material_clock_period_toggle = 0x7F0B054A;
	public static final int material_hour_text_input = 0x7F0B054B;
	public static final int material_hour_tv = 0x7F0B054C;
	public static final int material_label = 0x7F0B054D;
	public static final int material_minute_text_input = 0x7F0B054E;
	public static final int material_minute_tv = 0x7F0B054F;
	public static final int material_textinput_timepicker = 0x7F0B0550;
	public static final int material_timepicker_cancel_button = 0x7F0B0551;
	public static final int material_timepicker_container = 0x7F0B0552;
	public static final int material_timepicker_edit_text = 0x7F0B0553;
	public static final int material_timepicker_mode_button = 0x7F0B0554;
	public static final int material_timepicker_ok_button = 0x7F0B0555;
	public static final int material_timepicker_view = 0x7F0B0556;
	public static final int material_value_index = 0x7F0B0557;
	/**
	 * Declared blank and assigned 0x7F0B0558. That continues the material_ run, so every value
	 * from 0x0545 through 0x055B has a field.
	 */
	public static final int media;
	public static final int media_actions = 0x7F0B0559;
	public static final int mediacontroller_progress = 0x7F0B055A;
	public static final int message = 0x7F0B055B;
	public static final int message_composer_attachments_indicator = 0x7F0B055D;
	public static final int message_composer_input_text = 0x7F0B055E;
	public static final int message_composer_send_btn = 0x7F0B055F;
	public static final int messenger_send_button = 0x7F0B0563;
	public static final int middle = 0x7F0B0566;
	public static final int mini = 0x7F0B0567;
	public static final int month_grid = 0x7F0B056B;
	public static final int month_navigation_bar = 0x7F0B056C;
	public static final int month_navigation_fragment_toggle = 0x7F0B056D;
	public static final int month_navigation_next = 0x7F0B056E;
	public static final int month_navigation_previous = 0x7F0B056F;
	public static final int month_title = 0x7F0B0570;
	public static final int motion_base = 0x7F0B0572;
	/**
	 * Declared blank and assigned 0x7F0B0573. The 24 mtrl_ fields then follow without a gap from
	 * 0x0574 to 0x058B.
	 */
	public static final int msg;
	public static final int mtrl_anchor_parent = 0x7F0B0574;
	public static final int mtrl_calendar_day_selector_frame = 0x7F0B0575;
	public static final int mtrl_calendar_days_of_week = 0x7F0B0576;
	public static final int mtrl_calendar_frame = 0x7F0B0577;
	public static final int mtrl_calendar_main_pane = 0x7F0B0578;
	public static final int mtrl_calendar_months = 0x7F0B0579;
	public static final int mtrl_calendar_selection_frame = 0x7F0B057A;
	public static final int mtrl_calendar_text_input_frame = 0x7F0B057B;
	public static final int mtrl_calendar_year_selector_frame = 0x7F0B057C;
	public static final int mtrl_card_checked_layer_id = 0x7F0B057D;
	public static final int mtrl_child_content_container = 0x7F0B057E;
	public static final int mtrl_internal_children_alpha_tag = 0x7F0B057F;
	public static final int mtrl_motion_snapshot_view = 0x7F0B0580;
	public static final int mtrl_picker_fullscreen = 0x7F0B0581;
	public static final int mtrl_picker_header = 0x7F0B0582;
	public static final int mtrl_picker_header_selection_text = 0x7F0B0583;
	public static final int mtrl_picker_header_title_and_selection = 0x7F0B0584;
	public static final int mtrl_picker_header_toggle = 0x7F0B0585;
	public static final int mtrl_picker_text_input_date = 0x7F0B0586;
	public static final int mtrl_picker_text_input_range_end = 0x7F0B0587;
	public static final int mtrl_picker_text_input_range_start = 0x7F0B0588;
	public static final int mtrl_picker_title_text = 0x7F0B0589;
	public static final int mtrl_view_tag_bottom_padding = 0x7F0B058A;
	public static final int multiply = 0x7F0B058B;
	/**
	 * navigation_bar_item_icon_view at 0x05A8 comes after multiply at 0x058B, so 28 values, 0x058C
	 * to 0x05A7, have no field.
	 */
	public static final int navigation_bar_item_icon_view = 0x7F0B05A8;
	public static final int navigation_bar_item_labels_group = 0x7F0B05A9;
	public static final int navigation_bar_item_large_label_view = 0x7F0B05AA;
	public static final int navigation_bar_item_small_label_view = 0x7F0B05AB;
	public static final int navigation_header_container = 0x7F0B05AC;
	public static final int never = 0x7F0B05AF;
	public static final int never_display = 0x7F0B05B0;
	public static final int next = 0x7F0B05B1;
	public static final int none = 0x7F0B05B8;
	public static final int normal = 0x7F0B05B9;
	public static final int notification_background = 0x7F0B05BB;
	public static final int notification_main_column = 0x7F0B05BC;
	public static final int notification_main_column_container = 0x7F0B05BD;
	public static final int nowrap = 0x7F0B05BE;
	public static final int off = 0x7F0B05BF;
	public static final int on = 0x7F0B05C2;
	/**
	 * Declared blank and set to 0x7F0B05C5. on (0x05C2) and open_graph (0x05CA) bracket it.
	 */
	public static final int oosOverlay;
	public static final int open_graph = 0x7F0B05CA;
	public static final int outline = 0x7F0B05CF;
	public static final int outward = 0x7F0B05D0;
	public static final int oval = 0x7F0B05D1;
	public static final int packed = 0x7F0B05D6;
	public static final int padding = 0x7F0B05D7;
	public static final int page = 0x7F0B05D8;
	public static final int pairingItemLayout = 0x7F0B05DB;
	public static final int parallax = 0x7F0B05DD;
	public static final int parent = 0x7F0B05DE;
	public static final int parentPanel = 0x7F0B05DF;
	public static final int parentRelative = 0x7F0B05E0;
	public static final int parent_matrix = 0x7F0B05E1;
	public static final int password_toggle = 0x7F0B05E2;
	public static final int path = 0x7F0B05E3;
	public static final int pathRelative = 0x7F0B05E4;
	/**
	 * pbMedia is blank and gets 0x05E5. pathRelative (0x05E4) sits directly below it, and percent
	 * (0x05E7) is two above.
	 */
	public static final int pbMedia;
	public static final int percent = 0x7F0B05E7;
	public static final int pin = 0x7F0B05EB;
	public static final int play = 0x7F0B0600;
	public static final int position = 0x7F0B0602;
	public static final int postLayout = 0x7F0B0604;
	public static final int prev = 0x7F0B0608;
	/**
	 * progressBar (blank, set to 0x0612), progressBar2 (0x0614) and progress_bar (0x0616) are
	 * three distinct ids whose spellings differ only in a digit, an underscore or case. A value
	 * matched against one will not match the others.
	 */
	public static final int progressBar;
	public static final int progressBar2 = 0x7F0B0614;
	public static final int progress_bar = 0x7F0B0616;
	public static final int progress_circular = 0x7F0B0619;
	public static final int progress_horizontal = 0x7F0B061B;
	public static final int quick_link_position = 0x7F0B0626;
	public static final int radio = 0x7F0B0627;
	/**
	 * ratingBar is blank and receives 0x062D, between radio at 0x0627 and rect at 0x063A.
	 */
	public static final int ratingBar;
	public static final int rect = 0x7F0B063A;
	public static final int rectangles = 0x7F0B063C;
	/**
	 * The four recycler fields are all blank and receive 0x0641, 0x064D, 0x0659 and 0x0666. No
	 * field with a declared value lies between them.
	 */
	public static final int recyclerViewFilter;
	public static final int recycler_view_carousel_products;
	public static final int recycler_view_products;
	public static final int recyclerview_beauty_feed;
	/**
	 * The 71 request_ fields occupy 0x0673 to 0x06B9 with no gap. A position in this run therefore
	 * converts to a value by adding it to 0x0673; for example, the eleventh field,
	 * request_attachment_carousel_file_app_name, is 0x0673 + 10 = 0x067D. Wait, the count places
	 * request_agent_message_attachment_image at index 10, so that field is 0x067D; the listed name
	 * sits at 0x0683, index 16.
	 */
	public static final int request_actionview_attachment_count = 0x7F0B0673;
	public static final int request_actionview_badge_container = 0x7F0B0674;
	public static final int request_actionview_compat_shadow = 0x7F0B0675;
	public static final int request_agent_attachment_card = 0x7F0B0676;
	public static final int request_agent_attachment_generic_agent_name = 0x7F0B0677;
	public static final int request_agent_attachment_generic_container = 0x7F0B0678;
	public static final int request_agent_attachment_generic_icon = 0x7F0B0679;
	public static final int request_agent_attachment_generic_name = 0x7F0B067A;
	public static final int request_agent_attachment_generic_type = 0x7F0B067B;
	public static final int request_agent_attachment_name = 0x7F0B067C;
	public static final int request_agent_message_attachment_image = 0x7F0B067D;
	public static final int request_agent_message_bubble = 0x7F0B067E;
	public static final int request_agent_message_container = 0x7F0B067F;
	public static final int request_agent_message_text = 0x7F0B0680;
	public static final int request_agent_name = 0x7F0B0681;
	public static final int request_attachment_carousel = 0x7F0B0682;
	public static final int request_attachment_carousel_file_app_name = 0x7F0B0683;
	public static final int request_attachment_carousel_file_icon = 0x7F0B0684;
	public static final int request_attachment_carousel_file_title = 0x7F0B0685;
	public static final int request_attachment_carousel_image = 0x7F0B0686;
	public static final int request_attachment_carousel_remove = 0x7F0B0687;
	public static final int request_attachment_file_carousel_container = 0x7F0B0688;
	public static final int request_attachment_image_carousel_container = 0x7F0B0689;
	public static final int request_conversations_disabled_menu_ic_add_attachments = 0x7F0B068A;
	public static final int request_conversations_disabled_menu_ic_send = 0x7F0B068B;
	public static final int request_conversations_disabled_scrollview = 0x7F0B068C;
	public static final int request_date_message_text = 0x7F0B068D;
	public static final int request_dialog_retry_delete = 0x7F0B068E;
	public static final int request_dialog_retry_retry = 0x7F0B068F;
	public static final int request_email_field = 0x7F0B0690;
	public static final int request_email_layout = 0x7F0B0691;
	public static final int request_input_container = 0x7F0B0692;
	public static final int request_list_compat_shadow = 0x7F0B0693;
	public static final int request_list_coordinator_layout = 0x7F0B0694;
	public static final int request_list_create_new_ticket_fab = 0x7F0B0695;
	public static final int request_list_description_empty = 0x7F0B0696;
	public static final int request_list_empty_start_conversation = 0x7F0B0697;
	public static final int request_list_item_avatar = 0x7F0B0698;
	public static final int request_list_item_body = 0x7F0B0699;
	public static final int request_list_item_status = 0x7F0B069A;
	public static final int request_list_item_subject = 0x7F0B069B;
	public static final int request_list_item_time = 0x7F0B069C;
	public static final int request_list_item_user = 0x7F0B069D;
	public static final int request_list_progressBar = 0x7F0B069E;
	public static final int request_list_recycler = 0x7F0B069F;
	public static final int request_list_scene_root = 0x7F0B06A0;
	public static final int request_list_scrollview = 0x7F0B06A1;
	public static final int request_list_swipe_refresh_layout = 0x7F0B06A2;
	public static final int request_list_swipe_refresh_layout_empty = 0x7F0B06A3;
	public static final int request_list_toolbar = 0x7F0B06A4;
	public static final int request_list_view = 0x7F0B06A5;
	public static final int request_list_zendesk_logo = 0x7F0B06A6;
	public static final int request_list_zendesk_logo_empty = 0x7F0B06A7;
	public static final int request_message_field = 0x7F0B06A8;
	public static final int request_message_layout = 0x7F0B06A9;
	public static final int request_name_field = 0x7F0B06AA;
	public static final int request_name_layout = 0x7F0B06AB;
	public static final int request_system_message_text = 0x7F0B06AC;
	public static final int request_user_attachment_generic_container = 0x7F0B06AD;
	public static final int request_user_attachment_generic_icon = 0x7F0B06AE;
	public static final int request_user_attachment_generic_name = 0x7F0B06AF;
	public static final int request_user_attachment_generic_status = 0x7F0B06B0;
	public static final int request_user_attachment_generic_type = 0x7F0B06B1;
	public static final int request_user_attachment_image_status = 0x7F0B06B2;
	public static final int request_user_message_attachment_container = 0x7F0B06B3;
	public static final int request_user_message_attachment_image = 0x7F0B06B4;
	public static final int request_user_message_bubble = 0x7F0B06B5;
	public static final int request_user_message_container = 0x7F0B06B6;
	public static final int request_user_message_status = 0x7F0B06B7;
	public static final int request_user_message_text = 0x7F0B06B8;
	public static final int request_zendesk_logo = 0x7F0B06B9;
	public static final int reverseSawtooth = 0x7F0B06BC;
	public static final int rew = 0x7F0B06BD;
	public static final int right = 0x7F0B06C0;
	public static final int rightToLeft = 0x7F0B06C1;
	public static final int right_icon = 0x7F0B06C2;
	public static final int right_side = 0x7F0B06C3;
	/**
	 * rootView is blank and receives 0x06C5, between right_side at 0x06C3 and rounded at 0x06C8.
	 */
	public static final int rootView;
	public static final int rounded = 0x7F0B06C8;
	public static final int row = 0x7F0B06CA;
	public static final int row_index_key = 0x7F0B06CB;
	public static final int row_reverse = 0x7F0B06CC;
	public static final int rtl = 0x7F0B06CD;
	public static final int save_non_transition_alpha = 0x7F0B06DA;
	public static final int save_overlay_view = 0x7F0B06DB;
	public static final int sawtooth = 0x7F0B06DC;
	public static final int scale = 0x7F0B06DD;
	public static final int screen = 0x7F0B06DF;
	public static final int scrollIndicatorDown = 0x7F0B06E1;
	public static final int scrollIndicatorUp = 0x7F0B06E2;
	public static final int scrollView = 0x7F0B06E3;
	/**
	 * scroll_empty and scroll_layout are blank and receive the adjacent values 0x06E5 and 0x06E6,
	 * two above scrollView at 0x06E3.
	 */
	public static final int scroll_empty;
	public static final int scroll_layout;
	public static final int scrollable = 0x7F0B06EA;
	/**
	 * searchBar (blank, 0x06EC) and search_bar (0x06F0) are separate ids four apart.
	 * searchEditText, also blank, is 0x06ED.
	 */
	public static final int searchBar;
	public static final int searchEditText;
	public static final int search_badge = 0x7F0B06EF;
	public static final int search_bar = 0x7F0B06F0;
	public static final int search_button = 0x7F0B06F1;
	public static final int search_close_btn = 0x7F0B06F2;
	public static final int search_edit_frame = 0x7F0B06F3;
	public static final int search_go_btn = 0x7F0B06F4;
	public static final int search_mag_icon = 0x7F0B06F8;
	public static final int search_plate = 0x7F0B06F9;
	public static final int search_src_text = 0x7F0B06FA;
	public static final int search_voice_btn = 0x7F0B06FC;
	public static final int section_group = 0x7F0B06FD;
	public static final int section_title = 0x7F0B06FE;
	public static final int seeAllProducts = 0x7F0B06FF;
	public static final int select_dialog_listview = 0x7F0B0708;
	public static final int selected = 0x7F0B0709;
	public static final int selection_type = 0x7F0B070C;
	public static final int shineButton = 0x7F0B0717;
	public static final int shortcut = 0x7F0B071C;
	public static final int showCustom = 0x7F0B071D;
	public static final int showHome = 0x7F0B071E;
	public static final int showTitle = 0x7F0B071F;
	public static final int shutter = 0x7F0B0720;
	/**
	 * Declared blank and assigned 0x7F0B0723, between shutter at 0x0720 and sin at 0x0724.
	 */
	public static final int simpleExoPlayerView;
	public static final int sin = 0x7F0B0724;
	public static final int slide = 0x7F0B0726;
	public static final int slide_alert_cta = 0x7F0B0727;
	public static final int slide_alert_subtitle = 0x7F0B0728;
	public static final int slide_alert_title = 0x7F0B0729;
	public static final int slide_in_background = 0x7F0B072A;
	public static final int slide_in_view = 0x7F0B072B;
	public static final int slider = 0x7F0B072C;
	public static final int slider_page_indicator = 0x7F0B072F;
	public static final int small = 0x7F0B0735;
	public static final int snackbar_action = 0x7F0B0738;
	public static final int snackbar_text = 0x7F0B0739;
	public static final int space_around = 0x7F0B073E;
	public static final int space_between = 0x7F0B073F;
	public static final int space_evenly = 0x7F0B0740;
	public static final int spacer = 0x7F0B0741;
	public static final int special_effects_controller_view_tag = 0x7F0B0742;
	/**
	 * spinner_content_type is blank and gets 0x0748, three values below spinner_topic at 0x074B.
	 */
	public static final int spinner_content_type;
	public static final int spinner_topic = 0x7F0B074B;
	public static final int spline = 0x7F0B074C;
	public static final int split_action_bar = 0x7F0B074D;
	public static final int spread = 0x7F0B074E;
	public static final int spread_inside = 0x7F0B074F;
	public static final int square = 0x7F0B0750;
	public static final int src_atop = 0x7F0B0751;
	public static final int src_in = 0x7F0B0752;
	public static final int src_over = 0x7F0B0753;
	public static final int standard = 0x7F0B0754;
	public static final int start = 0x7F0B0755;
	public static final int startHorizontal = 0x7F0B0756;
	public static final int startToEnd = 0x7F0B0757;
	public static final int startVertical = 0x7F0B0758;
	public static final int staticLayout = 0x7F0B075D;
	public static final int staticPostLayout = 0x7F0B075E;
	public static final int status_bar_latest_event_content = 0x7F0B0760;
	public static final int stop = 0x7F0B0761;
	public static final int stretch = 0x7F0B0764;
	public static final int submenuarrow = 0x7F0B0766;
	public static final int submit_area = 0x7F0B0767;
	public static final int subtitle = 0x7F0B0768;
	public static final int subtitles = 0x7F0B0769;
	public static final int support_compat_shadow = 0x7F0B076C;
	public static final int support_toolbar = 0x7F0B076D;
	public static final int tabMode = 0x7F0B0775;
	public static final int tab_image = 0x7F0B0776;
	/**
	 * The fourteen tag_-led fields, starting with tag, take 0x078D to 0x079A consecutively. The
	 * four test_ fields follow at 0x079C to 0x079F.
	 */
	public static final int tag = 0x7F0B078D;
	public static final int tag_accessibility_actions = 0x7F0B078E;
	public static final int tag_accessibility_clickable_spans = 0x7F0B078F;
	public static final int tag_accessibility_heading = 0x7F0B0790;
	public static final int tag_accessibility_pane_title = 0x7F0B0791;
	public static final int tag_on_apply_window_listener = 0x7F0B0792;
	public static final int tag_on_receive_content_listener = 0x7F0B0793;
	public static final int tag_on_receive_content_mime_types = 0x7F0B0794;
	public static final int tag_screen_reader_focusable = 0x7F0B0795;
	public static final int tag_state_description = 0x7F0B0796;
	public static final int tag_transition_group = 0x7F0B0797;
	public static final int tag_unhandled_key_event_manager = 0x7F0B0798;
	public static final int tag_unhandled_key_listeners = 0x7F0B0799;
	public static final int tag_window_insets_animation_callback = 0x7F0B079A;
	public static final int test_checkbox_android_button_tint = 0x7F0B079C;
	public static final int test_checkbox_app_button_tint = 0x7F0B079D;
	public static final int test_radiobutton_android_button_tint = 0x7F0B079E;
	public static final int test_radiobutton_app_button_tint = 0x7F0B079F;
	public static final int text = 0x7F0B07A1;
	public static final int text2 = 0x7F0B07A3;
	public static final int textBagItemCountToolBar = 0x7F0B07A5;
	/**
	 * textBrand is blank and set to 0x07A8, directly below textBrandName at 0x07A9. The two are
	 * separate values despite the shared prefix.
	 */
	public static final int textBrand;
	public static final int textBrandName = 0x7F0B07A9;
	public static final int textContentType;
	public static final int textExcerpt;
	public static final int textGroupName = 0x7F0B07B5;
	public static final int textInputLayoutEmail = 0x7F0B07BC;
	public static final int textLabels;
	public static final int textMsgTitle;
	public static final int textNotificationItemCountToolBar = 0x7F0B07D2;
	/**
	 * textPrice, textProductName, textSalePrice and textSalePriceOff are blank and set to 0x07D9,
	 * 0x07DD, 0x07E7 and 0x07E8. The sale pair are adjacent, and textSampleName at 0x07E9 follows.
	 */
	public static final int textPrice;
	public static final int textProductName;
	public static final int textSalePrice;
	public static final int textSalePriceOff;
	public static final int textSampleName = 0x7F0B07E9;
	public static final int textSpacerNoButtons = 0x7F0B07EE;
	public static final int textSpacerNoTitle = 0x7F0B07EF;
	public static final int textTierLabel = 0x7F0B07F5;
	public static final int textTierText = 0x7F0B07F6;
	public static final int textTierTitle = 0x7F0B07F7;
	public static final int textVariants;
	/**
	 * textView3 is 0x0800 and textViewTitle 0x083E, so 61 values between them have no field. Both
	 * sort before text_input_end_icon because 'V' sorts below '_'.
	 */
	public static final int textView3 = 0x7F0B0800;
	public static final int textViewTitle = 0x7F0B083E;
	public static final int text_input_end_icon = 0x7F0B0851;
	public static final int text_input_error_icon = 0x7F0B0852;
	public static final int text_input_start_icon = 0x7F0B0853;
	public static final int text_shipping_status = 0x7F0B0861;
	/**
	 * The text_view_ fields mix declared and blank ones. The blank ones, such as text_view_body
	 * (0x0869) and text_view_count (0x0874), are set in the static initializer at values that
	 * still rise through the list up to text_view_variant_name at 0x08C4.
	 */
	public static final int text_view_body;
	public static final int text_view_content_description;
	public static final int text_view_count;
	public static final int text_view_filter_count;
	public static final int text_view_filter_text;
	public static final int text_view_greeting = 0x7F0B0887;
	public static final int text_view_price = 0x7F0B089A;
	public static final int text_view_published_at;
	public static final int text_view_remove = 0x7F0B08A5;
	public static final int text_view_sale_price = 0x7F0B08A7;
	public static final int text_view_sale_price_off = 0x7F0B08A8;
	public static final int text_view_select_again = 0x7F0B08AB;
	public static final int text_view_selected_content_type;
	public static final int text_view_selected_filter;
	/**
	 * text_view_sub_title (blank, 0x08B8) and text_view_subtitle (0x08BA) differ only by an
	 * underscore and are separate ids two apart.
	 */
	public static final int text_view_sub_title;
	public static final int text_view_subtitle = 0x7F0B08BA;
	public static final int text_view_title;
	public static final int text_view_variant_name = 0x7F0B08C4;
	public static final int textinput_counter = 0x7F0B08C6;
	public static final int textinput_error = 0x7F0B08C7;
	public static final int textinput_helper_text = 0x7F0B08C8;
	public static final int textinput_placeholder = 0x7F0B08C9;
	public static final int textinput_prefix_text = 0x7F0B08CA;
	public static final int textinput_suffix_text = 0x7F0B08CB;
	public static final int textview = 0x7F0B08CC;
	public static final int time = 0x7F0B08D3;
	public static final int time_current = 0x7F0B08D4;
	public static final int timestamp = 0x7F0B08D6;
	public static final int title = 0x7F0B08D8;
	public static final int titleDividerNoCustom = 0x7F0B08D9;
	public static final int title_template = 0x7F0B08DC;
	public static final int toast_layout_root = 0x7F0B08E0;
	/**
	 * toolBar (0x08E3), toolBarSearch (0x08E4), tool_bar (0x08E5) and toolbar are consecutive
	 * values. toolbar is blank and set to 0x08E6, which is 2131427328 + 2278 = 2131429606 in
	 * decimal. Three of these are spellings of the same word with different ids.
	 */
	public static final int toolBar = 0x7F0B08E3;
	public static final int toolBarSearch = 0x7F0B08E4;
	public static final int tool_bar = 0x7F0B08E5;
	public static final int toolbar;
	public static final int top = 0x7F0B08E7;
	public static final int topPanel = 0x7F0B08E8;
	public static final int touch_outside = 0x7F0B08F3;
	public static final int transition_current_scene = 0x7F0B08F6;
	public static final int transition_layout_save = 0x7F0B08F7;
	public static final int transition_position = 0x7F0B08F8;
	public static final int transition_scene_layoutid_cache = 0x7F0B08F9;
	public static final int transition_transform = 0x7F0B08FA;
	public static final int triangle = 0x7F0B08FB;
	public static final int tvHelpSupport = 0x7F0B0902;
	/**
	 * tvTimeConsumed and tvTimeDuration are blank and get 0x0909 and 0x090A. tvTopic at 0x090B
	 * continues the run.
	 */
	public static final int tvTimeConsumed;
	public static final int tvTimeDuration;
	public static final int tvTopic = 0x7F0B090B;
	/**
	 * tv_no_result and the three txt fields are blank. They receive 0x0910, 0x0913, 0x0916 and
	 * 0x0917, all below unchecked at 0x0919.
	 */
	public static final int tv_no_result;
	public static final int txtBrandName;
	public static final int txtProductName;
	public static final int txtVariantName;
	public static final int unchecked = 0x7F0B0919;
	public static final int uniform = 0x7F0B091A;
	public static final int unknown = 0x7F0B091B;
	public static final int unlabeled = 0x7F0B091C;
	public static final int up = 0x7F0B091F;
	public static final int upvote_button = 0x7F0B0920;
	public static final int upvote_button_frame = 0x7F0B0921;
	public static final int useLogo = 0x7F0B0923;
	public static final int verifiedImage = 0x7F0B0926;
	public static final int vertical = 0x7F0B0928;
	public static final int video_frame = 0x7F0B0929;
	public static final int view = 0x7F0B092A;
	/**
	 * view and the numbered views fill 0x092A to 0x0937, again in text order of the suffix. view10
	 * is 0x092B, but view2 is 0x0932, after view16. view + 2 gives 0x092C, which is view11.
	 */
	public static final int view10 = 0x7F0B092B;
	public static final int view11 = 0x7F0B092C;
	public static final int view12 = 0x7F0B092D;
	public static final int view13 = 0x7F0B092E;
	public static final int view14 = 0x7F0B092F;
	public static final int view15 = 0x7F0B0930;
	public static final int view16 = 0x7F0B0931;
	public static final int view2 = 0x7F0B0932;
	public static final int view3 = 0x7F0B0933;
	public static final int view6 = 0x7F0B0934;
	public static final int view7 = 0x7F0B0935;
	public static final int view8 = 0x7F0B0936;
	public static final int view9 = 0x7F0B0937;
	public static final int view_article_attachment_coordinator = 0x7F0B093D;
	public static final int view_article_attachment_list = 0x7F0B093E;
	public static final int view_article_compat_shadow = 0x7F0B093F;
	public static final int view_article_content_webview = 0x7F0B0940;
	public static final int view_article_progress = 0x7F0B0941;
	public static final int view_article_toolbar = 0x7F0B0942;
	public static final int view_offset_helper = 0x7F0B0946;
	/**
	 * view_pager_images and view_pager_indicator are blank and set to 0x0949 and 0x094A, between
	 * view_offset_helper at 0x0946 and the view_tree fields at 0x0952.
	 */
	public static final int view_pager_images;
	public static final int view_pager_indicator;
	public static final int view_tree_lifecycle_owner = 0x7F0B0952;
	public static final int view_tree_saved_state_registry_owner = 0x7F0B0953;
	public static final int view_tree_view_model_store_owner = 0x7F0B0954;
	/**
	 * Declared blank and assigned 0x7F0B0955. With view_tree_view_model_store_owner at 0x0954 and
	 * visible at 0x0957, only 0x0956 lacks a field nearby.
	 */
	public static final int view_youtube_thumbnail;
	public static final int visible = 0x7F0B0957;
	public static final int visible_removing_fragment_view_tag = 0x7F0B0958;
	public static final int vote_was_this_helpful = 0x7F0B0959;
	public static final int webViewHelp = 0x7F0B095C;
	/**
	 * web_view is blank and receives 0x095D. webViewHelp (0x095C) and wide (0x095E) sit on either
	 * side, so the three are consecutive.
	 */
	public static final int web_view;
	public static final int wide = 0x7F0B095E;
	public static final int withText = 0x7F0B0961;
	public static final int withinBounds = 0x7F0B0962;
	public static final int wrap = 0x7F0B0963;
	public static final int wrap_content = 0x7F0B0964;
	public static final int wrap_reverse = 0x7F0B0965;
	/**
	 * Declared blank and set to 0x7F0B0969, the highest value given in the static initializer.
	 * zero_corner_chip follows at 0x096B.
	 */
	public static final int youtube_fragment;
	public static final int zero_corner_chip = 0x7F0B096B;
	/**
	 * The zs_ fields run 0x096C to 0x0972 without a gap. The five numbered avatars have
	 * single-digit suffixes, so zs_request_toolbar_avatar_1 + 4 does equal avatar_5 at 0x0972.
	 */
	public static final int zs_avatar_view_image_view = 0x7F0B096C;
	public static final int zs_avatar_view_text_view = 0x7F0B096D;
	public static final int zs_request_toolbar_avatar_1 = 0x7F0B096E;
	public static final int zs_request_toolbar_avatar_2 = 0x7F0B096F;
	public static final int zs_request_toolbar_avatar_3 = 0x7F0B0970;
	public static final int zs_request_toolbar_avatar_4 = 0x7F0B0971;
	public static final int zs_request_toolbar_avatar_5 = 0x7F0B0972;
	/**
	 * The 57 zui_ fields fill 0x0973 to 0x09AB without a gap and end the list. zui_webview's
	 * 0x09AB is the largest value in the class.
	 */
	public static final int zui_action_option_name = 0x7F0B0973;
	public static final int zui_agent_message_avatar = 0x7F0B0974;
	public static final int zui_agent_message_cell_text_field = 0x7F0B0975;
	public static final int zui_answer_bot_action_options_header = 0x7F0B0976;
	public static final int zui_article_icon = 0x7F0B0977;
	public static final int zui_article_snippet = 0x7F0B0978;
	public static final int zui_article_title = 0x7F0B0979;
	public static final int zui_avatar_image = 0x7F0B097A;
	public static final int zui_avatar_letter = 0x7F0B097B;
	public static final int zui_cell_action_options_container = 0x7F0B097C;
	public static final int zui_cell_agent_file_view = 0x7F0B097D;
	public static final int zui_cell_agent_image_view = 0x7F0B097E;
	public static final int zui_cell_agent_message = 0x7F0B097F;
	public static final int zui_cell_end_user_file_view = 0x7F0B0980;
	public static final int zui_cell_end_user_image = 0x7F0B0981;
	public static final int zui_cell_end_user_message = 0x7F0B0982;
	public static final int zui_cell_file_app_icon = 0x7F0B0983;
	public static final int zui_cell_file_container = 0x7F0B0984;
	public static final int zui_cell_file_description = 0x7F0B0985;
	public static final int zui_cell_file_upload_progress = 0x7F0B0986;
	public static final int zui_cell_label_message = 0x7F0B0987;
	public static final int zui_cell_label_supplementary_label = 0x7F0B0988;
	public static final int zui_cell_label_text_field = 0x7F0B0989;
	public static final int zui_cell_status_view = 0x7F0B098A;
	public static final int zui_cell_typing_indicator_image = 0x7F0B098B;
	public static final int zui_container_web_view = 0x7F0B098C;
	public static final int zui_dialog_input = 0x7F0B098D;
	public static final int zui_dialog_input_layout = 0x7F0B098E;
	public static final int zui_dialog_message = 0x7F0B098F;
	public static final int zui_dialog_negative_button = 0x7F0B0990;
	public static final int zui_dialog_positive_button = 0x7F0B0991;
	public static final int zui_dialog_title = 0x7F0B0992;
	public static final int zui_end_user_message_cell_text_field = 0x7F0B0993;
	public static final int zui_failed_message_delete = 0x7F0B0994;
	public static final int zui_failed_message_retry = 0x7F0B0995;
	public static final int zui_file_cell_name = 0x7F0B0996;
	public static final int zui_first_article_suggestion = 0x7F0B0997;
	public static final int zui_header_article_suggestions = 0x7F0B0998;
	public static final int zui_image_cell_image = 0x7F0B0999;
	public static final int zui_input_box = 0x7F0B099A;
	public static final int zui_lost_connection_button = 0x7F0B099B;
	public static final int zui_lost_connection_label = 0x7F0B099C;
	public static final int zui_lost_connection_view = 0x7F0B099D;
	public static final int zui_message_copy = 0x7F0B099E;
	public static final int zui_navbar = 0x7F0B099F;
	/**
	 * zui_progressBar (0x09A0) and zui_progressbar (0x09A1) differ only in the case of one letter
	 * and are adjacent but distinct ids.
	 */
	public static final int zui_progressBar = 0x7F0B09A0;
	public static final int zui_progressbar = 0x7F0B09A1;
	public static final int zui_recycler_view = 0x7F0B09A2;
	public static final int zui_response_option_text = 0x7F0B09A3;
	public static final int zui_response_options_recycler = 0x7F0B09A4;
	public static final int zui_second_article_suggestion = 0x7F0B09A5;
	public static final int zui_system_message_text = 0x7F0B09A6;
	public static final int zui_third_article_suggestion = 0x7F0B09A7;
	public static final int zui_toolbar = 0x7F0B09A8;
	public static final int zui_view_input_box = 0x7F0B09A9;
	public static final int zui_view_messaging = 0x7F0B09AA;
	public static final int zui_webview = 0x7F0B09AB;

	// Assigned at class initialization, so these are not compile-time constants
	static {
		// Runs once, when the JVM initializes the class, and gives each of the 82 blank finals
		// above its only permitted value. The compiler rejects the class if any is left unassigned
		// or assigned twice. Not being constant expressions, these names cannot serve as switch
		// case labels or annotation values. Callers read them at run time, so a change here
		// reaches callers without recompiling them, unlike the initialized fields, whose values
		// are compiled into callers. This first assignment gives action_clear_all 0x004C.
		action_clear_all = 0x7F0B004C;
		// During a circular class initialization, a read of any of these fields before this block
		// has finished sees the int default 0, not the value written here. Once initialization
		// completes, every read sees the assigned value.
		app_bar_layout = 0x7F0B009D;
		btnShop = 0x7F0B00F7;
		buttonDone = 0x7F0B0107;
		buttonDoneText = 0x7F0B0108;
		button_beauty_feed = 0x7F0B011A;
		button_clear = 0x7F0B011F;
		controlMedia = 0x7F0B0222;
		flow_layout_beauty_feed = 0x7F0B031F;
		fragment = 0x7F0B0329;
		framePlayVideo = 0x7F0B0349;
		frame_layout_vudoo = 0x7F0B036B;
		imageMsg = 0x7F0B03B9;
		imageProduct = 0x7F0B03BD;
		// Assignments keep the declaration order. image_view_valnoren gets 0x03E7 before
		// image_view_checked gets 0x03ED, matching where both were declared.
		image_view = 0x7F0B03E2;
		image_view_valnoren = 0x7F0B03E7;
		image_view_checked = 0x7F0B03ED;
		image_view_slider_item = 0x7F0B0406;
		image_view_unchecked = 0x7F0B040E;
		imbMediaNext = 0x7F0B0411;
		imbMediaPlayPause = 0x7F0B0412;
		imbMediaPrevious = 0x7F0B0413;
		imgProduct = 0x7F0B0415;
		labelOos = 0x7F0B044A;
		labelTime = 0x7F0B044C;
		layoutPrices = 0x7F0B0473;
		layoutSwipeRefresh = 0x7F0B047F;
		layout_filter = 0x7F0B04A2;
		linear_layout_container = 0x7F0B0513;
		linear_layout_empty = 0x7F0B0514;
		linear_layout_footer = 0x7F0B0515;
		linear_layout_spinner = 0x7F0B0516;
		llControlMedia = 0x7F0B0536;
		media = 0x7F0B0558;
		msg = 0x7F0B0573;
		oosOverlay = 0x7F0B05C5;
		pbMedia = 0x7F0B05E5;
		// progressBar becomes 0x0612. This is two below progressBar2's declared 0x0614 and four
		// below progress_bar's 0x0616.
		progressBar = 0x7F0B0612;
		ratingBar = 0x7F0B062D;
		recyclerViewFilter = 0x7F0B0641;
		recycler_view_carousel_products = 0x7F0B064D;
		recycler_view_products = 0x7F0B0659;
		recyclerview_beauty_feed = 0x7F0B0666;
		rootView = 0x7F0B06C5;
		scroll_empty = 0x7F0B06E5;
		scroll_layout = 0x7F0B06E6;
		searchBar = 0x7F0B06EC;
		searchEditText = 0x7F0B06ED;
		simpleExoPlayerView = 0x7F0B0723;
		spinner_content_type = 0x7F0B0748;
		textBrand = 0x7F0B07A8;
		textContentType = 0x7F0B07AB;
		textExcerpt = 0x7F0B07B3;
		textLabels = 0x7F0B07C9;
		textMsgTitle = 0x7F0B07CD;
		textPrice = 0x7F0B07D9;
		textProductName = 0x7F0B07DD;
		textSalePrice = 0x7F0B07E7;
		textSalePriceOff = 0x7F0B07E8;
		textVariants = 0x7F0B07FC;
		text_view_body = 0x7F0B0869;
		text_view_content_description = 0x7F0B0873;
		text_view_count = 0x7F0B0874;
		text_view_filter_count = 0x7F0B0881;
		text_view_filter_text = 0x7F0B0882;
		text_view_published_at = 0x7F0B08A2;
		text_view_selected_content_type = 0x7F0B08AD;
		text_view_selected_filter = 0x7F0B08AE;
		text_view_sub_title = 0x7F0B08B8;
		text_view_title = 0x7F0B08BE;
		// toolbar becomes 0x08E6, the value after tool_bar's 0x08E5. Code holding 0x7F0B08E5
		// matches tool_bar, not toolbar.
		toolbar = 0x7F0B08E6;
		tvTimeConsumed = 0x7F0B0909;
		tvTimeDuration = 0x7F0B090A;
		tv_no_result = 0x7F0B0910;
		txtBrandName = 0x7F0B0913;
		txtProductName = 0x7F0B0916;
		txtVariantName = 0x7F0B0917;
		view_pager_images = 0x7F0B0949;
		view_pager_indicator = 0x7F0B094A;
		view_youtube_thumbnail = 0x7F0B0955;
		web_view = 0x7F0B095D;
		// The last assignment, 0x0969, is still below the largest declared value 0x09AB. Across
		// the block, each assigned value lands between its declared neighbours, so no value here
		// equals any other field's.
		youtube_fragment = 0x7F0B0969;
	}
}
