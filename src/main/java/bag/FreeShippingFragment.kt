/*
 * Shows a slide-in alert built from a serialized FreeShippingConfig, then hides it after the
 * config's duration or when the user taps the background or the call-to-action. create stores the
 * config in the arguments and onCreate reads it back. onCreateView fills the views, starts the
 * slide-in and schedules a Timer task that slides the view out. A host Activity that implements
 * Listener hears when the bag is requested and when the slide-out ends, and onDestroyView cancels
 * the timer and drops the binding.
 */
package bag

import com.valnodor.digital.R
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.base.BaseFragment
import app.weldevex.DyTracker
import app.res2.DrawableIds
import app.res2.StringResources
import app.toolbar.FragmentSideAlertViewBinding
import com.valnodor.digital.network.models.FreeShippingConfig
import java.util.Timer
import java.util.TimerTask

class FreeShippingFragment : BaseFragment() {

    private var _binding : FragmentSideAlertViewBinding? = null

    private var listener: Listener? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private var config: FreeShippingConfig? = null
    /**
     * Kept so onDestroyView can cancel a hide task that is still pending.
     */
    private var hideTimer: Timer? = null

    interface Listener {
        fun onViewBagRequested()
        fun onSlideOutFinished()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement Listener leaves this null, and a View Bag click then only
        // records the tracking event.
        if (context is Listener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The config must come through create; without that argument, config stays null and
            // the first !! in populateContent throws.
            config = it.getSerializable("ARG_SHIPPING_CONFIG") as FreeShippingConfig?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSideAlertViewBinding.inflate(inflater, container, false)
        populateContent()
        binding.backgroundLayout.setOnClickListener {onCloseClicked()}
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops a pending hide from firing later, and the binding check in
        // animateSlide covers a task that is already running.
        hideTimer?.cancel()
        hideTimer = null
        _binding = null
    }

    override fun loadData() {

    }

    private fun onCloseClicked() {
        animateSlide(true)
    }


    private fun onViewBagClicked() {
        DyTracker.trackEvent("Free Shipping View Bag Clicked",null)
        if (listener != null) {
            animateSlide(true)
            listener!!.onViewBagRequested()
        }
    }


    private fun animateSlide(reverse:Boolean) {
        // The hide task runs on the Timer's own thread, so the animation is posted to the UI
        // thread. The binding check skips it once the view is gone.
        if (_binding != null && isSafeToUpdate()) {
            requireActivity().runOnUiThread { runSlideAnimation(reverse) }
        }
    }

    private fun runSlideAnimation(reverse: Boolean) {
        // skip the animation when the fragment has no context
        if (context == null) {
            return
        }
        val slideAnimation = AnimationUtils.loadAnimation(context, if (reverse) R.anim.slide_out_right else R.anim.slide_in_right)
        slideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Visibility changes inside the listener so the view appears as the slide-in
                // starts and disappears only once the slide-out finishes.
                if (!reverse) {
                    binding.slideInView.visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animation) {
                if (reverse) {
                    binding.slideInView.visibility = View.INVISIBLE
                    // Only the slide-out reports completion to the host.
                    listener?.onSlideOutFinished()
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        binding.slideInView.startAnimation(slideAnimation)
    }

    private fun populateContent() {
        // The texts and the button's click handler are set only when all four strings are
        // non-empty; otherwise the view still slides in and out with its layout defaults.
        if (!TextUtils.isEmpty(config!!.title) && !TextUtils.isEmpty(config!!.subTitle) && !TextUtils.isEmpty(config!!.ctaTitle) && !TextUtils.isEmpty(config!!.totalPrice)) {
            binding.alertTitleText.text = config!!.title
            binding.alertSubtitleText.text = config!!.subTitle
            val isFreeShipping = config!!.isFreeShipping
            if (isFreeShipping) {
                binding.statusImage.setImageResource(DrawableIds.ic_free_shipping)
            } else {
                binding.statusImage.setImageResource(DrawableIds.ic_no_free_shipping)
            }
            binding.statusText.text = resources.getString(StringResources.shipping_status)
            binding.alertCtaButton.text = config!!.ctaTitle
            binding.alertCtaButton.setOnClickListener { onViewBagClicked() }
        }
        animateSlide(false)
        val timer = Timer()
        hideTimer = timer
        val hideTask: TimerTask = object : TimerTask() {
            override fun run() {
                animateSlide(true)
            }
        }
        // The duration is the delay in milliseconds before the slide-out, so 3000 hides the alert
        // three seconds after it appears.
        timer.schedule(hideTask, config!!.duration.toLong())
    }

    companion object {
        /**
         * Storing the config in the arguments lets it survive fragment re-creation, and onCreate
         * reads it back under the same key.
         */
        fun create(config:FreeShippingConfig): FreeShippingFragment {
            val bundle = Bundle()
            val instance = FreeShippingFragment()
            bundle.putSerializable("ARG_SHIPPING_CONFIG",config)
            instance.arguments = bundle
            return instance
        }
    }
}
