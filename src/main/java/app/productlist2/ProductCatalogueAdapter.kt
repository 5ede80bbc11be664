/*
 * Feeds a single-section RecyclerView product listing made of a header row, a grid of products or
 * product variants, and a loading footer, with an optional recommendations carousel in the first
 * grid row. Owners push data through addProducts, addVariants, setHeroText, setBillboards and
 * updateRecommendations, and each setter notifies the rows it affects. The base adapter then calls
 * back for counts, view types and holders. The header is a hero banner while no billboards are
 * set, and a billboard carousel otherwise; that carousel's terms and URL callbacks land in
 * showTerms and openUrl. Product cells toggle wishlist state against the shared
 * BaseActivity.sRemovedItemIds set and forward row taps to ProductActionListener, while the
 * carousel holder reports product impressions and clicks to analytics.
 */
package app.productlist2

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.adapters.BaseRecyclerAdapter
import app.bag3.DyWidgetModel
import app.common.FontCache
import app.common.FormatUtils
import app.common.ImageLoader
import app.common.PriceFormatter2
import app.common.SessionPrefs
import app.common.VisibilityTracker
import app.databinding.BrandHeaderBinding
import app.databinding.CarouselItemBinding
import app.databinding.LoadFooterBinding
import app.databinding.ProductGridHeaderBinding
import app.databinding.ProductGridItemBinding2
import app.presenter.ProductPresenter2
import analytics.AnalyticsTracker
import com.valnodor.digital.R
import com.valnodor.digital.common.SimpleTextActivity
import com.valnodor.digital.deeplink.DeepLinkRouter
import com.valnodor.digital.network.models.Billboard
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductBase
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.TermsAndConditions
import com.valnodor.digital.productdetails.ProductDetailsActivity
import dorteza.ProductAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.WeakHashMap

/**
 * Implements BannerActionListener so the billboard carousel header can call showTerms and openUrl
 * back on this adapter, which holds the activity needed to start screens.
 */
class ProductCatalogueAdapter(private val activity: AppCompatActivity, sourceScreen: String?,
                              private val listener: ProductActionListener) : BaseRecyclerAdapter<ItemViewHolder, ProductCatalogueAdapter.BaseViewHolder, ResizableItemViewHolder>(), BannerCarouselViewHolder.BannerActionListener {
    /**
     * The hero texts are only stored here; setHeroText notifies row 0, and bindHeader passes them
     * to ProductBannerViewHolder.
     */
    private var heroTitle: String? = null
    private var heroSubtitle: String? = null
    private var heroCaption: String? = null
    /**
     * When this is non-null and has at least one recommended product, grid row 0 becomes the
     * carousel; see getViewType.
     */
    private var recommendations: DyWidgetModel? = null
    /**
     * Passed to every bindProduct call; 1 is the only value that shows the bracketed review count
     * next to the rating.
     */
    private var displayMode: Int = 0
    private var hideFooter = false
    /**
     * Mutable so setSourceScreen can change it. ProductViewHolder keeps the value it was
     * constructed with, while the carousel holder reads it again on each bind.
     */
    private var sourceScreen: String? = sourceScreen
    /**
     * Holds Product and ProductVariant entries in one list. bindViewHolder picks the bind method
     * by runtime type, so the two kinds may be mixed.
     */
    private val items = ArrayList<ProductBase>()
    /**
     * Handed to the billboard carousel on each header bind. setBrand does not notify, so a new
     * value shows only at the next header rebind.
     */
    private var brand = ""
    private val billboards: ArrayList<Billboard> = ArrayList()
    /**
     * Main-dispatcher scope used by the recommendation setters, so the field write and
     * notifyDataSetChanged run on the UI thread whichever thread calls them.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    /**
     * Resolved from the activity on each access rather than cached.
     */
    private val layoutInflater: LayoutInflater
        get() = LayoutInflater.from(activity)

    /**
     * The +1 skips the header row at adapter position 0, the same position setHeroText and
     * setBillboards notify for the header. Example: with 10 items loaded, adding 5 notifies 5 rows
     * starting at position 11.
     */
    fun addProducts(list: List<Product>) {
        val startPosition = items.size + 1
        items.addAll(list)
        notifyItemRangeInserted(startPosition, list.size)
    }

    /**
     * Uses the same insertion arithmetic as addProducts. Variants share the items list and are
     * told apart only at bind time.
     */
    fun addVariants(list: List<ProductVariant>) {
        val startPosition = items.size + 1
        items.addAll(list)
        notifyItemRangeInserted(startPosition, list.size)
    }

    /**
     * The section argument is ignored because getSectionCount returns 1. The recommendations
     * carousel takes a row within this count rather than adding one.
     */
    override fun getItemsCount(section: Int): Int {
        return items.size
    }

    /**
     * Example: recommendations with three products and itemPosition 0 return 1, which
     * createItemViewHolder turns into a carousel holder. Any other itemPosition, null
     * recommendations or an empty product list fall back to the base type.
     */
    override fun getViewType(section: Int, itemPosition: Int): Int {
        if (recommendations == null) {
            return super.getViewType(section, itemPosition)
        }
        val products = recommendations!!.recommendedProducts
        // The first row shows the recommendations carousel when there are recommended products
        return if (products == null || products.isEmpty() || itemPosition != 0) {
            super.getViewType(section, itemPosition)
        } else {
            1
        }
    }

    /**
     * There is one section whose header is always visible, so the header is the first row, and the
     * position-0 notifies in this adapter rely on that.
     */
    override fun getSectionCount(): Int {
        return 1
    }

    override fun isHeaderVisible(section: Int): Boolean {
        return true
    }

    /**
     * Called by the billboard carousel. A null terms object opens nothing. The title is always
     * sent, and each optional extra is added only when non-empty, so the receiving screen sees
     * missing values as absent keys.
     */
    override fun showTerms(termsAndConditions: TermsAndConditions?) {
        if (termsAndConditions != null) {
            val intent = Intent(activity, SimpleTextActivity::class.java)
            intent.putExtra("ARG_TITLE", activity.getString(R.string.text_tnc))
            if (!termsAndConditions.description.isNullOrEmpty()) {
                intent.putExtra("ARG_TEXT", termsAndConditions.description)
            }
            if (!termsAndConditions.imageUrl.isNullOrEmpty()) {
                intent.putExtra("ARG_IMAGE_URL", termsAndConditions.imageUrl)
            }
            if (!termsAndConditions.link.isNullOrEmpty()) {
                intent.putExtra("ARG_IMAGE_LINK", termsAndConditions.link)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Ignored while the activity is finishing, and for a null or empty url, so no routing starts
     * from a closing screen.
     */
    override fun openUrl(url: String?) {
        if (!activity.isFinishing && !url.isNullOrEmpty()) {
            DeepLinkRouter.handleUrl(activity, WeakReference(activity), url)
        }
    }

    /**
     * Dispatches on holder class, not view type. A product holder reads items[relativePosition];
     * an entry that is neither Product nor ProductVariant leaves the holder showing what it showed
     * before.
     */
    override fun bindViewHolder(holder: BaseViewHolder, section: Int, relativePosition: Int) {
        if (holder is BrandCarouselViewHolder) {
            holder.bind(activity, recommendations, sourceScreen)
        } else if (holder is ProductViewHolder) {
            val item = items[relativePosition]
            if (item is Product) {
                holder.bindProduct(item, displayMode)
            } else if (item is ProductVariant) {
                holder.bindVariant(item)
            }
        }
    }

    /**
     * The footer is removed with GONE after setHideFooter(true). It is expanded only while the
     * list holds no items, for example before the first page arrives.
     */
    override fun bindFooter(holder: ResizableItemViewHolder?, section: Int) {
        holder?.itemView?.visibility = if (hideFooter) View.GONE else View.VISIBLE
        holder?.setExpanded(items.isEmpty())
    }

    /**
     * Header holders of any other class are left unbound.
     */
    override fun bindHeader(holder: ItemViewHolder, section: Int) {
        if (holder is ProductBannerViewHolder) {
            holder.bind(heroTitle, heroSubtitle, heroCaption)
        } else if (holder is BannerCarouselViewHolder) {
            holder.bindBanners(activity, billboards, brand, this)
        }
    }

    /**
     * View type 1 is the value getViewType returns for the carousel row; every other type gets a
     * product grid cell.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == 1) {
            val itemBinding = CarouselItemBinding.inflate(layoutInflater, parent, false)
            return BrandCarouselViewHolder(itemBinding)
        }
        val itemBinding = ProductGridItemBinding2.inflate(layoutInflater, parent, false)
        return ProductViewHolder(activity, itemBinding, sourceScreen, listener)
    }

    override fun getItemViewType(position: Int): Int {
        // The billboard carousel header has its own view type, so a header bound after billboards
        // arrive or go gets a holder of the matching kind, never a reused one of the other kind.
        val viewType = super.getItemViewType(position)
        return if (viewType == TYPE_HEADER && billboards.isNotEmpty()) TYPE_BILLBOARD_HEADER else viewType
    }

    /**
     * Routes the billboard header type straight to createHeaderViewHolder instead of through the
     * base class's own dispatch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_BILLBOARD_HEADER) createHeaderViewHolder(parent, viewType) else super.onCreateViewHolder(parent, viewType)
    }

    override fun createHeaderViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // The header holder's kind follows its view type. bindHeader then dispatches on the
        // holder's class.
        return if (viewType == TYPE_BILLBOARD_HEADER) {
            val itemBinding = BrandHeaderBinding.inflate(layoutInflater, parent, false)
            BannerCarouselViewHolder(itemBinding)
        } else {
            val itemBinding = ProductGridHeaderBinding.inflate(layoutInflater, parent, false)
            val holder = ProductBannerViewHolder(itemBinding)
            // Terms-row taps go to onPrimaryRequested and banner-image taps to
            // onSecondaryRequested. The listeners are set once at creation, so they persist across
            // rebinds of the same holder.
            holder.binding.termsAndConditions.llTerms.setOnClickListener { onPrimaryButtonClick(it) }
            holder.binding.imgProductListingBanner.setOnClickListener { onSecondaryButtonClick(it) }
            holder
        }
    }

    private fun onPrimaryButtonClick(view: View) {
        listener.onPrimaryRequested()
    }

    private fun onSecondaryButtonClick(view: View) {
        listener.onSecondaryRequested()
    }

    /**
     * Creates the footer holder; bindFooter later toggles its size through setExpanded.
     */
    override fun createFooterViewHolder(parent: ViewGroup, viewType: Int): ResizableItemViewHolder {
        val itemBinding = LoadFooterBinding.inflate(layoutInflater, parent, false)
        return ResizableItemViewHolder(itemBinding)
    }

    /**
     * Runs on the main dispatcher and notifies only when recommendations were set, so repeated
     * calls cause no extra full rebinds.
     */
    fun removeRecommendations() {
        scope.launch {
            if (recommendations != null) {
                recommendations = null
                notifyDataSetChanged()
            }
        }
    }

    fun setBrand(brand: String) {
        this.brand = brand
    }

    /**
     * Rebinds everything, because every product cell's review-count visibility depends on the
     * mode.
     */
    fun setDisplayMode(mode: Int) {
        displayMode = mode
        notifyDataSetChanged()
    }

    fun setHeroText(title: String?, subtitle: String?, caption: String?) {
        heroTitle = title
        heroSubtitle = subtitle
        heroCaption = caption
        // Only the header row at position 0 is rebound.
        notifyItemChanged(0)
    }

    /**
     * Copies the given list into the field; a null or empty argument just clears it.
     */
    fun setBillboards(items: List<Billboard>?) {
        billboards.clear()
        if (items != null && items.isNotEmpty()) {
            billboards.addAll(items)
        }
        // Rebinds the header, as a billboard carousel while there are billboards and a hero banner
        // otherwise.
        notifyItemChanged(0)
    }

    fun setHideFooter(hide: Boolean) {
        this.hideFooter = hide
        // The footer is the last adapter row, so itemCount - 1 rebinds only the footer.
        notifyItemChanged(itemCount - 1)
    }

    /**
     * Replaces any earlier model and rebinds all rows, since row 0 may switch between a carousel
     * and a product cell.
     */
    fun updateRecommendations(recommendations: DyWidgetModel) {
        scope.launch {
            this@ProductCatalogueAdapter.recommendations = recommendations
            notifyDataSetChanged()
        }
    }

    fun setSourceScreen(sourceName: String?) {
        sourceScreen = sourceName
    }

    /**
     * Clears only the grid entries; hero texts, billboards and recommendations are kept.
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Common holder type for grid rows, so bindViewHolder can receive either a product cell or the
     * carousel.
     */
    open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Although this is an inner class, its activity, sourceScreen and listener parameters shadow
     * the adapter's fields with the values passed at creation. A holder may show a product on one
     * bind and a variant on the next, so both bind methods set most views in both branches to
     * avoid keeping the previous row's state.
     */
    inner class ProductViewHolder(val activity: Activity, val binding: ProductGridItemBinding2, val sourceScreen: String?, val listener: ProductActionListener?) : BaseViewHolder(binding.root) {
        /**
         * Non-null only for product rows, because bindVariant clears it. onItemClick checks it
         * first, so a product row reports a product click even after a wishlist tap has set
         * variant.
         */
        var product: Product? = null
            private set
        /**
         * Set by bindVariant, or by toggleProductWishlist from the product's featured variant. Its
         * id is the one sent in wishlist requests.
         */
        private var variant: ProductVariant? = null

        init {
            itemView.setOnClickListener { onItemClick(it) }
        }

        private fun onItemClick(view: View) {
            if (product != null) {
                listener?.onProductClick(product!!)
            } else if (variant != null) {
                listener?.onVariantClick(variant!!)
            }
        }


        /**
         * Shows the filled icon before the request completes. onStart disables the button.
         * onSuccess hands off to recordFavoriteAdded, which re-enables it and records the id.
         * onError re-enables the button without changing the icon. The try blocks swallow any
         * failure while touching the binding from a callback.
         */
        private fun addFavorite() {
            binding.ctaWishlist.setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_favorite_red_36dp))
            val presenter = ProductPresenter2(activity)
            presenter.addFavorite(variant?.id, object : ProductPresenter2.FavoriteAddListener {
                override fun onStart() {
                    try {
                        binding.ctaWishlist.isEnabled = false
                    } catch (e: Throwable) {
                    }

                }

                override fun onSuccess() {
                    recordFavoriteAdded()
                }

                override fun onError(error: String) {
                    try {
                        binding.ctaWishlist.isEnabled = true
                    } catch (e: Throwable) {
                    }

                }
            })
        }

        private fun recordFavoriteAdded() {
            try {
                // The button is enabled again for every row. Recording and tracking need both a
                // product and a variant. The id added is the product's featuredVariantId, not the
                // tapped variant's id.
                binding.ctaWishlist.isEnabled = true
                if (product == null || variant == null) {
                    return
                }
                BaseActivity.sRemovedItemIds.add(product!!.featuredVariantId)
                AnalyticsTracker.trackAddToWishlist(itemView.context, variant!!, product!!.id, product!!.slugUrl, sourceScreen)
            } catch (e: Throwable) {
            }

        }


        /**
         * Shows the empty icon at once. On success, recordFavoriteRemoved disables the button and
         * the next statement enables it again, so the button ends enabled. On error, the filled
         * icon is restored and the error text is toasted.
         */
        private fun removeFavorite() {
            binding.ctaWishlist.setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_favorite_border_black_36dp))
            val presenter = ProductPresenter2(activity)
            presenter.removeFavorite(variant?.id, object : ProductPresenter2.FavoriteRemoveListener {
                override fun onStart() {
                    // The local record is dropped only once the request succeeds.
                    try {
                        binding.ctaWishlist.isEnabled = false
                    } catch (e: Throwable) {
                    }

                }

                override fun onSuccess() {
                    recordFavoriteRemoved()
                    try {
                        binding.ctaWishlist.isEnabled = true
                    } catch (e: Throwable) {
                    }

                }

                override fun onError(error: String) {
                    try {
                        binding.ctaWishlist.isEnabled = true
                        binding.ctaWishlist.setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_favorite_red_36dp))
                    } catch (e: Throwable) {
                    }

                    Toast.makeText(itemView.context, error, Toast.LENGTH_SHORT).show()
                }
            })
        }


        private fun recordFavoriteRemoved() {
            try {
                binding.ctaWishlist.isEnabled = false
            } catch (e: Throwable) {
            }

            // Only a product row can find an id here, since product is null after bindVariant. The
            // match is on the product's featuredVariantId.
            val removedId = if (product == null) null else BaseActivity.sRemovedItemIds.firstOrNull { it == product!!.featuredVariantId }
            if (removedId != null) {
                BaseActivity.sRemovedItemIds.remove(removedId)
            }

        }


        /**
         * Picks the variant to act on: the featured variant, or else the first variant whose id
         * parses to an int equal to featuredVariantId. Example: featuredVariantId 42 with variant
         * ids 41 and 42 picks the second; non-numeric ids never match. If nothing matches, a
         * signed-in tap does nothing. Whether the variant's intId is in sRemovedItemIds decides
         * between removing and adding.
         */
        private fun toggleProductWishlist(product: Product) {
            if (product.featuredVariant != null) {
                variant = product.featuredVariant
            } else {
                variant = product.variants.firstOrNull {it.id.toIntOrNull() == product.featuredVariantId  }
            }
            // Signed-out users get a toast and no request is made.
            if (SessionPrefs.hasAuthToken()) {
                if (variant != null) {
                    if (BaseActivity.sRemovedItemIds.contains(variant!!.intId)) {
                        removeFavorite()
                    } else {
                        addFavorite()
                    }
                }
            } else {
                Toast.makeText(itemView.context, itemView.context.resources.getString(R.string.error_sign_in_to_add_wishlist), Toast.LENGTH_SHORT).show()
            }
        }


        /**
         * The same toggle for variant rows, using the tapped variant directly.
         */
        private fun toggleVariantWishlist(variant: ProductVariant) {
            this.variant = variant
            if (SessionPrefs.hasAuthToken()) {
                if (BaseActivity.sRemovedItemIds.contains(variant.intId)) {
                    removeFavorite()
                } else {
                    addFavorite()
                }
            } else {
                Toast.makeText(itemView.context, itemView.context.resources.getString(R.string.error_sign_in_to_add_wishlist), Toast.LENGTH_SHORT).show()
            }
        }


        private fun onProductWishlistClick(product: Product, view: View) {
            toggleProductWishlist(product)
        }


        private fun onVariantWishlistClick(variant: ProductVariant, view: View) {
            toggleVariantWishlist(variant)
        }


        /**
         * An id contained in sRemovedItemIds shows the filled icon and any other id the empty one,
         * so this set is the wishlist state every row reads.
         */
        private fun updateFavoriteIcon(variantId: Int) {
            try {
                binding.ctaWishlist.setImageDrawable(AppCompatResources.getDrawable(itemView.context,
                        if (BaseActivity.sRemovedItemIds.contains(variantId))
                            R.drawable.ic_favorite_red_36dp
                        else
                            R.drawable.ic_favorite_border_black_36dp))
            } catch (e: Throwable) {
            }

        }

        /**
         * The product's featuredVariantId drives the wishlist icon, and featuredVariant drives the
         * out-of-stock dimming at the end.
         */
        fun bindProduct(product: Product, displayMode: Int) {
            this.product = product
            updateFavoriteIcon(product.featuredVariantId)
            val promo = product.featuredAd
            val featuredVariant = product.featuredVariant
            if (promo != null) {
                binding.promoInfo.visibility = View.VISIBLE
                binding.promoText.text = promo.shortTitle
                binding.promoDetails.visibility = View.VISIBLE
                if (promo.iconType == "virtual_bundle") {
                    binding.promoImage.setImageResource(R.drawable.ic_bundle)
                } else {
                    binding.promoImage.setImageResource(R.drawable.ic_promo_line)
                }
                // The promo detail line names the variant kind only when there are several
                // variants; for example, a first variant-type category of size shows the
                // sizes-only text. With a single variant the line is hidden with INVISIBLE, which
                // keeps its space.
                if (product.variantCount > 1) {
                    binding.promoDetails.text = activity.getString(R.string.listing_ad_selected_shades_only)
                    if (!product.variantTypes.isNullOrEmpty()) {
                        val category = product.variantTypes[0].category
                        binding.promoDetails.text = when (category) {
                            "shade" -> activity.getString(R.string.listing_ad_selected_shades_only)
                            "size" -> activity.getString(R.string.listing_ad_selected_sizes_only)
                            else -> activity.getString(R.string.listing_ad_selected_types_only)
                        }
                    }
                } else {
                    binding.promoDetails.visibility = View.INVISIBLE
                }
            } else {
                // With no promo, the block is hidden with INVISIBLE and its texts are cleared, so
                // a recycled cell shows no earlier promo.
                binding.promoInfo.visibility = View.INVISIBLE
                binding.promoText.text = ""
                binding.promoDetails.text = ""
            }
            binding.textNew.visibility = if (product.isNew) View.VISIBLE else View.GONE
            val labelBuilder = StringBuilder()
            var labelsCount = product.labels?.size ?: 0
            // The separator follows the new badge only when both the badge and a label show, and
            // only the first label is used. Example: isNew with labels [Exclusive] gives " |
            // Exclusive", not new gives "Exclusive", and no labels gives an empty text that is
            // made invisible.
            labelBuilder.append(if (product.isNew && labelsCount > 0) " | " else "")
            if (labelsCount > 0) {
                labelBuilder.append(product.labels!![0])
            }
            binding.textLabels.text = labelBuilder.toString()
            binding.textLabels.visibility = if (labelBuilder.toString().isEmpty()) View.INVISIBLE else View.VISIBLE
            if (product.brand != null) {
                binding.textBrand.text = product.brand!!.name
                binding.textBrand.visibility = View.VISIBLE
            } else {
                binding.textBrand.visibility = View.GONE
            }
            // Falls back to a placeholder when the first image url is missing or empty.
            if (product.images225.firstOrNull().isNullOrEmpty()) {
                binding.imgProduct.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.noimage_alternate))
            } else {
                ImageLoader.getInstance().loadUrl(product.images225[0], binding.imgProduct)
            }
            // An empty name leaves the previously bound text in place.
            if (!product.name.isNullOrEmpty()) {
                binding.textName.text = product.name
            }
            binding.textPrice.text = PriceFormatter2.getInstance().formatPrice(product.originalPrice)
            // Any difference between price and originalPrice counts as a sale: originalPrice is
            // struck through in the book face, and the sale price and discount text are shown.
            // Otherwise the strike flag is cleared with an inverted mask that leaves the other
            // paint flags alone, and the bold face is used.
            if (product.originalPrice != product.price) {
                binding.textSalePrice.text = PriceFormatter2.getInstance().formatPrice(product.price)
                binding.textSalePrice.visibility = View.VISIBLE
                binding.textPrice.paintFlags = binding.textPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.textPrice.typeface = FontCache.loadTypeface("valnodor_sans_book", activity!!)
                binding.textSalePriceOff.visibility = View.VISIBLE
                binding.textSalePriceOff.text = FormatUtils.formatDiscount(activity, product?.saleText)
            } else {
                binding.textSalePrice.text = ""
                binding.textSalePrice.visibility = View.GONE
                binding.textPrice.paintFlags = binding.textPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                binding.textPrice.typeface = FontCache.loadTypeface("valnodor_sans_bold", activity!!)
                binding.textSalePriceOff.visibility = View.GONE
                binding.textSalePriceOff.text = ""
            }
            // The rating shows only with at least one review and a positive rating; the bracketed
            // count shows only in display mode 1.
            if (product.reviewsCount > 0 && product.rating > 0f) {
                binding.ratingBar2.rating = product.rating
                binding.ratingBar2.visibility = View.VISIBLE
                binding.textReviewCount.text = "(${product.reviewsCount})"
                binding.textReviewCount.visibility = if (displayMode == 1) View.VISIBLE else View.GONE
                binding.layoutReviewRating.visibility = View.VISIBLE
            } else {
                binding.layoutReviewRating.visibility = View.GONE
            }
            // Example: variantCount 4 with a first category of shade formats the more-shades
            // string with 4, and Locale.US keeps the digits Western. With one variant the text is
            // still set but made invisible.
            binding.textVariants.visibility = if (product.variantCount > 1) View.VISIBLE else View.INVISIBLE
            var text = ""
            if (!product.variantTypes.isNullOrEmpty()) {
                val category = product.variantTypes[0].category
                val format = when (category) {
                    "shade" -> itemView.context.getString(R.string.more_shades)
                    "size" -> itemView.context.getString(R.string.more_sizes)
                    else -> itemView.context.getString(R.string.more_options)
                }
                text = String.format(Locale.US, format, product.variantCount)
            }
            binding.textVariants.text = text
            binding.ctaWishlist.setOnClickListener { onProductWishlistClick(product, it) }
            // A missing featured variant counts the same as zero inventory: the image is dimmed to
            // 0.7 and the overlay is shown.
            binding.imgProduct.alpha = if (featuredVariant != null && featuredVariant.inventory != 0) 1.0f else 0.7f
            binding.oosOverlay.visibility = if (featuredVariant != null && featuredVariant.inventory != 0) View.GONE else View.VISIBLE
        }



        /**
         * Setting product to null makes onItemClick and the wishlist helpers treat the row as a
         * variant. Stock, sale and icon come from the variant itself, while the rating and variant
         * counts come from its parent product.
         */
        fun bindVariant(productVariant: ProductVariant) {
            this.variant = productVariant
            this.product = null
            updateFavoriteIcon(productVariant.intId)
            binding.promoInfo.visibility = View.INVISIBLE
            binding.promoText.text = ""
            binding.promoDetails.text = ""
            binding.textNew.visibility = if (productVariant.isNew) View.VISIBLE else View.GONE
            val labelBuilder = StringBuilder()
            var labelsCount = productVariant.labels?.size ?: 0
            labelBuilder.append(if (productVariant.isNew && labelsCount > 0) " | " else "")
            if (labelsCount > 0) {
                labelBuilder.append(productVariant.labels!![0])
            }
            binding.textLabels.text = labelBuilder.toString()
            binding.textLabels.visibility = if (labelBuilder.toString().isEmpty()) View.INVISIBLE else View.VISIBLE
            binding.textBrand.text = productVariant.brandName
            binding.textBrand.visibility = View.VISIBLE
            if (productVariant.images225.firstOrNull().isNullOrEmpty()) {
                binding.imgProduct.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.noimage_alternate))
            } else {
                ImageLoader.getInstance().loadUrl(productVariant.images225.first(), binding.imgProduct)
            }
            if (!productVariant.productName.isNullOrEmpty()) {
                binding.textName.text = productVariant.productName
            }
            binding.textPrice.text = PriceFormatter2.getInstance().formatPrice(productVariant.originalPrice)
            // Here only a price below originalPrice counts as a sale, unlike bindProduct's
            // inequality check.
            if (productVariant.price < productVariant.originalPrice) {
                binding.textSalePrice.text = PriceFormatter2.getInstance().formatPrice(productVariant.price)
                binding.textSalePrice.visibility = View.VISIBLE
                binding.textPrice.paintFlags = binding.textPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.textPrice.typeface = FontCache.loadTypeface("valnodor_sans_book", activity!!)
                binding.textSalePriceOff.visibility = View.VISIBLE
                // The product is cleared at the start of this bind, so the variant's own saleText
                // is used.
                binding.textSalePriceOff.text = FormatUtils.formatDiscount(activity, product?.saleText ?: productVariant.saleText)
            } else {
                binding.textSalePrice.text = ""
                binding.textSalePrice.visibility = View.GONE
                binding.textPrice.paintFlags = binding.textPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                binding.textPrice.typeface = FontCache.loadTypeface("valnodor_sans_bold", activity!!)
                binding.textSalePriceOff.visibility = View.GONE
                binding.textSalePriceOff.text = ""
            }
            // The rating container is always visible and the count always hidden; only the bar
            // toggles with the parent's reviews.
            binding.layoutReviewRating.visibility = View.VISIBLE
            binding.textReviewCount.visibility = View.GONE
            if (productVariant.product.reviewsCount > 0 && productVariant.product.rating > 0f) {
                binding.ratingBar2.rating = productVariant.product.rating
                binding.ratingBar2.visibility = View.VISIBLE
            } else {
                binding.ratingBar2.visibility = View.GONE
            }
            binding.textVariants.visibility = if (productVariant.product.variantCount > 1) View.VISIBLE else View.INVISIBLE
            var text = ""
            if (!productVariant.product.variantTypes.isNullOrEmpty()) {
                val category = productVariant.product.variantTypes[0].category
                // When the first variant type has no category, the first optionTypes entry decides
                // the wording, and more_options is the default.
                val resId = when {
                    category != null -> when (category) {
                        "shade" -> R.string.more_shades
                        "size" -> R.string.more_sizes
                        else -> R.string.more_options
                    }
                    productVariant.product.optionTypes.isNullOrEmpty() -> R.string.more_options
                    else -> when (productVariant.product.optionTypes[0]) {
                        "shade" -> R.string.more_shades
                        "size" -> R.string.more_sizes
                        else -> R.string.more_options
                    }
                }
                text = String.format(Locale.US, itemView.context.getString(resId), productVariant.product.variantCount)
            }
            binding.textVariants.text = text
            binding.ctaWishlist.setOnClickListener { onVariantWishlistClick(productVariant, it) }
            // Stock is the variant's own inventory; zero shows the overlay and dims the image.
            binding.oosOverlay.visibility = if (productVariant.inventory != 0) View.GONE else View.VISIBLE
            binding.imgProduct.alpha = if (productVariant.inventory != 0) 1.0f else 0.7f
        }


    }

    /**
     * Horizontal carousel of recommended products, shown in grid row 0. It reports each product
     * SKU once as it becomes visible. On a tap it opens product details and sends click analytics
     * tagged with the widget id and title.
     */
    class BrandCarouselViewHolder(private val binding: CarouselItemBinding) : BaseViewHolder(binding.root), ProductAdapter.ProductClickListener {
        private var products: ArrayList<Product>? = null
        private var recommendation: DyWidgetModel? = null
        private var activity: AppCompatActivity? = null
        private var carouselId: String? = null
        private var analyticsSource: String? = null
        private var snapHelper: VisibilityTracker? = null
        /**
         * Maps bound item views to their positions. The weak keys let recycled or detached views
         * drop out without explicit removal.
         */
        private val itemViews = WeakHashMap<View, Int>()
        /**
         * SKUs already reported. This holder never clears the list, so each SKU is sent at most
         * once per holder, even across rebinds.
         */
        private val trackedSkus = ArrayList<String>()

        /**
         * Skips views with no recorded position, and products without a SKU.
         */
        private fun trackVisibleProducts(visibleViews: List<View>) {
            for (view in visibleViews) {
                val pos = itemViews[view]
                val product = pos?.let { products?.get(it) }
                if (product?.sku != null && !trackedSkus.contains(product.sku)) {
                    trackedSkus.add(product.sku!!)
                    AnalyticsTracker.sendDyTag(carouselId, product.sku)
                }
            }
        }

        private fun onVisibleViewsChanged(visibleViews: List<View>, invisibleViews: List<View>) {
            trackVisibleProducts(visibleViews)
        }

        /**
         * Returns at once if no activity was set, which happens when bind never saw a non-empty
         * product list. The first variant's id is sent as the selected variant, and the slug only
         * when it is non-empty.
         */
        private fun openProductDetails(product: Product, selectedVariantSlug: String?) {
            val ctx = activity ?: return
            val intent = Intent(ctx, ProductDetailsActivity::class.java)
            val args = Bundle()
            // A missing brand or variant is left out rather than passed.
            args.putString("ARG_PRODUCT_BRAND", product.brand?.name)
            args.putString("ARG_PRODUCT_SLUG", product.slugUrl)
            args.putString("ARG_PRODUCT_ID", product.id)
            args.putString("ARG_PRODUCT_NAME", product.name)

            val firstVariant = product.variants.firstOrNull()
            if (firstVariant != null && !firstVariant.id.isNullOrEmpty()) {
                args.putString("ARG_SELECTED_VARIANT_ID", firstVariant.id)
            }
            if (selectedVariantSlug?.isNotEmpty() == true) {
                args.putString("ARG_SELECTED_VARIANT_SLUG",
                        selectedVariantSlug)
            }
            intent.putExtras(args)
            ctx.startActivity(intent)
        }


        override fun onProductClick(product: Product, position: Int, selectedVariantSlug: String?) {
            openProductDetails(product, selectedVariantSlug)
            AnalyticsTracker.sendDyAttribute(carouselId, product.sku)
            val brandName = recommendation?.widgetTitle ?: ""
            // The details screen opens before analytics are sent. Example: a widget title of
            // Lipsticks yields the label CAR_Lipsticks, and a missing title sends an empty label.
            AnalyticsTracker.trackCarouselClick(activity, null, null, if (brandName.isNotEmpty()) "CAR_$brandName" else "", analyticsSource)
            AnalyticsTracker.trackProductClick(activity, analyticsSource, product, brandName)
        }

        /**
         * The fields and product list update on every call, but the carousel views are rebuilt
         * only when there is at least one product; otherwise the previous layout manager and
         * adapter stay attached.
         */
        fun bind(activity: AppCompatActivity, recommendations: DyWidgetModel?, analyticsSource: String?) {
            recommendation = recommendations
            this.analyticsSource = analyticsSource

            products = recommendations?.recommendedProducts

            if (products != null && products!!.isNotEmpty()) {
                this.activity = activity
                binding.carouselProducts.layoutManager = LinearLayoutManager(activity,
                        LinearLayoutManager.HORIZONTAL,
                        false)
                carouselId = recommendation?.widgetId
                binding.textviewTitle.text = recommendation?.widgetTitle?.uppercase(Locale.US)
                val adapter = ProductAdapter(products ?: ArrayList(),
                        this)
                // A new tracker is made on each bind and wired so that every visibility change
                // reports newly visible products.
                snapHelper = VisibilityTracker(activity)
                this.snapHelper?.setListener { visibleViews, invisibleViews ->
                    onVisibleViewsChanged(visibleViews, invisibleViews)
                }
                this@BrandCarouselViewHolder.snapHelper?.let {
                    // Remember each bound item's position so visible products can be reported once
                    adapter.setBindListener { view, position ->
                        itemViews[view] = position
                        snapHelper?.track(view, 0)
                    }
                }
                binding.carouselProducts.adapter = adapter
            }

        }
    }

    /**
     * Callbacks the hosting screen implements: taps on product rows and on variant rows, plus the
     * hero banner's terms row (primary) and banner image (secondary).
     */
    interface ProductActionListener {
        fun onProductClick(product: Product)
        fun onVariantClick(variant: ProductVariant)
        fun onPrimaryRequested()
        fun onSecondaryRequested()
    }

    fun getActivity(): AppCompatActivity {
        return activity
    }

    /**
     * Returns the live backing list, so changes made through it are not notified.
     */
    fun getBillboards(): ArrayList<Billboard> {
        return billboards
    }

    fun getListener(): ProductActionListener {
        return listener
    }

    companion object {
        /**
         * Used in place of TYPE_HEADER by getItemViewType while billboards exist.
         */
        private const val TYPE_BILLBOARD_HEADER = -3
    }
}
