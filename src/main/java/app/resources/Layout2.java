/*
 * Maps names to fixed int identifiers, one public static final int field per name, with no methods
 * and no instance state. Every value shares the high 16 bits 0x7f0e. The low 16 bits rise strictly
 * in declaration order, which is also alphabetical by name, so no two fields hold the same number.
 * Most fields are compile-time constants that the compiler copies into any class that reads them.
 * Two fields, activity_games and fragment_game_widget, are instead blank finals that the static
 * initializer at the end assigns, so readers get their values through the field only after the
 * class has been initialized.
 */
package app.resources;

/**
 * Declared final, so it cannot be subclassed. It holds only the 286 static int fields and one
 * static initializer, so callers read values as Layout2.name and never need an instance. Every
 * field is final, so each value is fixed once class initialization has finished.
 */
public final class Layout2 {
  /**
   * The low half starts at 0x0000 here. For the first run of fields, through abc_tooltip, it
   * equals the field's position: abc_tooltip is the 28th field and holds 0x7f0e001b, which is 27.
   * A new field must take a number not already used anywhere in the class, or it will share a
   * value with an existing field.
   */
  public static final int abc_action_bar_title_item = 0x7f0e0000;
  /**
   * Like every field given a value inline, this is a constant variable, so javac copies 0x7f0e0001
   * into each class that reads it. If the number here changes and those classes are not
   * recompiled, they keep using the old value. activity_games and fragment_game_widget are not
   * copied this way.
   */
  public static final int abc_action_bar_up_container = 0x7f0e0001;
  public static final int abc_action_menu_item_layout = 0x7f0e0002;
  public static final int abc_action_menu_layout = 0x7f0e0003;
  public static final int abc_action_mode_bar = 0x7f0e0004;
  public static final int abc_action_mode_close_item_material = 0x7f0e0005;
  public static final int abc_activity_chooser_view = 0x7f0e0006;
  public static final int abc_activity_chooser_view_list_item = 0x7f0e0007;
  public static final int abc_alert_dialog_button_bar_material = 0x7f0e0008;
  public static final int abc_alert_dialog_material = 0x7f0e0009;
  public static final int abc_alert_dialog_title_material = 0x7f0e000a;
  public static final int abc_cascading_menu_item_layout = 0x7f0e000b;
  public static final int abc_dialog_title_material = 0x7f0e000c;
  public static final int abc_expanded_menu_layout = 0x7f0e000d;
  public static final int abc_list_menu_item_checkbox = 0x7f0e000e;
  public static final int abc_list_menu_item_icon = 0x7f0e000f;
  public static final int abc_list_menu_item_layout = 0x7f0e0010;
  public static final int abc_list_menu_item_radio = 0x7f0e0011;
  public static final int abc_popup_menu_header_item_layout = 0x7f0e0012;
  public static final int abc_popup_menu_item_layout = 0x7f0e0013;
  public static final int abc_screen_content_include = 0x7f0e0014;
  public static final int abc_screen_simple = 0x7f0e0015;
  public static final int abc_screen_simple_overlay_action_mode = 0x7f0e0016;
  public static final int abc_screen_toolbar = 0x7f0e0017;
  public static final int abc_search_dropdown_item_icons_2line = 0x7f0e0018;
  public static final int abc_search_view = 0x7f0e0019;
  public static final int abc_select_dialog_material = 0x7f0e001a;
  public static final int abc_tooltip = 0x7f0e001b;
  /**
   * The sequence jumps from 0x7f0e001b to 0x7f0e0025 here. From this field on, the low half no
   * longer matches the field's position. It only keeps rising, so sorting by value gives the same
   * order as sorting by name.
   */
  public static final int activity_beta_feedback = 0x7f0e0025;
  /**
   * Declared without an initializer, so this is a blank final that the static block must assign
   * exactly once. It is not a constant expression, so it cannot be used as a switch case label or
   * an annotation element value. Other classes load it from this field at run time instead of
   * having it copied in at compile time. Reading it from another class triggers initialization of
   * Layout2, which runs the static block first, so the reader sees 0x7f0e0037.
   */
  public static final int activity_games;
  /**
   * 0x7f0e005f comes after the 0x7f0e0037 that the static block gives activity_games, so that
   * value keeps the ascending order even though it is not written here.
   */
  public static final int activity_single_fragment = 0x7f0e005f;
  public static final int belvedere_dialog = 0x7f0e006f;
  public static final int belvedere_dialog_row = 0x7f0e0070;
  public static final int belvedere_floating_action_menu = 0x7f0e0071;
  public static final int belvedere_floating_action_menu_item = 0x7f0e0072;
  public static final int belvedere_image_stream = 0x7f0e0073;
  public static final int belvedere_stream_list_item = 0x7f0e0074;
  public static final int belvedere_stream_list_item_genric_file = 0x7f0e0075;
  public static final int belvedere_stream_list_item_square_static = 0x7f0e0076;
  public static final int browser_actions_context_menu_page = 0x7f0e007a;
  public static final int browser_actions_context_menu_row = 0x7f0e007b;
  public static final int carousel_item_product = 0x7f0e0082;
  /**
   * The fields from here down to the last one with this same prefix take thirty consecutive
   * numbers, 0x7f0e0086 through 0x7f0e00a3, with no gap inside the run. The next prefix group
   * continues directly at 0x7f0e00a4.
   */
  public static final int com_appboy_banner_image_card = 0x7f0e0086;
  public static final int com_appboy_banner_image_content_card = 0x7f0e0087;
  public static final int com_appboy_captioned_image_card = 0x7f0e0088;
  public static final int com_appboy_captioned_image_content_card = 0x7f0e0089;
  public static final int com_appboy_content_cards = 0x7f0e008a;
  public static final int com_appboy_content_cards_activity = 0x7f0e008b;
  public static final int com_appboy_content_cards_empty = 0x7f0e008c;
  public static final int com_appboy_default_card = 0x7f0e008d;
  public static final int com_appboy_default_content_card = 0x7f0e008e;
  public static final int com_appboy_feed = 0x7f0e008f;
  public static final int com_appboy_feed_activity = 0x7f0e0090;
  public static final int com_appboy_feed_footer = 0x7f0e0091;
  public static final int com_appboy_feed_header = 0x7f0e0092;
  public static final int com_appboy_feed_read_indicator_holder = 0x7f0e0093;
  public static final int com_appboy_inappmessage_full = 0x7f0e0094;
  public static final int com_appboy_inappmessage_full_graphic = 0x7f0e0095;
  public static final int com_appboy_inappmessage_html = 0x7f0e0096;
  public static final int com_appboy_inappmessage_html_full = 0x7f0e0097;
  public static final int com_appboy_inappmessage_modal = 0x7f0e0098;
  public static final int com_appboy_inappmessage_modal_graphic = 0x7f0e0099;
  public static final int com_appboy_inappmessage_slideup = 0x7f0e009a;
  public static final int com_appboy_notification_inline_image = 0x7f0e009b;
  public static final int com_appboy_notification_inline_image_constrained = 0x7f0e009c;
  public static final int com_appboy_notification_story_one_image = 0x7f0e009d;
  public static final int com_appboy_short_news_card = 0x7f0e009e;
  public static final int com_appboy_short_news_content_card = 0x7f0e009f;
  public static final int com_appboy_stubbed_feed_image_view = 0x7f0e00a0;
  public static final int com_appboy_text_announcement_card = 0x7f0e00a1;
  public static final int com_appboy_text_announcement_content_card = 0x7f0e00a2;
  public static final int com_appboy_webview_activity = 0x7f0e00a3;
  public static final int com_facebook_activity_layout = 0x7f0e00a4;
  public static final int com_facebook_device_auth_dialog_fragment = 0x7f0e00a5;
  public static final int com_facebook_login_fragment = 0x7f0e00a6;
  public static final int com_facebook_smart_device_dialog_fragment = 0x7f0e00a7;
  public static final int com_facebook_tooltip_bubble = 0x7f0e00a8;
  public static final int custom_dialog = 0x7f0e00ab;
  public static final int design_bottom_navigation_item = 0x7f0e00ac;
  public static final int design_bottom_sheet_dialog = 0x7f0e00ad;
  public static final int design_layout_snackbar = 0x7f0e00ae;
  public static final int design_layout_snackbar_include = 0x7f0e00af;
  public static final int design_layout_tab_icon = 0x7f0e00b0;
  public static final int design_layout_tab_text = 0x7f0e00b1;
  public static final int design_menu_item_action_area = 0x7f0e00b2;
  public static final int design_navigation_item = 0x7f0e00b3;
  public static final int design_navigation_item_header = 0x7f0e00b4;
  public static final int design_navigation_item_separator = 0x7f0e00b5;
  public static final int design_navigation_item_subheader = 0x7f0e00b6;
  public static final int design_navigation_menu = 0x7f0e00b7;
  public static final int design_navigation_menu_item = 0x7f0e00b8;
  public static final int design_text_input_end_icon = 0x7f0e00b9;
  public static final int design_text_input_start_icon = 0x7f0e00ba;
  public static final int dialog_multiple_gifts = 0x7f0e00c1;
  public static final int dy_activity_log_row = 0x7f0e00c7;
  public static final int dy_audience_adapter_row = 0x7f0e00c8;
  public static final int dy_expanded_event_layout = 0x7f0e00c9;
  public static final int dy_impl_helper = 0x7f0e00ca;
  public static final int dy_message_bar_overlays = 0x7f0e00cb;
  public static final int dy_message_overlay = 0x7f0e00cc;
  public static final int dy_one_image_carousel = 0x7f0e00cd;
  public static final int fragment_beta_feedback = 0x7f0e00e1;
  /**
   * This is the second blank final; the static block assigns it 0x7f0e0104. That value lies
   * between fragment_beta_feedback (0x7f0e00e1) and fragment_help_web (0x7f0e0107), which matches
   * its alphabetical place. The same limits as for activity_games apply: it cannot be a switch
   * label or an annotation value, and it is not inlined into callers at compile time.
   */
  public static final int fragment_game_widget;
  public static final int fragment_help_web = 0x7f0e0107;
  public static final int fragment_products_carousel = 0x7f0e0142;
  public static final int fragment_side_alert_view = 0x7f0e0151;
  public static final int image_slider = 0x7f0e0163;
  public static final int indicator_layout = 0x7f0e0164;
  public static final int item_product_variant_spinner = 0x7f0e018b;
  public static final int item_swatch_horizontal = 0x7f0e0191;
  public static final int item_swatch_vertical = 0x7f0e0192;
  public static final int layout_dialog_rate = 0x7f0e0197;
  public static final int list_item_sample = 0x7f0e01d9;
  public static final int list_item_sample_header = 0x7f0e01da;
  /**
   * The material_ fields hold 14 consecutive values, 0x7f0e01e8 to 0x7f0e01f5. They follow a step
   * of 14 from list_item_sample_header at 0x7f0e01da.
   */
  public static final int material_chip_input_combo = 0x7f0e01e8;
  public static final int material_clock_display = 0x7f0e01e9;
  public static final int material_clock_display_divider = 0x7f0e01ea;
  public static final int material_clock_period_toggle = 0x7f0e01eb;
  public static final int material_clock_period_toggle_land = 0x7f0e01ec;
  public static final int material_clockface_textview = 0x7f0e01ed;
  public static final int material_clockface_view = 0x7f0e01ee;
  public static final int material_radial_view_group = 0x7f0e01ef;
  public static final int material_textinput_timepicker = 0x7f0e01f0;
  public static final int material_time_chip = 0x7f0e01f1;
  public static final int material_time_input = 0x7f0e01f2;
  public static final int material_timepicker = 0x7f0e01f3;
  public static final int material_timepicker_dialog = 0x7f0e01f4;
  public static final int material_timepicker_textinput_display = 0x7f0e01f5;
  public static final int messenger_button_send_blue_large = 0x7f0e01f6;
  public static final int messenger_button_send_blue_round = 0x7f0e01f7;
  public static final int messenger_button_send_blue_small = 0x7f0e01f8;
  public static final int messenger_button_send_white_large = 0x7f0e01f9;
  public static final int messenger_button_send_white_round = 0x7f0e01fa;
  public static final int messenger_button_send_white_small = 0x7f0e01fb;
  /**
   * The mtrl_ fields take 29 consecutive values, 0x7f0e01fc through 0x7f0e0218. They continue
   * directly from messenger_button_send_white_small at 0x7f0e01fb, with no gap between the two
   * prefix groups.
   */
  public static final int mtrl_alert_dialog = 0x7f0e01fc;
  public static final int mtrl_alert_dialog_actions = 0x7f0e01fd;
  public static final int mtrl_alert_dialog_title = 0x7f0e01fe;
  public static final int mtrl_alert_select_dialog_item = 0x7f0e01ff;
  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0e0200;
  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0e0201;
  public static final int mtrl_calendar_day = 0x7f0e0202;
  public static final int mtrl_calendar_day_of_week = 0x7f0e0203;
  public static final int mtrl_calendar_days_of_week = 0x7f0e0204;
  public static final int mtrl_calendar_horizontal = 0x7f0e0205;
  public static final int mtrl_calendar_month = 0x7f0e0206;
  public static final int mtrl_calendar_month_labeled = 0x7f0e0207;
  public static final int mtrl_calendar_month_navigation = 0x7f0e0208;
  public static final int mtrl_calendar_months = 0x7f0e0209;
  public static final int mtrl_calendar_vertical = 0x7f0e020a;
  public static final int mtrl_calendar_year = 0x7f0e020b;
  public static final int mtrl_layout_snackbar = 0x7f0e020c;
  public static final int mtrl_layout_snackbar_include = 0x7f0e020d;
  public static final int mtrl_navigation_rail_item = 0x7f0e020e;
  public static final int mtrl_picker_actions = 0x7f0e020f;
  public static final int mtrl_picker_dialog = 0x7f0e0210;
  public static final int mtrl_picker_fullscreen = 0x7f0e0211;
  public static final int mtrl_picker_header_dialog = 0x7f0e0212;
  public static final int mtrl_picker_header_fullscreen = 0x7f0e0213;
  public static final int mtrl_picker_header_selection_text = 0x7f0e0214;
  public static final int mtrl_picker_header_title_text = 0x7f0e0215;
  public static final int mtrl_picker_header_toggle = 0x7f0e0216;
  public static final int mtrl_picker_text_input_date = 0x7f0e0217;
  public static final int mtrl_picker_text_input_date_range = 0x7f0e0218;
  /**
   * The notification_ values start at 0x7f0e0220, eight past the last mtrl_ value 0x7f0e0218, and
   * then run 15 in a row to 0x7f0e022e.
   */
  public static final int notification_action = 0x7f0e0220;
  public static final int notification_action_tombstone = 0x7f0e0221;
  public static final int notification_media_action = 0x7f0e0222;
  public static final int notification_media_cancel_action = 0x7f0e0223;
  public static final int notification_template_big_media = 0x7f0e0224;
  public static final int notification_template_big_media_custom = 0x7f0e0225;
  public static final int notification_template_big_media_narrow = 0x7f0e0226;
  public static final int notification_template_big_media_narrow_custom = 0x7f0e0227;
  public static final int notification_template_custom_big = 0x7f0e0228;
  public static final int notification_template_icon_group = 0x7f0e0229;
  public static final int notification_template_lines_media = 0x7f0e022a;
  public static final int notification_template_media = 0x7f0e022b;
  public static final int notification_template_media_custom = 0x7f0e022c;
  public static final int notification_template_part_chronometer = 0x7f0e022d;
  public static final int notification_template_part_time = 0x7f0e022e;
  /**
   * After notification_template_part_time at 0x7f0e022e, the numbers jump to 0x7f0e025e, a step of
   * 48. Steps between neighbours vary like this throughout the class, so code must not work out
   * one field's value from another's by adding an offset.
   */
  public static final int render_type_default = 0x7f0e025e;
  public static final int render_type_text = 0x7f0e025f;
  public static final int select_dialog_item_material = 0x7f0e026f;
  public static final int select_dialog_multichoice_material = 0x7f0e0270;
  public static final int select_dialog_singlechoice_material = 0x7f0e0271;
  public static final int slider_layout = 0x7f0e0274;
  public static final int snackbar_added_to_bag = 0x7f0e0275;
  public static final int spinner_dropdown_item = 0x7f0e0276;
  public static final int spinner_item = 0x7f0e0279;
  public static final int support_simple_spinner_dropdown_item = 0x7f0e027d;
  public static final int tab_custom_header = 0x7f0e027f;
  public static final int tab_custom_text = 0x7f0e0280;
  public static final int test_action_chip = 0x7f0e0282;
  public static final int test_chip_zero_corner_radius = 0x7f0e0284;
  public static final int test_design_checkbox = 0x7f0e0285;
  public static final int test_design_radiobutton = 0x7f0e0286;
  public static final int test_navigation_bar_item_layout = 0x7f0e0287;
  public static final int test_reflow_chipgroup = 0x7f0e0288;
  public static final int test_toolbar = 0x7f0e0289;
  public static final int test_toolbar_custom_background = 0x7f0e028a;
  public static final int test_toolbar_elevation = 0x7f0e028b;
  public static final int test_toolbar_surface = 0x7f0e028c;
  public static final int text_view_with_line_height_from_appearance = 0x7f0e028d;
  public static final int text_view_with_line_height_from_layout = 0x7f0e028e;
  public static final int text_view_with_line_height_from_style = 0x7f0e028f;
  public static final int text_view_with_theme_line_height = 0x7f0e0290;
  public static final int text_view_without_line_height = 0x7f0e0291;
  public static final int toast = 0x7f0e0293;
  public static final int tool_bar = 0x7f0e0296;
  public static final int tool_bar_empty = 0x7f0e0297;
  public static final int tool_bar_has_right_button = 0x7f0e0298;
  public static final int tool_bar_play_media = 0x7f0e0299;
  public static final int tool_bar_search = 0x7f0e029a;
  public static final int view_bundle = 0x7f0e029c;
  /**
   * The zs_ fields start at 0x7f0e02b1, after view_bundle's 0x7f0e029c. The 36 of them run without
   * a gap through 0x7f0e02d4, and the zui_ fields continue from 0x7f0e02d5.
   */
  public static final int zs_activity_help_center = 0x7f0e02b1;
  public static final int zs_activity_request = 0x7f0e02b2;
  public static final int zs_activity_request_list = 0x7f0e02b3;
  public static final int zs_activity_request_list_empty_logo = 0x7f0e02b4;
  public static final int zs_activity_request_list_scene_data = 0x7f0e02b5;
  public static final int zs_activity_request_list_scene_empty = 0x7f0e02b6;
  public static final int zs_activity_view_article = 0x7f0e02b7;
  public static final int zs_fragment_help = 0x7f0e02b8;
  public static final int zs_request_agent_attachment_generic = 0x7f0e02b9;
  public static final int zs_request_agent_attachment_image = 0x7f0e02ba;
  public static final int zs_request_agent_message = 0x7f0e02bb;
  public static final int zs_request_attachment_actionview = 0x7f0e02bc;
  public static final int zs_request_carousel_file = 0x7f0e02bd;
  public static final int zs_request_carousel_image = 0x7f0e02be;
  public static final int zs_request_date_message = 0x7f0e02bf;
  public static final int zs_request_dialog_retry = 0x7f0e02c0;
  public static final int zs_request_list_ticket_item = 0x7f0e02c1;
  public static final int zs_request_system_message = 0x7f0e02c2;
  public static final int zs_request_toolbar_content = 0x7f0e02c3;
  public static final int zs_request_user_attachment_generic = 0x7f0e02c4;
  public static final int zs_request_user_attachment_image = 0x7f0e02c5;
  public static final int zs_request_user_message = 0x7f0e02c6;
  public static final int zs_row_action = 0x7f0e02c7;
  public static final int zs_row_article = 0x7f0e02c8;
  public static final int zs_row_article_attachment = 0x7f0e02c9;
  public static final int zs_row_category = 0x7f0e02ca;
  public static final int zs_row_loading_progress = 0x7f0e02cb;
  public static final int zs_row_no_articles_found = 0x7f0e02cc;
  public static final int zs_row_padding = 0x7f0e02cd;
  public static final int zs_row_search_article = 0x7f0e02ce;
  public static final int zs_row_section = 0x7f0e02cf;
  public static final int zs_view_article_voting = 0x7f0e02d0;
  public static final int zs_view_request_attachments_indicator = 0x7f0e02d1;
  public static final int zs_view_request_conversations_disabled = 0x7f0e02d2;
  public static final int zs_view_request_conversations_enabled = 0x7f0e02d3;
  public static final int zs_view_request_message_composer = 0x7f0e02d4;
  public static final int zui_activity_messaging = 0x7f0e02d5;
  public static final int zui_banner_lost_connection = 0x7f0e02d6;
  public static final int zui_cell_action_options = 0x7f0e02d7;
  public static final int zui_cell_agent_file_view = 0x7f0e02d8;
  public static final int zui_cell_agent_image_view = 0x7f0e02d9;
  public static final int zui_cell_agent_message_view = 0x7f0e02da;
  public static final int zui_cell_agent_response_label = 0x7f0e02db;
  public static final int zui_cell_articles_response = 0x7f0e02dc;
  public static final int zui_cell_end_user_file_view = 0x7f0e02dd;
  public static final int zui_cell_end_user_image_view = 0x7f0e02de;
  public static final int zui_cell_end_user_message = 0x7f0e02df;
  public static final int zui_cell_file_content = 0x7f0e02e0;
  public static final int zui_cell_response_options = 0x7f0e02e1;
  public static final int zui_cell_response_options_stacked = 0x7f0e02e2;
  public static final int zui_cell_system_message = 0x7f0e02e3;
  public static final int zui_cell_typing_indicator = 0x7f0e02e4;
  public static final int zui_layout_navbar = 0x7f0e02e5;
  public static final int zui_messaging_dialog = 0x7f0e02e6;
  public static final int zui_response_options_option = 0x7f0e02e7;
  public static final int zui_response_options_selected_option = 0x7f0e02e8;
  public static final int zui_view_action_option = 0x7f0e02e9;
  public static final int zui_view_action_options_content = 0x7f0e02ea;
  public static final int zui_view_agent_file_cell_content = 0x7f0e02eb;
  public static final int zui_view_agent_image_cell_content = 0x7f0e02ec;
  public static final int zui_view_article = 0x7f0e02ed;
  public static final int zui_view_article_suggestion = 0x7f0e02ee;
  public static final int zui_view_articles_response_content = 0x7f0e02ef;
  public static final int zui_view_attachments_indicator = 0x7f0e02f0;
  public static final int zui_view_avatar = 0x7f0e02f1;
  public static final int zui_view_end_user_file_cell_content = 0x7f0e02f2;
  public static final int zui_view_end_user_image_cell_content = 0x7f0e02f3;
  public static final int zui_view_end_user_message_cell_content = 0x7f0e02f4;
  public static final int zui_view_input_box = 0x7f0e02f5;
  public static final int zui_view_messaging = 0x7f0e02f6;
  public static final int zui_view_response_options_content = 0x7f0e02f7;
  public static final int zui_view_system_message = 0x7f0e02f8;
  public static final int zui_view_text_response_content = 0x7f0e02f9;
  /**
   * This is the last and highest value in the class, 0x7f0e02fa. Its low half, 762, is much larger
   * than the field count of 286, which again shows the numbers are not positions. A field added
   * after this one keeps the ascending order only if it takes a value above 0x7f0e02fa.
   */
  public static final int zui_view_typing_indicator_content = 0x7f0e02fa;

  static {
    // Runs once, when Layout2 is initialized, and is the only place the two blank finals get their
    // values. The compiler rejects any read of them by simple name in this class's static
    // initialization before these assignments, and it also rejects a second assignment.
    activity_games = 0x7f0e0037;
    // The order of these two statements does not matter, since neither reads the other. Both
    // values fall inside the range the inline constants already use, and neither equals any other
    // field's value.
    fragment_game_widget = 0x7f0e0104;
  }
}
