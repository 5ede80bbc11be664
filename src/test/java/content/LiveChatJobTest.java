/*
 * Opens the help screen on its contact list, taps the live chat row and fills the pre-chat form
 * found by field hints. Starting the chat with the name still empty must show the required-name
 * message; after a name is typed, a second start must leave no such message.
 */
package content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.valnodor.digital.R;
import com.valnodor.digital.views.activities.HelpActivity;
import com.valnodor.digital.zendesk.ChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Screens;

/**
 * Live chat from the help screen's contact list: a guest's pre-chat form starts with an empty name,
 * and starting the chat without one shows the form's own message; with a name it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveChatJobTest {
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");

    @Test
    public void preChatFormNeedsAName() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class).putExtra("ARG_DESTINATION", "TAG_CONTACT");
        Activity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        // The row's label is the app's own string resource, so the test does not depend on its
        // wording.
        Screens.waitFor(() -> Ui.text(help, help.getString(R.string.message_live_chat)) != null);
        Ui.tap(Ui.text(help, help.getString(R.string.message_live_chat)));
        Activity chat = Ui.next(help);
        assertTrue(chat instanceof ChatActivity);
        Screens.waitFor(() -> Ui.text(chat, "Start chat") != null);

        EditText name = (EditText) Ui.hint(chat, "Name");
        EditText message = (EditText) Ui.hint(chat, "Message");
        // A guest has no stored name, so the field must start empty for the error case to be
        // reached.
        assertEquals("", name.getText().toString());
        message.setText("Where is my order?");
        ((EditText) Ui.hint(chat, "Department")).setText("Orders");
        Ui.tap(Ui.text(chat, "Start chat"));
        assertNotNull(Ui.all(chat), Ui.text(chat, "Name is required."));

        name.setText("Ana Lim");
        Ui.tap(Ui.text(chat, "Start chat"));
        // Ui.text matches by containment, so "is required." catches a message on any field, not
        // only the name.
        assertNull(Ui.text(chat, "is required."));
    }
}
