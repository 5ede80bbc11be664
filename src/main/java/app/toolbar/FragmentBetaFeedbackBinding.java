/*
 * Binds the beta feedback form layout with a LinearLayout root. inflate builds the layout
 * detached, adds it to the parent on request and hands it to bind, which looks up eleven required
 * children in a fixed order, among them the send button, email and feedback fields, rating bar and
 * topic spinner. The first missing id stops the lookups and is reported in a NullPointerException;
 * when all are found they are wrapped in a binding whose public fields give the form's views, the
 * topic label being required but not kept.
 */
package app.toolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;
import app.res2.ViewIds;

import com.google.android.material.textfield.TextInputEditText;
import com.valnodor.digital.common.customviews.WrappingTextInputLayout;

public final class FragmentBetaFeedbackBinding implements ViewBinding {
    /**
     * The root is the view given to bind cast to LinearLayout; a layout with another root type
     * makes bind throw ClassCastException.
     */
    private final LinearLayout rootView;

    public final Button sendFeedbackButton;

    public final EditText emailEdit;

    public final TextInputEditText feedbackEdit;

    public final TextView ratingError;

    public final TextView topicError;

    public final TextView improveLabel;

    public final AppCompatRatingBar ratingBar;

    public final Spinner topicSpinner;

    /**
     * The lookup result is cast to WrappingTextInputLayout on assignment, so a view of another
     * class under that id makes bind throw ClassCastException.
     */
    public final WrappingTextInputLayout emailLayout;

    public final TextView helpSupportText;

    private FragmentBetaFeedbackBinding(LinearLayout rootView,
            Button sendFeedbackButton, EditText emailEdit,
            TextInputEditText feedbackEdit, TextView ratingError,
            TextView topicError, TextView improveLabel,
            AppCompatRatingBar ratingBar, Spinner topicSpinner,
            WrappingTextInputLayout emailLayout, TextView helpSupportText,
            TextView topicLabel) {
        this.rootView = rootView;
        this.sendFeedbackButton = sendFeedbackButton;
        this.emailEdit = emailEdit;
        this.feedbackEdit = feedbackEdit;
        this.ratingError = ratingError;
        this.topicError = topicError;
        this.improveLabel = improveLabel;
        this.ratingBar = ratingBar;
        this.topicSpinner = topicSpinner;
        this.emailLayout = emailLayout;
        this.helpSupportText = helpSupportText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentBetaFeedbackBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root itself, which bind expects; addView
        // then needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_beta_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBetaFeedbackBinding bind(View rootView) {

        int id;
        // id is set before each lookup so that, after break leaves this labelled block, it holds
        // the id of the view that was not found.
        missingId: {
            id = ViewIds.btnSendFeedBack;
            Button sendFeedbackButton = ViewBindings.findChildViewById(rootView, id);
            if (sendFeedbackButton == null) {
                break missingId;
            }

            id = ViewIds.editTextEmail;
            EditText emailEdit = ViewBindings.findChildViewById(rootView, id);
            if (emailEdit == null) {
                break missingId;
            }

            id = ViewIds.edtFeedback;
            // The feedback field is looked up as TextInputEditText, a Material subclass of
            // EditText, while the email field is looked up as a plain EditText.
            TextInputEditText feedbackEdit = ViewBindings.findChildViewById(rootView, id);
            if (feedbackEdit == null) {
                break missingId;
            }

            id = ViewIds.fieldErrorRatingBar;
            TextView ratingError = ViewBindings.findChildViewById(rootView, id);
            if (ratingError == null) {
                break missingId;
            }

            id = ViewIds.fieldErrorTopic;
            TextView topicError = ViewBindings.findChildViewById(rootView, id);
            if (topicError == null) {
                break missingId;
            }

            id = ViewIds.labelImprove;
            TextView improveLabel = ViewBindings.findChildViewById(rootView, id);
            if (improveLabel == null) {
                break missingId;
            }

            id = ViewIds.ratingBar;
            AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = ViewIds.spinner_topic;
            Spinner topicSpinner = ViewBindings.findChildViewById(rootView, id);
            if (topicSpinner == null) {
                break missingId;
            }

            id = ViewIds.textInputLayoutEmail;
            WrappingTextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = ViewIds.tvHelpSupport;
            TextView helpSupportText = ViewBindings.findChildViewById(rootView, id);
            if (helpSupportText == null) {
                break missingId;
            }

            id = ViewIds.tvTopic;
            TextView topicLabel = ViewBindings.findChildViewById(rootView, id);
            if (topicLabel == null) {
                break missingId;
            }

            return new FragmentBetaFeedbackBinding((LinearLayout) rootView, sendFeedbackButton,
                    emailEdit, feedbackEdit, ratingError, topicError, improveLabel, ratingBar,
                    topicSpinner, emailLayout, helpSupportText, topicLabel);
        }
        // getResourceName converts the numeric id into its package:type/entry name; it is called
        // only on this failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
