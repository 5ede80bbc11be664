package app.explain;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Each method forwards to an ExplainDelegate.DefaultImpls helper whose name differs from the
 * method's own. Keep the pairings intact: isOverlayShown→shouldShowExplain,
 * showOverlay→onExplainShown, handleUrl→isExplainAllowed.
 */
public final class UrlOverlayDelegate implements ExplainDelegate {
    public boolean isOverlayShown() {
        return ExplainDelegate.DefaultImpls.shouldShowExplain(this);
    }

    public void showOverlay(FragmentActivity activity, FrameLayout containerLayout, View fragmentView, int explainCloseMargin, boolean addCloseMargin) {
        ExplainDelegate.DefaultImpls.onExplainShown(this, activity, containerLayout, fragmentView, explainCloseMargin, addCloseMargin);
    }

    public boolean handleUrl(Context context, Function1<? super String, Unit> callError) {
        return ExplainDelegate.DefaultImpls.isExplainAllowed(this, context, callError);
    }
}
