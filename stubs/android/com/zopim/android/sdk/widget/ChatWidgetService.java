/*
 * Stand-in for the Zendesk Chat (Zopim) SDK v1's floating chat widget (not served by Maven
 * Central): there is no widget; disable() only records that it is off.
 */
package com.zopim.android.sdk.widget;

public final class ChatWidgetService {
    private static boolean disabled;

    private ChatWidgetService() {
    }

    public static void disable() {
        disabled = true;
    }

    public static boolean isDisabled() {
        return disabled;
    }
}
