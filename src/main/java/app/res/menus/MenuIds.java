/*
 * Holds integer id constants for menu resources, referenced by name. As static final int
 * constants, their values are inlined into the code that uses them, so that code must be
 * recompiled if the numbers change.
 */
package app.res.menus;

public final class MenuIds {
    public static final int main_menu = 2131689475;
    public static final int menu_bag = 2131689476;
    public static final int menu_done = 2131689477;

    public static final int menu_filter = 2131689478;
    public static final int menu_main = 2131689480;
    public static final int menu_share = 2131689483;
    public static final int zs_fragment_help_menu_conversations = 2131689485;
    public static final int zs_view_request_conversations_disabled_menu = 2131689486;
    public static final int zui_message_options_copy_retry_delete = 2131689487;
}
