/*
 * Stand-in for the Zendesk Chat (Zopim) SDK v1's chat listener (not served by Maven Central).
 */
package com.zopim.android.sdk.prechat;

import com.zopim.android.sdk.api.Chat;

public interface ChatListener {
    void onChatInitialized();

    void onChatLoaded(Chat chat);

    void onChatEnded();
}
