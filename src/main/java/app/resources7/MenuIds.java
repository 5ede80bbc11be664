/*
 * Groups int id constants, one per menu name.
 */
package app.resources7;

public final class MenuIds {
public static final int main_menu=2131689475;
public static final int menu_done=2131689477;
public static final int menu_main=2131689480;
public static final int zs_fragment_help_menu_conversations=2131689485;
public static final int zs_view_request_conversations_disabled_menu=2131689486;
public static final int zui_message_options_copy_retry_delete=2131689487;
/**
 * menu_bag and menu_filter are declared last but their values fall between the others, so
 * declaration order does not follow value order.
 */
public static final int menu_bag=2131689476;
public static final int menu_filter=2131689478;
}
