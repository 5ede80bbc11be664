/*
 * Styles a bag-summary header with a promo message, timer title and colours, and counts down to an
 * end time given in GMT. showBanner applies styling on the UI thread and parses the end time. If
 * that time is still in the future, it shows the timer layout and calls startCountdown.
 * startCountdown displays the initial value and starts a one-second CountDownTimer that rewrites
 * the counter as hours : minutes : seconds and hides the layout on finish. The started flag lets
 * only the first future end time per instance start a timer, and cancelTimer stops it.
 */
package app.store.timer

import android.app.Activity
import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.valnodor.digital.R
import com.valnodor.digital.views.storelocations.details.HtmlUtils
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.databinding.BagSummaryHeaderBinding
import org.sufficientlysecure.htmltextview.HtmlTextView

class StoreCountdownBanner(val activity: Activity, val binding: BagSummaryHeaderBinding) {
    private var timer: CountDownTimer? = null
    private var started = false

    /**
     * Pads to at least two digits. Hours are not capped, so 100 hours prints as 100.
     */
    private val formatter = DecimalFormat("00")

    fun showBanner(countDownTo: String, promoText: String, timerText: String, bgColor: String?, txtColor: String?) {
        activity.runOnUiThread {
            val llTimer = binding.root.findViewById<LinearLayout>(R.id.ll_timer)
            val timerTitle = binding.root.findViewById<HtmlTextView>(R.id.timer_title)
            val counter = binding.root.findViewById<TextView>(R.id.counter)
            val promo = binding.root.findViewById<TextView>(R.id.promo_text)
            val layoutTimer = binding.root.findViewById<LinearLayout>(R.id.layout_timer)

            try {
                // Color.parseColor throws on a malformed colour. The catch avoids a crash but
                // skips the remaining styling and text steps in this block.
                if (!bgColor.isNullOrEmpty()) llTimer?.setBackgroundColor(Color.parseColor(bgColor))
                if (!txtColor.isNullOrEmpty()) {
                    val color = Color.parseColor(txtColor)
                    timerTitle?.setTextColor(color)
                    counter?.setTextColor(color)
                }
                if (timerText.isNotEmpty()) timerTitle?.setHtml(timerText)
                if (promoText.isNotEmpty()) promo?.text = HtmlUtils.fromHtml(activity, promoText, HtmlCompat.FROM_HTML_MODE_LEGACY)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The countdown runs only when the end time, timer text and promo text are all
            // non-empty.
            if (countDownTo.isNotEmpty() && timerText.isNotEmpty() && promoText.isNotEmpty()) {
                try {
                    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                    // The pattern has no zone field, so the string is read as GMT.
                    sdf.timeZone = TimeZone.getTimeZone("GMT")
                    val endDate = sdf.parse(countDownTo)
                    endDate?.let {
                        // The remaining milliseconds are end minus now. Zero or negative means no
                        // timer is shown.
                        val timeRemaining = it.time - Date().time
                        if (timeRemaining > 0) {
                            layoutTimer?.visibility = View.VISIBLE
                            startCountdown(timeRemaining)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun startCountdown(millisInFuture: Long) {
        // started is never reset, so later calls, even after cancelTimer, do not start a new
        // countdown.
        if (!started) {
            started = true
            showRemaining(millisInFuture)
            activity.runOnUiThread {
                timer = object : CountDownTimer(millisInFuture, 1000) {
                    private var ticks = 0

                    override fun onTick(millisUntilFinished: Long) {
                        val layout = binding.root.findViewById<LinearLayout>(R.id.layout_timer)
                        // The comparison uses the value before the increment, so the layout is
                        // made visible again on the 301st tick, about five minutes in.
                        if (ticks++ == 300 && layout != null) {
                            layout.visibility = View.VISIBLE
                        }
                        showRemaining(millisUntilFinished)
                    }

                    // The timer reached zero without being cancelled.
                    override fun onFinish() {
                        val layout = binding.root.findViewById<LinearLayout>(R.id.layout_timer)
                        layout?.visibility = View.GONE
                    }
                }.also { it.start() }
            }
        }
    }

    private fun showRemaining(millis: Long) {
        // Worked example: 3,725,000 ms gives 1 hour, 125,000 / 60,000 = 2 minutes and 5,000 /
        // 1,000 = 5 seconds, shown as 01 : 02 : 05.
        binding.root.findViewById<TextView>(R.id.counter)?.text = String.format(
            "%s : %s : %s", formatter.format(millis / 3600000), formatter.format(millis % 3600000 / 60000),
            formatter.format(millis % 60000 / 1000)
        )
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so the layout keeps its current visibility.
     */
    fun cancelTimer() {
        timer?.cancel()
    }
}
