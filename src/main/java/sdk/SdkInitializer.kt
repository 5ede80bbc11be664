package sdk

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.renvivel.perfectlib.PerfectLib

/**
 * The optional try-on SDK, which Home starts by reflection once storage may be used: it hands the
 * activity to the SDK set-up in prefs.SdkInitializer and only logs the outcome.
 */
class SdkInitializer(private val activity: AppCompatActivity) {

    fun initSdk() {
        prefs.SdkInitializer.initSdk(activity, object : PerfectLib.InitialCallback {
            override fun onInitialized(preloadError: Map<String, Throwable>) {
                Log.d(TAG, "SDK initialized")
            }

            override fun onFailure(throwable: Throwable, preloadError: Map<String, Throwable>) {
                Log.w(TAG, "SDK failed to initialize", throwable)
            }
        })
    }

    private companion object {
        const val TAG = "SdkInitializer"
    }
}
