/*
 * Base screen for a live chat session hosted in the chat SDK's fragment; subclasses only supply
 * one tag. onCreate turns off the SDK's chat widget service and sets the visitor's name and email
 * from the session when logged in, or blanks otherwise. It then builds a pre-chat form and a
 * session config tagged with two fixed tags plus getChatTag, and places the chat fragment. The
 * SDK's listener callbacks store the loaded Chat, which back navigation ends after the user
 * confirms, while a chat ended by the SDK just finishes with RESULT_CANCELED.
 */
package com.valnodor.digital.zendesk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.valnodor.digital.R;
import com.valnodor.digital.network.models.User;
import com.zopim.android.sdk.api.Chat;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.ChatListener;
import com.zopim.android.sdk.prechat.PreChatForm;
import com.zopim.android.sdk.prechat.ZopimChatFragment;
import com.zopim.android.sdk.widget.ChatWidgetService;

import app.common.SessionPrefs;

import app.res2.DeepLinkActivity;

public abstract class BaseChatActivity extends DeepLinkActivity implements ChatListener {

    /**
     * Set only when onChatLoaded fires, so it is still null if the user leaves earlier; the
     * confirm handler checks for that.
     */
    private Chat chat;

    /**
     * This always starts the concrete ChatActivity, whichever class calls it.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ChatActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        setupToolbar();
        setToolbarTitle("Live Chat");
        ChatWidgetService.disable();

        ZopimChat.SessionConfig config;
        if (SessionPrefs.hasAuthToken()) {
            VisitorInfo info = new VisitorInfo.Builder()
                    .name(User.combineStrings(SessionPrefs.getUserFirstName(), SessionPrefs.getUserLastName()))
                    .email(SessionPrefs.getUserEmail())
                    .build();
            ZopimChat.setVisitorInfo(info);
        } else {
            // Logged-out visitors get an empty name and email, so the required name field on the
            // pre-chat form has to be filled in by hand.
            VisitorInfo info = new VisitorInfo.Builder()
                    .name("")
                    .email("")
                    .build();
            ZopimChat.setVisitorInfo(info);
        }
        // Name, message and department are required, email is optional and phone is not required.
        PreChatForm preChatForm = new PreChatForm.Builder()
                .name(PreChatForm.Field.REQUIRED_EDITABLE)
                .email(PreChatForm.Field.OPTIONAL_EDITABLE)
                .phoneNumber(PreChatForm.Field.NOT_REQUIRED)
                .message(PreChatForm.Field.REQUIRED)
                .department(PreChatForm.Field.REQUIRED_EDITABLE)
                .build();
        // Every chat carries both fixed tags; the third comes from the subclass.
        config = new ZopimChat.SessionConfig()
                .preChatForm(preChatForm)
                .tags("mobile_app", "mobile_app_android", getChatTag());

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.chat_fragment_container, ZopimChatFragment.newInstance(config), ZopimChatFragment.class.getName())
                .commit();
    }

    /**
     * Subclasses return the one extra tag added after the two fixed ones in the session config.
     */
    abstract String getChatTag();

    @Override
    public void onChatInitialized() {
    }

    @Override
    public void onChatLoaded(Chat chat) {
        this.chat = chat;
    }

    @Override
    public void onChatEnded() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back, including the toolbar home button, opens a confirm dialog instead of leaving at
        // once. Confirming ends the chat if one has loaded and finishes with RESULT_CANCELED,
        // while cancelling only dismisses the dialog.
        showConfirmDialog(null,
                getString(R.string.message_live_chat_leave_chat),
                true,
                getString(R.string.message_live_chat_end),
                getString(R.string.btn_cancel),
                (dialog, which) -> {
                    if (chat != null) {
                        chat.endChat();
                    }
                    setResult(RESULT_CANCELED);
                    finish();
                },
                (dialog, which) -> {
                    dialog.dismiss();
                });
    }
}
