/*
 * Stand-in for the Zendesk Chat (Zopim) SDK v1 (not served by Maven Central): the called members
 * only. It keeps the visitor details and the session settings that the chat fragment stand-in uses.
 */
package com.zopim.android.sdk.api;

import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.PreChatForm;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ZopimChat {
    private static VisitorInfo visitorInfo = new VisitorInfo.Builder().build();

    private ZopimChat() {
    }

    public static void setVisitorInfo(VisitorInfo info) {
        visitorInfo = info;
    }

    public static VisitorInfo getVisitorInfo() {
        return visitorInfo;
    }

    public static class SessionConfig implements Serializable {
        private PreChatForm preChatForm = new PreChatForm.Builder().build();
        private List<String> tags = Collections.emptyList();

        public SessionConfig preChatForm(PreChatForm preChatForm) {
            this.preChatForm = preChatForm;
            return this;
        }

        public SessionConfig tags(String... tags) {
            this.tags = Arrays.asList(tags);
            return this;
        }

        public PreChatForm getPreChatForm() {
            return preChatForm;
        }

        public List<String> getTags() {
            return tags;
        }
    }
}
