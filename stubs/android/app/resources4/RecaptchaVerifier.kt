/*
 * Stand-in for Google reCAPTCHA (an outside service that is not rebuilt): verify hands the
 * listener a token at once, on the main thread, without a challenge. The token is
 * "stand-in-recaptcha-" and the activity's package; the stand-in backend takes any token.
 */
package app.resources4

import android.app.Activity
import android.os.Handler
import android.os.Looper

class RecaptchaVerifier {

    interface RecaptchaListener {
        fun onResponse(response: String)
        fun onFailure()
    }

    fun verify(activity: Activity, listener: RecaptchaListener) {
        val token = "stand-in-recaptcha-" + activity.packageName
        Handler(Looper.getMainLooper()).post { listener.onResponse(token) }
    }
}
