/*
 * Implements PopupHost by passing itself to the matching static helper in PopupHost.DefaultImpls
 * for each member. Naming, labeling, showing, visibility, messages and hiding are therefore all
 * decided by those helpers. show forwards the activity, the content container and the overlay view
 * unchanged.
 */
package app.dialog;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

// Forwards every member to the interface's default implementations.
public final class DefaultDialogDelegate implements PopupHost {

    @Override
    public String getName() {
        return PopupHost.DefaultImpls.getName(this);
    }

    @Override
    public String getLabel() {
        return PopupHost.DefaultImpls.getLabel(this);
    }

    @Override
    public void show(FragmentActivity activity, FrameLayout contentContainerLayout,
                     View overlayLayoutView
    ) {
        PopupHost.DefaultImpls.show(this, activity, contentContainerLayout, overlayLayoutView);
    }

    @Override
    public boolean isVisible() {
        return PopupHost.DefaultImpls.isVisible(this);
    }

    @Override
    public void setMessage(String message) {
        PopupHost.DefaultImpls.setMessage(this, message);
    }

    @Override
    public void hide() {
        PopupHost.DefaultImpls.hide(this);
    }
}
