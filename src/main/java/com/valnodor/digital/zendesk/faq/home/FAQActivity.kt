/*
 * Shows the help center FAQ home screen as one list: a search header, a top questions row, then
 * one row per Zendesk `Section`. `onCreate` builds a `FaqHomePresenter` with this activity as its
 * view and calls `load()`. The presenter then reports back through `showLoading`/`hideLoading`,
 * `showSections` or `showError`. `showSections` appends to the shared `sections` list and then
 * builds a `SectionAdapter` over that same list. Taps on rows open `SearchActivity` or
 * `SectionActivity`.
 */
package com.valnodor.digital.zendesk.faq.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res2.DeepLinkActivity
import com.valnodor.digital.R
import com.valnodor.digital.zendesk.faq.search.SearchActivity
import com.valnodor.digital.zendesk.faq.section.SectionActivity
import app.databinding.FaqItemBinding
import app.databinding.FaqZendeskBinding
import app.databinding.ListItemFaqHeaderBinding
import faqhome.FaqHomePresenter
import faqhome.FaqHomeView
import zendesk.support.Section

class FAQActivity : DeepLinkActivity(), FaqHomeView {

    companion object Launcher {

        /**
         * Builds a plain explicit intent with no extras, and the caller is the one that starts it.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, FAQActivity::class.java)
    }

    private lateinit var binding: FaqZendeskBinding

    private lateinit var presenter: FaqHomePresenter
    /**
     * The same list instance is handed to `SectionAdapter` in `setupRecyclerView`, so whatever is
     * added here is exactly what the adapter indexes.
     */
    private val sections = arrayListOf<Section>()

    /**
     * Row order: position 0 is the search header, position 1 is top questions (present only when
     * `list` is non-empty), and each later position p shows `list[p - 2]`.
     */
    class SectionAdapter(val activity: FAQActivity, private val list: ArrayList<Section>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        companion object {
            const val TYPE_SEARCH = 1
            const val TYPE_QUESTION = 2
            const val TYPE_SECTION = 3
        }

        private val inflater = LayoutInflater.from(activity)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is SearchViewHolder -> {
                    holder.binding.searchLayout.setOnClickListener { onSearchClick(it) }
                }
                is SectionViewHolder -> {
                    // Question and section rows both use `SectionViewHolder`, so the position
                    // decides which one to fill; position 1 only exists when `list` has at least
                    // one section.
                    if (position == 1) {
                        holder.binding.label.text = activity.getString(R.string.faq_top_questions)
                        holder.itemView.setOnClickListener { onTopQuestionsClick(it) }
                    } else {
                        // Sections start after the search header and the top questions row
                        val section = list[position - 2]
                        holder.binding.label.text = section.name
                        holder.itemView.setOnClickListener { onSectionClick(section, it) }
                    }
                }
            }
        }

        // With 3 sections the count is 1 + 1 + 3 = 5 (search, top questions, sections at positions
        // 2..4); with no sections it is 1, so only the search header appears.
        override fun getItemCount(): Int {
            val questionSize = if (list.size > 0) 1 else 0
            return 1 + questionSize + list.size
        }

        override fun getItemViewType(position: Int): Int {
            return when {
                isSearchPosition(position) -> TYPE_SEARCH
                isTopQuestionsPosition(position) -> TYPE_QUESTION
                else -> TYPE_SECTION
            }
        }

        private fun isSearchPosition(position: Int) = position == 0

        private fun isTopQuestionsPosition(position: Int) = position == 1 && list.size > 0

        // Only the search type gets the header layout; the question and section types share the
        // `faq_item` layout.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == TYPE_SEARCH) {
                val binding = ListItemFaqHeaderBinding.inflate(inflater, parent, false)
                SearchViewHolder(binding)
            } else {
                val binding = FaqItemBinding.inflate(inflater, parent, false)
                SectionViewHolder(binding)
            }
        }

        class SectionViewHolder(val binding: FaqItemBinding) : RecyclerView.ViewHolder(binding.root)

        class SearchViewHolder(val binding: ListItemFaqHeaderBinding) : RecyclerView.ViewHolder(binding.root)

        private fun onSearchClick(v: View) {
            SearchActivity.launch(activity, true, 0)
        }

        private fun onTopQuestionsClick(v: View) {
            // The top questions row has no `Section` behind it, so it passes the fixed id -2L with
            // the localized title.
            SectionActivity.startSection(activity, -2L, activity.getString(R.string.faq_top_questions), true)
        }

        private fun onSectionClick(section: Section, v: View) {
            // A missing id falls back to -1L and a missing name to an empty title.
            SectionActivity.startSection(activity, section.id ?: -1L, section.name ?: "", true)
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this@FAQActivity)
        val adapter = SectionAdapter(this@FAQActivity, sections)
        binding.recyclerView.apply {
            setHasFixedSize(true)
            setLayoutManager(layoutManager)
            setAdapter(adapter)
        }
    }

    /**
     * Appends instead of replacing, then attaches a new adapter over the shared list on every
     * call.
     */
    override fun showSections(sections: List<Section>) {
        this.sections.addAll(sections)
        setupRecyclerView()
    }

    override fun showError(errorMessage: String) {
        showDialog(null, errorMessage)
    }

    override fun hideLoading() {
        showProgressDialog(false)
    }

    override fun showLoading() {
        showProgressDialog(true)
    }

    /**
     * The binding must be inflated and set as content before `load()`, because the presenter's
     * callbacks reach `binding.recyclerView` through `showSections`.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FaqZendeskBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setToolbarTitleRes(R.string.faq)
        presenter = FaqHomePresenter(this, this)
        presenter.load()

    }

    override fun onResume() {
        // Assigned before `super.onResume()` so the value is already in place when the base
        // class's `onResume` runs.
        screenName = "FAQ Home"
        super.onResume()
    }
}
