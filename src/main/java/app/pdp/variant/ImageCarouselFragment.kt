/*
 * Shows a product's images in a swipeable ViewPager2 with a tappable thumbnail strip, a
 * featured-ad banner and a wishlist heart. The image list is built from the variant, the product
 * and its image articles, then handed to the pager, which drives the strip's selection through a
 * page-change callback, while thumbnail taps move the pager. The heart reads and updates the
 * shared id set BaseActivity.sRemovedItemIds and calls ProductPresenter2 to add or remove the
 * favorite. Every view access goes through B, so calls are only valid between onCreateView and
 * onDestroyView.
 */
package app.pdp.variant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.adapters.ClickableSlideAdapter
import app.adapters.ThumbnailAdapter
import app.base.BaseActivity
import app.common.CrashLog
import app.common.SessionPrefs
import app.pdp.binding.ProductImageCarouselBinding
import app.pdp.variant.ProductBaseFragment.ProductFragmentListener
import app.presenter.ProductPresenter2
import app.res.menus.DrawableIds
import app.res.menus.StringResources
import analytics.AnalyticsTracker
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import androidx.core.content.ContextCompat
import java.util.Locale

/**
 * Fragment that displays the product image carousel with a ViewPager
 * and a horizontal thumbnail strip.
 */
class ImageCarouselFragment : ProductBaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; async callbacks check it for null before
     * touching views.
     */
    private var binding: ProductImageCarouselBinding? = null
    private var listener: ProductFragmentListener? = null
    private var thumbnailAdapter: ThumbnailAdapter? = null
    private var thumbnailList: androidx.recyclerview.widget.RecyclerView? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Throws a NullPointerException when used outside the view lifetime, so callers must be sure a
     * view exists.
     */
    private val B: ProductImageCarouselBinding
        get() = binding!!

    /**
     * Reloads only the variant, not the product, then rebuilds all views; this can run again on an
     * existing view, so each setup step must cope with being repeated.
     */
    override fun bindData() {
        variant = loadVariant()
        setupViews()
    }

    fun getListener() = listener
    fun setListener(listener: ProductFragmentListener?) {
        this.listener = listener
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        binding = ProductImageCarouselBinding.inflate(layoutInflater, viewGroup, false)
        // product and variant come from the base fragment and must be loaded before onViewCreated
        // calls setupViews.
        product = loadProduct()
        variant = loadVariant()
        return B.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setupViews()
    }

    private fun setupViews() {
        B.iconHeart.setOnClickListener { onFavoriteClicked() }
        setupThumbnails()
        setupFeaturedAd()
        updateFavoriteIcon()
    }

    private fun setupThumbnails() {
        // With either model missing, the pager and strip are left untouched.
        if (variant == null || product == null) return

        // With more than one variant URL, image articles are appended into the variant's own
        // imageUrls list; for example [a, b] with articles a and c becomes [a, b, c]. The contains
        // check keeps a repeated bindData from adding the same article twice.
        val imageUrls = if (variant?.imageUrls != null && variant?.imageUrls?.size ?: 0 > 1) {
            variant?.imageUrls?.also { images ->
                product?.articles?.filter { it.type.equals("image", true) }?.forEach {
                    if (!images.contains(it.image)) images.add(it.image)
                }
            }
        } else {
            // With zero or one variant URL, a fresh list joins variant images, product images and
            // article images in that order, with no removal of duplicates.
            mutableListOf<String>().apply {
                addAll(variant!!.imagesNoFallback)
                addAll(product!!.imagesNoFallback)
                product?.articles?.filter { it.type.equals("image", true) }?.map { it.image }?.let {
                    addAll(it)
                }
            }
        }
        setImagePager(imageUrls)
    }

    private fun setImagePager(viewImages: List<String>?) {
        val adapter = ClickableSlideAdapter(viewImages ?: emptyList())
        B.sliderImage.adapter = adapter

        // The previous callback is removed first, so repeated setup does not leave several
        // callbacks driving the strip.
        pageChangeCallback?.let { B.sliderImage.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                
                // Update thumbnail adapter selection
                thumbnailAdapter?.setSelectedPosition(position)
                
                // Scroll thumbnail strip to show current image
                thumbnailList?.scrollToPosition(position)
            }
        }
        B.sliderImage.registerOnPageChangeCallback(pageChangeCallback!!)

        // Slide taps report the page index to the listener; nothing happens if no listener is set.
        adapter.setClickListener { position ->
            listener?.onItemSelected(position)
        }

        setupThumbnailStrip(viewImages ?: emptyList())
    }

    private fun setupThumbnailStrip(urls: List<String>) {
        // Thumbnails are shown only when there are at least two images
        if (urls.size > 1) {
            // The container is cleared on both branches, so at most one strip exists after any
            // call.
            B.layoutImageCarousel.removeAllViews()
            
            val layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext()).apply {
                orientation = androidx.recyclerview.widget.RecyclerView.HORIZONTAL
            }
            
            // A thumbnail tap only moves the pager; the resulting onPageSelected then updates the
            // highlight and scroll of the strip.
            thumbnailAdapter = ThumbnailAdapter(requireContext()) { position ->
                B.sliderImage.setCurrentItem(position)
            }.apply {
                setImageUrls(urls)
            }
            
            thumbnailList = androidx.recyclerview.widget.RecyclerView(requireContext()).apply {
                layoutParams = androidx.recyclerview.widget.RecyclerView.LayoutParams(
                    androidx.recyclerview.widget.RecyclerView.LayoutParams.WRAP_CONTENT, 
                    androidx.recyclerview.widget.RecyclerView.LayoutParams.WRAP_CONTENT
                )
                overScrollMode = androidx.recyclerview.widget.RecyclerView.OVER_SCROLL_NEVER
                this.layoutManager = layoutManager
                // Spacing of 16 dp is converted to pixels for the strip's edges.
                addItemDecoration(app.decoration2.EdgeSpacingDecoration(app.common.DimenUtils.dpToPx(16)))
                adapter = thumbnailAdapter
            }
            
            B.layoutImageCarousel.addView(thumbnailList)
        } else {
            B.layoutImageCarousel.removeAllViews()
        }
    }

    private fun setupFeaturedAd() {
        product?.featuredAd?.let { featuredAd ->
            AnalyticsTracker.trackFeaturedAd(context, featuredAd, product ?: Product(), variant ?: ProductVariant())
            val variantIds = featuredAd.productVariantIds
            // Bundle ads show for every variant; other ads show only when the current variant's
            // intId is listed in productVariantIds.
            if (featuredAd.iconType == "virtual_bundle") {
                B.topPromoText.text = featuredAd.shortTitle
                B.topPromoLayout.visibility = View.VISIBLE
                B.topPromoImage.setImageResource(DrawableIds.ic_bundle)
            } else {
                if (variant != null && variantIds != null && variantIds.contains(variant!!.intId)) {
                    B.topPromoText.text = featuredAd.shortTitle
                    B.topPromoLayout.visibility = View.VISIBLE
                    B.topPromoImage.setImageResource(DrawableIds.ic_promo_line)
                } else {
                    B.topPromoText.text = ""
                    // INVISIBLE hides the banner but keeps its space in the layout.
                    B.topPromoLayout.visibility = View.INVISIBLE
                }
            }
        } ?: run {
            B.topPromoText.text = ""
            B.topPromoLayout.visibility = View.INVISIBLE
        }
    }

    private fun updateFavoriteIcon() {
        // The heart is active exactly when the variant's intId is in sRemovedItemIds, the set the
        // add path fills and the remove path empties.
        B.iconHeart.setImageDrawable(ContextCompat.getDrawable(requireContext(), if (variant != null && BaseActivity.sRemovedItemIds.contains(variant!!.intId)) DrawableIds.ic_favorite_active else DrawableIds.ic_favorite_inactive))
    }

    private fun onFavoriteClicked() {
        // Without an auth token only a toast is shown; with a token but no variant, the tap does
        // nothing.
        if (SessionPrefs.hasAuthToken()) variant?.let { if (BaseActivity.sRemovedItemIds.contains(it.intId)) removeFromWishlist() else addToWishlist() }
        else displayToast(2, getString(StringResources.error_sign_in_to_add_wishlist))
    }

    fun addToWishlist() {
        // The icon flips before the request, and the heart stays disabled until a callback enables
        // it again, which blocks repeat taps.
        B.iconHeart.setImageDrawable(ContextCompat.getDrawable(requireContext(), DrawableIds.ic_favorite_active))
        callAddWishlistApi(variant?.id)
        B.iconHeart.isEnabled = false
    }

    private fun callAddWishlistApi(variantId: String?) {
        CrashLog.logMessage(String.format(Locale.US, "Calling API to wishlist variant %s.", variantId ?: "null"))
        ProductPresenter2(requireContext()).addFavorite(variantId, object : ProductPresenter2.FavoriteAddListener {
            override fun onStart() {}
            override fun onSuccess() = onAddWishlistSucceeded()
            override fun onError(errorMessage: String?) = onAddWishlistFailed()
        })
    }

    private fun onAddWishlistSucceeded() {
        // The callback can arrive after the view is gone, so views are touched only while binding
        // still exists.
        if (isSafeToUpdate() && binding != null) {
            B.iconHeart.isEnabled = true
            val variant = this.variant ?: return
            // Recording the id makes the next tap take the remove path.
            BaseActivity.sRemovedItemIds.add(variant.intId)
            AnalyticsTracker.trackAddToWishlist(context, variant, product?.id, product?.slugUrl, "Product Details")
        }
    }

    private fun onAddWishlistFailed() {
        if (isSafeToUpdate() && binding != null) {
            B.iconHeart.isEnabled = true
            B.iconHeart.setImageDrawable(ContextCompat.getDrawable(requireContext(), DrawableIds.ic_favorite_inactive))
        }
    }

    private fun removeFromWishlist() {
        B.iconHeart.setImageDrawable(ContextCompat.getDrawable(requireContext(), DrawableIds.ic_favorite_inactive))
        callRemoveWishlistApi(variant?.id)
        B.iconHeart.isEnabled = false
    }

    private fun callRemoveWishlistApi(variantId: String?) {
        CrashLog.logMessage(String.format(Locale.US, "Calling API to un-wishlist variant %s.", variantId ?: "null"))
        ProductPresenter2(requireContext()).removeFavorite(variantId, object : ProductPresenter2.FavoriteRemoveListener {
            override fun onStart() {}
            override fun onSuccess() = onRemoveWishlistSucceeded()
            override fun onError(errorMessage: String?) = onRemoveWishlistFailed(errorMessage ?: "")
        })
    }

    /**
     * Restores the active heart and shows the server message, or an empty toast when the message
     * was null.
     */
    private fun onRemoveWishlistFailed(errorMessage: String) {
        if (isSafeToUpdate() && binding != null) {
            B.iconHeart.isEnabled = true
            B.iconHeart.setImageDrawable(ContextCompat.getDrawable(requireContext(), DrawableIds.ic_favorite_active))
            displayToast(2, errorMessage)
        }
    }

    private fun onRemoveWishlistSucceeded() {
        if (isSafeToUpdate() && binding != null) {
            B.iconHeart.isEnabled = true
            // Dropping the id makes the next tap take the add path again.
            variant?.let { BaseActivity.sRemovedItemIds.remove(it.intId) }
        }
    }

    /**
     * Moves pager and strip together for callers outside the fragment; needs a live view, since B
     * is used.
     */
    fun setSelection(position: Int) {
        B.sliderImage.setCurrentItem(position)
        thumbnailAdapter?.setSelectedPosition(position)
        thumbnailList?.scrollToPosition(position)
    }
}
