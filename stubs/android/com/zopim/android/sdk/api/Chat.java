/*
 * Stand-in for the Zendesk Chat (Zopim) SDK v1 (not served by Maven Central): the called members only.
 */
package com.zopim.android.sdk.api;

public interface Chat {
    void endChat();

    boolean hasEnded();
}
