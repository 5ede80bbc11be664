/*
 * Every member has a body, so an implementer overrides only the hooks it needs for fragment
 * attachment, scroll-state preparation and layout offsets.
 */
package window

import android.app.Activity
import android.graphics.Rect
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * Layout callbacks whose default implementations do nothing; [provideLayoutOffset] returns the
 * given offset unchanged.
 */
interface LayoutCallbacks {

    /**
     * Passed as a function, so it can be checked at the moment an implementation acts.
     */
    fun onFragmentAttached(
        fragment: Fragment,
        isFragmentTransactionSafe: () -> Boolean,
        parent: ViewGroup
    ) {
    }

    fun prepareScrollState(
        activity: Activity,
        rect: Rect,
        hashMap: HashMap<Int, Long>,
        func: (target: FrameLayout) -> Int
    ) {
    }

    fun provideLayoutOffset(layout: FrameLayout, offset: Int) = offset
}
