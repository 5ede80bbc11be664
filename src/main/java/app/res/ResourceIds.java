/*
 * Gives each name a fixed int identifier, so other code can refer to an item by a named constant
 * instead of a raw number. The class holds only static final int fields and no methods. Most
 * fields get their value from an initializer, while nine are declared blank and receive theirs in
 * the static block at the end, which runs once when the class is initialized. Read in declaration
 * order, counting each of those nine at its declaration point, the values rise strictly from top
 * to bottom, so no two fields share a number. Nothing here changes after class initialization
 * finishes.
 */
package app.res;

/**
 * Declared final so it cannot be subclassed, and every member is static, so callers read the
 * constants through the class name and never need an instance. The layout matters to anyone
 * editing it: keeping values strictly ascending down the file makes a duplicate easy to spot,
 * because any new value has to fit into an unused gap between its neighbours.
 */
public final class ResourceIds {

    /**
     * Each field with an initializer like this one is a compile-time constant under Java's rules.
     * Classes compiled against it copy the number into their own code, and the number can serve as
     * a switch case label or an annotation value. One consequence follows: if this number is
     * changed here, classes that were not recompiled keep using 2131230733.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230733;
    public static final int abc_action_bar_item_background_material = 2131230734;
    public static final int abc_btn_borderless_material = 2131230735;
    public static final int abc_btn_check_material = 2131230736;
    public static final int abc_btn_check_material_anim = 2131230737;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230739;
    public static final int abc_btn_colored_material = 2131230740;
    public static final int abc_btn_default_mtrl_shape = 2131230741;
    public static final int abc_btn_radio_material = 2131230742;
    public static final int abc_btn_radio_material_anim = 2131230743;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230744;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230745;
    /**
     * Consecutive numbers do not mean the items are related. This entry and the next differ by
     * exactly one (2131230746 and 2131230747) only because their names sit next to each other in
     * the listing.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230746;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230747;
    public static final int abc_cab_background_internal_bg = 2131230748;
    public static final int abc_cab_background_top_material = 2131230749;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230750;
    public static final int abc_control_background_material = 2131230751;
    public static final int abc_dialog_material_background = 2131230752;
    public static final int abc_edit_text_material = 2131230753;
    public static final int abc_ic_ab_back_material = 2131230754;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230755;
    public static final int abc_ic_clear_material = 2131230756;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230757;
    public static final int abc_ic_go_search_api_material = 2131230758;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230759;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230760;
    public static final int abc_ic_menu_overflow_material = 2131230761;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230762;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230763;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230764;
    public static final int abc_ic_search_api_material = 2131230765;
    public static final int abc_ic_voice_search_api_material = 2131230766;
    public static final int abc_item_background_holo_dark = 2131230767;
    public static final int abc_item_background_holo_light = 2131230768;
    public static final int abc_list_divider_material = 2131230769;
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    public static final int abc_list_selector_holo_dark = 2131230779;
    public static final int abc_list_selector_holo_light = 2131230780;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
    public static final int abc_popup_background_mtrl_mult = 2131230782;
    public static final int abc_ratingbar_indicator_material = 2131230783;
    public static final int abc_ratingbar_material = 2131230784;
    public static final int abc_ratingbar_small_material = 2131230785;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    public static final int abc_seekbar_thumb_material = 2131230791;
    public static final int abc_seekbar_tick_mark_material = 2131230792;
    public static final int abc_seekbar_track_material = 2131230793;
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;
    public static final int abc_spinner_textfield_background_material = 2131230795;
    public static final int abc_star_black_48dp = 2131230796;
    public static final int abc_star_half_black_48dp = 2131230797;
    public static final int abc_switch_thumb_material = 2131230798;
    public static final int abc_switch_track_mtrl_alpha = 2131230799;
    public static final int abc_tab_indicator_material = 2131230800;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230801;
    public static final int abc_text_cursor_material = 2131230802;
    public static final int abc_text_select_handle_left_mtrl = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl = 2131230804;
    public static final int abc_text_select_handle_right_mtrl = 2131230805;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230806;
    public static final int abc_textfield_default_mtrl_alpha = 2131230807;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_material = 2131230810;
    /**
     * This entry is 2131230811 and the next is 2131230813, so 2131230812 belongs to no field in
     * this class. Gaps like this occur throughout. A value is only taken if some field here holds
     * it, and a missing value is a candidate for a new entry only after checking that nothing else
     * uses it.
     */
    public static final int abc_vector_test = 2131230811;
    public static final int avd_hide_password = 2131230813;
    public static final int avd_show_password = 2131230814;
    public static final int back_button = 2131230815;
    /**
     * The eleven belvedere_ entries run without a gap from 2131230822 to 2131230832, one per line.
     * The four numbers between back_button (2131230815) and this line are unused here.
     */
    public static final int belvedere_fam_icon_add = 2131230822;
    public static final int belvedere_ic_camera = 2131230823;
    public static final int belvedere_ic_camera_black = 2131230824;
    public static final int belvedere_ic_check_bg = 2131230825;
    public static final int belvedere_ic_check_circle = 2131230826;
    public static final int belvedere_ic_close = 2131230827;
    public static final int belvedere_ic_collections = 2131230828;
    public static final int belvedere_ic_file = 2131230829;
    public static final int belvedere_ic_image = 2131230830;
    public static final int belvedere_round_corner_background = 2131230831;
    public static final int belvedere_toolbar_shadow = 2131230832;
    public static final int bg_grey_rounded = 2131230840;
    public static final int bg_grey_rounded_4dp = 2131230841;
    public static final int bg_light_grey_border_black = 2131230842;
    public static final int bg_splash = 2131230849;
    public static final int bg_virtual_bundle_cart = 2131230850;
    public static final int bg_white_round = 2131230854;
    public static final int bg_white_round_small = 2131230855;
    public static final int black_border = 2131230856;
    /**
     * A blank final: it has no initializer, so Java requires the static block below to assign it
     * exactly once, or compilation fails. Because the value is not a constant expression, other
     * classes read it from this class at run time instead of copying it. That read first
     * initializes this class, and the field cannot be used as a switch case label or annotation
     * value.
     */
    public static final int border_black;
    public static final int border_black_rounded_8dp = 2131230860;
    public static final int border_black_transparent_background = 2131230861;
    /**
     * Also assigned in the static block, with 2131230863. That number falls between its neighbours
     * 2131230861 and 2131230864, so the ascending order holds once the later assignment is taken
     * into account.
     */
    public static final int border_grey;
    public static final int border_grey_rounded = 2131230864;
    public static final int border_grey_rounded_12dp = 2131230865;
    public static final int border_grey_rounded_8dp = 2131230866;
    /**
     * Assigned 2131230868 in the static block. That fits the gap between 2131230866 above and
     * 2131230869 below, leaving 2131230867 unused.
     */
    public static final int border_red;
    public static final int border_selected_rounded_8dp = 2131230869;
    public static final int border_selection_rounded_12dp = 2131230870;
    public static final int border_white_rounded_8dp = 2131230872;
    public static final int btn_black_border = 2131230873;
    public static final int btn_bog = 2131230874;
    public static final int btn_bow = 2131230875;
    public static final int btn_bow_black_border = 2131230876;
    public static final int btn_bow_disabled = 2131230877;
    public static final int btn_bow_grey_border = 2131230878;
    public static final int btn_bow_selector = 2131230879;
    public static final int btn_checkbox_checked_mtrl = 2131230882;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230883;
    public static final int btn_checkbox_unchecked_mtrl = 2131230884;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230885;
    public static final int btn_facebook = 2131230886;
    public static final int btn_google = 2131230887;
    public static final int btn_radio_off_mtrl = 2131230891;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230892;
    public static final int btn_radio_on_mtrl = 2131230893;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230894;
    public static final int btn_red_red = 2131230895;
    public static final int btn_wob = 2131230898;
    public static final int btn_wob_disabled = 2131230899;
    public static final int btn_wob_selector = 2131230900;
    public static final int btn_wog = 2131230901;
    public static final int btn_wor = 2131230902;
    public static final int btn_wor_selector = 2131230903;
    /**
     * This entry and the next two are blank finals assigned 2131230904, 2131230905 and 2131230906
     * in the static block. Those three numbers fill, with no gap, the space between
     * btn_wor_selector (2131230903) and checkbox_checked_style (2131230907).
     */
    public static final int card_amex;
    public static final int card_mastercard;
    public static final int card_visa;
    public static final int checkbox_checked_style = 2131230907;
    public static final int checkbox_style = 2131230908;
    /**
     * The fourteen com_appboy_ entries occupy 2131230909 through 2131230922 with no gap. The next
     * prefix group starts at 2131230925, leaving two numbers unused between them.
     */
    public static final int com_appboy_card_background = 2131230909;
    public static final int com_appboy_content_card_background = 2131230910;
    public static final int com_appboy_content_cards_rounded_corner_background = 2131230911;
    public static final int com_appboy_content_cards_unread_bar_background = 2131230912;
    public static final int com_appboy_ic_left_arrow = 2131230913;
    public static final int com_appboy_ic_right_arrow = 2131230914;
    public static final int com_appboy_icon_background = 2131230915;
    public static final int com_appboy_inappmessage_button_background = 2131230916;
    public static final int com_appboy_inappmessage_button_close = 2131230917;
    public static final int com_appboy_inappmessage_button_close_focused = 2131230918;
    public static final int com_appboy_inappmessage_chevron = 2131230919;
    public static final int com_appboy_inappmessage_close_button_selector = 2131230920;
    public static final int com_appboy_inappmessage_modal_background = 2131230921;
    public static final int com_appboy_inappmessage_slideup_background = 2131230922;
    /**
     * Twenty-three entries with this prefix run from 2131230925 to 2131230947, one number each and
     * in name order. Inserting a field inside this run would mean reusing a taken value, since no
     * free number lies inside it.
     */
    public static final int com_facebook_auth_dialog_background = 2131230925;
    public static final int com_facebook_auth_dialog_cancel_background = 2131230926;
    public static final int com_facebook_auth_dialog_header_background = 2131230927;
    public static final int com_facebook_button_background = 2131230928;
    public static final int com_facebook_button_icon = 2131230929;
    public static final int com_facebook_button_like_background = 2131230930;
    public static final int com_facebook_button_like_icon_selected = 2131230931;
    public static final int com_facebook_button_send_background = 2131230932;
    public static final int com_facebook_button_send_icon_blue = 2131230933;
    public static final int com_facebook_button_send_icon_white = 2131230934;
    public static final int com_facebook_close = 2131230935;
    public static final int com_facebook_favicon_blue = 2131230936;
    public static final int com_facebook_profile_picture_blank_portrait = 2131230937;
    public static final int com_facebook_profile_picture_blank_square = 2131230938;
    public static final int com_facebook_send_button_icon = 2131230939;
    public static final int com_facebook_tooltip_black_background = 2131230940;
    public static final int com_facebook_tooltip_black_bottomnub = 2131230941;
    public static final int com_facebook_tooltip_black_topnub = 2131230942;
    public static final int com_facebook_tooltip_black_xout = 2131230943;
    public static final int com_facebook_tooltip_blue_background = 2131230944;
    public static final int com_facebook_tooltip_blue_bottomnub = 2131230945;
    public static final int com_facebook_tooltip_blue_topnub = 2131230946;
    public static final int com_facebook_tooltip_blue_xout = 2131230947;
    public static final int common_full_open_on_phone = 2131230948;
    /**
     * The common_google_signin_ entries fill 2131230949 through 2131230966 contiguously, eighteen
     * in all. Together with the line above at 2131230948, this stretch has no gaps.
     */
    public static final int common_google_signin_btn_icon_dark = 2131230949;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230950;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230951;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230952;
    public static final int common_google_signin_btn_icon_disabled = 2131230953;
    public static final int common_google_signin_btn_icon_light = 2131230954;
    public static final int common_google_signin_btn_icon_light_focused = 2131230955;
    public static final int common_google_signin_btn_icon_light_normal = 2131230956;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230957;
    public static final int common_google_signin_btn_text_dark = 2131230958;
    public static final int common_google_signin_btn_text_dark_focused = 2131230959;
    public static final int common_google_signin_btn_text_dark_normal = 2131230960;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230961;
    public static final int common_google_signin_btn_text_disabled = 2131230962;
    public static final int common_google_signin_btn_text_light = 2131230963;
    public static final int common_google_signin_btn_text_light_focused = 2131230964;
    public static final int common_google_signin_btn_text_light_normal = 2131230965;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230966;
    public static final int copy_icon = 2131230968;
    public static final int design_fab_background = 2131230969;
    public static final int design_ic_visibility = 2131230970;
    public static final int design_ic_visibility_off = 2131230971;
    public static final int design_password_eye = 2131230972;
    public static final int design_snackbar_background = 2131230973;
    public static final int email_activity_log = 2131230974;
    public static final int error = 2131230975;
    /**
     * This name breaks the alphabetical order around it, but its value, 2131230987, still falls
     * between error (2131230975) and fully_redeemed_label (2131230990). The file is ordered by
     * value, not by name.
     */
    public static final int jalvatra_button_new = 2131230987;
    public static final int fully_redeemed_label = 2131230990;
    public static final int googleg_disabled_color_18 = 2131230992;
    public static final int googleg_standard_color_18 = 2131230993;
    public static final int gradient_black = 2131230994;
    public static final int grey_radius = 2131230995;
    /**
     * The ic_ entries are sparse. For example, ic_add is 2131230997 and ic_address_delete is
     * 2131231000, so 2131230998 and 2131230999 have no field here. Names with the same prefix are
     * therefore not a contiguous block of numbers.
     */
    public static final int ic_add = 2131230997;
    public static final int ic_address_delete = 2131231000;
    public static final int ic_address_edit = 2131231001;
    public static final int ic_arrow_back = 2131231002;
    public static final int ic_arrow_right = 2131231004;
    public static final int ic_back_black = 2131231007;
    public static final int ic_back_white = 2131231008;
    public static final int ic_bag_white = 2131231011;
    public static final int ic_barcode_96 = 2131231012;
    public static final int ic_baseline_content_copy_24 = 2131231013;
    public static final int ic_baseline_file_copied_24 = 2131231014;
    public static final int ic_bundle = 2131231020;
    public static final int ic_bundle_check = 2131231021;
    public static final int ic_bundle_products = 2131231022;
    public static final int ic_card = 2131231028;
    public static final int ic_check = 2131231035;
    public static final int ic_check_white = 2131231037;
    public static final int ic_checked = 2131231038;
    public static final int ic_chevron_right = 2131231039;
    public static final int ic_chevron_up_white = 2131231040;
    public static final int ic_clear_black_24dp = 2131231041;
    public static final int ic_clock_black_24dp = 2131231042;
    public static final int ic_close_black_24dp = 2131231044;
    public static final int ic_close_white = 2131231046;
    public static final int ic_close_white_24dp = 2131231047;
    public static final int ic_collapsed_menu = 2131231048;
    public static final int ic_delivery_van = 2131231051;
    public static final int ic_favorite_border_black_36dp = 2131231062;
    public static final int ic_favorite_red_36dp = 2131231064;
    public static final int ic_filter_bubble = 2131231067;
    public static final int ic_filter_no_results = 2131231068;
    public static final int ic_free_shipping = 2131231071;
    public static final int ic_help_outline_black_24dp = 2131231077;
    public static final int ic_help_white = 2131231078;
    /**
     * A blank final assigned 2131231080 in the static block. That number sits between
     * ic_help_white (2131231078) and ic_information (2131231084), so the file stays ascending once
     * the assignment is counted here.
     */
    public static final int ic_home;
    public static final int ic_information = 2131231084;
    public static final int ic_keyboard_arrow_down = 2131231087;
    public static final int ic_keyboard_arrow_down_black_18dp = 2131231088;
    public static final int ic_keyboard_arrow_up = 2131231089;
    public static final int ic_keyboard_black_24dp = 2131231090;
    public static final int ic_line_black_help = 2131231094;
    public static final int ic_logo_apple = 2131231099;
    public static final int ic_logo_facebook = 2131231100;
    public static final int ic_logo_google = 2131231101;
    /**
     * The value jumps from 2131231101 on ic_logo_google to 2131231131 here. The twenty-nine
     * numbers in between belong to no field of this class.
     */
    public static final int ic_modiface = 2131231131;
    public static final int ic_mtrl_checked_circle = 2131231132;
    public static final int ic_mtrl_chip_checked_black = 2131231133;
    public static final int ic_mtrl_chip_checked_circle = 2131231134;
    public static final int ic_mtrl_chip_close_circle = 2131231135;
    public static final int ic_no_free_shipping = 2131231139;
    public static final int ic_notification = 2131231142;
    public static final int ic_oos_overlay = 2131231144;
    public static final int ic_placeholder = 2131231149;
    public static final int ic_placeholder_image = 2131231150;
    public static final int ic_play_arrow_red_18dp = 2131231151;
    public static final int ic_play_media_white = 2131231153;
    public static final int ic_promo_line = 2131231155;
    public static final int ic_promo_on_swatch = 2131231156;
    public static final int ic_review_approved = 2131231162;
    public static final int ic_review_pending = 2131231163;
    public static final int ic_review_rejected = 2131231164;
    public static final int ic_rewards = 2131231166;
    public static final int ic_ring_gold = 2131231169;
    public static final int ic_search_black = 2131231176;
    public static final int ic_search_white = 2131231177;
    public static final int ic_secured = 2131231178;
    public static final int ic_share_black = 2131231184;
    public static final int ic_share_black_24dp = 2131231185;
    public static final int ic_share_white = 2131231187;
    public static final int ic_slice = 2131231189;
    public static final int ic_star_black_18dp = 2131231192;
    public static final int ic_star_grey_18dp = 2131231193;
    public static final int ic_star_grey_400_36dp = 2131231194;
    public static final int ic_star_valnodor_36dp = 2131231195;
    public static final int ic_torchlight_white = 2131231213;
    public static final int ic_unsecured = 2131231218;
    public static final int icon_pinned = 2131231226;
    public static final int icon_read = 2131231227;
    public static final int icon_unread = 2131231228;
    public static final int indicator_corner_bg = 2131231229;
    /**
     * Blank final assigned 2131231237 in the static block. It lies between indicator_corner_bg
     * (2131231229) and logo_96 (2131231238), so it is the only field in that range of eight
     * numbers.
     */
    public static final int line_divider;
    public static final int logo_96 = 2131231238;
    public static final int loyalty_cards = 2131231239;
    /**
     * From this line through mtrl_tabs_default_indicator, twenty-nine entries take 2131231241
     * through 2131231269 without a gap. The material_, messenger_ and mtrl_ prefixes share one
     * unbroken run of numbers.
     */
    public static final int material_cursor_drawable = 2131231241;
    public static final int material_ic_calendar_black_24dp = 2131231242;
    public static final int material_ic_clear_black_24dp = 2131231243;
    public static final int material_ic_edit_black_24dp = 2131231244;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231245;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231246;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231247;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231248;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231249;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231250;
    public static final int messenger_bubble_large_blue = 2131231251;
    public static final int messenger_bubble_large_white = 2131231252;
    public static final int messenger_bubble_small_blue = 2131231253;
    public static final int messenger_bubble_small_white = 2131231254;
    public static final int messenger_button_blue_bg_round = 2131231255;
    public static final int messenger_button_blue_bg_selector = 2131231256;
    public static final int messenger_button_send_round_shadow = 2131231257;
    public static final int messenger_button_white_bg_round = 2131231258;
    public static final int messenger_button_white_bg_selector = 2131231259;
    public static final int mtrl_dialog_background = 2131231260;
    public static final int mtrl_dropdown_arrow = 2131231261;
    public static final int mtrl_ic_arrow_drop_down = 2131231262;
    public static final int mtrl_ic_arrow_drop_up = 2131231263;
    public static final int mtrl_ic_cancel = 2131231264;
    public static final int mtrl_ic_error = 2131231265;
    public static final int mtrl_navigation_bar_item_background = 2131231266;
    public static final int mtrl_popupmenu_background = 2131231267;
    public static final int mtrl_popupmenu_background_dark = 2131231268;
    public static final int mtrl_tabs_default_indicator = 2131231269;
    public static final int navigation_empty_icon = 2131231284;
    /**
     * The twelve notification-related entries from here through notify_panel_notification_icon_bg
     * run contiguously from 2131231288 to 2131231299.
     */
    public static final int notification_action_background = 2131231288;
    public static final int notification_bg = 2131231289;
    public static final int notification_bg_low = 2131231290;
    public static final int notification_bg_low_normal = 2131231291;
    public static final int notification_bg_low_pressed = 2131231292;
    public static final int notification_bg_normal = 2131231293;
    public static final int notification_bg_normal_pressed = 2131231294;
    public static final int notification_icon_background = 2131231295;
    public static final int notification_template_icon_bg = 2131231296;
    public static final int notification_template_icon_low_bg = 2131231297;
    public static final int notification_tile_bg = 2131231298;
    public static final int notify_panel_notification_icon_bg = 2131231299;
    public static final int oos_border_footer = 2131231303;
    public static final int oos_border_header = 2131231304;
    /**
     * Blank final assigned 2131231305 in the static block. It fills the single number between
     * oos_border_header (2131231304) and oos_swatch_overlay (2131231306), so this stretch stays
     * contiguous.
     */
    public static final int oos_border_item;
    public static final int oos_swatch_overlay = 2131231306;
    public static final int pers_filter_switch = 2131231307;
    public static final int places_autocomplete_toolbar_shadow = 2131231308;
    public static final int places_powered_by_google_dark = 2131231309;
    public static final int places_powered_by_google_light = 2131231310;
    public static final int quantum_ic_arrow_back_grey600_24 = 2131231312;
    public static final int quantum_ic_clear_grey600_24 = 2131231313;
    public static final int quantum_ic_cloud_off_vd_theme_24 = 2131231314;
    public static final int quantum_ic_search_grey600_24 = 2131231315;
    public static final int ratingstars_18dp = 2131231316;
    public static final int ratingstars_36dp = 2131231317;
    public static final int right_arrow = 2131231321;
    public static final int semicircle = 2131231327;
    /**
     * Like jalvatra_button_new, this name is out of alphabetical order, but its value 2131231328
     * falls between semicircle (2131231327) and show_password_selector (2131231329), which keeps
     * the numeric order intact.
     */
    public static final int valnodor_499 = 2131231328;
    public static final int show_password_selector = 2131231329;
    public static final int tab = 2131231330;
    public static final int tab_with_error = 2131231331;
    public static final int test_custom_background = 2131231332;
    public static final int tooltip_frame_dark = 2131231333;
    public static final int tooltip_frame_light = 2131231334;
    public static final int trasparent_white_round_background = 2131231336;
    public static final int txt_bow = 2131231338;
    public static final int txt_bow_disabled = 2131231339;
    public static final int txt_bow_selector = 2131231340;
    public static final int txt_selector = 2131231341;
    /**
     * The value rises from 2131231341 on txt_selector to 2131231370 here, a gap of twenty-eight
     * unused numbers.
     */
    public static final int verified = 2131231370;
    public static final int zg_toolbar_shadow = 2131231374;
    /**
     * From zg_toolbar_shadow at 2131231374 to the last field at 2131231443, every number is taken:
     * seventy entries with no gap. The zs_ group ends at 2131231412, and the zui_ group starts at
     * 2131231413.
     */
    public static final int zs_contact_leave_message = 2131231375;
    public static final int zs_create_ticket_fab = 2131231376;
    public static final int zs_help_conversations_icon_dark = 2131231377;
    public static final int zs_help_conversations_icon_light = 2131231378;
    public static final int zs_help_ic_expand_more = 2131231379;
    public static final int zs_help_ic_expand_more_black_24dp = 2131231380;
    public static final int zs_help_ic_list_dark = 2131231381;
    public static final int zs_help_ic_list_light = 2131231382;
    public static final int zs_help_separator = 2131231383;
    public static final int zs_ic_thumb_down = 2131231384;
    public static final int zs_ic_thumb_up = 2131231385;
    public static final int zs_request_attachment_actionview_badge = 2131231386;
    public static final int zs_request_attachment_carousel_button = 2131231387;
    public static final int zs_request_attachments_indicator_counter_background = 2131231388;
    public static final int zs_request_bubble_agent = 2131231389;
    public static final int zs_request_bubble_user = 2131231390;
    public static final int zs_request_carousel_remove_button = 2131231391;
    public static final int zs_request_conversations_disabled_menu_ic_add_attachments = 2131231392;
    public static final int zs_request_conversations_disabled_menu_ic_send = 2131231393;
    public static final int zs_request_dropshadow = 2131231394;
    public static final int zs_request_ic_attach_file = 2131231395;
    public static final int zs_request_ic_delete = 2131231396;
    public static final int zs_request_ic_retry = 2131231397;
    public static final int zs_request_ic_send = 2131231398;
    public static final int zs_request_icon_back = 2131231399;
    public static final int zs_request_input_shadow = 2131231400;
    public static final int zs_request_list_account_icon = 2131231401;
    public static final int zs_request_list_empty_icon = 2131231402;
    public static final int zs_request_list_gray_circle = 2131231403;
    public static final int zs_request_toolbar_progress_bar = 2131231404;
    public static final int zs_request_toolbar_shadow = 2131231405;
    public static final int zs_toolbar_search_icon = 2131231406;
    public static final int zs_toolbar_search_icon_disabled = 2131231407;
    public static final int zs_toolbar_search_selector = 2131231408;
    public static final int zs_vote_button_disabled_shadow = 2131231409;
    public static final int zs_vote_button_enabled_shadow = 2131231410;
    public static final int zs_vote_button_shadow_selector = 2131231411;
    public static final int zs_zendesk_product_logo = 2131231412;
    /**
     * The thirty-one zui_ entries run from 2131231413 to 2131231443, the highest value in the
     * class, so a field added after the last one would need a number above 2131231443 to keep the
     * order ascending.
     */
    public static final int zui_avatar_bot_default = 2131231413;
    public static final int zui_avd_typing_indicator = 2131231414;
    public static final int zui_background_agent_cell = 2131231415;
    public static final int zui_background_attachments_indicator_counter = 2131231416;
    public static final int zui_background_cell_errored = 2131231417;
    public static final int zui_background_cell_file = 2131231418;
    public static final int zui_background_cell_options_content = 2131231419;
    public static final int zui_background_cell_options_footer = 2131231420;
    public static final int zui_background_composer_disabled = 2131231421;
    public static final int zui_background_composer_inactive = 2131231422;
    public static final int zui_background_composer_pressed = 2131231423;
    public static final int zui_background_composer_selected = 2131231424;
    public static final int zui_background_end_user_cell = 2131231425;
    public static final int zui_background_progressbar = 2131231426;
    public static final int zui_background_response_option = 2131231427;
    public static final int zui_background_response_option_selected = 2131231428;
    public static final int zui_background_supplementary_label = 2131231429;
    public static final int zui_background_typing_indicator_dot = 2131231430;
    public static final int zui_cell_option_background = 2131231431;
    public static final int zui_composer = 2131231432;
    public static final int zui_ic_article = 2131231433;
    public static final int zui_ic_attach_file = 2131231434;
    public static final int zui_ic_back = 2131231435;
    public static final int zui_ic_default_avatar_16 = 2131231436;
    public static final int zui_ic_insert_drive_file = 2131231437;
    public static final int zui_ic_send = 2131231438;
    public static final int zui_ic_status_fail = 2131231439;
    public static final int zui_ic_status_pending = 2131231440;
    public static final int zui_ic_status_sent = 2131231441;
    public static final int zui_shadow_toolbar = 2131231442;
    public static final int zui_view_stacked_response_options_divider = 2131231443;

    static {
        // Runs once, during class initialization, and gives each of the nine blank finals its only
        // assignment. The statements neither read each other nor read any field, so their order
        // within the block does not affect the result. Until this block finishes, code that
        // reaches these nine fields during initialization would see 0.
        border_black = 2131230859;
        border_grey = 2131230863;
        border_red = 2131230868;
        card_amex = 2131230904;
        card_mastercard = 2131230905;
        card_visa = 2131230906;
        ic_home = 2131231080;
        line_divider = 2131231237;
        // This last assignment completes the set, so each blank final declared above is definitely
        // assigned. Removing any assignment here, or adding a second one for the same field, makes
        // the class fail to compile.
        oos_border_item = 2131231305;
    }
}
