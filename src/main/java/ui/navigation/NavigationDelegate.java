package ui.navigation;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

/**
 * {@link FragmentActivity} specific delegate
 */
public final class NavigationDelegate implements ActivityDelegate {

    /**
     * Each method forwards to the ActivityDelegate default implementation and passes this delegate
     * as the receiver.
     */
    public NavigationDelegate() {
    }

    public void showFragment(FragmentActivity activity, FrameLayout root, View fragmentView) {
        ActivityDelegate.DefaultImpls.showFragment(this, activity, root, fragmentView);
    }

    public void setActive(boolean isActive) {
        ActivityDelegate.DefaultImpls.setActive(this, isActive);
    }
}
