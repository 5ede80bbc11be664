/*
 * Shows a selectable list of article filters passed in through the intent and returns the chosen
 * list to the caller. createIntent packs the filters under ARG_FILTERS, and onCreate reads them
 * back and hands them to FilterAdapter. Every toggle replaces selectedFilters with the adapter's
 * list. Each toggle or clear switches the apply button to its view-results style and invalidates
 * the options menu, and the clear-all item shows only while hasSelection finds an active filter.
 * Tapping apply returns RESULT_OK with selectedFilters only when the button shows the view-results
 * label; back and home return RESULT_CANCELED.
 */
package com.valnodor.digital.valnoren.filter

import com.valnodor.digital.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import app.beauty.FilterAdapter
import app.valnoren.binding.FilterBinding
import app.resources5.DrawableIds
import app.resources5.MenuResources
import app.resources5.StringResources
import app.resources5.ViewIds
import app.tracking.ContextEventTracker
import valnoren.ValnoRenArticleFilter
import java.util.Locale

class ValnoRenFilterActivity : ContextEventTracker() {
    private lateinit var binding: FilterBinding
    /**
     * Null until onCreate finds ARG_FILTERS in the intent; after that, each toggle swaps in the
     * adapter's list, and this is what gets returned as the result.
     */
    private var selectedFilters: ArrayList<ValnoRenArticleFilter>? = null

    private val adapter by lazy { FilterAdapter() }

    /**
     * Reached from the clear-all menu item; switching to the view-results style lets the user
     * submit the cleared selection.
     */
    private fun clearFilters() {
        adapter.deselectAll()
        updateApplyButton(true)
    }

    private fun submitResults() {
        // The button's label decides the outcome, so it must match the text that updateApplyButton
        // sets.
        val buttonText = binding.content.applyButton.text.toString()
        val viewResults = getString(StringResources.view_results)
        // The comparison ignores case: the view-results label returns the filters, and any other
        // label, such as close, cancels.
        if (buttonText.equals(viewResults, true)) {
            val data = Intent()
            data.putParcelableArrayListExtra(ARG_FILTERS, selectedFilters)
            setResult(RESULT_OK, data)
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    private fun hasSelection(): Boolean {
        // Returns false when selectedFilters is not set. Returns true on the first active filter and false for
        // an empty list.
        val filters = selectedFilters ?: return false
        for (i in 0..filters.lastIndex) {
            if (filters[i].active) return true
        }
        return false
    }

    /**
     * Passing true gives a black background, the view-results label and the text_wob_selector
     * colours; passing false gives a white background, the close label and text_bow_selector. Both
     * branches end by invalidating the menu so onPrepareOptionsMenu re-checks whether clear-all
     * should show.
     */
    fun updateApplyButton(showResults: Boolean) {
        if (showResults) {
            binding.content.applyContainer.background = ContextCompat.getDrawable(
                this,
                DrawableIds.bg_button_black_shadow
            )
            binding.content.applyButton.text = getString(StringResources.view_results)
            binding.content.applyButton.setTextColor(
                ContextCompat.getColorStateList(
                    this,
                    R.color.text_wob_selector
                )
            )
        } else {
            binding.content.applyContainer.background = ContextCompat.getDrawable(
                this,
                DrawableIds.bg_button_white_shadow
            )
            binding.content.applyButton.text = getString(StringResources.close)
            binding.content.applyButton.setTextColor(
                ContextCompat.getColorStateList(
                    this,
                    R.color.text_bow_selector
                )
            )
        }
        invalidateOptionsMenu()
    }

    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        val title = resources.getString(StringResources.filter).uppercase(Locale.getDefault())
        setToolbarTitle(title)

        // Without this extra, selectedFilters stays null, no adapter is attached to the list, and
        // hasSelection keeps clear-all hidden.
        if (intent.hasExtra(ARG_FILTERS)) {
            selectedFilters = intent.getParcelableArrayListExtra(ARG_FILTERS)
        }

        selectedFilters?.let {
            adapter.apply {
                // Each toggle passes back the adapter's whole current list, which replaces
                // selectedFilters rather than being merged into it.
                setListener(object : FilterAdapter.FilterListener {
                    override fun onFilterToggled(
                        position: Int,
                        filters: ArrayList<ValnoRenArticleFilter>
                    ) {
                        updateApplyButton(true)
                        selectedFilters = filters
                    }
                })
                setFilters(it)
            }
            binding.content.filterList.adapter = adapter
        }

        binding.content.applyButton.setOnClickListener { submitResults() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuResources.menu_filter, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            ViewIds.action_clear_all -> {
                clearFilters()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Re-evaluated on every invalidateOptionsMenu call, so the item appears or disappears as
        // filters become active or inactive.
        menu.findItem(ViewIds.action_clear_all).isVisible = hasSelection()
        menu.findItem(ViewIds.action_clear_all).title = getString(StringResources.clear)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the menu on resume only when some filter is active, because only then does
        // clear-all need to show.
        if (hasSelection()) invalidateOptionsMenu()
    }

    companion object {
        private const val ARG_FILTERS = "ARG_FILTERS"

        /**
         * Accepts a null context list; the null is stored as the extra and onCreate reads it back
         * as a null selection.
         */
        fun createIntent(
            context: Context?,
            selectedFilters: ArrayList<out ValnoRenArticleFilter?>?
        ) = Intent(context, ValnoRenFilterActivity::class.java).apply {
            putParcelableArrayListExtra(ARG_FILTERS, selectedFilters)
        }
    }
}
