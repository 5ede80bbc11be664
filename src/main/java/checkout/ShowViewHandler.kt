/*
 * Makes isGstRow always show the given view and return true.
 */
package checkout

import android.view.View

class ShowViewHandler : CostSummaryFragment() {
    override fun isGstRow(view: View): Boolean {
        view.visibility = View.VISIBLE
        return true
    }
}
