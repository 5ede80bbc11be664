@file:JvmName("LpArticleListBindingKt")

package app.landing

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters3.ItemListAdapter
import app.common.DimenUtils
import app.callbacks.SpacingItemDecoration
import logging.Logger

/**
 * Every call makes a fresh adapter wired to the list's tracker. A null list leaves that adapter
 * empty. A rebind of the same view keeps one spacing decoration and drops the previous bind's
 * scroll tracking.
 */
fun RecyclerView.bindArticleList(list: LpArticleList?) {
    val articleAdapter = ItemListAdapter()
    adapter = articleAdapter
    clearOnScrollListeners()

    val padding = DimenUtils.dpToPx(8)
    if (itemDecorationCount == 0) addItemDecoration(SpacingItemDecoration(padding))
    list?.let {
        val articles = it.articles
        articleAdapter.setItemListener(it.tracker)
        articleAdapter.submitList(articles)

        // Scroll tracking is registered only for a non-empty list, so the index check below has
        // items to read.
        if (!articles.isNullOrEmpty()) {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // This cast throws unless the RecyclerView uses a LinearLayoutManager.
                    val layoutManager = (recyclerView.layoutManager as LinearLayoutManager)
                    val visiblePosition = layoutManager.findFirstVisibleItemPosition()
                    Logger.log("$visiblePosition is visible")
                    // Reports the visible article's label to the tracker
                    if (visiblePosition > 0 && visiblePosition < articles.size) {
                        val labeled = articles[visiblePosition]
                        val format = labeled.getLabel()
                        it.tracker?.let { tracker ->
                            val label = String.format(format, visiblePosition)
                            // Scroll visibility is reported through onItemLongClicked, not a click
                            // callback.
                            tracker.onItemLongClicked(label)
                        }
                    }
                    super.onScrolled(recyclerView, dx, dy)
                }
            })
        }
    }
}

fun TextView.bindListTitle(list: LpArticleList?) {
    list?.let {
        if (!it.title.isNullOrEmpty()) {
            visibility = View.VISIBLE
            text = it.title
        } else {
            visibility = View.GONE
        }
    }
}
