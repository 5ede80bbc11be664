package app.shared;

import android.view.View;
import android.text.style.ClickableSpan;

/**
 * A clickable stretch of text that hands the tap to a click listener.
 */
public class ClickListenerSpan extends ClickableSpan {
    private final View.OnClickListener listener;

    public ClickListenerSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) listener.onClick(widget);
    }
}
