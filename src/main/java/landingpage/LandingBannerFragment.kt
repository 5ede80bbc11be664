/*
 * Shows one landing-page promotion as a banner image and a terms row. newInstance stores the
 * promotion in the arguments under "LandingPageMobilePromotion", and onCreateView reads it back
 * from that key. It then binds the image, the terms label and both click handlers.
 */
package landingpage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.common.ImageLoader
import com.valnodor.digital.R
import com.valnodor.digital.common.SimpleTextActivity
import com.valnodor.digital.deeplink.DeepLinkRouter
import com.valnodor.digital.network.models.LandingPageMobilePromotion
import com.valnodor.digital.views.landingpage.LandingPageActivity
import java.lang.ref.WeakReference

class LandingBannerFragment : Fragment() {

    /**
     * Set from the arguments on each onCreateView; stays null if they lack the promotion.
     */
    var promotion: LandingPageMobilePromotion? = null
        private set

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_landing_one_banner, container, false)

        arguments?.let {
            promotion = it.getParcelable("LandingPageMobilePromotion")
        }

        // A local copy lets the click lambdas below capture a non-null promotion.
        val promotion = this.promotion
        if (promotion == null) return view
        val linearLayoutTnC = view.findViewById<View>(R.id.linearLayoutTnC)
        val textViewTnC = linearLayoutTnC.findViewById<TextView>(R.id.textViewTnC)
        val imageViewBanner = view.findViewById<ImageView>(R.id.imageViewBanner)

        ImageLoader.getInstance().loadUrl(promotion.mobileBannerImage, imageViewBanner)

        imageViewBanner.setOnClickListener {
            // Routing happens only when the host is LandingPageActivity; in any other host, or
            // once detached, a tap does nothing.
            val activity = activity
            if (activity is LandingPageActivity) {
                DeepLinkRouter.handleUrl(activity, WeakReference<Activity>(activity), promotion.bannerLink)
            }
        }
        textViewTnC.text = promotion.strTncButton
        linearLayoutTnC.setOnClickListener {
            val intent = Intent(activity, SimpleTextActivity::class.java)

            intent.putExtra("ARG_TEXT", promotion.strTncText)
            // The title is always the terms-of-use string; only the body text comes from the
            // promotion.
            intent.putExtra("ARG_TITLE", getString(R.string.terms_of_use))
            startActivity(intent)
        }
        return view
    }

    companion object Factory {
        fun newInstance(promotion: LandingPageMobilePromotion): LandingBannerFragment {
            val fragment = LandingBannerFragment()
            val arguments = Bundle()
            // Must match the key onCreateView reads, or the banner stays empty.
            arguments.putParcelable("LandingPageMobilePromotion", promotion)
            fragment.arguments = arguments
            return fragment
        }
    }

}
