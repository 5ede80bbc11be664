/*
 * Binds the multiple-gifts dialog layout, whose root is a RelativeLayout. bind requires four
 * children, the remove, select-again, subtitle and title text views, and throws a
 * NullPointerException naming the first absent id; the binding keeps the root and the remove and
 * select-again views as fields.
 */
package app.toolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;
import app.res2.ViewIds;

public final class DialogMultipleGiftsBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView removeText;

    public final TextView selectAgainText;

    private DialogMultipleGiftsBinding(RelativeLayout rootView,
            TextView removeText, TextView selectAgainText,
            TextView textViewSubtitle, TextView textViewTitle) {
        this.rootView = rootView;
        this.removeText = removeText;
        this.selectAgainText = selectAgainText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attaching, so the result is a detached view; with no
     * parent the inflater creates no layout params from the root's layout attributes.
     */
    public static DialogMultipleGiftsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogMultipleGiftsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root itself for bind; the
        // caller's parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_multiple_gifts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogMultipleGiftsBinding bind(View rootView) {

        int id;
        missingId: {
            id = ViewIds.text_view_remove;
            TextView removeText = ViewBindings.findChildViewById(rootView, id);
            if (removeText == null) {
                break missingId;
            }

            id = ViewIds.text_view_select_again;
            TextView selectAgainText = ViewBindings.findChildViewById(rootView, id);
            if (selectAgainText == null) {
                break missingId;
            }

            // The subtitle and title must be present for bind to succeed, even though the binding
            // exposes no field for them.
            id = ViewIds.text_view_subtitle;
            TextView textViewSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewSubtitle == null) {
                break missingId;
            }

            id = ViewIds.text_view_title;
            TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle == null) {
                break missingId;
            }

            return new DialogMultipleGiftsBinding((RelativeLayout) rootView, removeText,
                    selectAgainText, textViewSubtitle, textViewTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
