/*
 * Static wrappers that pass a Context to the FraudForceManager singleton to initialize it, refresh
 * it, or read its blackbox string.
 */
package app.checkout2

import android.content.Context
import com.iovation.mobile.android.FraudForceManager

class FraudDetector {

    companion object {
        fun initialize(context: Context) {
            FraudForceManager.getInstance().initialize(context)
        }

        fun refresh(context: Context) {
            FraudForceManager.getInstance().refresh(context)
        }

        fun getBlackbox(context: Context): String {
            return FraudForceManager.getInstance().getBlackbox(context)
        }
    }
}
