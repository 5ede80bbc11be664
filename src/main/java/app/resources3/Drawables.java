/*
 * Maps drawable names to fixed int ids as public static final fields, read statically by other
 * code. Values ascend strictly in declaration order, so each id belongs to exactly one name; runs
 * of consecutive ids are broken by gaps that no field covers. All but three fields are
 * compile-time constants set in place. The three ic_review_ fields are blank finals assigned in
 * the static block at the end, so reading them is an ordinary static read that triggers class
 * initialization rather than a value copied into the caller.
 */
package app.resources3;

/**
 * Final and without a declared constructor, so the compiler adds a public no-argument one; there
 * is no instance state, and every field is read statically.
 */
public final class Drawables {
    /**
     * Lowest id here. As a constant expression, 2131230733 is copied into each class that reads it
     * at compile time, so a changed value takes effect there only after those classes are
     * recompiled.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230733;

    /**
     * Exactly one above the previous field (2131230734 − 2131230733 = 1), the step that holds
     * through the whole abc_ run.
     */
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
     * Ends the abc_ run: 79 fields on 2131230733 through 2131230811, and 2131230811 − 2131230733 +
     * 1 = 79, so that run has no gap.
     */
    public static final int abc_vector_test = 2131230811;

    /**
     * Skips 2131230812; no field in this class holds that value, so a reverse lookup by it finds
     * no name.
     */
    public static final int avd_hide_password = 2131230813;

    public static final int avd_show_password = 2131230814;

    public static final int back_button = 2131230815;

    /**
     * The bg_ ids step by 1, 1, 7, 5 and 1 (last digits 840, 841, 842, 849, 854, 855). Ids are
     * unique and ascending but not contiguous, so adding an offset to one id does not reliably
     * give its neighbour.
     */
    public static final int bg_grey_rounded = 2131230840;

    public static final int bg_grey_rounded_4dp = 2131230841;

    public static final int bg_light_grey_border_black = 2131230842;

    public static final int bg_splash = 2131230849;

    public static final int bg_white_round = 2131230854;

    public static final int bg_white_round_small = 2131230855;

    public static final int border_black = 2131230859;

    public static final int border_black_rounded_8dp = 2131230860;

    public static final int border_black_transparent_background = 2131230861;

    public static final int border_grey = 2131230863;

    public static final int border_grey_rounded = 2131230864;

    public static final int border_grey_rounded_8dp = 2131230866;

    public static final int border_selected_rounded_8dp = 2131230869;

    public static final int border_white_rounded_8dp = 2131230872;

    /**
     * btn_black_border through btn_bow_selector hold 2131230873 to 2131230879: seven fields on
     * seven consecutive ids.
     */
    public static final int btn_black_border = 2131230873;

    public static final int btn_bog = 2131230874;

    public static final int btn_bow = 2131230875;

    public static final int btn_bow_black_border = 2131230876;

    public static final int btn_bow_disabled = 2131230877;

    public static final int btn_bow_grey_border = 2131230878;

    public static final int btn_bow_selector = 2131230879;

    /**
     * Resumes at 2131230882 after btn_bow_selector's 2131230879, leaving 2131230880 and 2131230881
     * unassigned here.
     */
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
     * 2131230907 and 2131230908 follow btn_wor_selector's 2131230903, skipping three ids that no
     * field holds.
     */
    public static final int checkbox_checked_style = 2131230907;

    public static final int checkbox_style = 2131230908;

    /**
     * The com_ group has 23 fields on 2131230925 through 2131230947, one apart each (947 − 925 + 1
     * = 23).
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

    /**
     * The design_ fields continue, with no gap, straight into email_activity_log and error
     * (2131230969 to 2131230975). Ids follow position in the list, not the name prefix.
     */
    public static final int design_fab_background = 2131230969;

    public static final int design_ic_visibility = 2131230970;

    public static final int design_ic_visibility_off = 2131230971;

    public static final int design_password_eye = 2131230972;

    public static final int design_snackbar_background = 2131230973;

    public static final int email_activity_log = 2131230974;

    public static final int error = 2131230975;

    /**
     * Out of alphabetical order between error and fully_redeemed_label, yet its id 2131230987 lies
     * between theirs (2131230975 and 2131230990). Declaration order tracks ids, not names, so a
     * new field placed by its id keeps the list ascending.
     */
    public static final int jalvatra_button_new = 2131230987;

    public static final int fully_redeemed_label = 2131230990;

    public static final int gradient_black = 2131230994;

    public static final int grey_radius = 2131230995;

    public static final int ic_arrow_back = 2131231002;

    public static final int ic_back_black = 2131231007;

    public static final int ic_back_white = 2131231008;

    public static final int ic_bag_white = 2131231011;

    public static final int ic_check = 2131231035;

    public static final int ic_check_white = 2131231037;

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

    public static final int ic_help_white = 2131231078;

    public static final int ic_home = 2131231080;

    public static final int ic_keyboard_arrow_down = 2131231087;

    public static final int ic_keyboard_arrow_down_black_18dp = 2131231088;

    public static final int ic_keyboard_arrow_up = 2131231089;

    public static final int ic_keyboard_black_24dp = 2131231090;

    public static final int ic_line_black_help = 2131231094;

    public static final int ic_modiface = 2131231131;

    public static final int ic_mtrl_checked_circle = 2131231132;

    public static final int ic_mtrl_chip_checked_black = 2131231133;

    public static final int ic_mtrl_chip_checked_circle = 2131231134;

    public static final int ic_mtrl_chip_close_circle = 2131231135;

    public static final int ic_notification = 2131231142;

    public static final int ic_placeholder = 2131231149;

    public static final int ic_play_arrow_red_18dp = 2131231151;

    public static final int ic_play_media_white = 2131231153;

    public static final int ic_promo_line = 2131231155;

    /**
     * A blank final with no initializer, so not a constant expression. Unlike its neighbours, it
     * is neither inlined into callers nor usable as a switch case label, and reading it first runs
     * the static block below if the class is not yet initialized.
     */
    public static final int ic_review_approved;

    /**
     * Same blank-final form. The compiler requires the static block to assign it exactly once, and
     * reports an error if that assignment is removed.
     */
    public static final int ic_review_pending;

    /**
     * Last of the three blank finals. Its value from the static block, 2131231164, keeps the order
     * ascending up to ic_rewards.
     */
    public static final int ic_review_rejected;

    /**
     * 2131231166 is two above ic_review_rejected's 2131231164 from the static block, so the
     * ascending order holds across the fields assigned late.
     */
    public static final int ic_rewards = 2131231166;

    public static final int ic_ring_gold = 2131231169;

    public static final int ic_search_black = 2131231176;

    public static final int ic_search_white = 2131231177;

    public static final int ic_share_black = 2131231184;

    public static final int ic_share_black_24dp = 2131231185;

    public static final int ic_share_white = 2131231187;

    /**
     * The four ic_star_ fields hold consecutive ids 2131231192 through 2131231195.
     */
    public static final int ic_star_black_18dp = 2131231192;

    public static final int ic_star_grey_18dp = 2131231193;

    public static final int ic_star_grey_400_36dp = 2131231194;

    public static final int ic_star_valnodor_36dp = 2131231195;

    public static final int ic_torchlight_white = 2131231213;

    public static final int indicator_corner_bg = 2131231229;

    public static final int logo_96 = 2131231238;

    /**
     * Starts a run to mtrl_tabs_default_indicator: 29 fields on 2131231241 through 2131231269 with
     * no gap, spanning the material_, messenger_ and mtrl_ prefixes (1269 − 1241 + 1 = 29).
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
     * Starts the notification_ run, 2131231288 through 2131231299. The run includes
     * notify_panel_notification_icon_bg and has 12 fields on 12 consecutive ids.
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

    /**
     * The oos_ fields take 2131231303 to 2131231305; pers_filter_switch follows at 2131231307,
     * leaving 2131231306 unassigned.
     */
    public static final int oos_border_footer = 2131231303;

    public static final int oos_border_header = 2131231304;

    public static final int oos_border_item = 2131231305;

    public static final int pers_filter_switch = 2131231307;

    public static final int ratingstars_18dp = 2131231316;

    public static final int ratingstars_36dp = 2131231317;

    public static final int right_arrow = 2131231321;

    /**
     * Out of alphabetical order between right_arrow and tab, yet 2131231328 lies between their ids
     * 2131231321 and 2131231330, as with jalvatra_button_new earlier.
     */
    public static final int valnodor_499 = 2131231328;

    /**
     * tab through tooltip_frame_light hold five consecutive ids, 2131231330 to 2131231334.
     */
    public static final int tab = 2131231330;

    public static final int tab_with_error = 2131231331;

    public static final int test_custom_background = 2131231332;

    public static final int tooltip_frame_dark = 2131231333;

    public static final int tooltip_frame_light = 2131231334;

    public static final int trasparent_white_round_background = 2131231336;

    /**
     * The txt_ fields hold four consecutive ids, 2131231338 to 2131231341.
     */
    public static final int txt_bow = 2131231338;

    public static final int txt_bow_disabled = 2131231339;

    public static final int txt_bow_selector = 2131231340;

    public static final int txt_selector = 2131231341;

    /**
     * Highest id in the class, 29 above txt_selector's 2131231341. The whole table spans
     * 2131231370 − 2131230733 = 637 above its lowest value.
     */
    public static final int verified = 2131231370;

    static {
        // Runs once, during class initialization, in textual order. The values 2131231162,
        // 2131231163 and 2131231164 fill the slot between ic_promo_line (2131231155) and
        // ic_rewards (2131231166), so the ids still ascend in declaration order.
        ic_review_approved = 2131231162;
        ic_review_pending = 2131231163;
        ic_review_rejected = 2131231164;
    }
}
