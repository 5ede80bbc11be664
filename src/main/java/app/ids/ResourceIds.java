/*
 * Gathers integer layout ids as public static final fields that other code reads through the class
 * name, with no methods and no instance state. Most fields get their value as a literal in the
 * declaration. Eleven are declared blank and receive theirs in the static initialiser at the end,
 * which runs once when the class is first used. Taken in declaration order the values rise
 * strictly from 2131623936 to 2131624698, so no two fields share an id, but neighbours are not
 * always one apart.
 */
package app.ids;

/**
 * Layout resource ids.
 **/
public final class ResourceIds {

    /**
     * This is the lowest value here, 2131623936 or 0x7F0E0000, and it is the base for the entry
     * numbers in this class's comments. A field's entry is its value minus this one, so this field
     * is entry 0 and abc_action_bar_up_container is entry 1.
     */
    public static final int abc_action_bar_title_item = 2131623936;
    /**
     * Fields initialised with a literal like this are compile-time constants, so Java copies the
     * number into any code that reads them, and that code only sees a changed value once it is
     * recompiled. Such fields may also serve as switch case labels.
     */
    public static final int abc_action_bar_up_container = 2131623937;
    public static final int abc_action_menu_item_layout = 2131623938;
    public static final int abc_action_menu_layout = 2131623939;
    public static final int abc_action_mode_bar = 2131623940;
    public static final int abc_action_mode_close_item_material = 2131623941;
    public static final int abc_activity_chooser_view = 2131623942;
    public static final int abc_activity_chooser_view_list_item = 2131623943;
    public static final int abc_alert_dialog_button_bar_material = 2131623944;
    public static final int abc_alert_dialog_material = 2131623945;
    public static final int abc_alert_dialog_title_material = 2131623946;
    public static final int abc_cascading_menu_item_layout = 2131623947;
    public static final int abc_dialog_title_material = 2131623948;
    public static final int abc_expanded_menu_layout = 2131623949;
    public static final int abc_list_menu_item_checkbox = 2131623950;
    public static final int abc_list_menu_item_icon = 2131623951;
    public static final int abc_list_menu_item_layout = 2131623952;
    public static final int abc_list_menu_item_radio = 2131623953;
    public static final int abc_popup_menu_header_item_layout = 2131623954;
    public static final int abc_popup_menu_item_layout = 2131623955;
    public static final int abc_screen_content_include = 2131623956;
    public static final int abc_screen_simple = 2131623957;
    public static final int abc_screen_simple_overlay_action_mode = 2131623958;
    public static final int abc_screen_toolbar = 2131623959;
    public static final int abc_search_dropdown_item_icons_2line = 2131623960;
    public static final int abc_search_view = 2131623961;
    public static final int abc_select_dialog_material = 2131623962;
    /**
     * This is entry 27, or 0x7F0E001B, and the next field is entry 37. Values skip between
     * neighbours, so code must not find one layout's id by adding one to another's.
     */
    public static final int abc_tooltip = 2131623963;
    public static final int activity_beta_feedback = 2131623973;
    /**
     * This is a blank final: Java requires the static initialiser to assign it exactly once, so
     * removing or repeating that assignment stops the class compiling. Because it is not a
     * constant, it cannot be a switch case label or an annotation value, unlike the literal fields
     * around it.
     */
    public static final int activity_cybelia_gallery;
    /**
     * The static initialiser assigns 2131624028, entry 92, which keeps the ascending order: the
     * field before is entry 69 and the one after is entry 95.
     */
    public static final int activity_shop_the_look;
    /**
     * This is entry 95, or 0x7F0E005F, three above the field before it.
     */
    public static final int activity_single_fragment = 2131624031;
    /**
     * This is entry 111, a step of sixteen from the field above, and it starts eight consecutive
     * entries that end at 118.
     */
    public static final int belvedere_dialog = 2131624047;
    public static final int belvedere_dialog_row = 2131624048;
    public static final int belvedere_floating_action_menu = 2131624049;
    public static final int belvedere_floating_action_menu_item = 2131624050;
    public static final int belvedere_image_stream = 2131624051;
    public static final int belvedere_stream_list_item = 2131624052;
    public static final int belvedere_stream_list_item_genric_file = 2131624053;
    public static final int belvedere_stream_list_item_square_static = 2131624054;
    /**
     * This field and the next are entries 122 and 123.
     */
    public static final int browser_actions_context_menu_page = 2131624058;
    public static final int browser_actions_context_menu_row = 2131624059;
    /**
     * This is entry 130, or 0x7F0E0082, between entry 123 above and entry 134 below.
     */
    public static final int carousel_item_product = 2131624066;
    /**
     * This field and the thirty-four after it form one unbroken run from 2131624070 to 2131624104,
     * entries 134 to 168.
     */
    public static final int com_appboy_banner_image_card = 2131624070;
    public static final int com_appboy_banner_image_content_card = 2131624071;
    public static final int com_appboy_captioned_image_card = 2131624072;
    public static final int com_appboy_captioned_image_content_card = 2131624073;
    public static final int com_appboy_content_cards = 2131624074;
    public static final int com_appboy_content_cards_activity = 2131624075;
    public static final int com_appboy_content_cards_empty = 2131624076;
    public static final int com_appboy_default_card = 2131624077;
    public static final int com_appboy_default_content_card = 2131624078;
    public static final int com_appboy_feed = 2131624079;
    public static final int com_appboy_feed_activity = 2131624080;
    public static final int com_appboy_feed_footer = 2131624081;
    public static final int com_appboy_feed_header = 2131624082;
    public static final int com_appboy_feed_read_indicator_holder = 2131624083;
    public static final int com_appboy_inappmessage_full = 2131624084;
    public static final int com_appboy_inappmessage_full_graphic = 2131624085;
    public static final int com_appboy_inappmessage_html = 2131624086;
    public static final int com_appboy_inappmessage_html_full = 2131624087;
    public static final int com_appboy_inappmessage_modal = 2131624088;
    public static final int com_appboy_inappmessage_modal_graphic = 2131624089;
    public static final int com_appboy_inappmessage_slideup = 2131624090;
    public static final int com_appboy_notification_inline_image = 2131624091;
    public static final int com_appboy_notification_inline_image_constrained = 2131624092;
    public static final int com_appboy_notification_story_one_image = 2131624093;
    public static final int com_appboy_short_news_card = 2131624094;
    public static final int com_appboy_short_news_content_card = 2131624095;
    public static final int com_appboy_stubbed_feed_image_view = 2131624096;
    public static final int com_appboy_text_announcement_card = 2131624097;
    public static final int com_appboy_text_announcement_content_card = 2131624098;
    public static final int com_appboy_webview_activity = 2131624099;
    public static final int com_facebook_activity_layout = 2131624100;
    public static final int com_facebook_device_auth_dialog_fragment = 2131624101;
    public static final int com_facebook_login_fragment = 2131624102;
    public static final int com_facebook_smart_device_dialog_fragment = 2131624103;
    public static final int com_facebook_tooltip_bubble = 2131624104;
    /**
     * This is entry 171, or 0x7F0E00AB, and the fifteen fields after it continue without gaps from
     * entry 172 to 186.
     */
    public static final int custom_dialog = 2131624107;
    public static final int design_bottom_navigation_item = 2131624108;
    public static final int design_bottom_sheet_dialog = 2131624109;
    public static final int design_layout_snackbar = 2131624110;
    public static final int design_layout_snackbar_include = 2131624111;
    public static final int design_layout_tab_icon = 2131624112;
    public static final int design_layout_tab_text = 2131624113;
    public static final int design_menu_item_action_area = 2131624114;
    public static final int design_navigation_item = 2131624115;
    public static final int design_navigation_item_header = 2131624116;
    public static final int design_navigation_item_separator = 2131624117;
    public static final int design_navigation_item_subheader = 2131624118;
    public static final int design_navigation_menu = 2131624119;
    public static final int design_navigation_menu_item = 2131624120;
    public static final int design_text_input_end_icon = 2131624121;
    public static final int design_text_input_start_icon = 2131624122;
    /**
     * This is entry 193, seven above the field before it, and the seven fields that follow hold
     * entries 199 to 205 in order.
     */
    public static final int dialog_multiple_gifts = 2131624129;
    public static final int dy_activity_log_row = 2131624135;
    public static final int dy_audience_adapter_row = 2131624136;
    public static final int dy_expanded_event_layout = 2131624137;
    public static final int dy_impl_helper = 2131624138;
    public static final int dy_message_bar_overlays = 2131624139;
    public static final int dy_message_overlay = 2131624140;
    public static final int dy_one_image_carousel = 2131624141;
    /**
     * This is entry 225, or 0x7F0E00E1, and the next field jumps to entry 263.
     */
    public static final int fragment_beta_feedback = 2131624161;
    public static final int fragment_help_web = 2131624199;
    /**
     * This is entry 293, or 0x7F0E0125, the last literal value before three blank fields in a row.
     */
    public static final int fragment_new_pdp_cybelia_get_inspired = 2131624229;
    /**
     * Like the other fields without an initialiser, this one is set in the static block. Its id,
     * 2131624230, is entry 294, right after fragment_new_pdp_cybelia_get_inspired at 2131624229.
     */
    public static final int fragment_new_pdp_cybelia_looks;
    /**
     * The static initialiser assigns this blank field 2131624233, or entry 297. Entries 295 and
     * 296 fall between it and the field above, and the next field takes 298.
     */
    public static final int fragment_cybelia_category;
    public static final int fragment_cybelia_widget;
    /**
     * This is entry 322, or 0x7F0E0142, the first literal value after the run of three blank
     * fields.
     */
    public static final int fragment_products_carousel = 2131624258;
    /**
     * The static initialiser sets this blank field to 2131624272, or entry 336, just one below the
     * entry 337 of the next field.
     */
    public static final int fragment_shop_the_look;
    public static final int fragment_side_alert_view = 2131624273;
    /**
     * This field and the next are entries 355 and 356, and the one after them jumps to entry 395,
     * or 0x7F0E018B.
     */
    public static final int image_slider = 2131624291;
    public static final int indicator_layout = 2131624292;
    public static final int item_product_variant_spinner = 2131624331;
    /**
     * This field and the next are entries 401 and 402, and the field after them is entry 407.
     */
    public static final int item_swatch_horizontal = 2131624337;
    public static final int item_swatch_vertical = 2131624338;
    /**
     * This is entry 407, or 0x7F0E0197, the last literal value before four blank fields.
     */
    public static final int layout_dialog_rate = 2131624343;
    /**
     * This field is blank, like the three after it. The static initialiser gives the four of them
     * entries 452 to 455 in declaration order, so they stay consecutive and ascending.
     */
    public static final int list_item_cybelia_category_feature_promo;
    public static final int list_item_cybelia_category_photo;
    public static final int list_item_cybelia_looks_photo;
    public static final int list_item_cybelia_widget;
    /**
     * This is entry 473, or 0x7F0E01D9, and the next field follows directly at 474.
     */
    public static final int list_item_sample = 2131624409;
    public static final int list_item_sample_header = 2131624410;
    /**
     * The fourteen fields from here hold entries 488 to 501. The runs of six and twenty-nine
     * fields that follow continue it, so entries 488 to 536 have no gaps.
     */
    public static final int material_chip_input_combo = 2131624424;
    public static final int material_clock_display = 2131624425;
    public static final int material_clock_display_divider = 2131624426;
    public static final int material_clock_period_toggle = 2131624427;
    public static final int material_clock_period_toggle_land = 2131624428;
    public static final int material_clockface_textview = 2131624429;
    public static final int material_clockface_view = 2131624430;
    public static final int material_radial_view_group = 2131624431;
    public static final int material_textinput_timepicker = 2131624432;
    public static final int material_time_chip = 2131624433;
    public static final int material_time_input = 2131624434;
    public static final int material_timepicker = 2131624435;
    public static final int material_timepicker_dialog = 2131624436;
    public static final int material_timepicker_textinput_display = 2131624437;
    public static final int messenger_button_send_blue_large = 2131624438;
    public static final int messenger_button_send_blue_round = 2131624439;
    public static final int messenger_button_send_blue_small = 2131624440;
    public static final int messenger_button_send_white_large = 2131624441;
    public static final int messenger_button_send_white_round = 2131624442;
    public static final int messenger_button_send_white_small = 2131624443;
    public static final int mtrl_alert_dialog = 2131624444;
    public static final int mtrl_alert_dialog_actions = 2131624445;
    public static final int mtrl_alert_dialog_title = 2131624446;
    public static final int mtrl_alert_select_dialog_item = 2131624447;
    public static final int mtrl_alert_select_dialog_multichoice = 2131624448;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131624449;
    public static final int mtrl_calendar_day = 2131624450;
    public static final int mtrl_calendar_day_of_week = 2131624451;
    public static final int mtrl_calendar_days_of_week = 2131624452;
    public static final int mtrl_calendar_horizontal = 2131624453;
    public static final int mtrl_calendar_month = 2131624454;
    public static final int mtrl_calendar_month_labeled = 2131624455;
    public static final int mtrl_calendar_month_navigation = 2131624456;
    public static final int mtrl_calendar_months = 2131624457;
    public static final int mtrl_calendar_vertical = 2131624458;
    public static final int mtrl_calendar_year = 2131624459;
    public static final int mtrl_layout_snackbar = 2131624460;
    public static final int mtrl_layout_snackbar_include = 2131624461;
    public static final int mtrl_navigation_rail_item = 2131624462;
    public static final int mtrl_picker_actions = 2131624463;
    public static final int mtrl_picker_dialog = 2131624464;
    public static final int mtrl_picker_fullscreen = 2131624465;
    public static final int mtrl_picker_header_dialog = 2131624466;
    public static final int mtrl_picker_header_fullscreen = 2131624467;
    public static final int mtrl_picker_header_selection_text = 2131624468;
    public static final int mtrl_picker_header_title_text = 2131624469;
    public static final int mtrl_picker_header_toggle = 2131624470;
    public static final int mtrl_picker_text_input_date = 2131624471;
    public static final int mtrl_picker_text_input_date_range = 2131624472;
    /**
     * This is entry 544, or 0x7F0E0220, and it starts fifteen consecutive entries up to 558. The
     * next field after them is entry 606.
     */
    public static final int notification_action = 2131624480;
    public static final int notification_action_tombstone = 2131624481;
    public static final int notification_media_action = 2131624482;
    public static final int notification_media_cancel_action = 2131624483;
    public static final int notification_template_big_media = 2131624484;
    public static final int notification_template_big_media_custom = 2131624485;
    public static final int notification_template_big_media_narrow = 2131624486;
    public static final int notification_template_big_media_narrow_custom = 2131624487;
    public static final int notification_template_custom_big = 2131624488;
    public static final int notification_template_icon_group = 2131624489;
    public static final int notification_template_lines_media = 2131624490;
    public static final int notification_template_media = 2131624491;
    public static final int notification_template_media_custom = 2131624492;
    public static final int notification_template_part_chronometer = 2131624493;
    public static final int notification_template_part_time = 2131624494;
    /**
     * This is entry 606 and the next line holds 607. The field after them is entry 623.
     */
    public static final int render_type_default = 2131624542;
    public static final int render_type_text = 2131624543;
    /**
     * This field and the two after it are entries 623, 624 and 625.
     */
    public static final int select_dialog_item_material = 2131624559;
    public static final int select_dialog_multichoice_material = 2131624560;
    public static final int select_dialog_singlechoice_material = 2131624561;
    public static final int slider_layout = 2131624564;
    public static final int snackbar_added_to_bag = 2131624565;
    /**
     * This is entry 630 and the next field is entry 633, so even fields with similar names are not
     * adjacent in value.
     */
    public static final int spinner_dropdown_item = 2131624566;
    public static final int spinner_item = 2131624569;
    /**
     * This is entry 637, and the next two fields hold 639 and 640.
     */
    public static final int support_simple_spinner_dropdown_item = 2131624573;
    public static final int tab_custom_header = 2131624575;
    public static final int tab_custom_text = 2131624576;
    /**
     * The static initialiser sets this blank field to 2131624577, or entry 641. That fills the
     * place between entry 640 above and 642 below, so entries 639 to 642 run without a gap.
     */
    public static final int tab_cybelia_category;
    public static final int test_action_chip = 2131624578;
    /**
     * This is entry 644, and entry 643 falls between it and the field above. This field and the
     * thirteen after it then run without gaps from entry 644 to 657.
     */
    public static final int test_chip_zero_corner_radius = 2131624580;
    public static final int test_design_checkbox = 2131624581;
    public static final int test_design_radiobutton = 2131624582;
    public static final int test_navigation_bar_item_layout = 2131624583;
    public static final int test_reflow_chipgroup = 2131624584;
    public static final int test_toolbar = 2131624585;
    public static final int test_toolbar_custom_background = 2131624586;
    public static final int test_toolbar_elevation = 2131624587;
    public static final int test_toolbar_surface = 2131624588;
    public static final int text_view_with_line_height_from_appearance = 2131624589;
    public static final int text_view_with_line_height_from_layout = 2131624590;
    public static final int text_view_with_line_height_from_style = 2131624591;
    public static final int text_view_with_theme_line_height = 2131624592;
    public static final int text_view_without_line_height = 2131624593;
    /**
     * This is entry 659, or 0x7F0E0293. The next field is entry 662, and the four after it
     * continue to 666.
     */
    public static final int toast = 2131624595;
    public static final int tool_bar = 2131624598;
    public static final int tool_bar_empty = 2131624599;
    public static final int tool_bar_has_right_button = 2131624600;
    public static final int tool_bar_play_media = 2131624601;
    public static final int tool_bar_search = 2131624602;
    /**
     * This is entry 668, or 0x7F0E029C, the last value before the final unbroken run that begins
     * at entry 689.
     */
    public static final int view_bundle = 2131624604;
    /**
     * This field and the seventy-three after it hold every entry from 689 to 762, one apart in
     * declaration order. Within this run each id equals the one above it plus one.
     */
    public static final int zs_activity_help_center = 2131624625;
    public static final int zs_activity_request = 2131624626;
    public static final int zs_activity_request_list = 2131624627;
    public static final int zs_activity_request_list_empty_logo = 2131624628;
    public static final int zs_activity_request_list_scene_data = 2131624629;
    public static final int zs_activity_request_list_scene_empty = 2131624630;
    public static final int zs_activity_view_article = 2131624631;
    public static final int zs_fragment_help = 2131624632;
    public static final int zs_request_agent_attachment_generic = 2131624633;
    public static final int zs_request_agent_attachment_image = 2131624634;
    public static final int zs_request_agent_message = 2131624635;
    public static final int zs_request_attachment_actionview = 2131624636;
    public static final int zs_request_carousel_file = 2131624637;
    public static final int zs_request_carousel_image = 2131624638;
    public static final int zs_request_date_message = 2131624639;
    public static final int zs_request_dialog_retry = 2131624640;
    public static final int zs_request_list_ticket_item = 2131624641;
    public static final int zs_request_system_message = 2131624642;
    public static final int zs_request_toolbar_content = 2131624643;
    public static final int zs_request_user_attachment_generic = 2131624644;
    public static final int zs_request_user_attachment_image = 2131624645;
    public static final int zs_request_user_message = 2131624646;
    public static final int zs_row_action = 2131624647;
    public static final int zs_row_article = 2131624648;
    public static final int zs_row_article_attachment = 2131624649;
    public static final int zs_row_category = 2131624650;
    public static final int zs_row_loading_progress = 2131624651;
    public static final int zs_row_no_articles_found = 2131624652;
    public static final int zs_row_padding = 2131624653;
    public static final int zs_row_search_article = 2131624654;
    public static final int zs_row_section = 2131624655;
    public static final int zs_view_article_voting = 2131624656;
    public static final int zs_view_request_attachments_indicator = 2131624657;
    public static final int zs_view_request_conversations_disabled = 2131624658;
    public static final int zs_view_request_conversations_enabled = 2131624659;
    public static final int zs_view_request_message_composer = 2131624660;
    /**
     * This is entry 725, or 0x7F0E02D5, continuing the run directly from the field above at 724.
     */
    public static final int zui_activity_messaging = 2131624661;
    public static final int zui_banner_lost_connection = 2131624662;
    public static final int zui_cell_action_options = 2131624663;
    public static final int zui_cell_agent_file_view = 2131624664;
    public static final int zui_cell_agent_image_view = 2131624665;
    public static final int zui_cell_agent_message_view = 2131624666;
    public static final int zui_cell_agent_response_label = 2131624667;
    public static final int zui_cell_articles_response = 2131624668;
    public static final int zui_cell_end_user_file_view = 2131624669;
    public static final int zui_cell_end_user_image_view = 2131624670;
    public static final int zui_cell_end_user_message = 2131624671;
    public static final int zui_cell_file_content = 2131624672;
    public static final int zui_cell_response_options = 2131624673;
    public static final int zui_cell_response_options_stacked = 2131624674;
    public static final int zui_cell_system_message = 2131624675;
    public static final int zui_cell_typing_indicator = 2131624676;
    public static final int zui_layout_navbar = 2131624677;
    public static final int zui_messaging_dialog = 2131624678;
    public static final int zui_response_options_option = 2131624679;
    public static final int zui_response_options_selected_option = 2131624680;
    public static final int zui_view_action_option = 2131624681;
    public static final int zui_view_action_options_content = 2131624682;
    public static final int zui_view_agent_file_cell_content = 2131624683;
    public static final int zui_view_agent_image_cell_content = 2131624684;
    public static final int zui_view_article = 2131624685;
    public static final int zui_view_article_suggestion = 2131624686;
    public static final int zui_view_articles_response_content = 2131624687;
    public static final int zui_view_attachments_indicator = 2131624688;
    public static final int zui_view_avatar = 2131624689;
    public static final int zui_view_end_user_file_cell_content = 2131624690;
    public static final int zui_view_end_user_image_cell_content = 2131624691;
    public static final int zui_view_end_user_message_cell_content = 2131624692;
    public static final int zui_view_input_box = 2131624693;
    public static final int zui_view_messaging = 2131624694;
    public static final int zui_view_response_options_content = 2131624695;
    public static final int zui_view_system_message = 2131624696;
    public static final int zui_view_text_response_content = 2131624697;
    /**
     * This is the highest value, 2131624698 or 0x7F0E02FA, entry 762. Every id in the class lies
     * between 2131623936 and this value, well below the int maximum of 2147483647, so all are
     * positive.
     */
    public static final int zui_view_typing_indicator_content = 2131624698;

    // These ids are assigned at class initialisation, so they are not compile-time constants.
    static {
        // Every name assigned in this block is declared above without an initialiser. Code in this
        // class that reads one through the class name before this block runs sees 0, not the id.
        // Other classes start this initialiser on first access, so they always see the assigned
        // value. activity_cybelia_gallery, for example, becomes 2131624005, entry 69, or
        // 0x7F0E0045.
        activity_cybelia_gallery = 2131624005;
        // The assignments follow the declaration order of the blank fields. Each is a plain
        // literal, so their order inside this block does not change any result.
        activity_shop_the_look = 2131624028;
        fragment_new_pdp_cybelia_looks = 2131624230;
        fragment_cybelia_category = 2131624233;
        fragment_cybelia_widget = 2131624234;
        // This value is one below the 2131624273 of the next declared field, which keeps the
        // ascending order intact.
        fragment_shop_the_look = 2131624272;
        list_item_cybelia_category_feature_promo = 2131624388;
        list_item_cybelia_category_photo = 2131624389;
        list_item_cybelia_looks_photo = 2131624390;
        list_item_cybelia_widget = 2131624391;
        // This is the last assignment in the block, so once it runs none of the eleven blank
        // fields still reads 0.
        tab_cybelia_category = 2131624577;
    }
}
