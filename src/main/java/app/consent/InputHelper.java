/*
 * Implements ConsentHost by forwarding each of the six methods it overrides to the static method
 * of the same name in ConsentHost.DefaultImpls. Each call passes this instance first, then the
 * caller's arguments unchanged. The class keeps no fields, so every result and side effect comes
 * from those static methods.
 */
package app.consent;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * Uses the default implementations of {@link ConsentHost} for every member.
 */
public final class InputHelper implements ConsentHost {
    @Override
    public ArrayList<String> getItems() { return ConsentHost.DefaultImpls.getItems(this);}

    @Override
    public void attachToLayout(FragmentActivity activity,
                               FrameLayout layout,
                               EditText focusView,
                               View view) {
        // The four arguments keep their order, and nothing here checks them for null before the
        // call.
        ConsentHost.DefaultImpls.attachToLayout(this, activity, layout, focusView, view);
    }

    @Override
    public boolean isVisible() {
        return ConsentHost.DefaultImpls.isVisible(this);
    }

    @Override
    public boolean isEnabled() {
        return ConsentHost.DefaultImpls.isEnabled(this);
    }

    @Override
    public void reset() {
        ConsentHost.DefaultImpls.reset(this);
    }

    @Override
    public void setExpanded(boolean isChecked) {
        ConsentHost.DefaultImpls.setExpanded(this, isChecked);
    }
}
