package experiments

import android.app.Activity
import androidx.fragment.app.FragmentManager
import app.weldevex.DyHomeAction

/**
 * Loads the Dynamic Yield experiments of the home screen once the drawer is set up, so the
 * variations (category order, quick links, billboards, overlays) reach their observers.
 */
class ExperimentLoader {

    fun show(activity: Activity, fragmentManager: FragmentManager) {
        DyHomeAction.getInstance(activity).refreshVariations()
    }
}
