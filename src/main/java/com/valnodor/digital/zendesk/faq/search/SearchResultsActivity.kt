/*
 * Shows paged help-center article search results in a list and opens the article a user taps. The
 * activity reads the query from its launch intent and asks HelpCenterSearcher for page 1. Pages
 * come back through the HelpCenterSearchView callbacks, which store them in the adapter's page map
 * keyed by page number. A scroll listener asks for the next page when the last visible row nears
 * the end, and loadingMore and lastPrefetchPosition keep it from sending the same request again.
 * The adapter shows a header row followed by article rows, or a single no-hits row when a
 * non-blank query finds nothing.
 */
package com.valnodor.digital.zendesk.faq.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FaqItemBinding
import app.databinding.FaqSearchEmptyItemBinding
import app.databinding.FaqSearchResultHeaderBinding
import app.databinding.FaqSearchResultsBinding
import helpcenter.HelpCenterSearchView
import app.helpcenter.search.HelpCenterSearcher
import app.res2.DeepLinkActivity
import com.valnodor.digital.R
import com.valnodor.digital.zendesk.faq.article.ArticleActivity
import java.util.Locale
import zendesk.support.SearchArticle

class SearchResultsActivity : DeepLinkActivity(), HelpCenterSearchView {
    companion object {
        private const val EXTRA_QUERY = "extra_query"
        private const val HAS_HOME = "has_home"
        /**
         * Builds the intent but does not launch it; '+' and '-' become spaces, so "reset+pin-code"
         * is sent as "reset pin code", and no HAS_HOME extra is set, so hasHome reads false.
         */
        fun createIntent(activity: Activity, query: String): Intent {
            val intent = Intent(activity, SearchResultsActivity::class.java)
            intent.putExtra(EXTRA_QUERY, query.replace("+", " ").replace("-", " "))
            return intent
        }

        /**
         * Unlike createIntent, the query is passed unchanged, and the screen is started for a
         * result so the caller can receive result code 5432.
         */
        fun start(activity: Activity, query: String, hasHome: Boolean, requestCode: Int) {
            val intent = Intent(activity, SearchResultsActivity::class.java)
            intent.putExtra(EXTRA_QUERY, query)
            intent.putExtra(HAS_HOME, hasHome)

            activity.startActivityForResult(intent, requestCode)
        }
    }

    private lateinit var binding: FaqSearchResultsBinding
    private lateinit var presenter: HelpCenterSearcher
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: SearchResultsAdapter
    private var query: String = ""
    private var loadingMore = false
    /**
     * Item count recorded the last time a requested page was seen to arrive.
     */
    private var lastPrefetchPosition = 0
    /**
     * How many rows before the end of the list the next page is requested.
     */
    private val prefetchThreshold = 5
    private var hasHome = false
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == 5432) {
            // pass result code 5432 on to the caller and close
            setResult(5432)
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Storing by page number means a repeated page replaces the old entry instead of adding its
     * rows twice. The list refreshes only when the count grew or is zero, because zero switches
     * the adapter to its no-hits row. For example, 20 articles followed by a 20-article page 2
     * gives 40 > 20, so the list refreshes.
     */
    override fun onSearchResults(query: String, page: Int, articles: ArrayList<SearchArticle>) {
        val previousCount = adapter.articleCount
        adapter.pageMap[page] = articles
        adapter.query = query
        val newCount = adapter.articleCount

        if (newCount == 0 || newCount > previousCount) {
            adapter.notifyDataSetChanged()
        }

        // Clearing the flag lets the scroll listener request the following page.
        loadingMore = false
        hideLoading()
    }

    override fun onSuggestionResults(query: String, articles: ArrayList<SearchArticle>) {
        // not used
    }

    override fun onSearchError(errorMessage: String) {
        showDialog(null, errorMessage)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FaqSearchResultsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setToolbarTitleRes(R.string.faq_search_results)
        setupRecyclerView()

        query = intent.getStringExtra(EXTRA_QUERY).orEmpty()
        hasHome = intent.getBooleanExtra(HAS_HOME, false)

        // A missing or blank query closes the screen before any presenter exists, so no search is
        // sent.
        if (query.isBlank()) {
            finish()
            return
        }

        showLoading()

        presenter = HelpCenterSearcher(this, this)
        presenter.search(query = query, page = 1)
    }

    override fun onResume() {
        screenName = "FAQ Search Results"
        super.onResume()
    }

    private fun setupRecyclerView() {
        adapter = SearchResultsAdapter(this, HashMap())
        layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val visibleItemCount = recyclerView.childCount
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                // The item count has grown past the recorded value, so the requested page has
                // arrived: record the new count and allow the next request.
                if (loadingMore && totalItemCount > lastPrefetchPosition) {
                    lastPrefetchPosition = totalItemCount
                    loadingMore = false
                }

                // Example: 41 items (header plus 40 articles), 8 rows on screen and the last
                // visible row at position 30 give 41 - 8 = 33 <= 35, so page 3 is requested. The
                // next page number is the map size plus one, which assumes pages 1 to n are all
                // present.
                if (!loadingMore && (totalItemCount - visibleItemCount) <= (lastVisibleItemPosition + prefetchThreshold)
                ) {
                    presenter.search(query, adapter.pageMap.size + 1)
                    loadingMore = true
                }
            }
        })
    }

    override fun hideLoading() {
        showProgressDialog(false)
    }

    override fun showLoading() {
        showProgressDialog(true)
    }

    class SearchResultsAdapter(
        val activity: SearchResultsActivity,
        val pageMap: HashMap<Int, List<SearchArticle?>?>
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val inflater = LayoutInflater.from(activity)

        var query = ""

        /**
         * Adds up the sizes of all stored pages; a null page counts as zero.
         */
        val articleCount get() = pageMap.values.sumBy { it?.size ?: 0 }

        /**
         * The empty state needs a non-blank query, so there is no no-hits row before a query is
         * set.
         */
        private val isEmptyState get() = !query.isBlank() && articleCount == 0

        /**
         * View types: 1 is the no-hits row, 2 is the header at position 0, and 3 is an article
         * row. A blank query maps every position to 3, but the item count is then zero.
         */
        override fun getItemViewType(position: Int): Int =
            when {
                isEmptyState -> 1
                query.isBlank() || position != 0 -> 3
                else -> 2
            }

        override fun getItemCount() = when {
            isEmptyState -> 1
            query.isBlank() -> 0
            else -> articleCount + 1 // plus header item
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is NoHitsViewHolder) {
                // Puts the query into the localized no-hits text, using Locale.US for the
                // formatting.
                holder.binding.searchHits.text = Locale.US.run {
                    String.format(
                        this,
                        activity.getString(R.string.faq_search_no_hits),
                        query
                    )
                }
            } else if (holder is HitsViewHolder) {
                holder.binding.searchHeaderHits.text =
                    Locale.US.run {
                        String.format(
                            this,
                            activity.getString(R.string.faq_search_hits),
                            query
                        )
                    }
            } else {
                // Position 0 is the header, and each page is taken to hold 20 articles. Position
                // 45 gives pos 44, which is page 3, index 4.
                val pos = position - 1
                val page = pos / 20 + 1
                val pageIndex = pos.rem(20)
                // A missing page or an index past the end of a page gives null, and the row's
                // label and click listener are left as they were.
                val searchArticle = try {
                    pageMap[page]?.get(pageIndex)
                } catch (e: Exception) {
                    null
                }

                searchArticle?.let {
                    when (holder) {
                        is ArticleViewHolder -> {
                            holder.binding.label.text = searchArticle?.article?.title ?: ""
                            holder.itemView.setOnClickListener { view -> openArticle(it, view) }
                        }
                    }
                }
            }
        }

        /**
         * Opens the article by its id as a Long, with this screen's title string and hasHome,
         * using request code 0 so that a 5432 result comes back to onActivityResult.
         */
        private fun openArticle(searchArticle: SearchArticle?, view: View) {
            ArticleActivity.start(
                activity,
                (searchArticle?.article?.id?.toLong()!!),
                activity.getString(R.string.faq_search_results),
                activity.hasHome,
                0
            )
        }

        /**
         * Any view type other than 1 or 2 creates an article row.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                1 -> NoHitsViewHolder(
                    FaqSearchEmptyItemBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
                2 -> HitsViewHolder(
                    FaqSearchResultHeaderBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
                else -> ArticleViewHolder(FaqItemBinding.inflate(inflater, parent, false))
            }

        class HitsViewHolder(val binding: FaqSearchResultHeaderBinding) :
            RecyclerView.ViewHolder(binding.root)

        class ArticleViewHolder(val binding: FaqItemBinding) :
            RecyclerView.ViewHolder(binding.root)

        class NoHitsViewHolder(val binding: FaqSearchEmptyItemBinding) :
            RecyclerView.ViewHolder(binding.root)
    }
}
