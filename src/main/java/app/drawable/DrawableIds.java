/*
 * Holds a flat table of named int ids, one public static final int field per drawable name, for
 * other code to pass wherever an int id is expected. No method here reads or writes the fields;
 * the class only supplies values. Every value has 0x7f08 as its high half, and the values rise
 * strictly in declaration order with gaps, so no two fields share a value. All fields except
 * btn_bog are compile-time constants that javac copies into each class that uses them. btn_bog
 * alone gets its value in the static block at the end, so it is read from this class at run time.
 */
package app.drawable;

/**
 * Final, so no subclass can add or shadow ids. The class holds no instance state, and every member
 * is static, so callers read fields through the class name.
 */
public final class DrawableIds {
    /**
     * Each field with an initializer is a constant variable, so javac inlines its value at every
     * use site in other classes. Editing a number here has no effect on a class until that class
     * is recompiled. Such a name can also serve as a switch case label or an annotation value. The
     * first 79 fields, through abc_vector_test, take the unbroken run 0x7f08000d to 0x7f08005b.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08000d;
    public static final int abc_action_bar_item_background_material = 0x7f08000e;
    public static final int abc_btn_borderless_material = 0x7f08000f;
    public static final int abc_btn_check_material = 0x7f080010;
    public static final int abc_btn_check_material_anim = 0x7f080011;
    /**
     * Suffixes such as _000 and _015 are only part of the names; nothing in the code parses them.
     * Callers get just the int, here 0x7f080012, and the next field is one higher at 0x7f080013.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080012;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080013;
    public static final int abc_btn_colored_material = 0x7f080014;
    public static final int abc_btn_default_mtrl_shape = 0x7f080015;
    public static final int abc_btn_radio_material = 0x7f080016;
    public static final int abc_btn_radio_material_anim = 0x7f080017;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080018;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080019;
    /**
     * The value does not follow the numeric suffix: names ending 00001 and 00012 still take
     * adjacent values, 0x7f08001a and 0x7f08001b.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08001a;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08001b;
    public static final int abc_cab_background_internal_bg = 0x7f08001c;
    public static final int abc_cab_background_top_material = 0x7f08001d;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f08001e;
    public static final int abc_control_background_material = 0x7f08001f;
    public static final int abc_dialog_material_background = 0x7f080020;
    public static final int abc_edit_text_material = 0x7f080021;
    public static final int abc_ic_ab_back_material = 0x7f080022;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080023;
    public static final int abc_ic_clear_material = 0x7f080024;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080025;
    public static final int abc_ic_go_search_api_material = 0x7f080026;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080027;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080028;
    public static final int abc_ic_menu_overflow_material = 0x7f080029;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08002a;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08002b;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08002c;
    public static final int abc_ic_search_api_material = 0x7f08002d;
    public static final int abc_ic_voice_search_api_material = 0x7f08002e;
    public static final int abc_item_background_holo_dark = 0x7f08002f;
    public static final int abc_item_background_holo_light = 0x7f080030;
    public static final int abc_list_divider_material = 0x7f080031;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080032;
    public static final int abc_list_focused_holo = 0x7f080033;
    public static final int abc_list_longpressed_holo = 0x7f080034;
    public static final int abc_list_pressed_holo_dark = 0x7f080035;
    public static final int abc_list_pressed_holo_light = 0x7f080036;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080037;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080038;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080039;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08003a;
    public static final int abc_list_selector_holo_dark = 0x7f08003b;
    public static final int abc_list_selector_holo_light = 0x7f08003c;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003d;
    public static final int abc_popup_background_mtrl_mult = 0x7f08003e;
    public static final int abc_ratingbar_indicator_material = 0x7f08003f;
    public static final int abc_ratingbar_material = 0x7f080040;
    public static final int abc_ratingbar_small_material = 0x7f080041;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080046;
    public static final int abc_seekbar_thumb_material = 0x7f080047;
    public static final int abc_seekbar_tick_mark_material = 0x7f080048;
    public static final int abc_seekbar_track_material = 0x7f080049;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08004a;
    public static final int abc_spinner_textfield_background_material = 0x7f08004b;
    public static final int abc_star_black_48dp = 0x7f08004c;
    public static final int abc_star_half_black_48dp = 0x7f08004d;
    public static final int abc_switch_thumb_material = 0x7f08004e;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004f;
    public static final int abc_tab_indicator_material = 0x7f080050;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080051;
    public static final int abc_text_cursor_material = 0x7f080052;
    public static final int abc_text_select_handle_left_mtrl = 0x7f080053;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f080054;
    public static final int abc_text_select_handle_right_mtrl = 0x7f080055;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080056;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080057;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080058;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080059;
    public static final int abc_textfield_search_material = 0x7f08005a;
    public static final int abc_vector_test = 0x7f08005b;
    /**
     * The run breaks here: after 0x7f08005b comes 0x7f08005d, and no field holds 0x7f08005c. An id
     * therefore cannot be reached by adding an offset to a neighbour's value, so refer to each one
     * by its field name.
     */
    public static final int avd_hide_password = 0x7f08005d;
    public static final int avd_show_password = 0x7f08005e;
    public static final int back_button = 0x7f08005f;
    /**
     * A wider gap: back_button is 0x7f08005f and this field is 0x7f080078, so the 24 values
     * 0x7f080060 through 0x7f080077 appear in no field of this table.
     */
    public static final int bg_grey_rounded = 0x7f080078;
    public static final int bg_grey_rounded_4dp = 0x7f080079;
    public static final int bg_light_grey_border_black = 0x7f08007a;
    public static final int bg_splash = 0x7f080081;
    public static final int bg_white_round = 0x7f080086;
    public static final int bg_white_round_small = 0x7f080087;
    public static final int border_black = 0x7f08008b;
    public static final int border_black_rounded_8dp = 0x7f08008c;
    public static final int border_black_transparent_background = 0x7f08008d;
    public static final int border_grey = 0x7f08008f;
    public static final int border_grey_rounded = 0x7f080090;
    public static final int border_grey_rounded_8dp = 0x7f080092;
    public static final int border_selected_rounded_8dp = 0x7f080095;
    public static final int border_white_rounded_8dp = 0x7f080098;
    /**
     * Holds 0x7f080099, while btn_bow below holds 0x7f08009b. The missing 0x7f08009a is the value
     * btn_bog receives in the static block, which keeps the sequence strictly rising.
     */
    public static final int btn_black_border = 0x7f080099;
    /**
     * A blank final, so it is not a constant variable. It cannot be a switch case label or an
     * annotation value, and other classes do not inline it. Each outside read fetches the field at
     * run time, and the first read triggers initialization of DrawableIds. Java requires the
     * static block to assign it exactly once; removing that assignment or adding a second one
     * fails to compile.
     */
    public static final int btn_bog;
    public static final int btn_bow = 0x7f08009b;
    public static final int btn_bow_black_border = 0x7f08009c;
    public static final int btn_bow_disabled = 0x7f08009d;
    public static final int btn_bow_grey_border = 0x7f08009e;
    public static final int btn_bow_selector = 0x7f08009f;
    public static final int btn_checkbox_checked_mtrl = 0x7f0800a2;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800a3;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800a4;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800a5;
    public static final int btn_facebook = 0x7f0800a6;
    public static final int btn_google = 0x7f0800a7;
    public static final int btn_radio_off_mtrl = 0x7f0800ab;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800ac;
    public static final int btn_radio_on_mtrl = 0x7f0800ad;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800ae;
    public static final int btn_red_red = 0x7f0800af;
    public static final int btn_wob = 0x7f0800b2;
    public static final int btn_wob_disabled = 0x7f0800b3;
    public static final int btn_wob_selector = 0x7f0800b4;
    public static final int btn_wog = 0x7f0800b5;
    public static final int btn_wor = 0x7f0800b6;
    public static final int btn_wor_selector = 0x7f0800b7;
    public static final int checkbox_checked_style = 0x7f0800bb;
    public static final int checkbox_style = 0x7f0800bc;
    public static final int com_facebook_auth_dialog_background = 0x7f0800cd;
    public static final int com_facebook_auth_dialog_cancel_background = 0x7f0800ce;
    public static final int com_facebook_auth_dialog_header_background = 0x7f0800cf;
    public static final int com_facebook_button_background = 0x7f0800d0;
    public static final int com_facebook_button_icon = 0x7f0800d1;
    public static final int com_facebook_button_like_background = 0x7f0800d2;
    public static final int com_facebook_button_like_icon_selected = 0x7f0800d3;
    public static final int com_facebook_button_send_background = 0x7f0800d4;
    public static final int com_facebook_button_send_icon_blue = 0x7f0800d5;
    public static final int com_facebook_button_send_icon_white = 0x7f0800d6;
    public static final int com_facebook_close = 0x7f0800d7;
    public static final int com_facebook_favicon_blue = 0x7f0800d8;
    public static final int com_facebook_profile_picture_blank_portrait = 0x7f0800d9;
    public static final int com_facebook_profile_picture_blank_square = 0x7f0800da;
    public static final int com_facebook_send_button_icon = 0x7f0800db;
    public static final int com_facebook_tooltip_black_background = 0x7f0800dc;
    public static final int com_facebook_tooltip_black_bottomnub = 0x7f0800dd;
    public static final int com_facebook_tooltip_black_topnub = 0x7f0800de;
    public static final int com_facebook_tooltip_black_xout = 0x7f0800df;
    public static final int com_facebook_tooltip_blue_background = 0x7f0800e0;
    public static final int com_facebook_tooltip_blue_bottomnub = 0x7f0800e1;
    public static final int com_facebook_tooltip_blue_topnub = 0x7f0800e2;
    public static final int com_facebook_tooltip_blue_xout = 0x7f0800e3;
    /**
     * The table jumps from 0x7f0800e3 to 0x7f0800f9, and the values between have no field here.
     */
    public static final int design_fab_background = 0x7f0800f9;
    public static final int design_ic_visibility = 0x7f0800fa;
    public static final int design_ic_visibility_off = 0x7f0800fb;
    public static final int design_password_eye = 0x7f0800fc;
    public static final int design_snackbar_background = 0x7f0800fd;
    public static final int email_activity_log = 0x7f0800fe;
    public static final int error = 0x7f0800ff;
    /**
     * Comes after error at 0x7f0800ff and takes 0x7f08010b, so the eleven values 0x7f080100 to
     * 0x7f08010a are not used in this table. The name is used exactly as written.
     */
    public static final int jalvatra_button_new = 0x7f08010b;
    public static final int fully_redeemed_label = 0x7f08010e;
    public static final int gradient_black = 0x7f080112;
    public static final int grey_radius = 0x7f080113;
    public static final int ic_arrow_back = 0x7f08011a;
    public static final int ic_back_black = 0x7f08011f;
    public static final int ic_back_white = 0x7f080120;
    public static final int ic_bag_white = 0x7f080123;
    /**
     * The ic_ fields are spread thinly: this one sits at 0x7f08013b after ic_bag_white at
     * 0x7f080123, a gap of 0x18, so 23 values in between go unused.
     */
    public static final int ic_check = 0x7f08013b;
    public static final int ic_check_white = 0x7f08013d;
    public static final int ic_chevron_right = 0x7f08013f;
    public static final int ic_chevron_up_white = 0x7f080140;
    public static final int ic_clear_black_24dp = 0x7f080141;
    public static final int ic_clock_black_24dp = 0x7f080142;
    public static final int ic_close_black_24dp = 0x7f080144;
    public static final int ic_close_white = 0x7f080146;
    public static final int ic_close_white_24dp = 0x7f080147;
    public static final int ic_collapsed_menu = 0x7f080148;
    public static final int ic_delivery_van = 0x7f08014b;
    public static final int ic_favorite_border_black_36dp = 0x7f080156;
    public static final int ic_favorite_red_36dp = 0x7f080158;
    public static final int ic_filter_bubble = 0x7f08015b;
    public static final int ic_filter_no_results = 0x7f08015c;
    public static final int ic_help_white = 0x7f080166;
    public static final int ic_home = 0x7f080168;
    public static final int ic_keyboard_arrow_down = 0x7f08016f;
    public static final int ic_keyboard_arrow_down_black_18dp = 0x7f080170;
    public static final int ic_keyboard_arrow_up = 0x7f080171;
    public static final int ic_keyboard_black_24dp = 0x7f080172;
    public static final int ic_line_black_help = 0x7f080176;
    /**
     * The gap from ic_line_black_help at 0x7f080176 to 0x7f08019b is the widest run of unused
     * values in this part of the table: 36 values, 0x7f080177 through 0x7f08019a.
     */
    public static final int ic_modiface = 0x7f08019b;
    public static final int ic_mtrl_checked_circle = 0x7f08019c;
    public static final int ic_mtrl_chip_checked_black = 0x7f08019d;
    public static final int ic_mtrl_chip_checked_circle = 0x7f08019e;
    public static final int ic_mtrl_chip_close_circle = 0x7f08019f;
    public static final int ic_notification = 0x7f0801a6;
    public static final int ic_placeholder = 0x7f0801ad;
    public static final int ic_play_arrow_red_18dp = 0x7f0801af;
    public static final int ic_play_media_white = 0x7f0801b1;
    public static final int ic_promo_line = 0x7f0801b3;
    public static final int ic_rewards = 0x7f0801be;
    public static final int ic_ring_gold = 0x7f0801c1;
    public static final int ic_search_black = 0x7f0801c8;
    public static final int ic_search_white = 0x7f0801c9;
    public static final int ic_share_black = 0x7f0801d0;
    public static final int ic_share_black_24dp = 0x7f0801d1;
    public static final int ic_share_white = 0x7f0801d3;
    public static final int ic_star_black_18dp = 0x7f0801d8;
    public static final int ic_star_grey_18dp = 0x7f0801d9;
    public static final int ic_star_grey_400_36dp = 0x7f0801da;
    public static final int ic_star_valnodor_36dp = 0x7f0801db;
    public static final int ic_torchlight_white = 0x7f0801ed;
    public static final int indicator_corner_bg = 0x7f0801fd;
    public static final int logo_96 = 0x7f080206;
    /**
     * From material_cursor_drawable through mtrl_tabs_default_indicator the values run without
     * gaps, 0x7f080209 to 0x7f080225, which is 29 fields on 29 consecutive values.
     */
    public static final int material_cursor_drawable = 0x7f080209;
    public static final int material_ic_calendar_black_24dp = 0x7f08020a;
    public static final int material_ic_clear_black_24dp = 0x7f08020b;
    public static final int material_ic_edit_black_24dp = 0x7f08020c;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08020d;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f08020e;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08020f;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080210;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080211;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080212;
    public static final int messenger_bubble_large_blue = 0x7f080213;
    public static final int messenger_bubble_large_white = 0x7f080214;
    public static final int messenger_bubble_small_blue = 0x7f080215;
    public static final int messenger_bubble_small_white = 0x7f080216;
    public static final int messenger_button_blue_bg_round = 0x7f080217;
    public static final int messenger_button_blue_bg_selector = 0x7f080218;
    public static final int messenger_button_send_round_shadow = 0x7f080219;
    public static final int messenger_button_white_bg_round = 0x7f08021a;
    public static final int messenger_button_white_bg_selector = 0x7f08021b;
    public static final int mtrl_dialog_background = 0x7f08021c;
    public static final int mtrl_dropdown_arrow = 0x7f08021d;
    public static final int mtrl_ic_arrow_drop_down = 0x7f08021e;
    public static final int mtrl_ic_arrow_drop_up = 0x7f08021f;
    public static final int mtrl_ic_cancel = 0x7f080220;
    public static final int mtrl_ic_error = 0x7f080221;
    public static final int mtrl_navigation_bar_item_background = 0x7f080222;
    public static final int mtrl_popupmenu_background = 0x7f080223;
    public static final int mtrl_popupmenu_background_dark = 0x7f080224;
    public static final int mtrl_tabs_default_indicator = 0x7f080225;
    /**
     * The sequence resumes at 0x7f080234 after mtrl_tabs_default_indicator at 0x7f080225, leaving
     * fourteen values unused.
     */
    public static final int navigation_empty_icon = 0x7f080234;
    /**
     * The twelve fields from here through notify_panel_notification_icon_bg take the twelve
     * consecutive values 0x7f080238 to 0x7f080243.
     */
    public static final int notification_action_background = 0x7f080238;
    public static final int notification_bg = 0x7f080239;
    public static final int notification_bg_low = 0x7f08023a;
    public static final int notification_bg_low_normal = 0x7f08023b;
    public static final int notification_bg_low_pressed = 0x7f08023c;
    public static final int notification_bg_normal = 0x7f08023d;
    public static final int notification_bg_normal_pressed = 0x7f08023e;
    public static final int notification_icon_background = 0x7f08023f;
    public static final int notification_template_icon_bg = 0x7f080240;
    public static final int notification_template_icon_low_bg = 0x7f080241;
    public static final int notification_tile_bg = 0x7f080242;
    public static final int notify_panel_notification_icon_bg = 0x7f080243;
    /**
     * The next three fields use 0x7f080247 to 0x7f080249. pers_filter_switch then skips one value,
     * to 0x7f08024b.
     */
    public static final int oos_border_footer = 0x7f080247;
    public static final int oos_border_header = 0x7f080248;
    public static final int oos_border_item = 0x7f080249;
    public static final int pers_filter_switch = 0x7f08024b;
    public static final int ratingstars_18dp = 0x7f080254;
    public static final int ratingstars_36dp = 0x7f080255;
    public static final int right_arrow = 0x7f080259;
    /**
     * Holds 0x7f080260. The next field, tab, is 0x7f080262, so 0x7f080261 has no field. The digits
     * in the name are part of the name and are not this value.
     */
    public static final int valnodor_499 = 0x7f080260;
    public static final int tab = 0x7f080262;
    public static final int tab_with_error = 0x7f080263;
    public static final int test_custom_background = 0x7f080264;
    public static final int tooltip_frame_dark = 0x7f080265;
    public static final int tooltip_frame_light = 0x7f080266;
    /**
     * The name is spelled trasparent, and callers must use it exactly that way; the value is
     * 0x7f080268.
     */
    public static final int trasparent_white_round_background = 0x7f080268;
    public static final int txt_bow = 0x7f08026a;
    public static final int txt_bow_disabled = 0x7f08026b;
    public static final int txt_bow_selector = 0x7f08026c;
    public static final int txt_selector = 0x7f08026d;
    /**
     * Holds the largest value in the table, 0x7f08028a, so the table spans 0x7f08000d to
     * 0x7f08028a. That span has 0x28a - 0x0d + 1 = 638 possible values, and the 267 fields
     * declared here fill fewer than half of them.
     */
    public static final int verified = 0x7f08028a;

    static {
        // Runs once, when the JVM initializes DrawableIds, for example on the first outside read
        // of btn_bog. The other fields need no such step because their values are fixed at compile
        // time. The value 0x7f08009a lies between btn_black_border (0x7f080099) and btn_bow
        // (0x7f08009b), so every value in the table stays distinct and the values still rise in
        // declaration order.
        btn_bog = 0x7f08009a;
    }
}
