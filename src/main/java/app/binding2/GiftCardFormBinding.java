/*
 * Binds a gift card form rooted in a LinearLayout and exposes its card number and PIN inputs and a
 * verify button. inflate delegates to inflateWithParent with no parent, which inflates
 * ResourceIds2.activity_gift_card_form and hands the root to bind. bind checks the card number,
 * PIN, scroll view, toolbar and verify views in that order and throws, naming the first one that
 * is missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ResourceIds2;
import com.valnodor.digital.R;
import app.toolbar.ToolbarTitleBinding;

import com.valnodor.digital.common.customviews.MyButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GiftCardFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText cardNumberInput;

    @NonNull
    public final EditText cardPinInput;

    @NonNull
    public final MyButton verifyButton;

    private GiftCardFormBinding(@NonNull LinearLayout rootView, @NonNull EditText cardNumberInput,
            @NonNull EditText cardPinInput, @NonNull ScrollView scrollView,
            @NonNull ToolbarTitleBinding toolbar, @NonNull MyButton verifyButton) {
        this.rootView = rootView;
        this.cardNumberInput = cardNumberInput;
        this.cardPinInput = cardPinInput;
        this.verifyButton = verifyButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GiftCardFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static GiftCardFormBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIds2.activity_gift_card_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GiftCardFormBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.card_number;
            EditText cardNumberInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (cardNumberInput == null) {
                break missingId;
            }

            id = R.id.card_pin;
            EditText cardPinInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (cardPinInput == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The toolbar is looked up as a plain View because it is handed to
            // ToolbarTitleBinding.bind, which binds that view's own children. If that call throws,
            // the exception comes from it and not from the missingId path here.
            ToolbarTitleBinding toolbarBinding = ToolbarTitleBinding.bind(toolbar);

            id = R.id.verify;
            MyButton verifyButton = (MyButton) ViewBindings.findChildViewById(rootView, id);
            if (verifyButton == null) {
                break missingId;
            }

            return new GiftCardFormBinding((LinearLayout) rootView, cardNumberInput, cardPinInput,
                    scrollView, toolbarBinding, verifyButton);
        }
        // id still holds the last value assigned before the break, so the message names exactly
        // the view that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
