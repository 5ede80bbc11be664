/*
 * Shows the articles of one Zendesk FAQ section in a list that ends with a contact footer.
 * onCreate reads the launch extras and asks SectionPresenter to load the section by id, by name,
 * or by id and name. The presenter answers through the SectionView methods, and showArticles
 * appends the articles and rebuilds the adapter. The companion builds the two launch forms: a
 * deep-link section_path, or explicit section_id, section_name and has_home extras. Tapping an
 * article opens ArticleActivity for a result, and one result code closes this screen.
 */
package com.valnodor.digital.zendesk.faq.section

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.CrashLog
import app.databinding.FaqItemBinding
import app.databinding.FaqSectionBinding
import app.databinding.FaqSectionFooterBinding
import app.res2.DeepLinkActivity
import com.sackcentury.shinebuttonlib.ShineButton
import com.valnodor.digital.R
import com.valnodor.digital.views.activities.HelpActivity
import com.valnodor.digital.zendesk.faq.article.ArticleActivity
import com.valnodor.digital.zendesk.faq.search.SearchActivity
import mvp.SectionPresenter
import mvp.SectionView
import zendesk.support.Article

class SectionActivity : DeepLinkActivity(), SectionView {

    /**
     * Empty until it is set from the section_name extra or from the name passed to showArticles.
     * The adapter copies it when it is created.
     */
    private var sectionName: String = ""
    private var hasHome: Boolean = false
    private lateinit var binding: FaqSectionBinding

    private lateinit var presenter: SectionPresenter

    /**
     * Reads through binding, so it can be used only after onCreate has set binding.
     */
    private val recyclerView get() = binding.recyclerView
    private val articles = arrayListOf<Article>()

    private fun setupRecycler() {
        val layoutManager = LinearLayoutManager(this)
        val adapter = SectionAdapter(this, articles, sectionName)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        findViewById<ShineButton>(R.id.shineButton).visibility = View.GONE
    }


    override fun showError(errorMessage: String) {
        showDialog(null, errorMessage)
    }

    override fun hideProgress() {
        showProgressDialog(false)
    }

    override fun showProgress() {
        showProgressDialog(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // this result code asks the screen to close
        if (resultCode == 5432) {
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FaqSectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        presenter = SectionPresenter(this, this)

        hasHome = intent.getBooleanExtra("has_home", false)

        if (intent.hasExtra("section_path")) {
            val sectionPath = intent.getStringExtra("section_path") ?: ""
            // Only the text before the first "-" is the id. For example, "12345-returns" loads
            // section 12345, while "faq-x" is logged and nothing loads; ids of zero or below are
            // ignored.
            val parts = sectionPath.split("-")
            if (parts.isNotEmpty()) {
                try {
                    val sectionId = java.lang.Long.valueOf(parts[0])
                    if (sectionId > 0L) {
                        // sectionName is still empty on this path; the real title arrives later
                        // through showArticles.
                        setToolbarTitle(sectionName)
                        presenter.loadSectionById(sectionId)
                    }
                } catch (e: NumberFormatException) {
                    CrashLog.logMessage("Expects parts[0] to be a long value; sectionPath: `$sectionPath`")
                }

            } else {
                finish()
            }
        } else {
            if (intent.hasExtra("section_name")) {
                sectionName = intent.getStringExtra("section_name") ?: ""
                // sectionName falls back to "" when the extra is null, but the title is set from
                // the raw extra.
                setToolbarTitle(intent.getStringExtra("section_name"))
            }

            if (intent.hasExtra("section_id")) {
                val sectionId = intent.getLongExtra("section_id", -1L)
                // a section id of -2 means the section is looked up by its name
                if (sectionId == -2L) {
                    presenter.loadSectionByName(sectionName)
                } else {
                    // Every other id, including the -1 default, goes to loadSection with whatever
                    // name was read above.
                    presenter.loadSection(sectionId, sectionName)
                }
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_search) {
            // Search opens with the same hasHome flag, and the event still goes on to super.
            SearchActivity.launch(this, hasHome, 0)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        screenName = "FAQ Section"
        super.onResume()
    }

    override fun showArticles(articles: List<Article>, newName : String?) {

        // A name from the presenter is used only when none came with the intent, so an explicit
        // section_name wins.
        if (sectionName.isEmpty() && newName != null && newName.isNotEmpty()) {
            sectionName = newName
            setToolbarTitle(newName)
        }

        // Articles are appended rather than replaced, so a second call shows both batches. A new
        // adapter is built each time, so it picks up the current sectionName.
        this.articles.addAll(articles)
        setupRecycler()
    }

    class SectionAdapter(val activity:SectionActivity,
                         private val articles: ArrayList<Article>,
                         private val sectionName: String):
            RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        companion object {
            private const val TYPE_ARTICLE = 1
            private const val TYPE_CONTACT = 2
        }

        private val inflater = LayoutInflater.from(activity)

        /**
         * The footer sits one past the last article. With 3 articles, positions 0 to 2 are
         * articles and 3 is the contact footer; with none, only the footer shows.
         */
        private fun isFooterPosition(position: Int): Boolean {
            return position == articles.size
        }

        override fun getItemCount(): Int {
            return articles.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            return when {
                isFooterPosition(position) -> TYPE_CONTACT
                else -> TYPE_ARTICLE
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is ArticleViewHolder -> {
                    // Only positions below articles.size reach this branch, because the footer
                    // position gets a ContactViewHolder.
                    val article = articles[position]
                    article.title?.let {
                        holder.binding.label.text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    }

                    holder.itemView.setOnClickListener {
                        // Started for a result, which onActivityResult checks for the closing
                        // code.
                        ArticleActivity.start(activity, article.id!!, sectionName, activity.hasHome, 3004)
                    }
                }
                is ContactViewHolder -> {
                    holder.binding.contactUsButton.setOnClickListener {
                        HelpActivity.launch(activity, "TAG_CONTACT")
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            var holder: RecyclerView.ViewHolder
            // Any view type other than TYPE_CONTACT gets an article row.
            when (viewType) {
                TYPE_CONTACT -> {
                    val binding = FaqSectionFooterBinding.inflate(inflater, parent, false)
                    holder = ContactViewHolder(binding)
                }
                else -> {
                    val binding = FaqItemBinding.inflate(inflater, parent, false)
                    holder = ArticleViewHolder(binding)
                }
            }
            return holder
        }

        class ContactViewHolder(val binding: FaqSectionFooterBinding): RecyclerView.ViewHolder(binding.root)

        class ArticleViewHolder(val binding: FaqItemBinding): RecyclerView.ViewHolder(binding.root)

    }

    companion object {
        /**
         * Only builds the intent and leaves starting it to the caller; it leads to the
         * section_path branch of onCreate.
         */
        fun createSectionPathIntent(context: Context, sectionPath: String): Intent {
            val intent = Intent(context, SectionActivity::class.java)
            intent.putExtra("section_path", sectionPath)
            return intent
        }

        /**
         * Fills the extras for the section_id branch of onCreate and starts the screen directly.
         */
        fun startSection(activity: Activity, sectionId: Long, sectionName: String, hasHome: Boolean) {
            val intent = Intent(activity, SectionActivity::class.java)
            intent.putExtra("section_id", sectionId)
            intent.putExtra("section_name", sectionName)
            intent.putExtra("has_home", hasHome)
            activity.startActivity(intent)
        }
    }

}
