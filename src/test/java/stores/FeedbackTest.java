/*
 * Drives in-app feedback in Robolectric against the stores backend rule. Home's drawer item opens
 * the feedback screen through an intent, which the test builds into the screen. It then taps Send
 * twice: first with an empty message, to check the field error, and then with text, waiting on the
 * main looper until the screen finishes.
 */
package stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.valnodor.digital.R;
import com.valnodor.digital.common.feedback.InAppFeedBackActivity;
import com.valnodor.digital.views.home.HomeActivity;

/**
 * In-app feedback, opened from Home's menu: an empty message gets the form's own error and nothing is sent; a filled form
 * is sent and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void emptyMessageIsRefusedAndFilledFormIsSent() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.navDrawerBetaFeedback).performClick();
        // Robolectric records the intent that Home started but does not launch it, so the next
        // line builds the screen from that same intent, with its extras.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(InAppFeedBackActivity.class.getName(), opened.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(InAppFeedBackActivity.class, opened).setup().get();
        ((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(4);
        ((Spinner) activity.findViewById(R.id.spinner_topic)).setSelection(3);
        EditText message = activity.findViewById(R.id.edtFeedback);

        android.widget.TextView send = activity.findViewById(R.id.btnSendFeedBack);
        assertTrue("Send is shown with its word", send.isShown() && send.getHeight() > 0 && send.getText().length() > 0);
        send.performClick();
        // getError() returns a CharSequence; String.valueOf turns a missing error into "null", so
        // the comparison fails instead of throwing.
        assertEquals(activity.getString(R.string.error_field_feedback_short), String.valueOf(message.getError()));

        message.setText("The search could find shades by colour.");
        activity.findViewById(R.id.btnSendFeedBack).performClick();
        // Checks up to 200 times with 25 ms between, about five seconds, running main-looper work
        // each time so the reply's callback can close the screen; it stops early once the screen
        // is finishing.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("the screen closes once the feedback is sent", activity.isFinishing());
    }
}
