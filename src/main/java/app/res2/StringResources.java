/*
 * Maps names to fixed int identifiers for displayable text, held as public static final int fields
 * on a final class that has no methods. Callers read a field directly, as StringResources.name.
 * Every field is initialized with an int literal, so each is a compile-time constant that javac
 * copies into the bytecode of every class that uses it. A changed value here therefore reaches
 * already-compiled callers only after they are rebuilt. Values rise strictly in declaration order
 * from 2132017152 to 2132018735, some neighbouring values are left unused, and no two fields share
 * a value.
 */
package app.res2;

/**
 * This file contains string resources.
 */
public final class StringResources {

    /**
     * Every member of the class is static, so it holds no state and no behaviour of its own. No
     * constructor is declared, so the compiler supplies a public no-argument one, and an instance
     * created that way would carry nothing. Reading any of these fields does not run class
     * initialization, because a constant variable is resolved at compile time, not looked up
     * through the class at run time.
     */
    public static final int aa = 2132017152;

    /**
     * From here through abc_toolbar_collapse_description the names take the 27 consecutive values
     * 2132017153 to 2132017179 with none skipped. Inside that run only, subtracting 2132017153
     * from a value gives its zero-based position in declaration order. For example, abc_capital_on
     * is 2132017160, so 2132017160 minus 2132017153 gives 7, the eighth field of the run.
     */
    public static final int abc_action_bar_home_description = 2132017153;

    public static final int abc_action_bar_up_description = 2132017154;

    public static final int abc_action_menu_overflow_description = 2132017155;

    public static final int abc_action_mode_done = 2132017156;

    public static final int abc_activity_chooser_view_see_all = 2132017157;

    public static final int abc_activitychooserview_choose_application = 2132017158;

    public static final int abc_capital_off = 2132017159;

    public static final int abc_capital_on = 2132017160;

    public static final int abc_menu_alt_shortcut_label = 2132017161;

    public static final int abc_menu_ctrl_shortcut_label = 2132017162;

    public static final int abc_menu_delete_shortcut_label = 2132017163;

    public static final int abc_menu_enter_shortcut_label = 2132017164;

    public static final int abc_menu_function_shortcut_label = 2132017165;

    public static final int abc_menu_meta_shortcut_label = 2132017166;

    public static final int abc_menu_shift_shortcut_label = 2132017167;

    public static final int abc_menu_space_shortcut_label = 2132017168;

    public static final int abc_menu_sym_shortcut_label = 2132017169;

    public static final int abc_prepend_shortcut_label = 2132017170;

    public static final int abc_search_hint = 2132017171;

    public static final int abc_searchview_description_clear = 2132017172;

    public static final int abc_searchview_description_query = 2132017173;

    public static final int abc_searchview_description_search = 2132017174;

    public static final int abc_searchview_description_submit = 2132017175;

    public static final int abc_searchview_description_voice = 2132017176;

    public static final int abc_shareactionprovider_share_with = 2132017177;

    public static final int abc_shareactionprovider_share_with_application = 2132017178;

    public static final int abc_toolbar_collapse_description = 2132017179;

    /**
     * Takes 2132017180, one above the last value of the preceding run, so the sequence goes on
     * without a hole at this point. The first holes appear a little further down, starting just
     * below api_key.
     */
    public static final int about_bank_transfer = 2132017180;

    public static final int about_beauty_pass = 2132017181;

    public static final int about_valnodor = 2132017182;

    public static final int account = 2132017183;

    public static final int account_details = 2132017184;

    public static final int account_details_subtitle = 2132017185;

    public static final int account_no_colon = 2132017186;

    public static final int action_done = 2132017187;

    public static final int action_search = 2132017188;

    public static final int action_sms_sending = 2132017189;

    public static final int action_view_cart = 2132017190;

    public static final int activate_your_account = 2132017191;

    public static final int activity_log = 2132017192;

    public static final int activity_payment_authentication = 2132017193;

    public static final int add_bag_success = 2132017194;

    public static final int add_free_samples = 2132017195;

    public static final int add_from_wishlist = 2132017196;

    public static final int add_full_size = 2132017197;

    public static final int add_items_to_checkout = 2132017198;

    public static final int add_number_free_samples = 2132017199;

    public static final int add_to_bag = 2132017200;

    public static final int add_to_bag_ltkw = 2132017201;

    public static final int add_to_my_favourite = 2132017202;

    public static final int add_waitlist_success = 2132017203;

    public static final int adding_to_bag = 2132017204;

    public static final int adding_to_bag_ltkw = 2132017205;

    public static final int adding_to_waitlist = 2132017206;

    public static final int alert_card_type = 2132017207;

    public static final int all = 2132017208;

    public static final int all_category = 2132017209;

    public static final int all_category_header = 2132017210;

    public static final int all_country = 2132017211;

    public static final int all_eyeliners = 2132017212;

    public static final int all_eyeshadows = 2132017213;

    public static final int all_lipsticks = 2132017214;

    public static final int all_shades = 2132017215;

    public static final int all_sizes = 2132017216;

    public static final int allow = 2132017217;

    /**
     * 2132017218 lies between allow and this field and has no name in the class, and 2132017221
     * between app_name and app_settings has none either. An int holding such a value compares
     * unequal to every field here, so no switch case or equality test on these constants will
     * match it.
     */
    public static final int api_key = 2132017219;

    public static final int app_name = 2132017220;

    public static final int app_settings = 2132017222;

    public static final int appbar_scrolling_view_behavior = 2132017223;

    public static final int approved = 2132017224;

    public static final int arrow = 2132017225;

    public static final int articles = 2132017226;

    public static final int articles_list_fragment_error_message = 2132017227;

    public static final int articles_list_fragment_no_articles_found = 2132017228;

    public static final int ask_request_list_failed_request_message = 2132017229;

    /**
     * The seven values 2132017230 through 2132017236 sit between
     * ask_request_list_failed_request_message and this field and are not assigned to any name.
     * Code that walks the range by adding one to a known constant reaches these unnamed values
     * before it gets here.
     */
    public static final int audiences = 2132017237;

    public static final int availability = 2132017238;

    public static final int back = 2132017239;

    public static final int back_in_stock = 2132017240;

    public static final int bag_item_quantity_problem = 2132017241;

    public static final int bank_colon = 2132017242;

    public static final int bank_transfer = 2132017243;

    /**
     * The five bank_transfer_instruction fields take the consecutive values 2132017244 to
     * 2132017248. Within this series, bank_transfer_instruction_1 plus 2 equals
     * bank_transfer_instruction_3, which is 2132017246. That arithmetic holds only because these
     * particular values are adjacent. Elsewhere it fails: checkout_card_number is 2132017356, and
     * 2132017357 belongs to no field.
     */
    public static final int bank_transfer_instruction_1 = 2132017244;

    public static final int bank_transfer_instruction_2 = 2132017245;

    public static final int bank_transfer_instruction_3 = 2132017246;

    public static final int bank_transfer_instruction_4 = 2132017247;

    public static final int bank_transfer_instruction_5 = 2132017248;

    public static final int barcode_scan_error = 2132017249;

    public static final int barcode_scan_text = 2132017250;

    public static final int beauty_pass_benefit = 2132017251;

    public static final int beauty_pass_benefit_subtitle = 2132017252;

    public static final int beauty_pass_faqs = 2132017253;

    public static final int beauty_pass_offers = 2132017254;

    public static final int beauty_pass_reward = 2132017255;

    public static final int beauty_pass_tnc = 2132017256;

    public static final int beauty_services = 2132017257;

    /**
     * Sits at 2132017258, between beauty_services and the belvedere names. Declaration order
     * follows the values, not the alphabetical order of the names. Sorting the fields by name
     * would move this one and break the rising sequence of values, so keep any new entry in value
     * order.
     */
    public static final int valnoren = 2132017258;

    public static final int belvedere_dialog_camera = 2132017259;

    public static final int belvedere_dialog_gallery = 2132017260;

    /**
     * 2132017261 is skipped between belvedere_dialog_gallery at 2132017260 and this field at
     * 2132017262. Counting belvedere entries therefore gives one less than the width of their
     * value range up to this point.
     */
    public static final int belvedere_fam_desc_collapse_fam = 2132017262;

    public static final int belvedere_fam_desc_expand_fam = 2132017263;

    public static final int belvedere_fam_desc_open_gallery = 2132017264;

    public static final int belvedere_fam_desc_open_google_photos = 2132017265;

    public static final int belvedere_image_stream_file_too_large = 2132017266;

    public static final int belvedere_image_stream_title = 2132017267;

    public static final int belvedere_image_stream_unknown_app = 2132017268;

    public static final int belvedere_permissions_denied = 2132017269;

    /**
     * Three values, 2132017270 to 2132017272, are unused between belvedere_permissions_denied and
     * this field. The belvedere names span 2132017259 to 2132017279, 21 values, but only 17 names
     * carry them.
     */
    public static final int belvedere_sdk_fpa_suffix_v2 = 2132017273;

    public static final int belvedere_stream_item_camera_tile_desc = 2132017274;

    public static final int belvedere_stream_item_select_file_desc = 2132017275;

    public static final int belvedere_stream_item_select_image_desc = 2132017276;

    public static final int belvedere_stream_item_unselect_file_desc = 2132017277;

    public static final int belvedere_stream_item_unselect_image_desc = 2132017278;

    public static final int belvedere_toolbar_desc_collapse = 2132017279;

    public static final int best_sellers = 2132017280;

    public static final int billing_address = 2132017281;

    public static final int billing_address_same_shipping = 2132017282;

    public static final int bold = 2132017283;

    public static final int book = 2132017284;

    public static final int book_beauty_services = 2132017285;

    public static final int bottom_sheet_behavior = 2132017286;

    public static final int bottomsheet_action_expand_halfway = 2132017287;

    public static final int branch_colon = 2132017288;

    public static final int brand = 2132017289;

    public static final int brand_name = 2132017290;

    public static final int brands = 2132017291;

    /**
     * The thirteen btn_ fields run through 2132017292 to 2132017304 with no holes. Each therefore
     * differs from its alphabetical neighbour in this run by exactly one: btn_confirm at
     * 2132017294 is one above btn_cancel at 2132017293.
     */
    public static final int btn_apply = 2132017292;

    public static final int btn_cancel = 2132017293;

    public static final int btn_confirm = 2132017294;

    public static final int btn_continue = 2132017295;

    public static final int btn_decline = 2132017296;

    public static final int btn_filter = 2132017297;

    public static final int btn_find_my_shade = 2132017298;

    public static final int btn_join_beauty_pass = 2132017299;

    public static final int btn_next = 2132017300;

    public static final int btn_no_thanks = 2132017301;

    public static final int btn_save = 2132017302;

    public static final int btn_select = 2132017303;

    public static final int btn_sort = 2132017304;

    public static final int button_add_more_foundations = 2132017305;

    public static final int buy_now = 2132017306;

    public static final int card_ending_with = 2132017307;

    public static final int card_expires = 2132017308;

    /**
     * 2132017309 is skipped between card_expires and cash_on_delivery. This is one of several
     * single-value holes that code comparing raw ints must not assume away.
     */
    public static final int cash_on_delivery = 2132017310;

    public static final int categories = 2132017311;

    public static final int categories_list_fragment_error_message = 2132017312;

    public static final int category = 2132017313;

    public static final int change_color = 2132017314;

    public static final int change_country = 2132017315;

    public static final int change_country_description_items_in_cart = 2132017316;

    public static final int change_country_description_log_out = 2132017317;

    public static final int change_language = 2132017318;

    public static final int change_language_warning = 2132017319;

    public static final int change_password = 2132017320;

    public static final int change_photo = 2132017321;

    public static final int change_selection = 2132017322;

    public static final int change_shade = 2132017323;

    public static final int change_size = 2132017324;

    /**
     * The three character_counter fields take 2132017325 to 2132017327. They are followed by a
     * hole of seventeen unused values, 2132017328 through 2132017344, before the checkout names
     * begin.
     */
    public static final int character_counter_content_description = 2132017325;

    public static final int character_counter_overflowed_content_description = 2132017326;

    public static final int character_counter_pattern = 2132017327;

    /**
     * The checkout names, from this field through checkout_your_order, cover 2132017345 to
     * 2132017511, 167 values. Eight of those values have no name (2132017354, 355, 357, 358, 359,
     * 397, 415 and 483), so the run holds 159 fields. Their order follows the values, except where
     * a name breaks alphabetical order.
     */
    public static final int checkout = 2132017345;

    public static final int checkout_add_a_shipping_address = 2132017346;

    public static final int checkout_add_address = 2132017347;

    public static final int checkout_add_new_address = 2132017348;

    public static final int checkout_apply_gift_card = 2132017349;

    public static final int checkout_are_you_sure = 2132017350;

    public static final int checkout_as_guest = 2132017351;

    public static final int checkout_balance_left = 2132017352;

    public static final int checkout_cant_find_address = 2132017353;

    /**
     * Assigned 2132017356; the two values just below it, 2132017354 and 2132017355, are unused.
     * The next field, checkout_change_payment_method, jumps to 2132017360, leaving three more
     * unused values in between.
     */
    public static final int checkout_card_number = 2132017356;

    public static final int checkout_change_payment_method = 2132017360;

    public static final int checkout_change_selected_au_station = 2132017361;

    public static final int checkout_change_selected_popstation = 2132017362;

    public static final int checkout_change_selected_station = 2132017363;

    public static final int checkout_choose_a_payment_method = 2132017364;

    public static final int checkout_choose_a_shipping_method = 2132017365;

    /**
     * Each of the four choose_..._first fields is exactly one above its plain partner. For
     * example, checkout_choose_city is 2132017367 and checkout_choose_city_first is 2132017368.
     * The same pattern gives district 2132017369/370, province 2132017375/376 and state
     * 2132017377/378. The two members of a pair still compare unequal, so choosing one never
     * yields the other.
     */
    public static final int checkout_choose_address = 2132017366;

    public static final int checkout_choose_city = 2132017367;

    public static final int checkout_choose_city_first = 2132017368;

    public static final int checkout_choose_district = 2132017369;

    public static final int checkout_choose_district_first = 2132017370;

    public static final int checkout_choose_gift_options_all = 2132017371;

    public static final int checkout_choose_gift_options_gift_box = 2132017372;

    public static final int checkout_choose_gift_options_video_message = 2132017373;

    public static final int checkout_choose_postal_code = 2132017374;

    public static final int checkout_choose_province = 2132017375;

    public static final int checkout_choose_province_first = 2132017376;

    public static final int checkout_choose_state = 2132017377;

    public static final int checkout_choose_state_first = 2132017378;

    public static final int checkout_choose_station = 2132017379;

    public static final int checkout_choose_suburb = 2132017380;

    public static final int checkout_collection_point = 2132017381;

    public static final int checkout_collection_point_details = 2132017382;

    public static final int checkout_confirm_delete_address = 2132017383;

    public static final int checkout_confirm_delete_address_title = 2132017384;

    public static final int checkout_confirm_delete_card = 2132017385;

    public static final int checkout_confirm_delete_card_title = 2132017386;

    public static final int checkout_cvv = 2132017387;

    public static final int checkout_date_of_order = 2132017388;

    public static final int checkout_delivery_by = 2132017389;

    public static final int checkout_distance_km_away = 2132017390;

    public static final int checkout_edit_address = 2132017391;

    public static final int checkout_edit_cards = 2132017392;

    public static final int checkout_enter_credit_card_details = 2132017393;

    public static final int checkout_enter_gift_card_details = 2132017394;

    public static final int checkout_enter_station = 2132017395;

    public static final int checkout_error_permission = 2132017396;

    /**
     * 2132017397 is skipped immediately before this field. This is one of the eight holes inside
     * the checkout range.
     */
    public static final int checkout_explanation_phone = 2132017398;

    public static final int checkout_express_warning_cancel = 2132017399;

    public static final int checkout_express_warning_message = 2132017400;

    public static final int checkout_express_warning_no = 2132017401;

    public static final int checkout_express_warning_title = 2132017402;

    public static final int checkout_express_warning_yes = 2132017403;

    public static final int checkout_gift_card_description_full = 2132017404;

    public static final int checkout_gift_card_description_partial_selected = 2132017405;

    public static final int checkout_gift_card_description_partial_unselected = 2132017406;

    public static final int checkout_gift_card_paid_via = 2132017407;

    public static final int checkout_gift_card_pay_remaining = 2132017408;

    public static final int checkout_gift_card_pay_remaining_by = 2132017409;

    public static final int checkout_gift_card_pin_instructions = 2132017410;

    public static final int checkout_gift_options = 2132017411;

    public static final int checkout_gift_packaging = 2132017412;

    public static final int checkout_gift_select_multiple = 2132017413;

    public static final int checkout_guest = 2132017414;

    /**
     * Lands on 2132017416 after checkout_guest at 2132017414, so 2132017415 is unused. That is the
     * second-to-last hole in the checkout range, before the one below
     * checkout_select_collection_point.
     */
    public static final int checkout_how_bts_station_works = 2132017416;

    public static final int checkout_how_self_collection_work = 2132017417;

    /**
     * The two numbered location-permission fields are adjacent, at 2132017418 and 2132017419. The
     * suffix digits 1 and 2 do not match the low digits of the values, so the suffix cannot be
     * turned into a value without this table.
     */
    public static final int checkout_location_permission_required1 = 2132017418;

    public static final int checkout_location_permission_required2 = 2132017419;

    public static final int checkout_mm_yyyy = 2132017420;

    public static final int checkout_mobile_phone_invalid = 2132017421;

    public static final int checkout_more_payment_methods = 2132017422;

    public static final int checkout_name_on_card = 2132017423;

    public static final int checkout_need_help = 2132017424;

    public static final int checkout_no_cards = 2132017425;

    public static final int checkout_no_shipment_boxes = 2132017426;

    public static final int checkout_oos_no_delivery = 2132017427;

    public static final int checkout_oos_refund = 2132017428;

    public static final int checkout_open_hours = 2132017429;

    public static final int checkout_operation_hours = 2132017430;

    public static final int checkout_order_details = 2132017431;

    public static final int checkout_other_payment_methods = 2132017432;

    public static final int checkout_payment_method = 2132017433;

    public static final int checkout_places_no_hits = 2132017434;

    public static final int checkout_pop_station_details = 2132017435;

    public static final int checkout_pre_register_welcome = 2132017436;

    /**
     * Paired with checkout_pre_register_welcome at 2132017436, this field at 2132017437 is a
     * separate identifier one value higher. Code that picks between the plain and the formatted
     * form has to name each constant. No offset between them is guaranteed beyond what these two
     * literals happen to show.
     */
    public static final int checkout_pre_register_welcome_formatted = 2132017437;

    public static final int checkout_proceed_replace_gc_method = 2132017438;

    public static final int checkout_prompt_address = 2132017439;

    public static final int checkout_prompt_address_barangay = 2132017440;

    public static final int checkout_prompt_address_line_1 = 2132017441;

    public static final int checkout_prompt_au_collect_station = 2132017442;

    public static final int checkout_prompt_bts_station = 2132017443;

    public static final int checkout_prompt_city = 2132017444;

    public static final int checkout_prompt_collect_station = 2132017445;

    public static final int checkout_prompt_contact_number = 2132017446;

    public static final int checkout_prompt_district = 2132017447;

    public static final int checkout_prompt_first_name = 2132017448;

    public static final int checkout_prompt_floor_unit = 2132017449;

    public static final int checkout_prompt_from_sender = 2132017450;

    public static final int checkout_prompt_full_address = 2132017451;

    public static final int checkout_prompt_full_name = 2132017452;

    public static final int checkout_prompt_gift_card_number = 2132017453;

    public static final int checkout_prompt_gift_message = 2132017454;

    public static final int checkout_prompt_instruction = 2132017455;

    public static final int checkout_prompt_last_name = 2132017456;

    public static final int checkout_prompt_mobile_number = 2132017457;

    public static final int checkout_prompt_pop_station = 2132017458;

    public static final int checkout_prompt_pop_station_recipient = 2132017459;

    public static final int checkout_prompt_postal_code = 2132017460;

    public static final int checkout_prompt_province = 2132017461;

    public static final int checkout_prompt_security_pin = 2132017462;

    public static final int checkout_prompt_state = 2132017463;

    public static final int checkout_prompt_street_address = 2132017464;

    public static final int checkout_prompt_suburb = 2132017465;

    public static final int checkout_prompt_to_recipient = 2132017466;

    public static final int checkout_rate_your_exp = 2132017467;

    public static final int checkout_redeem_amount = 2132017468;

    public static final int checkout_register_again = 2132017469;

    public static final int checkout_register_create_password = 2132017470;

    /**
     * Like the welcome pair above, checkout_register_create_password (2132017470) and this
     * formatted variant (2132017471) are distinct values one apart. Tests against one constant
     * never match the other.
     */
    public static final int checkout_register_create_password_formatted = 2132017471;

    public static final int checkout_required_address = 2132017472;

    public static final int checkout_required_first_name = 2132017473;

    public static final int checkout_required_full_name = 2132017474;

    public static final int checkout_required_last_name = 2132017475;

    public static final int checkout_required_phone = 2132017476;

    public static final int checkout_required_postal_code = 2132017477;

    public static final int checkout_review_order = 2132017478;

    public static final int checkout_same_as_shipping_address = 2132017479;

    public static final int checkout_save_and_continue = 2132017480;

    public static final int checkout_save_card = 2132017481;

    public static final int checkout_search_by_postal_code = 2132017482;

    /**
     * Takes 2132017484; 2132017483, just after checkout_search_by_postal_code at 2132017482, is
     * the last unused value inside the checkout range.
     */
    public static final int checkout_select_collection_point = 2132017484;

    public static final int checkout_select_popstation = 2132017485;

    public static final int checkout_select_shipping_date = 2132017486;

    public static final int checkout_self_collect_search_hint = 2132017487;

    public static final int checkout_self_collection = 2132017488;

    /**
     * Sits at 2132017489, between checkout_self_collection and checkout_ship_to_address. By name
     * it would sort elsewhere, yet its value keeps the sequence rising. Declaration order is value
     * order, not alphabetical order.
     */
    public static final int checkout_valnodor_gift_card = 2132017489;

    public static final int checkout_ship_to_address = 2132017490;

    public static final int checkout_shipping_method = 2132017491;

    public static final int checkout_shipping_method_info = 2132017492;

    /**
     * The nine checkout_shipping_to fields hold the consecutive values 2132017493 through
     * 2132017501 with no holes. The two-letter suffix is only part of each name: nothing in the
     * class maps a suffix string to its value, so code choosing one of them must refer to the
     * field by name.
     */
    public static final int checkout_shipping_to_au = 2132017493;

    public static final int checkout_shipping_to_hk = 2132017494;

    public static final int checkout_shipping_to_id = 2132017495;

    public static final int checkout_shipping_to_kr = 2132017496;

    public static final int checkout_shipping_to_my = 2132017497;

    public static final int checkout_shipping_to_nz = 2132017498;

    public static final int checkout_shipping_to_ph = 2132017499;

    public static final int checkout_shipping_to_sg = 2132017500;

    public static final int checkout_shipping_to_th = 2132017501;

    public static final int checkout_status_info = 2132017502;

    public static final int checkout_tnc_confirm = 2132017503;

    public static final int checkout_try_full_form = 2132017504;

    public static final int checkout_use_full_form = 2132017505;

    public static final int checkout_verify_card_and_continue = 2132017506;

    public static final int checkout_video_message = 2132017507;

    public static final int checkout_view_details = 2132017508;

    public static final int checkout_warning_card_number_minimum = 2132017509;

    public static final int checkout_warning_card_pin_minimum = 2132017510;

    public static final int checkout_your_order = 2132017511;

    public static final int chip_text = 2132017512;

    public static final int choose_another = 2132017513;

    public static final int choose_x = 2132017514;

    public static final int clean_at_valnodor = 2132017515;

    public static final int clear = 2132017516;

    public static final int clear_all = 2132017517;

    public static final int clear_filters = 2132017518;

    public static final int clear_text_end_icon_content_description = 2132017519;

    /**
     * close is 2132017520 and close_lowercase is 2132017522, with 2132017521 unused between them.
     * They are two unrelated identifiers, and an equality test between them is always false.
     */
    public static final int close = 2132017520;

    public static final int close_lowercase = 2132017522;

    /**
     * 2132017523 is unused just below this field. Like other single holes, it means adding one to
     * the preceding constant does not land on this one.
     */
    public static final int code = 2132017524;

    public static final int code_applied = 2132017525;

    /**
     * The com_appboy names start here at 2132017529, after a hole of three values, 2132017526 to
     * 2132017528, above code_applied.
     */
    public static final int com_appboy_feed_connection_error_body = 2132017529;

    public static final int com_appboy_feed_connection_error_title = 2132017530;

    public static final int com_appboy_feed_empty = 2132017531;

    /**
     * 2132017532 is skipped between com_appboy_feed_empty and this field. The com_appboy names
     * therefore span eleven values but carry ten names.
     */
    public static final int com_appboy_image_is_read_tag_key = 2132017533;

    public static final int com_appboy_image_lru_cache_image_url_key = 2132017534;

    public static final int com_appboy_image_resize_tag_key = 2132017535;

    public static final int com_appboy_inappmessage_close_content_description = 2132017536;

    public static final int com_appboy_inappmessage_icon_content_description = 2132017537;

    public static final int com_appboy_inappmessage_image_content_description = 2132017538;

    public static final int com_appboy_inline_image_push_notification_header_divider_symbol = 2132017539;

    /**
     * The com_facebook names take the 23 consecutive values 2132017540 through 2132017562 without
     * a gap. Counting from this first value gives any member's position, for example 2132017553
     * minus 2132017540 gives 13.
     */
    public static final int com_facebook_device_auth_instructions = 2132017540;

    public static final int com_facebook_image_download_unknown_error = 2132017541;

    public static final int com_facebook_internet_permission_error_message = 2132017542;

    public static final int com_facebook_internet_permission_error_title = 2132017543;

    public static final int com_facebook_like_button_liked = 2132017544;

    public static final int com_facebook_like_button_not_liked = 2132017545;

    public static final int com_facebook_loading = 2132017546;

    public static final int com_facebook_loginview_cancel_action = 2132017547;

    public static final int com_facebook_loginview_log_in_button = 2132017548;

    public static final int com_facebook_loginview_log_in_button_continue = 2132017549;

    public static final int com_facebook_loginview_log_in_button_long = 2132017550;

    public static final int com_facebook_loginview_log_out_action = 2132017551;

    public static final int com_facebook_loginview_log_out_button = 2132017552;

    public static final int com_facebook_loginview_logged_in_as = 2132017553;

    public static final int com_facebook_loginview_logged_in_using_facebook = 2132017554;

    public static final int com_facebook_send_button_text = 2132017555;

    public static final int com_facebook_share_button_text = 2132017556;

    public static final int com_facebook_smart_device_instructions = 2132017557;

    public static final int com_facebook_smart_device_instructions_or = 2132017558;

    public static final int com_facebook_smart_login_confirmation_cancel = 2132017559;

    public static final int com_facebook_smart_login_confirmation_continue_as = 2132017560;

    public static final int com_facebook_smart_login_confirmation_title = 2132017561;

    public static final int com_facebook_tooltip_default = 2132017562;

    /**
     * The fifteen common_google_play_services names occupy 2132017563 through 2132017577 back to
     * back. They are followed directly by common_open_on_phone at 2132017578, so the whole common_
     * prefix runs unbroken to 2132017580.
     */
    public static final int common_google_play_services_enable_button = 2132017563;

    public static final int common_google_play_services_enable_text = 2132017564;

    public static final int common_google_play_services_enable_title = 2132017565;

    public static final int common_google_play_services_install_button = 2132017566;

    public static final int common_google_play_services_install_text = 2132017567;

    public static final int common_google_play_services_install_title = 2132017568;

    public static final int common_google_play_services_notification_channel_name = 2132017569;

    public static final int common_google_play_services_notification_ticker = 2132017570;

    public static final int common_google_play_services_unknown_issue = 2132017571;

    public static final int common_google_play_services_unsupported_text = 2132017572;

    public static final int common_google_play_services_update_button = 2132017573;

    public static final int common_google_play_services_update_text = 2132017574;

    public static final int common_google_play_services_update_title = 2132017575;

    public static final int common_google_play_services_updating_text = 2132017576;

    public static final int common_google_play_services_wear_update_text = 2132017577;

    public static final int common_open_on_phone = 2132017578;

    public static final int common_signin_button_text = 2132017579;

    public static final int common_signin_button_text_long = 2132017580;

    public static final int confirm = 2132017581;

    public static final int confirm_new_password = 2132017582;

    public static final int confirm_password = 2132017583;

    public static final int consent_chk_sms = 2132017584;

    public static final int consent_marketing = 2132017585;

    public static final int consent_title = 2132017586;

    public static final int consent_transactional_push = 2132017587;

    public static final int contact_fragment_title = 2132017588;

    public static final int contact_us = 2132017589;

    /**
     * 2132017590 is unused between contact_us and this field.
     */
    public static final int copy_toast_msg = 2132017591;

    public static final int corporate_enquiries = 2132017592;

    /**
     * Two values, 2132017593 and 2132017594, are skipped between corporate_enquiries and this
     * field.
     */
    public static final int country = 2132017595;

    public static final int country_default = 2132017596;

    public static final int crease = 2132017597;

    public static final int create_a_new_account = 2132017598;

    public static final int credit_card = 2132017599;

    /**
     * The nineteen cta_ names run without holes from 2132017600 to 2132017618. In this run, value
     * order and alphabetical order agree.
     */
    public static final int cta_accept_tnc = 2132017600;

    public static final int cta_activate_my_account = 2132017601;

    public static final int cta_back_to_sign_in = 2132017602;

    public static final int cta_connect_facebook = 2132017603;

    public static final int cta_connect_google = 2132017604;

    public static final int cta_continue_as_guest = 2132017605;

    public static final int cta_continue_with_apple = 2132017606;

    public static final int cta_continue_with_email = 2132017607;

    public static final int cta_continue_with_facebook = 2132017608;

    public static final int cta_continue_with_google = 2132017609;

    public static final int cta_create_my_account = 2132017610;

    public static final int cta_forgot_password = 2132017611;

    public static final int cta_i_agree = 2132017612;

    public static final int cta_ok = 2132017613;

    public static final int cta_remind_later = 2132017614;

    public static final int cta_send_password_reset_link = 2132017615;

    public static final int cta_sign_up = 2132017616;

    public static final int cta_try_this_shade = 2132017617;

    public static final int cta_update = 2132017618;

    public static final int current_password = 2132017619;

    public static final int customer_consent_review = 2132017620;

    public static final int customer_consent_review_warning = 2132017621;

    public static final int customer_service = 2132017622;

    public static final int customise_your_bundle = 2132017623;

    public static final int cvv = 2132017624;

    public static final int date_of_birth = 2132017625;

    public static final int date_of_order = 2132017626;

    public static final int dd = 2132017627;

    /**
     * 2132017628 is skipped just before this field and 2132017630 just after it. The field
     * therefore stands alone between two unused values, and its neighbours are each two away.
     */
    public static final int default_notification_channel_id = 2132017629;

    public static final int delete_look = 2132017631;

    public static final int delete_look_description = 2132017632;

    public static final int delivery = 2132017633;

    public static final int description = 2132017634;

    public static final int details = 2132017635;

    public static final int dev_settings = 2132017636;

    public static final int dialog_title_pref_ba_password = 2132017637;

    public static final int dialog_title_pref_ba_username = 2132017638;

    public static final int dialog_title_pref_domain = 2132017639;

    public static final int disclaimer_text = 2132017640;

    public static final int discount = 2132017641;

    public static final int discover_now = 2132017642;

    public static final int discover_store_events = 2132017643;

    public static final int doku_instructions = 2132017644;

    public static final int done = 2132017645;

    public static final int dot = 2132017646;

    /**
     * Two unused values, 2132017647 and 2132017648, lie between dot and this field.
     */
    public static final int dylogo = 2132017649;

    public static final int e_gift_cards = 2132017650;

    public static final int edit = 2132017651;

    public static final int edit_password = 2132017652;

    public static final int edit_profile = 2132017653;

    public static final int edit_review = 2132017654;

    public static final int editors_note = 2132017655;

    public static final int email = 2132017656;

    public static final int email_activity_log = 2132017657;

    public static final int email_address = 2132017658;

    public static final int email_string_activity_log = 2132017659;

    /**
     * Eight values, 2132017660 through 2132017667, have no name between email_string_activity_log
     * and this field. This is one of the larger holes in the sequence.
     */
    public static final int empty_offline_orders = 2132017668;

    public static final int empty_online_orders = 2132017669;

    public static final int empty_purchase_items = 2132017670;

    public static final int empty_waitlist = 2132017671;

    public static final int empty_wishlist = 2132017672;

    public static final int empty_your_reviews = 2132017673;

    public static final int enter_card_details = 2132017674;

    public static final int enter_promo_code = 2132017675;

    /**
     * From this field through error_wrong_permission the error names take the 69 consecutive
     * values 2132017676 to 2132017744, every one used. Within this block, a value minus 2132017676
     * is the zero-based position, so error_invalid_email at 2132017706 is position 30.
     */
    public static final int error = 2132017676;

    public static final int error_add_insider_gifts = 2132017677;

    public static final int error_card_expired = 2132017678;

    public static final int error_clear_insider_gifts = 2132017679;

    public static final int error_communication = 2132017680;

    public static final int error_confirm_password = 2132017681;

    public static final int error_connection_timeout = 2132017682;

    public static final int error_deeplink_occurs = 2132017683;

    public static final int error_empty_dob = 2132017684;

    public static final int error_empty_email = 2132017685;

    public static final int error_empty_first_name = 2132017686;

    public static final int error_empty_last_name = 2132017687;

    public static final int error_empty_member_id = 2132017688;

    public static final int error_empty_password = 2132017689;

    public static final int error_fetch_brinevik = 2132017690;

    public static final int error_fetch_shipping_tiers = 2132017691;

    public static final int error_fetch_user = 2132017692;

    public static final int error_field_feedback_short = 2132017693;

    public static final int error_field_mandatory = 2132017694;

    public static final int error_format_product_unavailable = 2132017695;

    public static final int error_fully_redeemed = 2132017696;

    public static final int error_general_fail_edit_shipping_address = 2132017697;

    public static final int error_general_occurs = 2132017698;

    public static final int error_general_update_profile = 2132017699;

    public static final int error_icon_content_description = 2132017700;

    public static final int error_indicate_gender = 2132017701;

    public static final int error_insufficient_points = 2132017702;

    public static final int error_invalid_card_no = 2132017703;

    public static final int error_invalid_code_or_phone_number = 2132017704;

    public static final int error_invalid_cvv = 2132017705;

    public static final int error_invalid_email = 2132017706;

    public static final int error_invalid_expiry_date = 2132017707;

    public static final int error_invalid_member_id = 2132017708;

    public static final int error_invalid_password = 2132017709;

    public static final int error_invalid_postal_code = 2132017710;

    public static final int error_invalid_promote_code = 2132017711;

    public static final int error_look_exists = 2132017712;

    public static final int error_look_name_exists = 2132017713;

    public static final int error_max_selected = 2132017714;

    public static final int error_media_not_existed = 2132017715;

    public static final int error_msg_invalid_email = 2132017716;

    public static final int error_msg_invalid_message = 2132017717;

    public static final int error_msg_invalid_name = 2132017718;

    public static final int error_need_permission = 2132017719;

    public static final int error_no_articles = 2132017720;

    public static final int error_no_face = 2132017721;

    public static final int error_no_internet = 2132017722;

    public static final int error_no_point_history = 2132017723;

    public static final int error_no_products_selected = 2132017724;

    public static final int error_not_qualify_regular_sample = 2132017725;

    public static final int error_not_redeem_reward = 2132017726;

    public static final int error_option_not_available = 2132017727;

    public static final int error_player = 2132017728;

    public static final int error_problem_apply_promo_code = 2132017729;

    public static final int error_reward_fully_redeemed = 2132017730;

    public static final int error_reward_unstackable = 2132017731;

    public static final int error_selected_max_samples = 2132017732;

    public static final int error_sign_in_to_add_waitlist = 2132017733;

    public static final int error_sign_in_to_add_wishlist = 2132017734;

    public static final int error_sign_in_unsuccessful = 2132017735;

    public static final int error_store_locations = 2132017736;

    public static final int error_title_insufficient_points = 2132017737;

    public static final int error_title_qualification = 2132017738;

    public static final int error_title_reached_max_redemption = 2132017739;

    public static final int error_title_reward_fully_redeemed = 2132017740;

    public static final int error_title_reward_tier = 2132017741;

    public static final int error_title_selection = 2132017742;

    public static final int error_title_validation = 2132017743;

    public static final int error_wrong_permission = 2132017744;

    public static final int estimated_delivery_date = 2132017745;

    public static final int example_with_colon = 2132017746;

    public static final int exclude_usa_reviews = 2132017747;

    /**
     * Nine values, 2132017748 through 2132017756, are unused between exclude_usa_reviews and this
     * field.
     */
    public static final int expires_on_date = 2132017757;

    public static final int expiry_date = 2132017758;

    public static final int exposed_dropdown_menu_content_description = 2132017759;

    public static final int eyeliner = 2132017760;

    public static final int eyeshadow = 2132017761;

    public static final int fab_transformation_scrim_behavior = 2132017762;

    public static final int fab_transformation_sheet_behavior = 2132017763;

    public static final int facebook = 2132017764;

    public static final int facebook_app_id = 2132017765;

    public static final int fallback_menu_item_copy_link = 2132017766;

    public static final int fallback_menu_item_open_in_browser = 2132017767;

    public static final int fallback_menu_item_share_link = 2132017768;

    public static final int faq = 2132017769;

    /**
     * faq_back at 2132017770 and faq_back_to_faq at 2132017771 are separate identifiers. Neither
     * stands in for the other in comparisons.
     */
    public static final int faq_back = 2132017770;

    public static final int faq_back_to_faq = 2132017771;

    public static final int faq_search = 2132017772;

    public static final int faq_search_hits = 2132017773;

    public static final int faq_search_no_hits = 2132017774;

    public static final int faq_search_results = 2132017775;

    public static final int faq_search_tips = 2132017776;

    public static final int faq_search_tips_generic = 2132017777;

    public static final int faq_search_tips_spelling = 2132017778;

    public static final int faq_top_questions = 2132017779;

    public static final int faq_welcome_hi_beautiful = 2132017780;

    public static final int faq_welcome_how_can_help = 2132017781;

    public static final int fb_login_protocol_scheme = 2132017782;

    public static final int fcm_fallback_notification_channel_label = 2132017783;

    public static final int featured = 2132017784;

    public static final int featured_brands = 2132017785;

    public static final int featured_shade = 2132017786;

    public static final int featured_shades = 2132017787;

    public static final int featured_size = 2132017788;

    public static final int featured_sizes = 2132017789;

    public static final int featured_type = 2132017790;

    public static final int featured_types = 2132017791;

    public static final int feedback = 2132017792;

    public static final int feedback_app_crushUtils_report = 2132017793;

    /**
     * Sits at 2132017794, between feedback_app_crushUtils_report and feedback_browsing. This is
     * another place where name order and value order disagree, and value order is the one kept.
     */
    public static final int feedback_valnoren = 2132017794;

    public static final int feedback_browsing = 2132017795;

    public static final int feedback_checkout = 2132017796;

    public static final int feedback_how_can_we = 2132017797;

    public static final int feedback_how_would_you_rate = 2132017798;

    public static final int feedback_love_using_valnodor = 2132017799;

    public static final int feedback_my_account = 2132017800;

    public static final int feedback_no_thanks = 2132017801;

    public static final int feedback_other = 2132017802;

    public static final int feedback_payment = 2132017803;

    public static final int feedback_registration = 2132017804;

    public static final int feedback_review_now = 2132017805;

    public static final int feedback_search = 2132017806;

    public static final int feedback_select_a_topic = 2132017807;

    public static final int feedback_sign_in = 2132017808;

    public static final int feedback_tap_on_stars = 2132017809;

    public static final int feedback_would_you_rate = 2132017810;

    public static final int female = 2132017811;

    public static final int ff_ep = 2132017812;

    public static final int ff_sdk_b = 2132017813;

    public static final int ff_sdk_ver = 2132017814;

    public static final int field_missing_length = 2132017815;

    public static final int filter = 2132017816;

    public static final int filter_availability = 2132017817;

    public static final int filter_others = 2132017818;

    public static final int find_a_store = 2132017819;

    public static final int find_my_shade = 2132017820;

    public static final int find_your_shade = 2132017821;

    /**
     * The seven jalvatra names take 2132017822 to 2132017828 contiguously. They sit between
     * find_your_shade and finish_creating_your_account, where an alphabetical sort would not place
     * them.
     */
    public static final int jalvatra_add_more = 2132017822;

    public static final int jalvatra_close = 2132017823;

    public static final int jalvatra_finder_match_title = 2132017824;

    public static final int jalvatra_is = 2132017825;

    public static final int jalvatra_loading = 2132017826;

    public static final int jalvatra_no_shades = 2132017827;

    public static final int jalvatra_product_name = 2132017828;

    public static final int finish_creating_your_account = 2132017829;

    /**
     * 2132017830 is unused between finish_creating_your_account and this field.
     */
    public static final int first_name = 2132017831;

    public static final int five_hundred_and_above = 2132017832;

    public static final int five_star_review = 2132017833;

    public static final int fonts = 2132017834;

    public static final int forgot_password = 2132017835;

    public static final int forgot_password_sub_title = 2132017836;

    public static final int forgot_your_password = 2132017837;

    public static final int forgot_your_password_description = 2132017838;

    public static final int form_field_state_province = 2132017839;

    public static final int format_location_share_message = 2132017840;

    public static final int format_location_share_subject = 2132017841;

    public static final int foundation_finder_guidance_text = 2132017842;

    public static final int foundation_finder_select_foundation = 2132017843;

    public static final int foundation_finder_title = 2132017844;

    public static final int four_star_review = 2132017845;

    public static final int free = 2132017846;

    public static final int free_gift = 2132017847;

    public static final int free_samples = 2132017848;

    public static final int game_widget_description = 2132017849;

    public static final int game_widget_title = 2132017850;

    public static final int games_play_now = 2132017851;

    /**
     * 2132017852 and 2132017853 are skipped between games_play_now and this field.
     */
    public static final int gender = 2132017854;

    public static final int general = 2132017855;

    public static final int generic_spend_for_next_tier = 2132017856;

    public static final int gift_card_redeemed_amount = 2132017857;

    /**
     * Four values, 2132017858 to 2132017861, have no name between gift_card_redeemed_amount and
     * this field.
     */
    public static final int got_free_shipping = 2132017862;

    public static final int greeting = 2132017863;

    public static final int greeting_hi_beautiful = 2132017864;

    public static final int gst_included = 2132017865;

    /**
     * gst_included is 2132017865 and this variant is 2132017866. They are separate constants one
     * apart, and each must be referenced by its own name.
     */
    public static final int gst_included_without_percent = 2132017866;

    public static final int gst_registration_number_colon = 2132017867;

    public static final int halal = 2132017868;

    public static final int hello_blank_fragment = 2132017869;

    public static final int help = 2132017870;

    public static final int help_search_no_results_label = 2132017871;

    public static final int help_search_subtitle_format = 2132017872;

    public static final int help_see_all_articles_label = 2132017873;

    public static final int help_see_all_n_articles_label = 2132017874;

    public static final int hey_beautiful_review = 2132017875;

    public static final int hide_bottom_view_on_scroll_behavior = 2132017876;

    public static final int highest_rating_first = 2132017877;

    public static final int hint_phone_number = 2132017878;

    public static final int home = 2132017879;

    public static final int how_to = 2132017880;

    public static final int hurry_only_x_left = 2132017881;

    public static final int i_understand = 2132017882;

    public static final int icon_content_description = 2132017883;

    public static final int if_proceed_as_guest = 2132017884;

    public static final int implementation_helper = 2132017885;

    /**
     * 2132017886 is unused just below this field and 2132017888 just below
     * inform_of_access_compulsory, so these two fields each follow a single-value hole.
     */
    public static final int in_store_beauty_services = 2132017887;

    public static final int inform_of_access_compulsory = 2132017889;

    public static final int inform_of_access_compulsory_desc = 2132017890;

    public static final int inform_of_access_description = 2132017891;

    public static final int inform_of_access_noticed = 2132017892;

    public static final int inform_of_access_optional = 2132017893;

    public static final int inform_of_access_optional_desc = 2132017894;

    public static final int inform_of_access_title = 2132017895;

    public static final int ingredients = 2132017896;

    /**
     * 2132017897 is skipped between ingredients and this field.
     */
    public static final int inspired_at_valnodor = 2132017898;

    public static final int instagram = 2132017899;

    public static final int instruction_afterpay = 2132017900;

    public static final int instruction_bank_transfer_short = 2132017901;

    public static final int instruction_credit_card = 2132017902;

    public static final int instruction_molpay = 2132017903;

    public static final int instruction_paypal = 2132017904;

    public static final int item_added_to_bag = 2132017905;

    public static final int item_in_bag = 2132017906;

    public static final int item_view_role_description = 2132017907;

    public static final int just_for_you_affinity_brands_title = 2132017908;

    public static final int just_for_you_articles_title = 2132017909;

    public static final int just_for_you_home_v2_title = 2132017910;

    public static final int just_for_you_popular_brands_title = 2132017911;

    public static final int just_for_you_subtitle = 2132017912;

    public static final int just_for_you_title = 2132017913;

    public static final int just_for_you_top_title = 2132017914;

    public static final int just_help = 2132017915;

    public static final int label_address = 2132017916;

    public static final int label_item_unavailable = 2132017917;

    public static final int label_opening_hours = 2132017918;

    public static final int label_phone = 2132017919;

    public static final int lang_default = 2132017920;

    public static final int language = 2132017921;

    public static final int last_name = 2132017922;

    public static final int launching_virtual_artist = 2132017923;

    public static final int learn_more = 2132017924;

    public static final int least_helpful_first = 2132017925;

    public static final int legal_terms = 2132017926;

    public static final int lid = 2132017927;

    public static final int light = 2132017928;

    public static final int link_disclaimer = 2132017929;

    public static final int link_edit = 2132017930;

    public static final int link_less = 2132017931;

    public static final int link_more = 2132017932;

    public static final int link_read_less = 2132017933;

    public static final int link_read_more = 2132017934;

    public static final int link_remove = 2132017935;

    public static final int link_see_more = 2132017936;

    public static final int link_view_less = 2132017937;

    public static final int link_view_more = 2132017938;

    public static final int lip = 2132017939;

    public static final int lip_shades = 2132017940;

    public static final int list_view = 2132017941;

    public static final int listing_ad_selected_shades_only = 2132017942;

    public static final int listing_ad_selected_sizes_only = 2132017943;

    public static final int listing_ad_selected_types_only = 2132017944;

    public static final int loading_more = 2132017945;

    public static final int location_search_hint = 2132017946;

    public static final int location_search_tips_body = 2132017947;

    public static final int logout = 2132017948;

    public static final int logout_confirm = 2132017949;

    public static final int looks_title = 2132017950;

    public static final int lowest_rating_first = 2132017951;

    /**
     * The fourteen maison names hold the consecutive values 2132017952 through 2132017965.
     */
    public static final int maison_age = 2132017952;

    public static final int maison_alternative_scent = 2132017953;

    public static final int maison_day_perfume = 2132017954;

    public static final int maison_gender = 2132017955;

    public static final int maison_more_info = 2132017956;

    public static final int maison_night_perfume = 2132017957;

    public static final int maison_reason_title = 2132017958;

    public static final int maison_result_disclaimer = 2132017959;

    public static final int maison_retake_quiz = 2132017960;

    public static final int maison_scent_style = 2132017961;

    public static final int maison_skintone_description = 2132017962;

    public static final int maison_skintone_title = 2132017963;

    public static final int maison_your_personality = 2132017964;

    public static final int maison_your_result = 2132017965;

    public static final int make_first_purchase = 2132017966;

    public static final int male = 2132017967;

    public static final int map = 2132017968;

    public static final int map_view = 2132017969;

    public static final int maps_api_key = 2132017970;

    /**
     * The twenty material_ names fill 2132017971 through 2132017990 with no holes.
     * material_timepicker_select_time at 2132017989 is nineteen above the first of them.
     */
    public static final int material_clock_display_divider = 2132017971;

    public static final int material_clock_toggle_content_description = 2132017972;

    public static final int material_hour_selection = 2132017973;

    public static final int material_hour_suffix = 2132017974;

    public static final int material_minute_selection = 2132017975;

    public static final int material_minute_suffix = 2132017976;

    public static final int material_motion_easing_accelerated = 2132017977;

    public static final int material_motion_easing_decelerated = 2132017978;

    public static final int material_motion_easing_emphasized = 2132017979;

    public static final int material_motion_easing_linear = 2132017980;

    public static final int material_motion_easing_standard = 2132017981;

    public static final int material_slider_range_end = 2132017982;

    public static final int material_slider_range_start = 2132017983;

    public static final int material_timepicker_am = 2132017984;

    public static final int material_timepicker_clock_mode_description = 2132017985;

    public static final int material_timepicker_hour = 2132017986;

    public static final int material_timepicker_minute = 2132017987;

    public static final int material_timepicker_pm = 2132017988;

    public static final int material_timepicker_select_time = 2132017989;

    public static final int material_timepicker_text_input_mode_description = 2132017990;

    public static final int max_6_allowed = 2132017991;

    public static final int medium = 2132017992;

    public static final int merchandise = 2132017993;

    /**
     * 2132017994 is unused between merchandise and this field.
     */
    public static final int message_forced_logout = 2132017995;

    public static final int message_live_chat = 2132017996;

    public static final int message_live_chat_end = 2132017997;

    public static final int message_live_chat_leave_chat = 2132017998;

    public static final int message_otp_payment_processing = 2132017999;

    public static final int message_va_battery_low = 2132018000;

    public static final int messenger_send_button_text = 2132018001;

    public static final int mm = 2132018002;

    /**
     * 2132018003 is skipped just below this field.
     */
    public static final int mobile_phone = 2132018004;

    public static final int more = 2132018005;

    public static final int more_options = 2132018006;

    public static final int more_shades = 2132018007;

    public static final int more_sizes = 2132018008;

    public static final int most_popular_items = 2132018009;

    /**
     * The five move_to_wish_list names take 2132018010 through 2132018014 in a row. They are
     * separate from wish_list and wishlist further down.
     */
    public static final int move_to_wish_list = 2132018010;

    public static final int move_to_wish_list_confirmations = 2132018011;

    public static final int move_to_wish_list_message_failure = 2132018012;

    public static final int move_to_wish_list_message_success = 2132018013;

    public static final int move_to_wish_list_title = 2132018014;

    /**
     * The 35 mtrl_ names cover 2132018015 through 2132018049 with every value used. Holes resume
     * only after multiple_gifts_dialog_title and the entries that follow it.
     */
    public static final int mtrl_badge_numberless_content_description = 2132018015;

    public static final int mtrl_chip_close_icon_content_description = 2132018016;

    public static final int mtrl_exceed_max_badge_number_content_description = 2132018017;

    public static final int mtrl_exceed_max_badge_number_suffix = 2132018018;

    public static final int mtrl_picker_a11y_next_month = 2132018019;

    public static final int mtrl_picker_a11y_prev_month = 2132018020;

    public static final int mtrl_picker_announce_current_selection = 2132018021;

    public static final int mtrl_picker_cancel = 2132018022;

    public static final int mtrl_picker_confirm = 2132018023;

    public static final int mtrl_picker_date_header_selected = 2132018024;

    public static final int mtrl_picker_date_header_title = 2132018025;

    public static final int mtrl_picker_date_header_unselected = 2132018026;

    public static final int mtrl_picker_day_of_week_column_header = 2132018027;

    public static final int mtrl_picker_invalid_format = 2132018028;

    public static final int mtrl_picker_invalid_format_example = 2132018029;

    public static final int mtrl_picker_invalid_format_use = 2132018030;

    public static final int mtrl_picker_invalid_range = 2132018031;

    public static final int mtrl_picker_navigate_to_year_description = 2132018032;

    public static final int mtrl_picker_out_of_range = 2132018033;

    public static final int mtrl_picker_range_header_only_end_selected = 2132018034;

    public static final int mtrl_picker_range_header_only_start_selected = 2132018035;

    public static final int mtrl_picker_range_header_selected = 2132018036;

    public static final int mtrl_picker_range_header_title = 2132018037;

    public static final int mtrl_picker_range_header_unselected = 2132018038;

    public static final int mtrl_picker_save = 2132018039;

    public static final int mtrl_picker_text_input_date_hint = 2132018040;

    public static final int mtrl_picker_text_input_date_range_end_hint = 2132018041;

    public static final int mtrl_picker_text_input_date_range_start_hint = 2132018042;

    public static final int mtrl_picker_text_input_day_abbr = 2132018043;

    public static final int mtrl_picker_text_input_month_abbr = 2132018044;

    public static final int mtrl_picker_text_input_year_abbr = 2132018045;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2132018046;

    public static final int mtrl_picker_toggle_to_day_selection = 2132018047;

    public static final int mtrl_picker_toggle_to_text_input_mode = 2132018048;

    public static final int mtrl_picker_toggle_to_year_selection = 2132018049;

    public static final int multiple_gifts_dialog_subtitle = 2132018050;

    public static final int multiple_gifts_dialog_title = 2132018051;

    public static final int my_account = 2132018052;

    public static final int my_looks = 2132018053;

    public static final int na = 2132018054;

    public static final int name = 2132018055;

    public static final int name_colon = 2132018056;

    public static final int natural = 2132018057;

    /**
     * 2132018058 and 2132018059 are unused between natural and this field.
     */
    public static final int navigation_drawer_closed = 2132018060;

    public static final int navigation_drawer_opened = 2132018061;

    /**
     * 2132018062 is skipped between navigation_drawer_opened and this field.
     */
    public static final int need_help = 2132018063;

    public static final int need_help_contact_us = 2132018064;

    public static final int need_help_desc = 2132018065;

    public static final int network_activity_no_connectivity = 2132018066;

    public static final int new_arrivals = 2132018067;

    public static final int new_password = 2132018068;

    public static final int new_str = 2132018069;

    public static final int new_to_valnodor = 2132018070;

    public static final int newest = 2132018071;

    public static final int newest_first = 2132018072;

    public static final int next_post = 2132018073;

    public static final int no = 2132018074;

    /**
     * Two values, 2132018075 and 2132018076, are unused just below this field.
     */
    public static final int no_brand_selected = 2132018077;

    /**
     * Three values, 2132018078 through 2132018080, are unused between no_brand_selected and this
     * field.
     */
    public static final int no_free_shipping = 2132018081;

    public static final int no_looks_description = 2132018082;

    public static final int no_looks_title = 2132018083;

    public static final int no_product_selected = 2132018084;

    public static final int no_products = 2132018085;

    public static final int no_products_available = 2132018086;

    public static final int no_results_description = 2132018087;

    public static final int no_results_found = 2132018088;

    public static final int no_reviews = 2132018089;

    public static final int no_shade_selected = 2132018090;

    public static final int no_shades_available = 2132018091;

    public static final int not_created = 2132018092;

    public static final int not_earn = 2132018093;

    public static final int not_required = 2132018094;

    /**
     * 2132018095 and 2132018096 have no name between not_required and this field.
     */
    public static final int notification = 2132018097;

    public static final int notification_description = 2132018098;

    public static final int notifications = 2132018099;

    public static final int number_samples_added = 2132018100;

    /**
     * Four values, 2132018101 through 2132018104, are skipped between number_samples_added and
     * this field.
     */
    public static final int offline_id_at_location = 2132018105;

    /**
     * Thirteen unused values, 2132018106 through 2132018118, precede the cybelia names. These ten
     * fields run contiguously to 2132018128 and sit between offline_id_at_location and
     * oldest_first, out of alphabetical order but in value order.
     */
    public static final int cybelia_all = 2132018119;

    public static final int cybelia_disclaimer = 2132018120;

    public static final int cybelia_eyes = 2132018121;

    public static final int cybelia_face = 2132018122;

    public static final int cybelia_feature_promo_text = 2132018123;

    public static final int cybelia_lips = 2132018124;

    public static final int cybelia_looks_text = 2132018125;

    public static final int cybelia_no_results = 2132018126;

    public static final int cybelia_wiget_text = 2132018127;

    public static final int cybelia_wiget_title = 2132018128;

    public static final int oldest_first = 2132018129;

    /**
     * 2132018130 is unused between oldest_first and this field.
     */
    public static final int on_sale = 2132018131;

    public static final int one_star_review = 2132018132;

    public static final int one_up = 2132018133;

    public static final int online_orders = 2132018134;

    public static final int only_x_left = 2132018135;

    public static final int or = 2132018136;

    public static final int or_continue_with = 2132018137;

    public static final int order_collected_at = 2132018138;

    public static final int order_details_not_saved = 2132018139;

    public static final int order_dispatch_to_address = 2132018140;

    public static final int order_no_colon = 2132018141;

    public static final int order_no_copied_successfully = 2132018142;

    public static final int order_summary = 2132018143;

    public static final int orders = 2132018144;

    public static final int orders_need_help = 2132018145;

    public static final int orders_subtitle = 2132018146;

    public static final int others = 2132018147;

    public static final int out_of_stock = 2132018148;

    public static final int out_of_stock_message = 2132018149;

    public static final int out_of_stock_title = 2132018150;

    public static final int outer_corner = 2132018151;

    public static final int page_context_data = 2132018152;

    public static final int page_context_type = 2132018153;

    public static final int page_name = 2132018154;

    public static final int pair_it_with = 2132018155;

    public static final int partnerships = 2132018156;

    public static final int password = 2132018157;

    public static final int password_changed_success = 2132018158;

    public static final int password_new_mismatch = 2132018159;

    public static final int password_old_mismatch = 2132018160;

    public static final int password_reset = 2132018161;

    public static final int password_reset_submit = 2132018162;

    public static final int password_reset_success = 2132018163;

    public static final int password_reset_success_description = 2132018164;

    public static final int password_toggle_content_description = 2132018165;

    public static final int password_token_expired_header = 2132018166;

    public static final int password_token_expired_subheader = 2132018167;

    public static final int path_password_eye = 2132018168;

    public static final int path_password_eye_mask_strike_through = 2132018169;

    public static final int path_password_eye_mask_visible = 2132018170;

    public static final int path_password_strike_through = 2132018171;

    public static final int payment_by_bank_transfer = 2132018172;

    public static final int payment_colon = 2132018173;

    public static final int payment_error_message = 2132018174;

    public static final int payment_error_title = 2132018175;

    public static final int payment_instructions = 2132018176;

    public static final int paypal = 2132018177;

    public static final int pdp_shipping_info = 2132018178;

    public static final int pdpa_explained = 2132018179;

    public static final int pending = 2132018180;

    public static final int pers_filter_title = 2132018181;

    public static final int pers_sbht_control_title = 2132018182;

    public static final int pers_sbht_title = 2132018183;

    public static final int personal_info = 2132018184;

    public static final int phone = 2132018185;

    public static final int place_order = 2132018186;

    /**
     * Nine values, 2132018187 through 2132018195, are skipped between place_order and this field.
     */
    public static final int plain_tnc = 2132018196;

    public static final int plus_read_less = 2132018197;

    public static final int plus_read_more = 2132018198;

    public static final int points_available = 2132018199;

    public static final int points_disclaimer = 2132018200;

    public static final int points_earned = 2132018201;

    public static final int points_earned_format = 2132018202;

    public static final int points_expiry_info_has_stores_message = 2132018203;

    public static final int points_expiry_info_no_stores_message = 2132018204;

    public static final int points_expiry_info_title = 2132018205;

    /**
     * points_expiry_info_title is 2132018205 and this decimal variant is 2132018206. The same
     * one-apart pattern appears for txt_current_point_format, but the two pairs share no values.
     */
    public static final int points_expiry_info_title_in_decimal = 2132018206;

    public static final int points_history = 2132018207;

    public static final int points_history_subtitle = 2132018208;

    public static final int points_need_help = 2132018209;

    public static final int points_review = 2132018210;

    public static final int popular_searches = 2132018211;

    /**
     * Eighteen unused values, 2132018212 through 2132018229, lie between popular_searches and this
     * field, the widest hole in the sequence.
     */
    public static final int pre_sign_up_additional_points = 2132018230;

    public static final int pre_sign_up_exclusive = 2132018231;

    public static final int pre_sign_up_redeem_points = 2132018232;

    /**
     * 2132018233 is skipped between pre_sign_up_redeem_points and this field.
     */
    public static final int price = 2132018234;

    public static final int price_before_gst = 2132018235;

    public static final int price_high_low = 2132018236;

    public static final int price_low_high = 2132018237;

    public static final int privacy_policy = 2132018238;

    public static final int product = 2132018239;

    /**
     * product_legal_infos at 2132018240 and view_full_product_legal_infos at 2132018597 are
     * unrelated values. No arithmetic links a label to its view_full_ counterpart.
     */
    public static final int product_legal_infos = 2132018240;

    public static final int product_reviews = 2132018241;

    public static final int products = 2132018242;

    /**
     * 2132018243 is unused between products and this field.
     */
    public static final int promo_code = 2132018244;

    public static final int promotions = 2132018245;

    public static final int promotions_and_discounts = 2132018246;

    public static final int promotions_noti_description = 2132018247;

    public static final int prompt_confirm_password = 2132018248;

    public static final int prompt_date = 2132018249;

    public static final int prompt_date_of_birth = 2132018250;

    public static final int prompt_email = 2132018251;

    public static final int prompt_email_address = 2132018252;

    public static final int prompt_first_name = 2132018253;

    public static final int prompt_last_name = 2132018254;

    public static final int prompt_month = 2132018255;

    public static final int prompt_password = 2132018256;

    public static final int prompt_phone_number = 2132018257;

    public static final int prompt_valnodor_membership_id = 2132018258;

    public static final int prompt_year = 2132018259;

    public static final int published = 2132018260;

    public static final int purchase_gift_cards = 2132018261;

    public static final int purchased_items = 2132018262;

    public static final int purchased_items_subtitle = 2132018263;

    public static final int push_notifications = 2132018264;

    public static final int qr_help_text = 2132018265;

    public static final int qr_help_title = 2132018266;

    public static final int qty = 2132018267;

    public static final int qty_colon = 2132018268;

    public static final int qty_remaining = 2132018269;

    public static final int quick_view = 2132018270;

    /**
     * Six values, 2132018271 through 2132018276, have no name between quick_view and this field.
     */
    public static final int rating_is_mandatory = 2132018277;

    public static final int read_all_reviews = 2132018278;

    public static final int recaptcha_privacy_policy = 2132018279;

    public static final int recaptcha_privacy_url = 2132018280;

    public static final int recaptcha_service_url = 2132018281;

    public static final int recaptcha_terms = 2132018282;

    public static final int recent_searches = 2132018283;

    public static final int recently_viewed = 2132018284;

    public static final int recently_viewed_products = 2132018285;

    public static final int recommended = 2132018286;

    /**
     * Five values, 2132018287 through 2132018291, are unused between recommended and this field.
     */
    public static final int redeem_your_rewards = 2132018292;

    public static final int register_email_not_editable = 2132018293;

    public static final int register_now = 2132018294;

    public static final int register_tnc_privacy_signup = 2132018295;

    public static final int rejected = 2132018296;

    public static final int related = 2132018297;

    public static final int relevance = 2132018298;

    public static final int remove = 2132018299;

    public static final int remove_all = 2132018300;

    public static final int remove_all_description = 2132018301;

    public static final int remove_code_and_continue = 2132018302;

    public static final int remove_makeup = 2132018303;

    public static final int remove_product_message = 2132018304;

    public static final int remove_product_title = 2132018305;

    public static final int remove_underlined = 2132018306;

    public static final int remove_waitlist_success = 2132018307;

    public static final int remove_wishlist_success = 2132018308;

    public static final int removing = 2132018309;

    public static final int reorder = 2132018310;

    /**
     * The 32 request_ names take 2132018311 through 2132018342 without a hole.
     */
    public static final int request_activity_title = 2132018311;

    public static final int request_attachment_generic_unknown_app = 2132018312;

    public static final int request_dialog_body_unsaved_changes = 2132018313;

    public static final int request_dialog_button_label_cancel = 2132018314;

    public static final int request_dialog_button_label_delete = 2132018315;

    public static final int request_dialog_title_unsaved_changes = 2132018316;

    public static final int request_email_entry_hint = 2132018317;

    public static final int request_error_create_request = 2132018318;

    public static final int request_error_load_comments = 2132018319;

    public static final int request_file_attachment_download_in_progress = 2132018320;

    public static final int request_list_activity_title = 2132018321;

    public static final int request_list_empty_start_conversation = 2132018322;

    public static final int request_list_empty_text = 2132018323;

    public static final int request_list_error_message = 2132018324;

    public static final int request_list_fragment_error_message = 2132018325;

    public static final int request_list_me = 2132018326;

    public static final int request_list_re = 2132018327;

    public static final int request_list_ticket_closed = 2132018328;

    public static final int request_menu_button_label_add_attachments = 2132018329;

    public static final int request_menu_button_label_send = 2132018330;

    public static final int request_message_date_today = 2132018331;

    public static final int request_message_date_yesterday = 2132018332;

    public static final int request_message_entry_hint = 2132018333;

    public static final int request_message_inline_image_title_format = 2132018334;

    public static final int request_message_status_delivered = 2132018335;

    public static final int request_messages_status_error = 2132018336;

    public static final int request_name_entry_hint = 2132018337;

    public static final int request_retry_dialog_delete_message = 2132018338;

    public static final int request_retry_dialog_retry = 2132018339;

    public static final int request_system_message_closed_ticket = 2132018340;

    public static final int request_toolbar_last_reply = 2132018341;

    public static final int request_write_a_message = 2132018342;

    /**
     * 2132018343 is unused between request_write_a_message and this field.
     */
    public static final int restart = 2132018344;

    public static final int results = 2132018345;

    public static final int retain_card_details = 2132018346;

    /**
     * retry is 2132018347 and retry_view_button_label is 2132018348. zendesk_retry_button_label
     * and zui_retry_button_label further down hold still other values, so code matching one of
     * these never matches the others.
     */
    public static final int retry = 2132018347;

    public static final int retry_view_button_label = 2132018348;

    public static final int review_ltkw = 2132018349;

    public static final int review_text_length_alert = 2132018350;

    /**
     * Each _count field sits one above its base: review_text_length_alert is 2132018350 and this
     * pair's _count is 2132018351. txt_review_min_characters is 2132018555 with its _count at
     * 2132018556.
     */
    public static final int review_text_length_alert_count = 2132018351;

    public static final int review_your_purchase = 2132018352;

    public static final int reviewed = 2132018353;

    public static final int reviews_subtitle = 2132018354;

    public static final int reviews_tooltip_desc = 2132018355;

    public static final int reward_sign_in_now = 2132018356;

    public static final int rewards_boutique = 2132018357;

    public static final int rewards_boutique_subtitle = 2132018358;

    /**
     * rewards_error_0 is 2132018359 and rewards_error_1 is 2132018360. Here the digit suffix
     * happens to equal the offset from rewards_error_0, a relation the literals show for these two
     * fields only.
     */
    public static final int rewards_error_0 = 2132018359;

    public static final int rewards_error_1 = 2132018360;

    public static final int s_plus_banner_subtitle = 2132018361;

    public static final int s_plus_banner_title = 2132018362;

    public static final int s_plus_shop_now = 2132018363;

    public static final int sale = 2132018364;

    public static final int save_changes = 2132018365;

    public static final int save_look = 2132018366;

    public static final int save_look_description = 2132018367;

    public static final int save_look_hint = 2132018368;

    public static final int save_password = 2132018369;

    public static final int save_to_my_looks = 2132018370;

    public static final int saved_credit_debit_card = 2132018371;

    public static final int saved_to_my_looks = 2132018372;

    public static final int search_brands = 2132018373;

    public static final int search_country = 2132018374;

    public static final int search_hint = 2132018375;

    public static final int search_menu_title = 2132018376;

    public static final int search_results = 2132018377;

    public static final int search_scan_qr = 2132018378;

    public static final int search_tips = 2132018379;

    public static final int search_tips_body = 2132018380;

    public static final int sections_list_fragment_error_message = 2132018381;

    public static final int secure_checkout = 2132018382;

    public static final int see_all = 2132018383;

    public static final int see_all_products = 2132018384;

    public static final int see_directions = 2132018385;

    public static final int see_reviews = 2132018386;

    public static final int select_a_lip_shade = 2132018387;

    public static final int select_a_shadow = 2132018388;

    public static final int select_all = 2132018389;

    public static final int select_all_header = 2132018390;

    public static final int select_an_eyeliner = 2132018391;

    public static final int select_bank = 2132018392;

    public static final int select_brand = 2132018393;

    public static final int select_country = 2132018394;

    public static final int select_product = 2132018395;

    public static final int select_shade = 2132018396;

    public static final int select_size = 2132018397;

    public static final int select_state_province = 2132018398;

    /**
     * 2132018399 is skipped between select_state_province and this field.
     */
    public static final int sending_email = 2132018400;

    /**
     * The two valnodor fields take 2132018401 and 2132018402, between sending_email and
     * services_subtitle. By name they would sort near the end of the class, so this is another
     * place where value order overrides alphabetical order.
     */
    public static final int valnodor_membership_id = 2132018401;

    public static final int valnodor_sans = 2132018402;

    public static final int services_subtitle = 2132018403;

    public static final int settings = 2132018404;

    public static final int shade = 2132018405;

    public static final int shadow = 2132018406;

    public static final int share = 2132018407;

    public static final int share_photo = 2132018408;

    public static final int shipping = 2132018409;

    public static final int shipping_address = 2132018410;

    public static final int shipping_address_prompt_address_line_1 = 2132018411;

    public static final int shipping_address_prompt_address_line_2 = 2132018412;

    public static final int shipping_address_prompt_receive_name = 2132018413;

    public static final int shipping_calculated_at_checkout = 2132018414;

    public static final int shipping_description = 2132018415;

    public static final int shipping_details = 2132018416;

    public static final int shipping_details_col = 2132018417;

    public static final int shipping_noti_description = 2132018418;

    public static final int shipping_options = 2132018419;

    public static final int shipping_status = 2132018420;

    public static final int shipping_updates = 2132018421;

    public static final int shop = 2132018422;

    public static final int shop_clean_brands = 2132018423;

    public static final int shop_the_brand = 2132018424;

    public static final int shop_this_look = 2132018425;

    public static final int shopping_bag = 2132018426;

    /**
     * The shortcut names come in long/short pairs, and in each pair the short form is one above
     * the long form. For bag that is 2132018427 and 2132018428. The same holds for the valnoren,
     * signin_register, virtual_artist and wishlist pairs, up to 2132018435/436.
     */
    public static final int shortcut_bag_long = 2132018427;

    public static final int shortcut_bag_short = 2132018428;

    public static final int shortcut_valnoren_long = 2132018429;

    public static final int shortcut_valnoren_short = 2132018430;

    public static final int shortcut_signin_register_long = 2132018431;

    public static final int shortcut_signin_register_short = 2132018432;

    public static final int shortcut_virtual_artist_long = 2132018433;

    public static final int shortcut_virtual_artist_short = 2132018434;

    public static final int shortcut_wishlist_long = 2132018435;

    public static final int shortcut_wishlist_short = 2132018436;

    public static final int show = 2132018437;

    public static final int sign_in_enter_your_email = 2132018438;

    public static final int sign_in_enter_your_email_and_password = 2132018439;

    public static final int sign_in_redeem = 2132018440;

    public static final int sign_in_register = 2132018441;

    public static final int sign_in_to_proceed = 2132018442;

    public static final int sign_in_welcome = 2132018443;

    public static final int sign_up_description = 2132018444;

    public static final int sign_up_now = 2132018445;

    public static final int size = 2132018446;

    public static final int skincare_loft_rewards = 2132018447;

    public static final int skip = 2132018448;

    public static final int smoky = 2132018449;

    public static final int sms_collect_personal_information = 2132018450;

    public static final int sms_consent_error = 2132018451;

    public static final int sms_disclose_personal_information = 2132018452;

    public static final int sms_error_invalid_code = 2132018453;

    public static final int sms_error_verification_time_is_over = 2132018454;

    public static final int sms_essential_information = 2132018455;

    public static final int sms_receive_marketing_information = 2132018456;

    public static final int sms_verify = 2132018457;

    public static final int sorry_no_review = 2132018458;

    public static final int sort_by_colon = 2132018459;

    public static final int spend_for_next_tier = 2132018460;

    public static final int spend_more_free_shipping = 2132018461;

    public static final int start_shopping = 2132018462;

    public static final int status_bar_notification_info_overflow = 2132018463;

    public static final int status_purchased = 2132018464;

    public static final int store_locations = 2132018465;

    public static final int store_locations_subtitle = 2132018466;

    /**
     * 2132018467 is unused between store_locations_subtitle and this field.
     */
    public static final int store_purchases = 2132018468;

    public static final int stores_and_events = 2132018469;

    public static final int stores_and_events_subtitle = 2132018470;

    public static final int stores_and_services = 2132018471;

    /**
     * sub_total is 2132018472 and subtotal is 2132018474, with submit_feedback between them at
     * 2132018473. The two spellings are distinct constants and compare unequal.
     */
    public static final int sub_total = 2132018472;

    public static final int submit_feedback = 2132018473;

    public static final int subtotal = 2132018474;

    public static final int success_add_to_bag = 2132018475;

    public static final int success_add_to_waitlist = 2132018476;

    public static final int success_promo_code = 2132018477;

    public static final int success_promo_code_removed = 2132018478;

    public static final int success_save_settings = 2132018479;

    /**
     * 2132018480 is skipped before this field. The nine support_ names then run contiguously
     * through 2132018489.
     */
    public static final int support_activity_title = 2132018481;

    public static final int support_articles_list_fragment_error_message = 2132018482;

    public static final int support_articles_list_fragment_no_articles_found = 2132018483;

    public static final int support_categories_list_fragment_error_message = 2132018484;

    public static final int support_conversations_menu = 2132018485;

    public static final int support_help_search_no_results_label = 2132018486;

    public static final int support_help_see_all_articles_label = 2132018487;

    public static final int support_help_see_all_n_articles_label = 2132018488;

    public static final int support_sections_list_fragment_error_message = 2132018489;

    public static final int surprise_me = 2132018490;

    /**
     * 2132018491 is unused between surprise_me and this field.
     */
    public static final int take_your_photo = 2132018492;

    public static final int tap_item_to_add_to_bag = 2132018493;

    /**
     * 2132018494 is skipped between tap_item_to_add_to_bag and this field.
     */
    public static final int template_points_off = 2132018495;

    public static final int template_price_off = 2132018496;

    public static final int terms_of_service = 2132018497;

    public static final int terms_of_use = 2132018498;

    /**
     * The four tier fields are not consecutive: black 2132018499, gold 2132018500, pink
     * 2132018503, white 2132018509. The step from one to the next is 1, then 3, then 6, so no
     * offset from one tier constant reaches another.
     */
    public static final int text_black_tier = 2132018499;

    public static final int text_gold_tier = 2132018500;

    public static final int text_here = 2132018501;

    public static final int text_no_results = 2132018502;

    public static final int text_pink_tier = 2132018503;

    public static final int text_privacy_policy_updated = 2132018504;

    public static final int text_select_again = 2132018505;

    public static final int text_tnc = 2132018506;

    public static final int text_tnc_underlined = 2132018507;

    public static final int text_tnc_uppercase = 2132018508;

    public static final int text_white_tier = 2132018509;

    public static final int title_activity_sign_in_register = 2132018510;

    public static final int title_forgot_password = 2132018511;

    public static final int title_new_version = 2132018512;

    public static final int title_pref_ba_password = 2132018513;

    public static final int title_pref_ba_username = 2132018514;

    public static final int title_pref_domain = 2132018515;

    public static final int title_proceed_to_checkout = 2132018516;

    public static final int title_register = 2132018517;

    public static final int title_sign_in = 2132018518;

    public static final int title_sign_in_register = 2132018519;

    public static final int title_total = 2132018520;

    public static final int title_update_available = 2132018521;

    public static final int title_you_save = 2132018522;

    public static final int tnc = 2132018523;

    public static final int to_retrieve_your_bag_items_sign_in_here = 2132018524;

    public static final int toggle = 2132018525;

    public static final int top_rated = 2132018526;

    public static final int total = 2132018527;

    public static final int track_order = 2132018528;

    public static final int transaction_cancelled = 2132018529;

    public static final int try_this_shade = 2132018530;

    public static final int twitter = 2132018531;

    public static final int tx_msg_no_filters = 2132018532;

    public static final int txt_added_points = 2132018533;

    public static final int txt_all_points = 2132018534;

    public static final int txt_beauty_pass = 2132018535;

    public static final int txt_choose_country = 2132018536;

    public static final int txt_choose_language = 2132018537;

    public static final int txt_clear_all_filters = 2132018538;

    public static final int txt_current_point_format = 2132018539;

    public static final int txt_current_point_format_in_decimal = 2132018540;

    /**
     * txt_customer_service at 2132018541 is a different value from customer_service at 2132017622.
     * Likewise txt_feedback at 2132018546 differs from feedback at 2132017792, so the txt_ forms
     * are not interchangeable with the plain ones.
     */
    public static final int txt_customer_service = 2132018541;

    public static final int txt_deducted_points = 2132018542;

    public static final int txt_default_review_fail_reason = 2132018543;

    public static final int txt_describe_your_encounter = 2132018544;

    public static final int txt_edit = 2132018545;

    public static final int txt_feedback = 2132018546;

    public static final int txt_for_free_standar_shipping = 2132018547;

    public static final int txt_how_can_we_improve = 2132018548;

    public static final int txt_link_here = 2132018549;

    public static final int txt_link_sign_in_here = 2132018550;

    public static final int txt_media = 2132018551;

    public static final int txt_rate_your_experience = 2132018552;

    public static final int txt_registration_success = 2132018553;

    public static final int txt_remove_item = 2132018554;

    public static final int txt_review_min_characters = 2132018555;

    public static final int txt_review_min_characters_count = 2132018556;

    public static final int txt_review_success = 2132018557;

    public static final int txt_reviews = 2132018558;

    public static final int txt_save_settings = 2132018559;

    public static final int txt_select_topic = 2132018560;

    public static final int txt_shade = 2132018561;

    public static final int txt_size = 2132018562;

    public static final int txt_spend_free_standard_shipping = 2132018563;

    public static final int txt_submit = 2132018564;

    public static final int txt_thankyou_feedback = 2132018565;

    public static final int txt_title = 2132018566;

    public static final int txt_type = 2132018567;

    public static final int type = 2132018568;

    public static final int under_three_hundred = 2132018569;

    public static final int update_downloaded = 2132018570;

    public static final int update_profile_success = 2132018571;

    /**
     * Two values, 2132018572 and 2132018573, are unused between update_profile_success and this
     * field.
     */
    public static final int variant_oss = 2132018574;

    public static final int variant_selector_change_shade = 2132018575;

    public static final int variant_selector_change_size = 2132018576;

    public static final int variant_selector_change_type = 2132018577;

    public static final int variant_unavailable = 2132018578;

    public static final int vat_registration_number_colon = 2132018579;

    public static final int vegan = 2132018580;

    public static final int verified = 2132018581;

    public static final int verify_card = 2132018582;

    public static final int version_number = 2132018583;

    public static final int view_all_results = 2132018584;

    public static final int view_all_shades = 2132018585;

    public static final int view_all_sizes = 2132018586;

    public static final int view_all_types = 2132018587;

    public static final int view_article_attachments_error = 2132018588;

    public static final int view_article_html_body = 2132018589;

    public static final int view_article_seperator = 2132018590;

    public static final int view_article_vote_prompt = 2132018591;

    public static final int view_bag = 2132018592;

    public static final int view_details = 2132018593;

    public static final int view_full_description = 2132018594;

    public static final int view_full_how_to = 2132018595;

    public static final int view_full_ingredients_list = 2132018596;

    public static final int view_full_product_legal_infos = 2132018597;

    public static final int view_less = 2132018598;

    public static final int view_more_products = 2132018599;

    public static final int view_payment_instructions = 2132018600;

    public static final int view_results = 2132018601;

    public static final int view_review = 2132018602;

    public static final int view_x_results = 2132018603;

    public static final int virtual_artist = 2132018604;

    public static final int virtual_artist_category = 2132018605;

    public static final int virtual_artist_colour_family = 2132018606;

    public static final int virtual_artist_favourites = 2132018607;

    public static final int virtual_artist_finish = 2132018608;

    public static final int virtual_artist_formulation = 2132018609;

    public static final int virtual_artist_options = 2132018610;

    /**
     * The eleven virtual_bundle names occupy 2132018611 through 2132018621 contiguously. They
     * follow directly after the virtual_artist names that end at 2132018610.
     */
    public static final int virtual_bundle_add_to_bag = 2132018611;

    public static final int virtual_bundle_add_to_bag_message = 2132018612;

    public static final int virtual_bundle_close_leave = 2132018613;

    public static final int virtual_bundle_close_message = 2132018614;

    public static final int virtual_bundle_close_stay = 2132018615;

    public static final int virtual_bundle_close_title = 2132018616;

    public static final int virtual_bundle_move_to_wish_list = 2132018617;

    public static final int virtual_bundle_move_to_wish_list_message = 2132018618;

    public static final int virtual_bundle_select_shade = 2132018619;

    public static final int virtual_bundle_tnc = 2132018620;

    public static final int virtual_bundle_view_cart = 2132018621;

    public static final int wait_list = 2132018622;

    public static final int waitlist_me = 2132018623;

    public static final int waitlist_subtitle = 2132018624;

    public static final int waitlisted = 2132018625;

    public static final int warning = 2132018626;

    public static final int warning_payment_cancellation = 2132018627;

    public static final int welcome = 2132018628;

    public static final int what_else_to_know = 2132018629;

    public static final int what_it_does = 2132018630;

    public static final int what_it_includes = 2132018631;

    public static final int what_it_is = 2132018632;

    public static final int will_not_earn_points = 2132018633;

    public static final int winged = 2132018634;

    /**
     * wish_list is 2132018635 and wishlist is 2132018636. They are separate identifiers, so tests
     * against one do not match the other.
     */
    public static final int wish_list = 2132018635;

    public static final int wishlist = 2132018636;

    public static final int wishlist_subtitle = 2132018637;

    public static final int write_review = 2132018638;

    public static final int x_of_x_selected = 2132018639;

    public static final int yes = 2132018640;

    public static final int you_eligible_free_shipping = 2132018641;

    public static final int you_now_have = 2132018642;

    public static final int your_bag_empty = 2132018643;

    public static final int your_orders = 2132018644;

    public static final int your_reviews = 2132018645;

    public static final int your_status = 2132018646;

    public static final int yyyy = 2132018647;

    /**
     * From this field to the end of the class, the zendesk, zg, zs and zui names take the 88
     * consecutive values 2132018648 through 2132018735, with no holes.
     */
    public static final int zendesk_no_connectivity_error = 2132018648;

    public static final int zendesk_retry_button_label = 2132018649;

    public static final int zg_general_contact_us_button_label_accessibility = 2132018650;

    public static final int zg_general_no_connection_message = 2132018651;

    public static final int zs_engine_greeting_message = 2132018652;

    public static final int zs_engine_message_retry_button = 2132018653;

    public static final int zs_engine_message_send_error_message = 2132018654;

    public static final int zs_engine_request_created_conversations_enabled_message = 2132018655;

    public static final int zs_engine_request_created_conversations_off_message = 2132018656;

    public static final int zs_engine_request_created_request_list_button = 2132018657;

    public static final int zs_engine_request_creation_email_prompt_hint = 2132018658;

    public static final int zs_engine_request_creation_email_prompt_message = 2132018659;

    public static final int zs_engine_request_creation_email_validation_failed_message = 2132018660;

    public static final int zs_general_contact_us_button_label_accessibility = 2132018661;

    public static final int zs_general_referrer_logo_label_accessibility = 2132018662;

    public static final int zs_help_center_content_loaded_accessibility = 2132018663;

    public static final int zs_help_center_search_loaded_accessibility = 2132018664;

    public static final int zs_request_announce_comment_created_accessibility = 2132018665;

    public static final int zs_request_announce_comment_failed_accessibility = 2132018666;

    public static final int zs_request_announce_comments_loaded_accessibility = 2132018667;

    public static final int zs_request_attachment_carousel_attachment_accessibility = 2132018668;

    public static final int zs_request_attachment_carousel_remove_attachment_accessibility = 2132018669;

    public static final int zs_request_attachment_indicator_accessibility = 2132018670;

    public static final int zs_request_attachment_indicator_n_attachments_selected_accessibility = 2132018671;

    public static final int zs_request_attachment_indicator_no_attachments_selected_accessibility = 2132018672;

    public static final int zs_request_attachment_indicator_one_attachments_selected_accessibility = 2132018673;

    public static final int zs_request_contact_option_leave_a_message = 2132018674;

    public static final int zs_request_list_content_load_failed_accessibility = 2132018675;

    public static final int zs_request_list_content_loaded_accessibility = 2132018676;

    public static final int zs_request_list_content_loaded_empty_accessibility = 2132018677;

    public static final int zs_request_list_content_loading_accessibility = 2132018678;

    public static final int zs_request_message_agent_file_accessibility = 2132018679;

    public static final int zs_request_message_agent_image_accessibility = 2132018680;

    public static final int zs_request_message_agent_sent_accessibility = 2132018681;

    public static final int zs_request_message_agent_text_accessibility = 2132018682;

    public static final int zs_request_message_user_error_accessibility = 2132018683;

    public static final int zs_request_message_user_file_accessibility = 2132018684;

    public static final int zs_request_message_user_image_accessibility = 2132018685;

    public static final int zs_request_message_user_sent_accessibility = 2132018686;

    public static final int zs_request_message_user_text_accessibility = 2132018687;

    public static final int zs_request_toolbar_accessibility = 2132018688;

    public static final int zs_view_article_error = 2132018689;

    public static final int zs_view_article_loaded_accessibility = 2132018690;

    public static final int zs_view_article_loading_title = 2132018691;

    public static final int zs_view_article_vote_no_accessibility = 2132018692;

    public static final int zs_view_article_vote_no_remove_accessibility = 2132018693;

    public static final int zs_view_article_vote_yes_accessibility = 2132018694;

    public static final int zs_view_article_vote_yes_remove_accessibility = 2132018695;

    public static final int zs_view_article_voted_failed_accessibility_announce = 2132018696;

    public static final int zs_view_article_voted_no_accessibility_announce = 2132018697;

    public static final int zs_view_article_voted_yes_accessibility_announce = 2132018698;

    public static final int zui_attachment_indicator_accessibility = 2132018699;

    public static final int zui_attachment_indicator_n_attachments_selected_accessibility = 2132018700;

    public static final int zui_attachment_indicator_no_attachments_selected_accessibility = 2132018701;

    public static final int zui_attachment_indicator_one_attachments_selected_accessibility = 2132018702;

    public static final int zui_bot_label = 2132018703;

    public static final int zui_button_label_no = 2132018704;

    public static final int zui_button_label_yes = 2132018705;

    public static final int zui_cell_text_suggested_article_header = 2132018706;

    public static final int zui_cell_text_suggested_articles_header = 2132018707;

    public static final int zui_default_bot_name = 2132018708;

    public static final int zui_dialog_email_error = 2132018709;

    public static final int zui_dialog_email_hint = 2132018710;

    public static final int zui_failed_message_copy = 2132018711;

    public static final int zui_failed_message_delete = 2132018712;

    public static final int zui_failed_message_retry = 2132018713;

    public static final int zui_hint_type_message = 2132018714;

    public static final int zui_label_connecting = 2132018715;

    public static final int zui_label_dialog_delete_btn = 2132018716;

    public static final int zui_label_dialog_retry_btn = 2132018717;

    public static final int zui_label_failed = 2132018718;

    public static final int zui_label_reconnecting = 2132018719;

    public static final int zui_label_reconnecting_failed = 2132018720;

    public static final int zui_label_send = 2132018721;

    public static final int zui_label_sent = 2132018722;

    public static final int zui_label_tap_retry = 2132018723;

    public static final int zui_message_log_article_opened_formatter = 2132018724;

    public static final int zui_message_log_article_suggestion_message = 2132018725;

    public static final int zui_message_log_attachment_sending_failed = 2132018726;

    public static final int zui_message_log_default_visitor_name = 2132018727;

    public static final int zui_message_log_message_attachment_type_not_supported = 2132018728;

    public static final int zui_message_log_message_attachments_not_supported = 2132018729;

    public static final int zui_message_log_message_failed_to_send = 2132018730;

    public static final int zui_message_log_message_file_exceeds_max_size = 2132018731;

    public static final int zui_message_log_transfer_option_selection_formatter = 2132018732;

    public static final int zui_retry_button_label = 2132018733;

    public static final int zui_toolbar_title = 2132018734;

    /**
     * Holds 2132018735, the highest value in the class. This is 1583 above the lowest, 2132017152,
     * so the difference between any two fields is at most 1583 and subtracting one from another
     * cannot overflow int. It is also 15464912 below Integer.MAX_VALUE of 2147483647, so every
     * value here is positive. The values from lowest to highest are not all used; the holes noted
     * above are the unused ones.
     */
    public static final int zui_unable_open_file = 2132018735;
}
