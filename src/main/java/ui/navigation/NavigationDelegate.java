/*
 * Exposes PasswordInfoHost's default methods under other names: showFragment calls
 * showPasswordInfo, and setActive calls onPasswordInfoToggled. Both pass their arguments through
 * unchanged.
 */
package ui.navigation;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

/**
 * {@link FragmentActivity} specific delegate
 */
public final class NavigationDelegate implements PasswordInfoHost {

    /**
     * Each method forwards to the PasswordInfoHost default implementation.
     */
    public NavigationDelegate() {
    }

    public void showFragment(FragmentActivity activity, FrameLayout root, View fragmentView) {
        // The qualified super call runs the interface's default body directly.
        PasswordInfoHost.super.showPasswordInfo(activity, root, fragmentView);
    }

    public void setActive(boolean isActive) {
        PasswordInfoHost.super.onPasswordInfoToggled(isActive);
    }
}
