/*
 * Assigns each drawable name a fixed int identifier, one public static final field per name, with
 * no methods and no mutable state. Most fields are constant variables set where they are declared,
 * which javac copies into every class that reads them. The rest are blank finals that get their
 * values once, in the static initializer at the end of the class. Readers of those fields fetch
 * the value at run time, and the first such read runs that initializer. Every value is distinct,
 * and the values rise down the list in declaration order, including the ones set in the static
 * block, with some values skipped.
 */
package app.resources7;

/**
 * Being final, the class cannot be subclassed. Every member is static, so callers read fields
 * through the class name and never need an instance.
 */
public final class DrawableIds {
  /**
   * The first run is contiguous: 0x7f08000d here through 0x7f08005b on abc_vector_test is 0x5b -
   * 0x0d + 1 = 79 values, and it holds exactly 79 fields. Inserting a name inside this run means
   * shifting every later value, or breaking the one-step spacing.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08000d;
  public static final int abc_action_bar_item_background_material = 0x7f08000e;
  public static final int abc_btn_borderless_material = 0x7f08000f;
  public static final int abc_btn_check_material = 0x7f080010;
  /**
   * Each _anim variant directly follows its base name and takes the next value, here 0x7f080011
   * after 0x7f080010. The radio pair two fields below repeats this with 0x7f080016 and 0x7f080017.
   */
  public static final int abc_btn_check_material_anim = 0x7f080011;
  /**
   * The numeric suffix is part of the name only. Values follow declaration order, so _000 gets
   * 0x7f080012 and _015 gets 0x7f080013, one apart and not fifteen.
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
   * This suffix pair also differs by eleven in the name, yet the two values, 0x7f08001a and
   * 0x7f08001b, differ by one, because values track position in the list.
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
  /**
   * This ends the 79-value contiguous run. The next field jumps by two, so the run cannot be
   * extended by one name without clashing with avd_hide_password.
   */
  public static final int abc_vector_test = 0x7f08005b;
  /**
   * 0x7f08005c is skipped, since abc_vector_test holds 0x7f08005b and this field holds 0x7f08005d.
   * Code that walks a range of ids must not expect a field for every value in it.
   */
  public static final int avd_hide_password = 0x7f08005d;
  public static final int avd_show_password = 0x7f08005e;
  public static final int back_button = 0x7f08005f;
  /**
   * back_button holds 0x7f08005f and this field holds 0x7f080066, so the six values 0x60 to 0x65
   * have no field. From here to belvedere_toolbar_shadow, 0x66 through 0x70 gives eleven values
   * for eleven fields.
   */
  public static final int belvedere_fam_icon_add = 0x7f080066;
  public static final int belvedere_ic_camera = 0x7f080067;
  public static final int belvedere_ic_camera_black = 0x7f080068;
  public static final int belvedere_ic_check_bg = 0x7f080069;
  public static final int belvedere_ic_check_circle = 0x7f08006a;
  public static final int belvedere_ic_close = 0x7f08006b;
  public static final int belvedere_ic_collections = 0x7f08006c;
  public static final int belvedere_ic_file = 0x7f08006d;
  public static final int belvedere_ic_image = 0x7f08006e;
  public static final int belvedere_round_corner_background = 0x7f08006f;
  public static final int belvedere_toolbar_shadow = 0x7f080070;
  /**
   * This is a blank final whose value, 0x7f080071, is assigned in the static block. It is not a
   * constant variable, so it cannot serve as a switch case label or an annotation element, and
   * readers load it at run time instead of inlining it.
   */
  public static final int bg_button_black_shadow;
  /**
   * Also a blank final, given 0x7f080072 in the static block. That follows bg_button_black_shadow
   * by one, so the pair stays adjacent even though both values live far below.
   */
  public static final int bg_button_white_shadow;
  /**
   * 0x7f080077 comes after the static-block value 0x7f080072 given to bg_button_white_shadow. The
   * blank finals therefore fit into the same ascending order as the inline constants, with 0x73 to
   * 0x76 unused.
   */
  public static final int bg_grey_half_round = 0x7f080077;
  public static final int bg_grey_rounded = 0x7f080078;
  public static final int bg_grey_rounded_4dp = 0x7f080079;
  /**
   * This blank final gets 0x7f08007a in the static block, one past bg_grey_rounded_4dp
   * (0x7f080079). The next inline value, bg_splash's 0x7f080081, leaves six values between them
   * without a field.
   */
  public static final int bg_light_grey_border_black;
  /**
   * bg_splash and bg_virtual_bundle_cart are adjacent (0x81, 0x82). The jump to 0x86 on
   * bg_white_round leaves 0x83 to 0x85 unused.
   */
  public static final int bg_splash = 0x7f080081;
  public static final int bg_virtual_bundle_cart = 0x7f080082;
  public static final int bg_white_round = 0x7f080086;
  public static final int bg_white_round_small = 0x7f080087;
  public static final int black_round_background = 0x7f080089;
  public static final int black_round_edge_background = 0x7f08008a;
  /**
   * border_black is assigned 0x7f08008b in the static block. With it counted, 0x89 through 0x8d on
   * the five fields from black_round_background to border_black_transparent_background form an
   * unbroken run.
   */
  public static final int border_black;
  public static final int border_black_rounded_8dp = 0x7f08008c;
  public static final int border_black_transparent_background = 0x7f08008d;
  /**
   * border_grey gets 0x7f08008f in the static block. The field above ends at 0x8d, so 0x8e has no
   * field, and border_grey_rounded continues at 0x90.
   */
  public static final int border_grey;
  public static final int border_grey_rounded = 0x7f080090;
  public static final int border_grey_rounded_12dp = 0x7f080091;
  public static final int border_grey_rounded_8dp = 0x7f080092;
  /**
   * border_grey_rounded_8dp ends at 0x92 and this field starts at 0x95, skipping 0x93 and 0x94.
   * The four fields from here to border_white_rounded_8dp then run 0x95 to 0x98 without a break.
   */
  public static final int border_selected_rounded_8dp = 0x7f080095;
  public static final int border_selection_rounded_12dp = 0x7f080096;
  public static final int border_white = 0x7f080097;
  public static final int border_white_rounded_8dp = 0x7f080098;
  /**
   * The seven btn_ fields from here to btn_bow_selector take 0x99 to 0x9f, and 0x9f - 0x99 + 1 =
   * 7, so there is no gap inside this group.
   */
  public static final int btn_black_border = 0x7f080099;
  public static final int btn_bog = 0x7f08009a;
  public static final int btn_bow = 0x7f08009b;
  public static final int btn_bow_black_border = 0x7f08009c;
  public static final int btn_bow_disabled = 0x7f08009d;
  public static final int btn_bow_grey_border = 0x7f08009e;
  public static final int btn_bow_selector = 0x7f08009f;
  /**
   * 0xa0 and 0xa1 are unused. The six checkbox and social-button fields run 0xa2 to 0xa7
   * contiguously: 0xa7 - 0xa2 + 1 = 6.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0800a2;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800a3;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800a4;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800a5;
  public static final int btn_facebook = 0x7f0800a6;
  public static final int btn_google = 0x7f0800a7;
  /**
   * This block of five radio and btn_red_red fields runs 0xab to 0xaf, with 0xa8 to 0xaa unused
   * before it.
   */
  public static final int btn_radio_off_mtrl = 0x7f0800ab;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800ac;
  public static final int btn_radio_on_mtrl = 0x7f0800ad;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800ae;
  public static final int btn_red_red = 0x7f0800af;
  /**
   * Six fields, 0xb2 through 0xb7, with 0xb0 and 0xb1 unused before them. 0xb8 to 0xba are unused
   * after them.
   */
  public static final int btn_wob = 0x7f0800b2;
  public static final int btn_wob_disabled = 0x7f0800b3;
  public static final int btn_wob_selector = 0x7f0800b4;
  public static final int btn_wog = 0x7f0800b5;
  public static final int btn_wor = 0x7f0800b6;
  public static final int btn_wor_selector = 0x7f0800b7;
  /**
   * From here through com_appboy_inappmessage_slideup_background, the values run 0xbb to 0xca,
   * which is 16 values for 16 fields, so this block and the com_appboy_ group together leave no
   * gap.
   */
  public static final int checkbox_checked_style = 0x7f0800bb;
  public static final int checkbox_style = 0x7f0800bc;
  /**
   * The fourteen com_appboy_ fields take 0xbd to 0xca: 0xca - 0xbd + 1 = 14.
   */
  public static final int com_appboy_card_background = 0x7f0800bd;
  public static final int com_appboy_content_card_background = 0x7f0800be;
  public static final int com_appboy_content_cards_rounded_corner_background = 0x7f0800bf;
  public static final int com_appboy_content_cards_unread_bar_background = 0x7f0800c0;
  public static final int com_appboy_ic_left_arrow = 0x7f0800c1;
  public static final int com_appboy_ic_right_arrow = 0x7f0800c2;
  public static final int com_appboy_icon_background = 0x7f0800c3;
  public static final int com_appboy_inappmessage_button_background = 0x7f0800c4;
  public static final int com_appboy_inappmessage_button_close = 0x7f0800c5;
  public static final int com_appboy_inappmessage_button_close_focused = 0x7f0800c6;
  public static final int com_appboy_inappmessage_chevron = 0x7f0800c7;
  public static final int com_appboy_inappmessage_close_button_selector = 0x7f0800c8;
  public static final int com_appboy_inappmessage_modal_background = 0x7f0800c9;
  public static final int com_appboy_inappmessage_slideup_background = 0x7f0800ca;
  /**
   * 0xcb and 0xcc are unused. After that, one unbroken run of 42 values, 0xcd to 0xf6, covers the
   * 42 fields from here through common_google_signin_btn_text_light_normal_background, across the
   * com_facebook_ and common_ prefixes.
   */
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
   * The common_google_signin_btn_ names repeat one pattern for icon and text, dark and light:
   * base, _focused, _normal, _normal_background. A _disabled entry sits between the dark and light
   * sets, and each entry takes the next value in turn.
   */
  public static final int common_full_open_on_phone = 0x7f0800e4;
  public static final int common_google_signin_btn_icon_dark = 0x7f0800e5;
  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0800e6;
  public static final int common_google_signin_btn_icon_dark_normal = 0x7f0800e7;
  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0800e8;
  public static final int common_google_signin_btn_icon_disabled = 0x7f0800e9;
  public static final int common_google_signin_btn_icon_light = 0x7f0800ea;
  public static final int common_google_signin_btn_icon_light_focused = 0x7f0800eb;
  public static final int common_google_signin_btn_icon_light_normal = 0x7f0800ec;
  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0800ed;
  public static final int common_google_signin_btn_text_dark = 0x7f0800ee;
  public static final int common_google_signin_btn_text_dark_focused = 0x7f0800ef;
  public static final int common_google_signin_btn_text_dark_normal = 0x7f0800f0;
  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0800f1;
  public static final int common_google_signin_btn_text_disabled = 0x7f0800f2;
  public static final int common_google_signin_btn_text_light = 0x7f0800f3;
  public static final int common_google_signin_btn_text_light_focused = 0x7f0800f4;
  public static final int common_google_signin_btn_text_light_normal = 0x7f0800f5;
  public static final int common_google_signin_btn_text_light_normal_background = 0x7f0800f6;
  /**
   * The value jumps from 0xf6 to 0xf9, so 0xf7 and 0xf8 are unused. The five design_ fields then
   * run 0xf9 to 0xfd.
   */
  public static final int design_fab_background = 0x7f0800f9;
  public static final int design_ic_visibility = 0x7f0800fa;
  public static final int design_ic_visibility_off = 0x7f0800fb;
  public static final int design_password_eye = 0x7f0800fc;
  public static final int design_snackbar_background = 0x7f0800fd;
  /**
   * email_activity_log (0xfe) and error (0xff) are followed by face_01, whose value 0x106 comes
   * from the static block. That leaves 0x100 to 0x105 unused.
   */
  public static final int email_activity_log = 0x7f0800fe;
  public static final int error = 0x7f0800ff;
  /**
   * face_01 to face_03 are blank finals given 0x106, 0x107 and 0x108 in the static block, three
   * consecutive values.
   */
  public static final int face_01;
  public static final int face_02;
  public static final int face_03;
  /**
   * This constant is 0x7f08010b, between face_03 (0x108) and fully_redeemed_label (0x10e). Its
   * neighbours on both sides are therefore kept at a distance of three.
   */
  public static final int jalvatra_button_new = 0x7f08010b;
  public static final int fully_redeemed_label = 0x7f08010e;
  /**
   * The four fields from here to grey_radius run 0x110 to 0x113. 0x10f, between
   * fully_redeemed_label and this field, is unused.
   */
  public static final int googleg_disabled_color_18 = 0x7f080110;
  public static final int googleg_standard_color_18 = 0x7f080111;
  public static final int gradient_black = 0x7f080112;
  public static final int grey_radius = 0x7f080113;
  /**
   * This pair of blank finals gets 0x116 and 0x117 in the static block. The inline constant
   * ic_arrow_back resumes at 0x11a.
   */
  public static final int ic_add_to_favorite;
  public static final int ic_add_to_favorite_active;
  /**
   * The values from here on through the ic_ fields skip often. For example, ic_arrow_back (0x11a)
   * to ic_back_black (0x11f) leaves four values without a field.
   */
  public static final int ic_arrow_back = 0x7f08011a;
  public static final int ic_back_black = 0x7f08011f;
  public static final int ic_back_white = 0x7f080120;
  public static final int ic_bag_white = 0x7f080123;
  public static final int ic_bundle = 0x7f08012c;
  public static final int ic_bundle_check = 0x7f08012d;
  public static final int ic_bundle_products = 0x7f08012e;
  public static final int ic_capture = 0x7f080133;
  public static final int ic_check = 0x7f08013b;
  public static final int ic_check_white = 0x7f08013d;
  /**
   * ic_checked is a blank final set to 0x13e. It sits between ic_check_white (0x13d) and
   * ic_chevron_right (0x13f), so those three values are consecutive even though two of them are
   * compile-time constants and one is not.
   */
  public static final int ic_checked;
  public static final int ic_chevron_right = 0x7f08013f;
  public static final int ic_chevron_up_white = 0x7f080140;
  public static final int ic_clear_black_24dp = 0x7f080141;
  public static final int ic_clock_black_24dp = 0x7f080142;
  public static final int ic_close_black_24dp = 0x7f080144;
  public static final int ic_close_white = 0x7f080146;
  public static final int ic_close_white_24dp = 0x7f080147;
  public static final int ic_collapsed_menu = 0x7f080148;
  public static final int ic_crease = 0x7f080149;
  public static final int ic_delete = 0x7f08014a;
  public static final int ic_delivery_van = 0x7f08014b;
  public static final int ic_down_arrow_wide = 0x7f080150;
  public static final int ic_edit = 0x7f080151;
  public static final int ic_favorite_border_black_36dp = 0x7f080156;
  public static final int ic_favorite_red_36dp = 0x7f080158;
  public static final int ic_filter = 0x7f08015a;
  public static final int ic_filter_bubble = 0x7f08015b;
  public static final int ic_filter_no_results = 0x7f08015c;
  public static final int ic_filter_white = 0x7f08015d;
  public static final int ic_free_shipping = 0x7f08015f;
  public static final int ic_help_white = 0x7f080166;
  public static final int ic_home = 0x7f080168;
  /**
   * The four keyboard fields from here take 0x16f to 0x172 without a gap. The following ic_lid
   * jumps to 0x175.
   */
  public static final int ic_keyboard_arrow_down = 0x7f08016f;
  public static final int ic_keyboard_arrow_down_black_18dp = 0x7f080170;
  public static final int ic_keyboard_arrow_up = 0x7f080171;
  public static final int ic_keyboard_black_24dp = 0x7f080172;
  public static final int ic_lid = 0x7f080175;
  public static final int ic_line_black_help = 0x7f080176;
  /**
   * ic_line_black_help holds 0x176 and this field holds 0x19b. That skips 0x19b - 0x176 - 1 = 36
   * values, the widest gap in the list.
   */
  public static final int ic_modiface = 0x7f08019b;
  public static final int ic_mtrl_checked_circle = 0x7f08019c;
  public static final int ic_mtrl_chip_checked_black = 0x7f08019d;
  public static final int ic_mtrl_chip_checked_circle = 0x7f08019e;
  public static final int ic_mtrl_chip_close_circle = 0x7f08019f;
  /**
   * This pair of blank finals gets 0x1a0 and 0x1a1 in the static block. They fill the space
   * between ic_mtrl_chip_close_circle (0x19f) and ic_no_free_shipping (0x1a3).
   */
  public static final int ic_natural_w_bottom;
  public static final int ic_natural_wo_bottom;
  public static final int ic_no_free_shipping = 0x7f0801a3;
  public static final int ic_no_looks = 0x7f0801a4;
  public static final int ic_notification = 0x7f0801a6;
  public static final int ic_oos_overlay = 0x7f0801a8;
  public static final int ic_outer_corner = 0x7f0801aa;
  public static final int ic_placeholder = 0x7f0801ad;
  public static final int ic_play_arrow_red_18dp = 0x7f0801af;
  public static final int ic_play_media_white = 0x7f0801b1;
  public static final int ic_promo_line = 0x7f0801b3;
  public static final int ic_promo_on_swatch = 0x7f0801b4;
  public static final int ic_reload = 0x7f0801b7;
  public static final int ic_review_approved = 0x7f0801ba;
  public static final int ic_review_pending = 0x7f0801bb;
  public static final int ic_review_rejected = 0x7f0801bc;
  public static final int ic_rewards = 0x7f0801be;
  /**
   * ic_ring is a blank final (0x1c0), while ic_ring_gold below is a constant (0x1c1). A changed
   * value for ic_ring reaches readers once this class is rebuilt. A changed value for ic_ring_gold
   * also needs every reading class recompiled, since javac copied the old number into them.
   */
  public static final int ic_ring;
  public static final int ic_ring_gold = 0x7f0801c1;
  public static final int ic_save_look = 0x7f0801c4;
  public static final int ic_save_look_white = 0x7f0801c5;
  public static final int ic_search_black = 0x7f0801c8;
  public static final int ic_search_white = 0x7f0801c9;
  public static final int ic_share_black = 0x7f0801d0;
  public static final int ic_share_black_24dp = 0x7f0801d1;
  public static final int ic_share_white = 0x7f0801d3;
  public static final int ic_shutter = 0x7f0801d4;
  /**
   * The smoky pair are blank finals set to 0x1d6 and 0x1d7. The star fields that follow continue
   * at 0x1d8.
   */
  public static final int ic_smoky_w_bottom;
  public static final int ic_smoky_wo_bottom;
  public static final int ic_star_black_18dp = 0x7f0801d8;
  public static final int ic_star_grey_18dp = 0x7f0801d9;
  public static final int ic_star_grey_400_36dp = 0x7f0801da;
  public static final int ic_star_valnodor_36dp = 0x7f0801db;
  public static final int ic_surprise_me = 0x7f0801dd;
  public static final int ic_surprise_me_white = 0x7f0801de;
  public static final int ic_tick = 0x7f0801e8;
  /**
   * The toggle pair are blank finals set to 0x1ea and 0x1eb. They sit between ic_tick (0x1e8) and
   * ic_tooltip_arrow (0x1ec), leaving only 0x1e9 unused.
   */
  public static final int ic_toggle_add;
  public static final int ic_toggle_remove;
  public static final int ic_tooltip_arrow = 0x7f0801ec;
  public static final int ic_torchlight_white = 0x7f0801ed;
  /**
   * ic_unchecked is a blank final with 0x1f1. It sits between ic_torchlight_white (0x1ed) and
   * ic_up_arrow_wide (0x1f3).
   */
  public static final int ic_unchecked;
  public static final int ic_up_arrow_wide = 0x7f0801f3;
  public static final int ic_va_camera = 0x7f0801f4;
  /**
   * The winged pair are blank finals set to 0x1f7 and 0x1f8. icon_pinned then resumes the inline
   * constants at 0x1fa.
   */
  public static final int ic_winged_w_bottom;
  public static final int ic_winged_wo_bottom;
  public static final int icon_pinned = 0x7f0801fa;
  public static final int icon_read = 0x7f0801fb;
  public static final int icon_unread = 0x7f0801fc;
  public static final int indicator_corner_bg = 0x7f0801fd;
  public static final int line_divider = 0x7f080205;
  public static final int logo_96 = 0x7f080206;
  /**
   * The 29 fields from here to mtrl_tabs_default_indicator run 0x209 to 0x225 with no gap, because
   * 0x225 - 0x209 + 1 = 29. This run also covers the messenger_ and mtrl_ groups.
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
  /**
   * The nine messenger_ fields take 0x213 to 0x21b, and each takes the value one past the field
   * above.
   */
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
   * mtrl_tabs_default_indicator holds 0x225 and this field holds 0x234, so the fourteen values
   * 0x226 to 0x233 have no field.
   */
  public static final int navigation_empty_icon = 0x7f080234;
  /**
   * Twelve notification fields follow, 0x238 to 0x243, each one more than the last.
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
   * The five fields from here to pers_filter_switch run 0x247 to 0x24b with no gap.
   */
  public static final int oos_border_footer = 0x7f080247;
  public static final int oos_border_header = 0x7f080248;
  public static final int oos_border_item = 0x7f080249;
  public static final int oos_swatch_overlay = 0x7f08024a;
  public static final int pers_filter_switch = 0x7f08024b;
  /**
   * These two fields are adjacent at 0x254 and 0x255. right_arrow then jumps to 0x259.
   */
  public static final int ratingstars_18dp = 0x7f080254;
  public static final int ratingstars_36dp = 0x7f080255;
  public static final int right_arrow = 0x7f080259;
  /**
   * The five fields from here to valnodor_499 run 0x25c to 0x260.
   */
  public static final int selector_filter = 0x7f08025c;
  public static final int selector_save_look = 0x7f08025d;
  public static final int selector_surprise_me = 0x7f08025e;
  public static final int semicircle = 0x7f08025f;
  /**
   * valnodor_499 holds 0x7f080260. The number in its name has no link to the value, and tab on the
   * next line skips 0x261.
   */
  public static final int valnodor_499 = 0x7f080260;
  public static final int tab = 0x7f080262;
  public static final int tab_with_error = 0x7f080263;
  public static final int test_custom_background = 0x7f080264;
  public static final int tooltip_frame_dark = 0x7f080265;
  public static final int tooltip_frame_light = 0x7f080266;
  /**
   * tooltip_frame_light ends at 0x266 and this field is 0x268, so 0x267 has no field.
   */
  public static final int trasparent_white_round_background = 0x7f080268;
  /**
   * The four txt_ fields take 0x26a to 0x26d. va_high_shine then continues at 0x26e from the
   * static block, so the run reaches 0x289 without a break.
   */
  public static final int txt_bow = 0x7f08026a;
  public static final int txt_bow_disabled = 0x7f08026b;
  public static final int txt_bow_selector = 0x7f08026c;
  public static final int txt_selector = 0x7f08026d;
  /**
   * The 28 va_ fields from here to va_swatch_yellow are blank finals. The static block assigns
   * them 0x26e through 0x289, and 0x289 - 0x26e + 1 = 28.
   */
  public static final int va_high_shine;
  public static final int va_lips_berry;
  public static final int va_lips_coral;
  public static final int va_lips_nude;
  public static final int va_lips_pink;
  public static final int va_lips_red;
  public static final int va_lips_unconventional;
  public static final int va_lips_universal;
  public static final int va_matte;
  public static final int va_metallic;
  public static final int va_satin;
  public static final int va_shimmer;
  /**
   * The sixteen va_swatch_ fields get 0x27a to 0x289, one per colour name, in the same order as
   * declared here.
   */
  public static final int va_swatch_black;
  public static final int va_swatch_blue;
  public static final int va_swatch_brown;
  public static final int va_swatch_clear;
  public static final int va_swatch_gold;
  public static final int va_swatch_green;
  public static final int va_swatch_grey;
  public static final int va_swatch_multi;
  public static final int va_swatch_nude;
  public static final int va_swatch_orange;
  public static final int va_swatch_pink;
  public static final int va_swatch_purple;
  public static final int va_swatch_red;
  public static final int va_swatch_silver;
  public static final int va_swatch_white;
  public static final int va_swatch_yellow;
  /**
   * verified (0x28a) and vertical_divider (0x28b) follow the last static-block value 0x289
   * directly. 0x28c and 0x28d are unused.
   */
  public static final int verified = 0x7f08028a;
  public static final int vertical_divider = 0x7f08028b;
  /**
   * From here to the last field, 70 fields hold the 70 values 0x28e to 0x2d3, since 0x2d3 - 0x28e
   * + 1 = 70.
   */
  public static final int zg_toolbar_shadow = 0x7f08028e;
  public static final int zs_contact_leave_message = 0x7f08028f;
  public static final int zs_create_ticket_fab = 0x7f080290;
  public static final int zs_help_conversations_icon_dark = 0x7f080291;
  public static final int zs_help_conversations_icon_light = 0x7f080292;
  public static final int zs_help_ic_expand_more = 0x7f080293;
  public static final int zs_help_ic_expand_more_black_24dp = 0x7f080294;
  public static final int zs_help_ic_list_dark = 0x7f080295;
  public static final int zs_help_ic_list_light = 0x7f080296;
  public static final int zs_help_separator = 0x7f080297;
  public static final int zs_ic_thumb_down = 0x7f080298;
  public static final int zs_ic_thumb_up = 0x7f080299;
  public static final int zs_request_attachment_actionview_badge = 0x7f08029a;
  public static final int zs_request_attachment_carousel_button = 0x7f08029b;
  public static final int zs_request_attachments_indicator_counter_background = 0x7f08029c;
  public static final int zs_request_bubble_agent = 0x7f08029d;
  public static final int zs_request_bubble_user = 0x7f08029e;
  public static final int zs_request_carousel_remove_button = 0x7f08029f;
  public static final int zs_request_conversations_disabled_menu_ic_add_attachments = 0x7f0802a0;
  public static final int zs_request_conversations_disabled_menu_ic_send = 0x7f0802a1;
  public static final int zs_request_dropshadow = 0x7f0802a2;
  public static final int zs_request_ic_attach_file = 0x7f0802a3;
  public static final int zs_request_ic_delete = 0x7f0802a4;
  public static final int zs_request_ic_retry = 0x7f0802a5;
  public static final int zs_request_ic_send = 0x7f0802a6;
  public static final int zs_request_icon_back = 0x7f0802a7;
  public static final int zs_request_input_shadow = 0x7f0802a8;
  public static final int zs_request_list_account_icon = 0x7f0802a9;
  public static final int zs_request_list_empty_icon = 0x7f0802aa;
  public static final int zs_request_list_gray_circle = 0x7f0802ab;
  public static final int zs_request_toolbar_progress_bar = 0x7f0802ac;
  public static final int zs_request_toolbar_shadow = 0x7f0802ad;
  public static final int zs_toolbar_search_icon = 0x7f0802ae;
  public static final int zs_toolbar_search_icon_disabled = 0x7f0802af;
  public static final int zs_toolbar_search_selector = 0x7f0802b0;
  public static final int zs_vote_button_disabled_shadow = 0x7f0802b1;
  public static final int zs_vote_button_enabled_shadow = 0x7f0802b2;
  public static final int zs_vote_button_shadow_selector = 0x7f0802b3;
  public static final int zs_zendesk_product_logo = 0x7f0802b4;
  /**
   * The 31 zui_ fields run 0x2b5 to 0x2d3 without a gap, continuing straight on from
   * zs_zendesk_product_logo (0x2b4).
   */
  public static final int zui_avatar_bot_default = 0x7f0802b5;
  public static final int zui_avd_typing_indicator = 0x7f0802b6;
  public static final int zui_background_agent_cell = 0x7f0802b7;
  public static final int zui_background_attachments_indicator_counter = 0x7f0802b8;
  public static final int zui_background_cell_errored = 0x7f0802b9;
  public static final int zui_background_cell_file = 0x7f0802ba;
  public static final int zui_background_cell_options_content = 0x7f0802bb;
  public static final int zui_background_cell_options_footer = 0x7f0802bc;
  public static final int zui_background_composer_disabled = 0x7f0802bd;
  public static final int zui_background_composer_inactive = 0x7f0802be;
  public static final int zui_background_composer_pressed = 0x7f0802bf;
  public static final int zui_background_composer_selected = 0x7f0802c0;
  public static final int zui_background_end_user_cell = 0x7f0802c1;
  public static final int zui_background_progressbar = 0x7f0802c2;
  public static final int zui_background_response_option = 0x7f0802c3;
  public static final int zui_background_response_option_selected = 0x7f0802c4;
  public static final int zui_background_supplementary_label = 0x7f0802c5;
  public static final int zui_background_typing_indicator_dot = 0x7f0802c6;
  public static final int zui_cell_option_background = 0x7f0802c7;
  public static final int zui_composer = 0x7f0802c8;
  public static final int zui_ic_article = 0x7f0802c9;
  public static final int zui_ic_attach_file = 0x7f0802ca;
  public static final int zui_ic_back = 0x7f0802cb;
  public static final int zui_ic_default_avatar_16 = 0x7f0802cc;
  public static final int zui_ic_insert_drive_file = 0x7f0802cd;
  public static final int zui_ic_send = 0x7f0802ce;
  public static final int zui_ic_status_fail = 0x7f0802cf;
  public static final int zui_ic_status_pending = 0x7f0802d0;
  public static final int zui_ic_status_sent = 0x7f0802d1;
  public static final int zui_shadow_toolbar = 0x7f0802d2;
  /**
   * This is the largest value in the class. All values stay below 0x80000000, so they are positive
   * as Java ints.
   */
  public static final int zui_view_stacked_response_options_divider = 0x7f0802d3;

  static {
    // The static block runs once, when the class is initialized. Each blank final declared above
    // must be assigned here exactly once, or the class fails to compile. The assignments only
    // store literals and read nothing, so their order within the block does not matter.
    bg_button_black_shadow = 0x7f080071;
    bg_button_white_shadow = 0x7f080072;
    bg_light_grey_border_black = 0x7f08007a;
    border_black = 0x7f08008b;
    border_grey = 0x7f08008f;
    // The face_ values 0x106 to 0x108 fill the gap left between error (0xff) and the constant
    // 0x10b above.
    face_01 = 0x7f080106;
    face_02 = 0x7f080107;
    face_03 = 0x7f080108;
    // These two values, 0x116 and 0x117, are the only ones between grey_radius (0x113) and
    // ic_arrow_back (0x11a).
    ic_add_to_favorite = 0x7f080116;
    ic_add_to_favorite_active = 0x7f080117;
    ic_checked = 0x7f08013e;
    // The w_bottom and wo_bottom pairs in this block (natural, smoky, winged) each take two
    // consecutive values: 0x1a0 and 0x1a1, 0x1d6 and 0x1d7, 0x1f7 and 0x1f8.
    ic_natural_w_bottom = 0x7f0801a0;
    ic_natural_wo_bottom = 0x7f0801a1;
    ic_ring = 0x7f0801c0;
    ic_smoky_w_bottom = 0x7f0801d6;
    ic_smoky_wo_bottom = 0x7f0801d7;
    ic_toggle_add = 0x7f0801ea;
    ic_toggle_remove = 0x7f0801eb;
    ic_unchecked = 0x7f0801f1;
    ic_winged_w_bottom = 0x7f0801f7;
    ic_winged_wo_bottom = 0x7f0801f8;
    // The va_ assignments begin a contiguous run, each value one more than the line before it,
    // from 0x26e here to 0x289.
    va_high_shine = 0x7f08026e;
    va_lips_berry = 0x7f08026f;
    va_lips_coral = 0x7f080270;
    va_lips_nude = 0x7f080271;
    va_lips_pink = 0x7f080272;
    va_lips_red = 0x7f080273;
    va_lips_unconventional = 0x7f080274;
    va_lips_universal = 0x7f080275;
    va_matte = 0x7f080276;
    va_metallic = 0x7f080277;
    va_satin = 0x7f080278;
    va_shimmer = 0x7f080279;
    // The va_swatch_ values start at 0x27a, one past va_shimmer's 0x279.
    va_swatch_black = 0x7f08027a;
    va_swatch_blue = 0x7f08027b;
    va_swatch_brown = 0x7f08027c;
    va_swatch_clear = 0x7f08027d;
    va_swatch_gold = 0x7f08027e;
    va_swatch_green = 0x7f08027f;
    va_swatch_grey = 0x7f080280;
    va_swatch_multi = 0x7f080281;
    va_swatch_nude = 0x7f080282;
    va_swatch_orange = 0x7f080283;
    va_swatch_pink = 0x7f080284;
    va_swatch_purple = 0x7f080285;
    va_swatch_red = 0x7f080286;
    va_swatch_silver = 0x7f080287;
    va_swatch_white = 0x7f080288;
    // This is the last and largest static-block value, 0x289. verified in the field list takes the
    // next one, 0x28a.
    va_swatch_yellow = 0x7f080289;
  }
}
