/*
 * Lists the articles for one tag taken from the intent, loading them page by page through
 * ValnoRenViewModel. onCreate injects the view model, wires the list, swipe-to-refresh and endless
 * scrolling, and starts observing the feed state. It then requests page 1 with a "tags" query
 * parameter. Each successful non-empty page either replaces (page 1) or extends the adapter,
 * advances page and re-arms shouldReload. shouldReload gates onBottomReached, so reaching the
 * bottom sends one request until a page or an error comes back. Tapping an item opens its article
 * with the same query parameters and logs the click as video or article.
 */
package com.valnodor.digital.valnoren.tags

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import analytics.AnalyticsTracker
import androidx.recyclerview.widget.LinearLayoutManager
import app.beauty.ValnoRenAdapter
import app.valnoren.binding.TagSearchBinding
import app.zalrelin.ValnoRenComponentProvider
import app.mirelia.ValnoRenViewModel
import app.common.DialogUtils
import app.common.DimenUtils
import app.common.LoadState
import app.common.Resource
import app.decoration2.FixedBottomSpacingDecoration
import app.tracking.ContextEventTracker
import app.ui.support.EndlessScrollListener
import valnoren.ValnoRenItem
import valnoren.ValnoRenTag
import com.valnodor.digital.valnoren.detail.ValnoRenArticleActivity
import java.util.Locale
import javax.inject.Inject

class ValnoRenTagSearchActivity : ContextEventTracker(),
    EndlessScrollListener.ScrollBottomListener,
    ValnoRenAdapter.ValnoRenListener {

    @Inject lateinit var viewModel: ValnoRenViewModel
    private lateinit var mBinding: TagSearchBinding

    /**
     * Stays false until a non-empty page or an error arrives; an empty page leaves it false, so
     * later bottom scrolls send nothing.
     */
    private var shouldReload: Boolean = false
    private val adapterLazy: Lazy<ValnoRenAdapter> = lazy { ValnoRenAdapter(this) }
    private val adapter by adapterLazy

    /**
     * Next page to request, counted from 1. After pages 1 and 2 arrive it is 3, and the next
     * bottom scroll asks for page 3 with a size of 10.
     */
    private var page: Int = 1
    private val pageSize = 10
    /**
     * Holds at most the "tags" entry set in onCreate, and is passed unchanged to every fetch and
     * to the article screen.
     */
    private val tagQueryParams: MutableMap<String, Any> = hashMapOf()

    private fun appendResults(fetched: List<ValnoRenItem>) {
        // An empty result leaves the list, page and shouldReload untouched.
        if (fetched.isNotEmpty()) {
            /** replace the list if it's a first page, otherwise append */
            if (page == 1) {
                adapter.replaceItems(fetched)
            } else {
                adapter.addItems(fetched)
            }
            page++
            shouldReload = true
        }
    }

    private fun handleResults(data: List<ValnoRenItem>?) {
        showProgressDialog(false)
        mBinding.swipeRefresh.isRefreshing = false
        data?.let {
            // The adapter is changed only on the main thread; from any other thread, the append is
            // posted with runOnUiThread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                appendResults(it)
            } else {
                runOnUiThread { appendResults(it) }
            }
        }
    }

    private fun observeResults() {
        viewModel.getFeedState().observe(this) { onResultState(it) }
    }

    private fun onResultState(data: Resource<List<ValnoRenItem>?>) {
        when (data.status) {
            LoadState.SUCCESS -> handleResults(data.data)
            LoadState.ERROR -> showError(data.message)
            LoadState.LOADING -> showProgressDialog(true)
            else -> {
                // Do nothing here
            }
        }
    }

    /**
     * Re-arming shouldReload lets a later bottom scroll retry the same page, since page was not
     * advanced on failure.
     */
    private fun showError(message: String?) {
        mBinding.swipeRefresh.isRefreshing = false
        shouldReload = true
        // The dialog is not shown once the activity is finishing.
        if (!isFinishing) {
            showProgressDialog(false)
            DialogUtils.showMessage(this, message)
        }
    }

    private fun initViews() {
        page = 1

        val layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.layoutManager = layoutManager
        // 8 dp is converted to pixels for the spacing below the list.
        val offset = DimenUtils.dpToPx(8)
        mBinding.recyclerView.addItemDecoration(FixedBottomSpacingDecoration(offset))

        val scrollListener = EndlessScrollListener(layoutManager, this)
        mBinding.recyclerView.addOnScrollListener(scrollListener)

        mBinding.swipeRefresh.setOnRefreshListener {
            reloadFirstPage()
        }

        mBinding.recyclerView.adapter = adapter
        showProgressDialog(false)
    }

    /**
     * Swipe refresh empties the list and requests page 1 directly, bypassing shouldReload; the
     * arriving page then replaces the items in appendResults.
     */
    private fun reloadFirstPage() {
        adapter.clearItems()
        page = 1
        viewModel.fetchFeed(this, page, pageSize, tagQueryParams)
    }

    override fun onBottomReached() {
        // load the next page only after the previous one has arrived
        if (shouldReload) {
            shouldReload = false
            viewModel.fetchFeed(this, page, pageSize, tagQueryParams)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /** inject Dagger field */
        applicationContext.let {
            // The cast throws if the application does not implement ValnoRenComponentProvider.
            // With a null component viewModel stays unset, and observeResults() would throw.
            val component = (it as ValnoRenComponentProvider).valnoRenComponent
            component?.injectTagSearch(this)
        }

        mBinding = TagSearchBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        setupToolbar()

        // bind views
        initViews()

        observeResults()

        // Without the extra, or with a null tag, no fetch is made and the list stays empty.
        if (intent.hasExtra(ARG_TAG)) {
            val valnoRenTag = intent.getParcelableExtra<ValnoRenTag>(ARG_TAG)
            if (valnoRenTag != null) {
                /* tag query param */
                if (!TextUtils.isEmpty(valnoRenTag.id)) {
                    tagQueryParams["tags"] = valnoRenTag.id
                } else if (!TextUtils.isEmpty(valnoRenTag.name)) {
                    tagQueryParams["tags"] = valnoRenTag.name!!
                }

                if (!TextUtils.isEmpty(valnoRenTag.name)) {
                    // The tag name, lower-cased in the default locale, becomes the toolbar title.
                    setToolbarTitle(valnoRenTag.name?.lowercase(Locale.getDefault()))
                }
                viewModel.fetchFeed(this, page, pageSize, tagQueryParams)
            }
        }
    }

    override fun onPositionSelected(position: Int) {
        // The next item is looked up only when position + 1 is still inside the list, so the last
        // item yields a null nextItem.
        val currentItem = adapter.getItems()[position] as ValnoRenItem?
        var nextItem: ValnoRenItem? = null
        if (position + 1 < adapter.getItems().size)
            nextItem = adapter.getItems()[position + 1] as ValnoRenItem?

        currentItem?.let {
            // itemId is filled from id before the intent is built, because the intent is created
            // from itemId.
            it.itemId = it.id
            startActivity(ValnoRenArticleActivity.createIntent(this, it.itemId, tagQueryParams))
            val currentItemType: String
            // Either video flag makes the click count as "video"; otherwise it is tracked as
            // "article".
            if (it.hasVideo || it.hasVudoo) currentItemType = "video"
            else currentItemType = "article"

            AnalyticsTracker.instance.trackValnoRenClick(
                this,
                it.title,
                currentItemType,
                screenName
            )
        }
        nextItem?.let {
            /** next article prefetch */
            it.itemId = it.id
        }
    }

    override fun onItemSelected(article: ValnoRenItem) {
    }

    companion object {
        private const val ARG_TAG = "ARG_TAG"

        @JvmStatic
        fun createIntent(context: Context?, tag: ValnoRenTag?) =
            Intent(context, ValnoRenTagSearchActivity::class.java).apply {
                putExtra(ARG_TAG, tag)
            }
    }
}
