/*
 * Holds seven int identifiers: six are compile-time constants, and only menu_filter is a blank
 * final set in the static block, so it alone is read at run time.
 */
package app.resources5;

public final class MenuResources {
    public static final int main_menu = 2131689475;

    public static final int menu_done = 2131689477;

    public static final int menu_filter;

    public static final int menu_main = 2131689480;

    public static final int zs_fragment_help_menu_conversations = 2131689485;

    public static final int zs_view_request_conversations_disabled_menu = 2131689486;

    public static final int zui_message_options_copy_retry_delete = 2131689487;

    static {
        menu_filter = 2131689478;
    }
}
