/*
 * Integer ids for menu resources, held as static constants.
 */
package app.res;

/** Menu resource ids. */
public final class MenuResources {
    public static final int main_menu = 2131689475;

    /**
     * Assigned in the static block, so it is not a compile-time constant and cannot be used as a
     * switch case label.
     */
    public static final int menu_done;

    public static final int menu_main = 2131689480;

    public static final int zs_fragment_help_menu_conversations = 2131689485;

    public static final int zs_view_request_conversations_disabled_menu = 2131689486;

    public static final int zui_message_options_copy_retry_delete = 2131689487;

    static {
        menu_done = 2131689477;
    }
}
