package callback;

import android.view.View;

/**
 * The click listener that a data binding installs for a lambda in its layout: a click is handed
 * back to the binding with the id of the expression that it stands for.
 */
public final class ClickHandler implements View.OnClickListener {
    final ClickListener listener;
    final int sourceId;

    public ClickHandler(ClickListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        listener._internalCallbackOnClick(sourceId, callbackArg_0);
    }

    public interface ClickListener {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
