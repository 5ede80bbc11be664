/*
 * Stand-in for the Zendesk Chat (Zopim) SDK v1's chat screen (not served by Maven Central). The
 * chat service can't be reached, so it shows the pre-chat form the session settings ask for, filled
 * from the visitor details, checks its required fields (a missing one gets the form's own message),
 * and on Start opens a chat that holds the visitor's messages locally. The host activity, when it
 * is a ChatListener, hears of the chat's start and end.
 */
package com.zopim.android.sdk.prechat;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zopim.android.sdk.api.Chat;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;

import java.util.ArrayList;
import java.util.List;

public class ZopimChatFragment extends Fragment {
    private static final String ARG_CONFIG = "session_config";

    private final List<String> transcript = new ArrayList<>();
    private EditText name, email, phone, message, department;
    private TextView error;
    private boolean ended;

    public static ZopimChatFragment newInstance(ZopimChat.SessionConfig config) {
        ZopimChatFragment f = new ZopimChatFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CONFIG, config);
        f.setArguments(args);
        return f;
    }

    private PreChatForm form() {
        ZopimChat.SessionConfig config = (ZopimChat.SessionConfig) requireArguments().getSerializable(ARG_CONFIG);
        return config == null ? new PreChatForm.Builder().build() : config.getPreChatForm();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        PreChatForm form = form();
        VisitorInfo visitor = ZopimChat.getVisitorInfo();
        name = field(root, form.name, "Name", visitor.getName(), InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        email = field(root, form.email, "Email", visitor.getEmail(), InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        phone = field(root, form.phoneNumber, "Phone number", "", InputType.TYPE_CLASS_PHONE);
        department = field(root, form.department, "Department", "", InputType.TYPE_CLASS_TEXT);
        message = field(root, form.message, "Message", "", InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        error = new TextView(requireContext());
        error.setVisibility(View.GONE);
        root.addView(error);
        Button start = new Button(requireContext());
        start.setText("Start chat");
        start.setOnClickListener(v -> startChat(form));
        root.addView(start);
        if (getActivity() instanceof ChatListener) ((ChatListener) getActivity()).onChatInitialized();
        return root;
    }

    private EditText field(LinearLayout root, PreChatForm.Field field, String label, String value, int inputType) {
        if (!field.shown()) return null;
        EditText e = new EditText(requireContext());
        e.setHint(field.required() ? label + " *" : label);
        e.setInputType(InputType.TYPE_CLASS_TEXT | inputType);
        e.setText(value);
        e.setEnabled(field != PreChatForm.Field.REQUIRED || value == null || value.isEmpty());
        root.addView(e);
        return e;
    }

    /** The first empty required field is named; with none, the chat starts with the message. */
    private void startChat(PreChatForm form) {
        String missing = missing(form.name, name, "Name");
        if (missing == null) missing = missing(form.email, email, "Email");
        if (missing == null) missing = missing(form.phoneNumber, phone, "Phone number");
        if (missing == null) missing = missing(form.department, department, "Department");
        if (missing == null) missing = missing(form.message, message, "Message");
        if (missing != null) {
            error.setText(missing + " is required.");
            error.setVisibility(View.VISIBLE);
            return;
        }
        error.setVisibility(View.GONE);
        if (message != null) transcript.add(message.getText().toString().trim());
        ZopimChat.setVisitorInfo(new VisitorInfo.Builder()
                .name(text(name)).email(text(email)).build());
        Chat chat = new Chat() {
            @Override
            public void endChat() {
                ended = true;
            }

            @Override
            public boolean hasEnded() {
                return ended;
            }
        };
        if (getActivity() instanceof ChatListener) ((ChatListener) getActivity()).onChatLoaded(chat);
    }

    private static String missing(PreChatForm.Field field, EditText e, String label) {
        return field.required() && (e == null || text(e).isEmpty()) ? label : null;
    }

    private static String text(EditText e) {
        return e == null ? "" : e.getText().toString().trim();
    }

    /** The visitor's messages of this chat, oldest first. */
    public List<String> getTranscript() {
        return transcript;
    }
}
