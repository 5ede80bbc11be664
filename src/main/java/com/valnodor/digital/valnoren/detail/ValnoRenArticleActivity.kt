/*
 * Shows one content article as a vertical stack of fragments, either from an item passed in the
 * launching intent or by fetching it through the injected view model by id. Each content block
 * gets its own FrameLayout with a generated id, added to the content container and filled by a
 * fragment transaction, so the screen order follows the block order. Load results come back
 * through two LiveData observers: one renders the fetched article, the other appends a
 * next-article banner. The activity also handles product, shade, tag and waitlist callbacks from
 * the child fragments and sets the screen name, search terms and query parameters used for
 * tracking.
 */
package com.valnodor.digital.valnoren.detail

import com.valnodor.digital.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.ui.support.AnalyticsTracker as TapTracker
import app.bag.BagRepository
import listeners.ProductListener
import app.valnoren.ValnoRenViewModel
import app.valnoren.binding.ArticleBinding
import app.checkout2.BagItemHelper
import com.valnodor.digital.valnoren.tags.ValnoRenTagSearchActivity
import com.valnodor.digital.valnoren.video.ValnoRenVudooActivity
import com.valnodor.digital.common.customviews.MyButton
import com.valnodor.digital.network.models.Bag
import app.common.ImageTextTask
import app.common.LoadState
import app.common.Resource
import app.common.SessionPrefs
import app.content.ArticleFragment
import app.content.ButtonFragment
import app.content.HorizontalListFragment
import app.content.HtmlFragment
import app.content.HtmlTextFragment
import app.content.ImageFragment
import app.content.SlidesFragment
import app.content.SubtitleFragment
import app.content.TagsFragment
import app.content.TitleFragment
import app.content.VerticalListFragment
import app.content.VideoFragment
import app.content.VideoThumbnailFragment
import app.zalrelin.ValnoRenComponentProvider
import valnoren.Article2
import valnoren.ValnoRenArticle
import valnoren.ValnoRenImage
import valnoren.ValnoRenItem
import valnoren.ValnoRenProductItem
import valnoren.ValnoRenTag
import valnoren.ValnoRenTitle
import valnoren.ValnoRenVudoo
import valnoren.ValnoRenYoutube
import app.presenter.WaitlistRepository
import app.resources5.StringResources
import analytics.AnalyticsTracker
import app.tracking.ContextEventTracker
import java.io.Serializable
import java.util.Locale
import javax.inject.Inject

class ValnoRenArticleActivity: ContextEventTracker(), ProductListener {

    /**
     * Set in onCreate before anything adds views; every render step adds its holders to the
     * content or banner container of this binding.
     */
    private lateinit var mBinding: ArticleBinding
    /**
     * Filled by injectArticle in onCreate; observeViewModel and loadArticle both need it.
     */
    @Inject lateinit var viewModel: ValnoRenViewModel
    /**
     * The article on screen: taken from the intent extra, or replaced by bindArticle when a
     * fetched item arrives. onResume reads it for search terms and the video blocks read its
     * title.
     */
    private var article: ValnoRenItem? = null

    /**
     * Filters from the launching intent; loadArticle prefixes their keys, and onErrorMessage
     * passes them on unchanged.
     */
    private var filters: Map<String, Any>? = null

    private val tasks: List<ImageTextTask> = ArrayList()
    /**
     * Either "article" or "video"; it becomes "video" when the item has a YouTube or vudoo video.
     */
    private var articleType: String = "article"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ArticleBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // The toolbar is set up before injection and before any data is read, so a toolbar title
        // can be set as soon as an article is bound.
        initViews()
        (applicationContext as ValnoRenComponentProvider).getValnoRenComponent()
            ?.injectArticle(this)
        val intent = intent
        // A parcelled item takes priority; the id extra is used only when no item was passed.
        article = intent.getParcelableExtra("ARG_MESSAGE")
        val articleId = intent.getStringExtra("ARG_ARTICLE_ID")
        // The cast is unchecked and works only if the extra was stored as a Map, which
        // createIntent does.
        @Suppress("UNCHECKED_CAST")
        filters = intent.getSerializableExtra("ARG_FILTERS") as Map<String, Any>?
        if (article != null) {
            // populateArticle may itself start a load for the next article before the observers
            // below are registered. LiveData delivers its latest value to an observer once it
            // becomes active, so that result still reaches this screen.
            populateArticle()
        } else {
            if (!TextUtils.isEmpty(articleId)) {
                // With no item and a blank or missing id, nothing is loaded and the screen stays
                // empty.
                loadArticle(articleId)
            }
        }
        // Registered last, after any synchronous render, so fetched results and banners are added
        // below what is already shown.
        observeViewModel()
    }

    private fun initViews() {
        setupToolbar()
    }

    /**
     * Sends the id to the view model's feed load; the result arrives through the articles or
     * nextArticle observer, not as a return value.
     */
    private fun loadArticle(articleId: String?) {
        if (filters != null) {
            // Each filter key is nested under the next-article prefix, and keys with null values
            // are dropped. For example, {"category" to "skin"} becomes
            // {"filter[next_article][category]" to "skin"}.
            val newFilters: MutableMap<String, Any> = HashMap()
            for (key in filters!!.keys) {
                val filter = filters!![key] ?: continue
                newFilters["filter[next_article][$key]"] = filter
            }
            viewModel.loadFeed(this, articleId, newFilters)
        } else {
            // Here filters is null, so the load runs with no filters at all.
            viewModel.loadFeed(this, articleId, filters)
        }
    }

    /**
     * Runs on a SUCCESS result; a null item only hides the progress indicator.
     */
    private fun bindArticle(valnoRenItem: ValnoRenItem?) {
        showProgressDialog(false)
        if (valnoRenItem != null) {
            article = valnoRenItem
            // Only the first content type is checked. An "imported" article gets its banner image
            // and title put in as blocks at positions 0 and 1, so they render above its own
            // contents. This changes the item's own list.
            if (valnoRenItem.valnoRenContentType?.firstOrNull()
                    ?.name?.equals("imported", ignoreCase = true) == true
            ) {

                val imageArticle = ValnoRenArticle()
                val image = ValnoRenImage()
                image.imageUrl = valnoRenItem.bannerImageUrl
                imageArticle.contentType = "images"
                imageArticle.image = image
                valnoRenItem.valnoRenArticleContents?.add(0, imageArticle)
                val title = ValnoRenTitle()
                title.content = valnoRenItem.title
                val titleArticle = ValnoRenArticle()
                titleArticle.contentType = "titles"
                titleArticle.title = title
                valnoRenItem.valnoRenArticleContents?.add(1, titleArticle)
            }
            // The toolbar shows the first content type name in upper case, not the article title
            // as in populateArticle.
            if (valnoRenItem.valnoRenContentType != null) {
                setToolbarTitle(
                    valnoRenItem.valnoRenContentType?.firstOrNull()
                        ?.name?.uppercase(Locale.getDefault())
                )
            }
            articleType = "article"
            if (valnoRenItem.hasVideo || valnoRenItem.hasVudoo) {
                articleType = "video"
            }
            // Rendering appends to the container and does not clear what is already there.
            renderContentBlocks(valnoRenItem)
        }
    }

    /**
     * Turns each block into its own fragment, keyed by the block's contentType string. Block types
     * the when does not list, and image, product or video blocks that fail their checks, add no
     * holder.
     */
    private fun renderContentBlocks(valnoRenItem: ValnoRenItem) {
        // Null blocks are filtered out first. If the contents list itself is null, the method
        // returns before the tags section as well.
        val articleBlocks = valnoRenItem.valnoRenArticleContents?.filterNotNull()
            ?: return

        for (i in articleBlocks.indices) {
            when (if (articleBlocks[i] != null) articleBlocks[i].contentType else "") {

                "titles" -> {
                    val titleHolder = FrameLayout(this)
                    // A fresh id per holder lets each transaction target only its own container; a
                    // fixed id would send every fragment to the first matching view.
                    titleHolder.id = View.generateViewId()
                    // The holder is attached before the transaction commits, so the fragment
                    // manager can find the container by id.
                    mBinding.contentContainer.addView(titleHolder)
                    val titleTransaction = supportFragmentManager.beginTransaction()
                    titleTransaction.replace(titleHolder.id, TitleFragment.newInstance(articleBlocks[i].title?.content, valnoRenItem.slug))
                    titleTransaction.commit()
                }

                "images" -> {
                    val imageHolder = FrameLayout(this)
                    imageHolder.id = View.generateViewId()
                    mBinding.contentContainer.addView(imageHolder)
                    val imageTransaction = supportFragmentManager.beginTransaction()
                    imageTransaction.replace(imageHolder.id, ImageFragment.newInstance(articleBlocks[i].image?.imageUrl, articleBlocks[i].image?.linkUrl))
                    imageTransaction.commit()
                }

                "image_collections" -> {
                    // An image collection with no images adds no holder. The images list is copied
                    // into an ArrayList without nulls for the slides fragment.
                    if (articleBlocks[i].imageCollection != null && articleBlocks[i].imageCollection!!.images != null && articleBlocks[i].imageCollection!!.images!!.isNotEmpty()) {
                        val collectionHolder = FrameLayout(this)
                        collectionHolder.id = View.generateViewId()
                        mBinding.contentContainer.addView(collectionHolder)
                        val collectionTransaction = supportFragmentManager.beginTransaction()
                        collectionTransaction.replace(collectionHolder.id, SlidesFragment.newInstance(articleBlocks[i].imageCollection?.images?.let { ArrayList(it.filterNotNull()) }))
                        collectionTransaction.commit()
                    }
                }

                "texts" -> {
                    // A missing text or missing content is treated as an empty string.
                    var content = if (articleBlocks[i].text != null
                            && articleBlocks[i].text!!.content != null) articleBlocks[i].text!!.content else ""
                    if (content!!.isNotEmpty()) {

                        // Only the first blockquote is pulled out, and only when a closing tag
                        // follows its opening tag; an unclosed quote stays in the HTML.
                        if (content.contains("<blockquote>") && content.indexOf("</blockquote>", content.indexOf("<blockquote>")) >= 0) {
                            val first = content.indexOf("<blockquote>")
                            // For "<p>A</p><blockquote>Q</blockquote><p>B</p>": first is 8, the
                            // closing tag starts at 21, so last is 21 + 13 = 34, and the substring
                            // is the whole quote element.
                            val last = content.indexOf("</blockquote>", first) + "</blockquote>".length
                            val blockquote = content.substring(first, last)
                            // replace removes every copy of that exact quote string from the
                            // remaining text, not just the first.
                            content = content.replace(blockquote, "")
                            // The quote holder is added before the text holder, so the quote shows
                            // above all of the block's remaining HTML, whatever its position in
                            // the source. In the example, the quote comes before "A".
                            val quoteHolder = FrameLayout(this)
                            quoteHolder.id = View.generateViewId()
                            mBinding.contentContainer.addView(quoteHolder)
                            val quoteTransaction = supportFragmentManager.beginTransaction()
                            val textFragment = HtmlTextFragment.newInstance(articleBlocks[i].id, blockquote)
                            quoteTransaction.replace(quoteHolder.id, textFragment)
                            quoteTransaction.commit()
                        }
                    }
                    // The HTML fragment is added even when the content is empty.
                    val textHolder = FrameLayout(this)
                    textHolder.id = View.generateViewId()
                    mBinding.contentContainer.addView(textHolder)
                    val textTransaction = supportFragmentManager.beginTransaction()
                    val htmlFragment = HtmlFragment.newInstance(articleBlocks[i].id, content)
                    textTransaction.replace(textHolder.id, htmlFragment)
                    textTransaction.commit()
                }

                "productfeed" -> {
                    // A blank display type adds nothing. Any value other than the four carousel
                    // and listing names also adds nothing.
                    if (!TextUtils.isEmpty(articleBlocks[i].productFeed?.displayType)) {
                        if ("CarouselAuto".equals(articleBlocks[i].productFeed!!.displayType, ignoreCase = true) ||
                            "CarouselManual".equals(articleBlocks[i].productFeed!!.displayType, ignoreCase = true)
                        ) {
                            var products: ArrayList<ValnoRenProductItem>? = null
                            // Variants take precedence over products. If both are empty or null,
                            // the list fragment is still added, with a null list.
                            if (articleBlocks[i].productFeed!!.variants != null && articleBlocks[i].productFeed!!.variants!!.isNotEmpty()) {
                                products = ValnoRenProductItem.toVariantItems(articleBlocks[i].productFeed!!.variants!!)
                            } else if (articleBlocks[i].productFeed!!.products != null && articleBlocks[i].productFeed!!.products!!.isNotEmpty()) {
                                products = ValnoRenProductItem.toProductItems(articleBlocks[i].productFeed!!.products!!)
                            }
                            val horRow = FrameLayout(this)
                            horRow.id = View.generateViewId()
                            mBinding.contentContainer.addView(horRow)
                            val horTransaction = supportFragmentManager.beginTransaction()
                            horTransaction.replace(horRow.id, HorizontalListFragment.newInstance(products))
                            horTransaction.commit()
                        }

                        // The listing types use the same variant-first choice but render in a
                        // vertical list fragment.
                        if ("ListingAuto".equals(articleBlocks[i].productFeed!!.displayType, ignoreCase = true) ||
                            "ListingManual".equals(articleBlocks[i].productFeed!!.displayType, ignoreCase = true)
                        ) {
                            var products: ArrayList<ValnoRenProductItem>? = null
                            if (articleBlocks[i].productFeed!!.variants != null && articleBlocks[i].productFeed!!.variants!!.isNotEmpty()) {
                                products = ValnoRenProductItem.toVariantItems(articleBlocks[i].productFeed!!.variants!!)
                            } else if (articleBlocks[i].productFeed!!.products != null && articleBlocks[i].productFeed!!.products!!.isNotEmpty()) products =
                                ValnoRenProductItem.toProductItems(articleBlocks[i].productFeed!!.products!!)
                            val horizontalHolder = FrameLayout(this)
                            horizontalHolder.id = View.generateViewId()
                            mBinding.contentContainer.addView(horizontalHolder)
                            val horizontalTransaction = supportFragmentManager.beginTransaction()
                            horizontalTransaction.replace(horizontalHolder.id, VerticalListFragment.newInstance(products))
                            horizontalTransaction.commit()
                        }
                    }
                }

                "buttons" -> {
                    val buttonHolder = FrameLayout(this)
                    buttonHolder.id = View.generateViewId()
                    mBinding.contentContainer.addView(buttonHolder)
                    val buttonTransition = supportFragmentManager.beginTransaction()
                    buttonTransition.replace(buttonHolder.id, ButtonFragment.newInstance(articleBlocks[i].button))
                    buttonTransition.commit()
                }

                "subtitles" -> {
                    val subtitleHolder = FrameLayout(this)
                    subtitleHolder.id = View.generateViewId()
                    mBinding.contentContainer.addView(subtitleHolder)
                    val subtitleTransaction = supportFragmentManager.beginTransaction()
                    subtitleTransaction.replace(subtitleHolder.id, SubtitleFragment.newInstance(articleBlocks[i].subtitle?.content))
                    subtitleTransaction.commit()
                }

                "videos" -> {
                    // The title is the activity's current article, which bindArticle sets before
                    // rendering. So both load paths pass the title of the article being shown.
                    if (articleBlocks[i].video != null && articleBlocks[i].video is ValnoRenYoutube) {
                        val youtubeHolder = FrameLayout(this)
                        youtubeHolder.id = View.generateViewId()
                        mBinding.contentContainer.addView(youtubeHolder)
                        val youtubeTransaction = supportFragmentManager.beginTransaction()
                        youtubeTransaction.replace(youtubeHolder.id, VideoThumbnailFragment.newInstance(article?.title, (articleBlocks[i].video as ValnoRenYoutube).youtubeId))
                        youtubeTransaction.commit()
                    }
                }

                "vudoo" -> {
                    // A "vudoo" block only renders when its video is a ValnoRenVudoo. A "videos"
                    // block likewise requires a ValnoRenYoutube.
                    if (articleBlocks[i].video != null && articleBlocks[i].video is ValnoRenVudoo) {
                        val vudooHolder = FrameLayout(this)
                        vudooHolder.id = View.generateViewId()
                        mBinding.contentContainer.addView(vudooHolder)
                        val vudooTransaction = supportFragmentManager.beginTransaction()
                        vudooTransaction.replace(vudooHolder.id, VideoFragment.newInstance(article?.title, (articleBlocks[i].video as ValnoRenVudoo).vudooId))
                        vudooTransaction.commit()
                    }
                }
            }
        }

        // Tags go after all content blocks, along with the publish date. Null tags are removed and
        // the rest are copied into an ArrayList.
        if (valnoRenItem.valnoRenTags != null && valnoRenItem.valnoRenTags!!.isNotEmpty()) {
            val tagsHolder = FrameLayout(this)
            tagsHolder.id = View.generateViewId()
            mBinding.contentContainer.addView(tagsHolder)
            val tagsTransition = supportFragmentManager.beginTransaction()
            tagsTransition.replace(tagsHolder.id, TagsFragment.newInstance(valnoRenItem.publishedAt, valnoRenItem.valnoRenTags?.let { ArrayList(it.filterNotNull()) }))
            tagsTransition.commit()
        }
    }

    /**
     * Banners go into a separate container from the article content. Each non-null emission adds
     * another holder without removing earlier ones.
     */
    private fun showBanner(banner: Article2?) {
        showProgressDialog(false)
        if (banner != null) {
            val bannerHolder = FrameLayout(this)
            bannerHolder.id = View.generateViewId()
            mBinding.bannerContainer.addView(bannerHolder)
            val bannerTransition = supportFragmentManager.beginTransaction()
            val articleFragment = ArticleFragment.newInstance(banner)
            bannerTransition.replace(bannerHolder.id, articleFragment)
            bannerTransition.commit()
        }
    }

    private fun observeViewModel() {
        // Only SUCCESS, ERROR and LOADING are handled; any other status is ignored.
        viewModel.articles.observe(this) { resource: Resource<ValnoRenItem> ->
            when (resource.status) {
                LoadState.SUCCESS -> {
                    bindArticle(resource.data) }

                LoadState.ERROR -> {
                    showError(resource.message) }

                LoadState.LOADING -> {
                    showProgressDialog(true) }

                else -> {
                }
            }
        }

        // Every value posted to nextArticle is passed on, and a null one only hides the progress
        // indicator.
        viewModel.nextArticle.observe(this) { banner: Article2? ->
            showBanner(banner) }
    }

    /**
     * The screen closes on any load error, with or without a message to show.
     */
    fun showError(errorMsg: String?) {
        showProgressDialog(false)
        if (errorMsg != null) {
            showErrorToast(2, errorMsg)
        }
        finish()
    }

    override fun onResume() {
        // The screen name and search terms are assigned before super.onResume() and before the
        // screen-view tracking call.
        screenName = "ValnoRen Content"
        if (article != null) {
            // The search terms are the lower-cased title, when there is one, followed by the
            // article id.
            val searchTerms = ArrayList<String>()
            if (article!!.title != null) {
                searchTerms.add(article!!.title!!.lowercase(Locale.getDefault()))
            }
            searchTerms.add(article!!.id)
            pendingMessages = searchTerms
        }
        AnalyticsTracker.trackScreenView(this, screenName)
        super.onResume()
    }

    override fun onDestroy() {
        // Each ImageTextTask in tasks is cancelled before the base class tears the activity down.
        if (tasks.isNotEmpty()) {
            for (task in tasks) {
                task.cancel(true)
            }
        }
        super.onDestroy()
    }

    /**
     * Used when an item came in the intent. It sets the toolbar to the article title, records the
     * content name and type in queryParams, and renders the blocks straight away.
     */
    fun populateArticle() {
        if (article != null) {
            setToolbarTitle(article!!.title)
            articleType = "article"
            if (article!!.hasVideo || article!!.hasVudoo) {
                articleType = "video"
            }
            queryParams = HashMap()
            // A missing title is recorded as an empty name so the map never holds null for this
            // key.
            queryParams["screen_content_name"] = article!!.title ?: ""
            queryParams["screen_content_type"] = articleType
            renderContentBlocks(article!!)

            // Load nextArticle.
            if (!TextUtils.isEmpty(article!!.metaNextArticle?.nextArticle?.id)) {
                // This reuses loadArticle, so the next-article request also carries the prefixed
                // filters; its result comes back through the observers.
                loadArticle(article!!.metaNextArticle?.nextArticle?.id)
            }
        }
    }

    /**
     * Only image filters with a non-empty link open anything.
     */
    override fun onFilterApplied(filter: ValnoRenImage?) {
        if (filter != null && !TextUtils.isEmpty(filter.linkUrl)) {
            TapTracker.getInstance().openProduct(filter.linkUrl, null)
        }
    }

    override fun onProductSelected(product: ValnoRenProductItem?) {
        // With a null product, the variant id becomes the string "null", because toString is
        // called on a nullable value.
        TapTracker.getInstance().openProduct(product?.productId, product?.variantId.toString())
    }

    /**
     * The vudoo screen opens only when a URL is present; a null slug is passed through.
     */
    override fun onShadeSelected(slug: String?, url: String?) {
        if (!TextUtils.isEmpty(url)) {
            startActivity(
                ValnoRenVudooActivity.createIntent(this, slug, url))
        }
    }

    override fun onShadeMatched(tag: ValnoRenTag?) {
        startActivity(
            ValnoRenTagSearchActivity.createIntent(this, tag))
    }

    override fun onBrandSelected(brand: String?) {
        if (!TextUtils.isEmpty(brand)) {
            TapTracker.getInstance().openProduct(brand, null)
        }
    }

    /**
     * This callback joins the waitlist for the variant rather than adding it to the bag, and a
     * signed-out user gets only an error toast.
     */
    override fun onAddToBagClicked(product: ValnoRenProductItem?, button: MyButton?) {
        if (product == null) return

        if (!SessionPrefs.isLoggedIn()) {
            showErrorToast(2, getString(StringResources.error_sign_in_to_add_waitlist))
        } else {
            WaitlistRepository(this).joinWaitlist(this, product.variantId.toString(), object : WaitlistRepository.WaitlistJoinListener {
                override fun onStart() {}
                override fun onError(errorMsg: String) {
                    showErrorToast(2, errorMsg)
                }
                override fun onSuccess() {
                    showErrorToast(1, getString(StringResources.success_add_to_waitlist))

                    // The button is updated only while the activity is still active, since the
                    // callback can arrive after the screen has closed.
                    if (isActive && button != null) {
                        button.applyEnabledState(false, getString(StringResources.waitlisted))
                        button.isEnabled = false
                        button.setTextColor(ContextCompat.getColor(this@ValnoRenArticleActivity, R.color.white))
                        button.setBackgroundColor(ContextCompat.getColor(this@ValnoRenArticleActivity, R.color.grey_a))
                    }

                    val map = HashMap<String, String?>()
                    map["product_name"] = product.productName
                    map["brand"] = product.brandName
                    map["product_variant"] = product.variantName
                    map["variant_slug"] = product.slug
                    map["variant_id"] = product.variantId.toString()
                    map["product_id"] = product.productId
                    map["product_slug"] = product.slug
                    // The price is multiplied by 0.01, so a stored 1999 is reported as about
                    // 19.99. A null price is sent as the string "null".
                    map["price"] = (product.price?.toFloat()?.times(0.01f)).toString()
                    // The map is declared with nullable values; the cast is unchecked, so null
                    // values stay in the map passed to tracking.
                    @Suppress("UNCHECKED_CAST")
                    AnalyticsTracker.trackAddToWaitlistMap(this@ValnoRenArticleActivity, map as HashMap<String, String>, screenName)
                }
            })
        }
    }

    /**
     * Adds one unit of the variant to the bag under the current session id; a null product or null
     * variant id does nothing.
     */
    override fun onProductAdded(product: ValnoRenProductItem?) {
        val sessionId = SessionPrefs.getSessionId()
        val productVariantId = product?.variantId ?: return
        BagRepository(this).addItemToBagWithCallback(productVariantId.toInt(), 1, sessionId, screenName, null,
            object : BagRepository.BagListener {
                override fun onStart() { }

                override fun onBagLoaded(bag: Bag) {
                    // The saved count is the total quantity across all bag items, not the number
                    // of distinct lines, so two units of one item count as 2.
                    val quantity = BagItemHelper.totalQuantity(bag.bagItems)
                    SessionPrefs.putInt("SP_BAG_ITEM_COUNT", quantity)
                    updateBagCount(quantity)
                    Toast.makeText(this@ValnoRenArticleActivity, getString(StringResources.add_bag_success), Toast.LENGTH_SHORT).show()
                }

                override fun onError(error: String?) {
                    // A null error still shows a toast, with empty text.
                    showErrorToast(2, error ?: "")
                }
            })
    }

    override fun onQueryChanged(query: String?) {
        if (!TextUtils.isEmpty(query)) {
            TapTracker.getInstance().openProduct(query, null)
        }
    }

    override fun onErrorMessage(error: String?) {
        if (!TextUtils.isEmpty(error)) {
            // The error text is used as the article id of a new instance of this screen, which
            // keeps the current filters.
            startActivity(Companion.createIntent(this, error, filters))
        }
    }

    companion object {
        /**
         * The intent has no item extra, so the new screen always loads by id through loadArticle.
         */
        fun createIntent(context: Context?, articleId: String?, filters: Map<String, Any>?): Intent {
            val intent = Intent(context, ValnoRenArticleActivity::class.java)
            intent.putExtra("ARG_ARTICLE_ID", articleId)
            // The map is cast to Serializable, so a map type that does not implement it throws
            // here; a null map passes.
            intent.putExtra("ARG_FILTERS", filters as Serializable?)
            return intent
        }
    }
}
