/*
 * Defines a callback interface whose default methods return true for both checks and do nothing
 * when notified, so implementers override only the hooks they need.
 */
package app.explain

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity

interface ExplainDelegate {
    fun shouldShowExplain(): Boolean = true
    fun isExplainAllowed(context: Context?, callError: (String) -> Unit): Boolean = true
    fun onExplainShown(
        activity: FragmentActivity,
        explainLayout: FrameLayout,
        view: View?,
        index: Int,
        isShow: Boolean,
    ) {
    }
}
