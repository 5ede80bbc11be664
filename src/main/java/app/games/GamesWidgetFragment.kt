/*
 * Shows a games widget banner and sends taps on the banner or the play button to the widget's
 * deeplink, logging each tap. The GamesWidget travels as a parcelable argument under the
 * games_widget key: newInstance writes it and onCreate reads it back. The fragment must therefore
 * be built through newInstance, or requireArguments throws.
 */
package app.games

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.bag3.GamesWidget
import app.common.ImageLoader
import gamewidget.GameWidgetBinding

class GamesWidgetFragment : Fragment() {

    companion object {
        fun newInstance(gamesWidget: GamesWidget): GamesWidgetFragment {
            val fragment = GamesWidgetFragment()
            val bundle = Bundle()
            bundle.putParcelable("games_widget", gamesWidget)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set in onCreateView, so reading it before then throws.
     */
    lateinit var binding: GameWidgetBinding
    private var gamesWidget: GamesWidget? = null

    /**
     * Opens the deeplink, then logs the click. The campaign, experience and
     * variation names may be null.
     */
    private fun trackClick(deeplink: String) {
        app.ui.support.AnalyticsTracker.getInstance().openDeepLink(deeplink)
        analytics.AnalyticsTracker.instance.trackGamificationWidget(
            requireActivity(),
            "Home View",
            gamesWidget?.campaignName,
            gamesWidget?.experienceName,
            gamesWidget?.variationName
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gamesWidget = requireArguments().getParcelable<GamesWidget>("games_widget")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GameWidgetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a banner URL the image view keeps its inflated content.
        gamesWidget?.bannerUrl?.let {
            ImageLoader.getInstance().loadUrl(it, binding.bannerImage)
        }
        // Copying into a local value lets the click lambdas capture a non-null string, and with no
        // deeplink neither view reacts to taps.
        val deeplink = gamesWidget?.deeplink
        if (deeplink != null) {
            binding.playButton.setOnClickListener { trackClick(deeplink) }
            binding.bannerImage.setOnClickListener { trackClick(deeplink) }
        }
    }
}
