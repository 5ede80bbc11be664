/*
 * Provides an FAQ search screen with live suggestions while the user types. Each text change in
 * the toolbar `SearchView` either clears the list or asks `HelpCenterSearcher` for suggestions.
 * The searcher answers through `showSearchResults`, which swaps the adapter's list and query in
 * place. `ArticleAdapter` highlights the part of each article title that matches the query and
 * shows a single no-hits row when a non-empty query returns nothing. Submitting the query opens
 * `SearchResultsActivity` and finishes this screen. The `has_home` extra is carried on to every
 * screen opened from here.
 */
package com.valnodor.digital.zendesk.faq.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res2.DeepLinkActivity
import com.valnodor.digital.R
import com.valnodor.digital.zendesk.faq.article.ArticleActivity
import faqsearch.HelpCenterSearchView
import app.helpcenter.search.HelpCenterSearcher
import logging.Logger
import zendesk.support.SearchArticle
import java.util.Locale

class SearchActivity : DeepLinkActivity(), HelpCenterSearchView, SearchView.OnQueryTextListener,
    SearchView.OnCloseListener {

    companion object Launcher {

        fun createIntent(activity: Activity): Intent =
            Intent(activity, SearchActivity::class.java)

        /**
         * The flag is stored under `has_home` and read back in `onCreate`; starting for a result
         * lets a result set here reach the caller's `onActivityResult` under `requestCode`.
         */
        fun launch(activity: Activity, hasHome: Boolean, requestCode: Int)  {
            val intent = createIntent(activity)
            intent.putExtra("has_home", hasHome)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var toolBarSearch: SearchView
    private lateinit var progressBar: ProgressBar

    private lateinit var presenter: HelpCenterSearcher
    private lateinit var adapter: ArticleAdapter
    /**
     * Forwarded unchanged to `ArticleActivity` and `SearchResultsActivity`.
     */
    private var hasHome = false

    /**
     * The activity mutates `list` and `query` directly and then calls `notifyDataSetChanged`; the
     * adapter never copies either of them.
     */
    class ArticleAdapter(val activity: SearchActivity, val list: ArrayList<SearchArticle>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        companion object {
            const val TYPE_EMPTY = 1
            const val TYPE_ARTICLE = 2
        }

        var query: String = ""

        private val inflater = LayoutInflater.from(activity)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ArticleViewHolder) {
                val searchArticle = list[position]

                // The arrow icon from the shared `list_item_faq` layout is hidden on search rows.
                holder.itemView.findViewById<ImageView>(R.id.arrow_right).visibility = View.GONE

                val tv = holder.itemView.findViewById<TextView>(R.id.textView)
                if (searchArticle.article.title != null && searchArticle.article.title.length > 0) {

                    // For the title "Reset Password" and the query "pass", the lowered title
                    // "reset password" contains "pass" at index 6, so the range is (6, 10) and
                    // "Pass" gets highlighted.
                    val range = findMatchRange(searchArticle.article.title ?: "", query)
                    val highlightedTitle = SpannableString(searchArticle.article.title)

                    // Highlight the part of the title that matches the query
                    range?.let {
                        try {
                            val color = ForegroundColorSpan(
                                ContextCompat.getColor(tv.context, R.color.colorAccent)
                            )
                            // The indices refer to the original title; any exception thrown by
                            // `setSpan` is logged, and the title is then shown without a
                            // highlight.
                            highlightedTitle.setSpan(color, range.first ?: -1, range.second ?: -1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        } catch (e: Exception) { Logger.e(e, "") }
                    }

                    tv.text = highlightedTitle
                } else {
                    tv.text = ""
                }

                holder.itemView.setOnClickListener { onArticleClick(searchArticle, it) }
            } else {
                val tv = holder.itemView.findViewById<TextView>(R.id.search_hits)

                // The no-hits string is formatted with the current query using `Locale.US`.
                tv.text = String.format(Locale.US, activity.getString(R.string.faq_search_no_hits), query)
            }
        }

        /**
         * An empty query with an empty list gives 0 rows; a non-empty query with no hits gives the
         * single empty row.
         */
        override fun getItemCount(): Int {
            return if (isEmptyResult()) 1 else list.size
        }

        override fun getItemViewType(position: Int): Int {
            return if (isEmptyResult()) TYPE_EMPTY else TYPE_ARTICLE
        }

        /**
         * Both conditions are required, so clearing the query never shows the no-hits message.
         */
        private fun isEmptyResult() = query.length > 0 && list.size == 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == TYPE_EMPTY) {
                val view = inflater.inflate(R.layout.list_item_faq_search_empty, parent, false)
                EmptyViewHolder(view)
            } else {
                val view = inflater.inflate(R.layout.list_item_faq, parent, false)
                ArticleViewHolder(view)
            }
        }

        /**
         * Returns null when either string is empty or when there is no match; otherwise it returns
         * the start index and that index plus the query length.
         */
        private fun findMatchRange(source: String?, textToMatch: String?): Pair<Int, Int>? {
            if (TextUtils.isEmpty(source) || TextUtils.isEmpty(textToMatch)) {
                return null
            }

            val locale = Locale.US
            val loweredSource = source!!.lowercase(locale)
            val loweredMatch = textToMatch!!.lowercase(locale)

            // Case is already folded by the `lowercase` calls above, so the search itself runs
            // case-sensitively.
            val matchIndex = loweredSource.indexOf(loweredMatch, 0, false)
            if (matchIndex < 0) {
                return null
            }

            return Pair(matchIndex, matchIndex + textToMatch.length)
        }

        class EmptyViewHolder(private val view: View) : RecyclerView.ViewHolder(view)


        class ArticleViewHolder(private val view: View) : RecyclerView.ViewHolder(view)

        private fun onArticleClick(searchArticle: SearchArticle, view: View) {
            ArticleActivity.start(activity, searchArticle.article.id, activity.getString(R.string.faq_search_results), activity.hasHome, 0)
        }
    }

    /**
     * Replaces the previous results instead of adding to them, and stores the query that produced
     * them for highlighting and the no-hits text.
     */
    override fun showSearchResults(query: String, articles: ArrayList<SearchArticle>) {
        hideProgress()
        adapter.list.clear()
        adapter.list.addAll(articles)
        adapter.query = query
        adapter.notifyDataSetChanged()
    }

    /**
     * Hides the list and resets the query, so the adapter goes back to zero rows.
     */
    private fun clearResults() {
        hideProgress()
        recyclerView.visibility = View.GONE
        adapter.list.clear()
        adapter.query = ""
        adapter.notifyDataSetChanged()
    }

    override fun showError(errorMessage: String) {
        showDialog(null, errorMessage)
    }

    override fun onArticlesLoaded(query: String, page: Int, articles: ArrayList<SearchArticle>) {

    }

    override fun onClose(): Boolean {
        // Cancels the pending search before clearing; returning `true` tells `SearchView` that the
        // close was handled here.
        presenter.cancelPendingSearch()
        clearResults()
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        if (newText.isNullOrEmpty()) {
          clearResults()
        } else {
            // Progress stays visible until `showSearchResults` hides it.
            presenter.searchSuggestions(newText)
            showProgress()
            recyclerView.visibility = View.VISIBLE
        }
        return true
    }

    /**
     * A null or empty submit does nothing beyond hiding the keyboard.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        hideKeyboard()
        query?.let {
            if (query.length > 0) {
                // This screen finishes right after the launch, so the results screen takes its
                // place in the back stack.
                SearchResultsActivity.start(this, it, hasHome, 0)
                finish()
            }
        }
        return true
    }

    private fun bindViews() {
        progressBar = findViewById(R.id.progress_bar)
        // The adapter starts with an empty list and an empty query, which is zero rows.
        adapter = ArticleAdapter(this, arrayListOf())
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter

        toolBarSearch = findViewById(R.id.toolBarSearch)
        toolBarSearch.queryHint = getString(R.string.faq_search)
        toolBarSearch.setOnQueryTextListener(this)
        toolBarSearch.setOnCloseListener(this)
    }

    fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Pass the close result on to the caller and finish as well
        if (resultCode == 5432) {
            setResult(5432)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * `setContentView` must come before `bindViews`, which looks views up by id, and `bindViews`
     * must come before the presenter exists so that `adapter` is set before any results arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq_search)
        setupToolbar()
        bindViews()
        presenter = HelpCenterSearcher(this, this)
        hasHome = intent.getBooleanExtra("has_home", false)

    }

    override fun onResume() {
        // Set before `super.onResume()`, as on the FAQ home screen.
        screenName = "FAQ Search"
        super.onResume()
    }
}
