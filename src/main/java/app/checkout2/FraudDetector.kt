package app.checkout2

import android.content.Context
import com.iovation.mobile.android.FraudForceManager

class FraudDetector {

    companion object {
        /**
         * Each call goes to the shared FraudForceManager instance, so its state is process-wide.
         */
        fun initialize2(context: Context) {
            FraudForceManager.getInstance().initialize(context)
        }

        fun refresh2(context: Context) {
            FraudForceManager.getInstance().refresh(context)
        }

        fun getBlackbox2(context: Context): String {
            return FraudForceManager.getInstance().getBlackbox(context)
        }
    }
}
