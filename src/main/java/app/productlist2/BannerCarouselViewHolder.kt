/*
 * Binds a brand header whose pager shows promotional banners, and reports banner impressions and
 * clicks to analytics. bindBanners copies the banners into the holder and installs a fresh inner
 * adapter, whose construction also replaces the holder's VisibilityTracker. Each bound banner
 * image is mapped to its position in viewPositions and registered with the tracker, and visible
 * views are looked up there to log one impression per banner id. Taps go to the
 * BannerActionListener, if one was given.
 */
package app.productlist2

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import app.common.ImageLoader
import app.common.VisibilityTracker
import app.databinding.BrandBannerBinding
import app.databinding.BrandHeaderBinding
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Billboard
import com.valnodor.digital.network.models.TermsAndConditions
import java.util.WeakHashMap

class BannerCarouselViewHolder(private val binding: BrandHeaderBinding) :
    ItemViewHolder(binding.root) {
    /**
     * Each call to bindBanners replaces the contents of this list, so pager positions index the
     * latest banners.
     */
    private val banners: MutableList<Billboard> = ArrayList()
    private var brand = ""
    private var visibilityTracker: VisibilityTracker? = null
    private var listener: BannerActionListener? = null
    /**
     * Weak keys let banner image views that the pager discards drop out of the map without
     * explicit removal.
     */
    private val viewPositions = WeakHashMap<View, Int>()
    /**
     * Never cleared, so an id logged once is not logged again for this holder, even after
     * bindBanners supplies new banners.
     */
    private val trackedBannerIds = ArrayList<String>()
    fun bindBanners(
        activity: Activity,
        banners: List<Billboard>,
        brand: String,
        listener: BannerActionListener?
    ) {
        this.banners.clear()
        this.banners.addAll(banners)
        this.listener = listener
        this.brand = brand
        // A new adapter per call also means a new VisibilityTracker, so views registered with the
        // previous tracker are no longer reported here.
        binding.pager.adapter = BannerCarouselAdapter(activity, banners)
    }

    // Items are read from the holder's banner list, not from the constructor argument
    private inner class BannerCarouselAdapter(
        val context: Context,
        banners: List<Billboard>
    ) : RecyclerView.Adapter<BannerCarouselAdapter.BannerItemViewHolder>() {

        init {
            // Without an Activity no tracker is created, and the null-safe tracker calls below
            // then skip impression tracking.
            if (context is Activity) {
                visibilityTracker = VisibilityTracker(context)
                visibilityTracker?.setListener { visibleViews, goneViews ->
                    onVisibleViewsChanged(
                        visibleViews,
                        goneViews
                    )
                }
            }
        }

        private fun onVisibleViewsChanged(visibleViews: List<View>, goneViews: List<View>) {
            trackVisibleBanners(visibleViews)
        }

        private fun trackVisibleBanners(views: List<View>) {
            for (view in views) {
                // Views never bound with an image have no recorded position and are skipped.
                // Example: with banner ids A and B, the view at position 1 becomes visible,
                // banners[1] is B, and B is not yet listed, so it is added and one impression is
                // logged; later visibility logs nothing.
                val position = viewPositions[view] ?: continue
                val billboard =
                    banners[position]
                if (!trackedBannerIds.contains(billboard.id)) {
                    trackedBannerIds.add(billboard.id)
                    AnalyticsTracker.trackBrandBannerImpression(
                        context,
                        billboard.id,
                        brand,
                        "Brands"
                    )
                }
            }
        }

        private fun openBannerLink(banner: Billboard) {
            // With no listener set, the tap neither opens the URL nor records a click event.
            listener?.let {
                it.openUrl(banner.url)
                AnalyticsTracker.trackBrandBannerClick(
                    context,
                    banner.id,
                    brand,
                    "Brands"
                )
            }
        }

        private fun openTerms(banner: Billboard) {
            listener?.showTerms(banner.terms)
        }

        override fun getItemCount(): Int {
            return banners.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerItemViewHolder {
            val binding = BrandBannerBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
            return BannerItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BannerItemViewHolder, position: Int) {
            holder.bind(banners[position], position)
        }

        inner class BannerItemViewHolder(private val binding: BrandBannerBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(banner: Billboard, position: Int) {
                // The terms link appears only when the banner has a terms description, and its
                // click listener is attached only in that case.
                if (!banner.terms?.description.isNullOrEmpty()) {
                    //set text of text view with html formatting
                    binding.tncText.text =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                            context.getString(R.string.text_tnc_underlined),
                            Html.FROM_HTML_MODE_LEGACY
                        ) else Html.fromHtml(
                            context.getString(R.string.text_tnc_underlined)
                        )
                    binding.tncText.setOnClickListener { onTermsClicked(banner, it) }
                    binding.tncText.visibility = View.VISIBLE
                } else {
                    binding.tncText.visibility = View.GONE
                }
                if (!banner.imageUrl.isNullOrEmpty()) {
                    ImageLoader.getInstance().loadLargeUrl(banner.imageUrl, binding.image)
                    // Position and tracking are recorded only for banners with an image URL, so
                    // banners without one never log impressions.
                    viewPositions[binding.image] = position
                    visibilityTracker?.track(binding.image, 0)
                }
                // The click handler is attached even without an image URL.
                binding.image.setOnClickListener { onBannerClicked(banner, it) }
            }

            private fun onBannerClicked(banner: Billboard, view: View) {
                openBannerLink(banner)
            }

            private fun onTermsClicked(banner: Billboard, view: View) {
                openTerms(banner)
            }

        }
    }

    interface BannerActionListener {
        fun showTerms(terms: TermsAndConditions?)
        fun openUrl(url: String?)
    }

}
