/*
 * Shows one help-center article, loaded by ArticlePresenter from either numeric ids parsed from
 * path extras or an article id extra. The presenter reports back through showProgress,
 * hideProgress, showError and showArticle. showArticle splits the article HTML into title,
 * paragraph and image items, and ArticleAdapter renders them followed by a footer with back and
 * contact buttons. Result code 5432 travels back through stacked article screens: the footer's
 * back button sets it, and onActivityResult closes each screen that receives it.
 */
package com.valnodor.digital.zendesk.faq.article

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res2.DeepLinkActivity
import com.sackcentury.shinebuttonlib.ShineButton
import com.valnodor.digital.R
import com.valnodor.digital.views.activities.HelpActivity
import com.valnodor.digital.zendesk.faq.search.SearchActivity
import app.common.ImageLoader
import faq.ArticlePresenter
import faq.ArticleView
import faq.TableDialog
import org.jsoup.Jsoup
import org.sufficientlysecure.htmltextview.ClickableTableSpan
import org.sufficientlysecure.htmltextview.DrawTableLinkSpan
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter
import org.sufficientlysecure.htmltextview.HtmlTextView
import androidx.core.text.HtmlCompat
import zendesk.support.Article

class ArticleActivity : DeepLinkActivity(), ArticleView {

    companion object {
        private const val ARG_ARTICLE_ID = "article_id"
        private const val ARG_SECTION_NAME = "section_name"
        /**
         * Request code used when opening search from the menu.
         */
        private const val REQUEST_ARTICLE = 0
        private const val ARG_HAS_HOME = "has_home"
        private const val ARG_SECTION_PATH = "section_path"
        private const val ARG_ARTICLE_PATH = "article_path"

        /**
         * Started for a result so that a 5432 result can reach the calling activity.
         */
        fun start(activity: Activity, articleId: Long, sectionName: String, hasHome: Boolean, requestCode: Int) {
            val intent = Intent(activity, ArticleActivity::class.java)
            intent.putExtra(ARG_ARTICLE_ID, articleId)
            intent.putExtra(ARG_SECTION_NAME, sectionName)
            intent.putExtra(ARG_HAS_HOME, hasHome)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Path form of the launch; onCreate parses the numeric ids out of these two extras.
         */
        fun createIntent(activity: Activity, sectionPath: String, articlePath: String): Intent {
            val intent = Intent(activity, ArticleActivity::class.java)
            intent.putExtra(ARG_SECTION_PATH, sectionPath)
            intent.putExtra(ARG_ARTICLE_PATH, articlePath)
            return intent
        }
    }

    private lateinit var recyclerView: RecyclerView

    private var sectionName = ""

    private var hasHome = false

    private lateinit var presenter: ArticlePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_faq_article)
        setupToolbar()

        presenter = ArticlePresenter(this, this)
        // Defaults to false when the caller did not set it, as with createIntent.
        hasHome = intent.getBooleanExtra(ARG_HAS_HOME, false)

        // Path extras carry the numeric id before the first '-'
        if (intent.hasExtra(ARG_SECTION_PATH) && intent.hasExtra(ARG_ARTICLE_PATH)) {
            val sectionPath = (intent.getStringExtra(ARG_SECTION_PATH) ?: "").split("-")
            val articlePath = (intent.getStringExtra(ARG_ARTICLE_PATH) ?: "").split("-")
            if (sectionPath.isNotEmpty() && articlePath.isNotEmpty()){
                // Example: "360001-shipping-info" gives 360001. An empty or non-numeric first
                // segment gives 0.
                val sectionId = sectionPath[0].toLongOrNull() ?: 0L
                val articleId = articlePath[0].toLongOrNull() ?: 0L
                // Both ids must be positive. For example, "faq-shipping" gives 0, so the screen
                // closes instead of loading.
                if (sectionId > 0 && articleId > 0) {
                    presenter.loadArticleByPath(sectionId, articleId)
                } else {
                    finish()
                }
            } else {
                finish()
            }
        }

        else {
            if (intent.hasExtra(ARG_SECTION_NAME)) {
                sectionName = intent.getStringExtra(ARG_SECTION_NAME) ?: ""
                setToolbarTitle(sectionName)
            }

            if (intent.hasExtra(ARG_ARTICLE_ID)) {
                presenter.loadArticleById(intent.getLongExtra(ARG_ARTICLE_ID, -1), sectionName)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search -> SearchActivity.launch(this, hasHome, REQUEST_ARTICLE)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        screenName = "FAQ Article"
        super.onResume()
    }

    /**
     * The title passed in by the presenter is used only when no section name came with the intent,
     * as in the path form or with an empty extra.
     */
    override fun showArticle(article: Article, sectionName: String?) {
        if (this.sectionName.isBlank()) {
            setToolbarTitle(sectionName)
        }

        val layoutManager = LinearLayoutManager(this)
        val adapter = ArticleAdapter(this, supportFragmentManager, buildContentItems(article))
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        val likeButton: ShineButton = findViewById(R.id.shineButton)
        likeButton.visibility = View.GONE
    }

    /**
     * Example: body children <p>a</p>, <p><img src="x" class="align-center"></p>, <p>b</p> give
     * TITLE, PARAGRAPH "<p>a</p>", IMAGE "x", PARAGRAPH "<p>b</p>". A paragraph whose image is not
     * centered stays in the paragraph HTML instead.
     */
    private fun buildContentItems(article: Article): List<ArticleAdapter.ContentItem> {
        val items = ArrayList<ArticleAdapter.ContentItem>()
        items.add(ArticleAdapter.ContentItem(ArticleAdapter.TYPE_TITLE, article.title ?: ""))

        // Jsoup.parse always builds an html/head/body tree, even from an empty string, so a body
        // element is present.
        val body = Jsoup.parse(article.body ?: "").select("body").first()!!
        val paragraphText = StringBuilder()
        // Only direct children of body are classified; nested elements travel inside their
        // parent's markup.
        loop@ for (element in body.children()) {
            if (element == null) continue@loop
            when {
                // Paragraph
                element.tagName() != "img" && !element.toString().contains("img") -> {
                    paragraphText.append(element.toString())
                }

                // Markup mentions img but holds no image element
                element.tagName() != "img" && element.select("img").isEmpty() -> {
                    paragraphText.append(element.toString())
                }

                // Image that is not centered stays inside the paragraph
                element.tagName() != "img" && !element.toString().contains("align-center") -> {
                    paragraphText.append(element.toString())
                }

                // Image on its own line
                else -> {
                    // Reached when the markup has an img element and "align-center", or E0() is
                    // "img". Pending text is flushed first so items keep the article order.
                    if (paragraphText.isNotEmpty()) {
                        items.add(ArticleAdapter.ContentItem(ArticleAdapter.TYPE_PARAGRAPH, paragraphText.toString()))
                        paragraphText.clear()
                    }

                    // Jsoup's select includes the element itself when it matches, so a bare img
                    // works too. Only the first image's src is kept; any other text or images in
                    // that element are not added.
                    val imageUrl = element.select("img").first()!!.attr("src")
                    items.add(ArticleAdapter.ContentItem(ArticleAdapter.TYPE_IMAGE, imageUrl))
                }
            }
        }

        // Any text at the end that didn't have an image after it?
        if (paragraphText.isNotEmpty()) {
            items.add(ArticleAdapter.ContentItem(ArticleAdapter.TYPE_PARAGRAPH, paragraphText.toString()))
            paragraphText.clear()
        }

        return items
    }

    override fun showError(errorMessage: String) {
        // A null title is passed, so only the message is shown.
        showDialog(null, errorMessage)
    }

    override fun hideProgress() {
        showProgressDialog(false)
    }

    override fun showProgress() {
        showProgressDialog(true)
    }

    /**
     * Clickable span for tables in paragraph text. newInstance() returns a new copy bound to the same
     * activity and fragment manager, and a click shows a TableDialog tagged "table".
     */
    class TableSpan(private val activity: Activity, private val fragmentManager: FragmentManager) : ClickableTableSpan() {
        override fun newInstance(): ClickableTableSpan {
            return TableSpan(activity, fragmentManager)
        }

        override fun onClick(widget: View) {
            // tableHtml is the table markup held by the ClickableTableSpan superclass for the
            // clicked table.
            val tableFragment = TableDialog(tableHtml)
            tableFragment.show(fragmentManager, "table")
        }
    }

    /**
     * Renders the items in list order and adds one footer row after them.
     */
    class ArticleAdapter(val activity: ArticleActivity, private var fragmentManager: FragmentManager, private val items: List<ContentItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        companion object {
            const val TYPE_TITLE = 1
            const val TYPE_PARAGRAPH = 2
            const val TYPE_IMAGE = 3
            const val TYPE_FOOTER = 4
        }

        private val inflater = LayoutInflater.from(activity)

        /**
         * The extra row is the footer. For example, 4 items give a count of 5, and position 4 is
         * the footer.
         */
        override fun getItemCount() = items.size + 1

        override fun getItemViewType(position: Int): Int {
            return if (isFooterPosition(position)) {
                TYPE_FOOTER
            } else {
                items[position].type
            }
        }

        private fun isFooterPosition(position: Int): Boolean {
            // buildContentItems always adds a title first, so in normal use the list is non-empty
            // and the last position is the footer.
            return items.isNotEmpty() && position == items.size
        }

        /**
         * Any other view type, including TYPE_PARAGRAPH, gets the paragraph layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_TITLE -> TitleViewHolder(inflater.inflate(R.layout.list_item_faq_article_title, parent, false))
                TYPE_IMAGE -> ImageViewHolder(inflater.inflate(R.layout.list_item_faq_article_image, parent, false))
                TYPE_FOOTER -> FooterViewHolder(inflater.inflate(R.layout.list_item_faq_article_footer, parent, false))
                else -> ParagraphViewHolder(inflater.inflate(R.layout.list_item_faq_article_paragraph, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            // Each holder class matches the view type chosen in onCreateViewHolder, so
            // items[position] is read only for non-footer rows.
            when (holder) {

                is TitleViewHolder -> {
                    val item = items[position]
                    val title = holder.itemView.findViewById<TextView>(R.id.article_title)
                    title.text = HtmlCompat.fromHtml(item.value, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    // A missing article title arrives as "", so the title view is hidden.
                    title.visibility = if (item.value.isNotEmpty()) View.VISIBLE else View.GONE
                }

                is ParagraphViewHolder -> {
                    val item = items[position]
                    val paragraph = holder.itemView.findViewById<HtmlTextView>(R.id.article_paragraph)
                    // Tables in the paragraph HTML are drawn as the link text below, and tapping
                    // one opens the table in a TableDialog.
                    paragraph.setClickableTableSpan(TableSpan(activity, fragmentManager))
                    val drawTableLinkSpan = DrawTableLinkSpan()
                    drawTableLinkSpan.setTableLinkText("[Tap to view table]");
                    drawTableLinkSpan.setTextColor(ContextCompat.getColor(activity, R.color.black));
                    paragraph.setDrawTableLinkSpan(drawTableLinkSpan);
                    val dm = DisplayMetrics()
                    activity.windowManager.defaultDisplay.getMetrics(dm)
                    // Converts a 10 dp indent to pixels. For example, density 2.0 gives 20 px.
                    paragraph.setListIndentPx(dm.density * 10)
                    // Images left inside the paragraph HTML (those not centered) are fetched over
                    // HTTP by the image getter and shown inline.
                    paragraph.setHtml(item.value, HtmlHttpImageGetter(paragraph))
                }

                is ImageViewHolder -> {
                    val item = items[position]
                    val imageView = holder.itemView.findViewById<ImageView>(R.id.article_image)
                    ImageLoader.getInstance().loadLargeUrl(item.value, imageView)
                }

                is FooterViewHolder -> {

                    val backButton = holder.itemView.findViewById<Button>(R.id.back_button)
                    // With a home screen, the button keeps the label from the layout.
                    if (!activity.hasHome) {
                        backButton.text = activity.getString(R.string.faq_back)
                    }
                    backButton.setOnClickListener {

                        val hasHome = activity.hasHome
                        // Setting 5432 before going back makes each article screen below this one
                        // in the stack close as well, through onActivityResult.
                        if (hasHome) {
                            activity.setResult(5432)
                        }
                        activity.onBackPressed()
                    }

                    val contactButton = holder.itemView.findViewById<Button>(R.id.contact_us_button)
                    contactButton.setOnClickListener {
                        HelpActivity.launch(activity, "TAG_CONTACT")
                    }
                }
            }
        }

        /**
         * Holding data for each item
         */
        class ContentItem(val type: Int, val value: String)

        /**
         * The holder classes carry no state; they only mark which layout a row uses.
         */
        class TitleViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView)

        class ParagraphViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView)

        class ImageViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView)

        class FooterViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 5432 closes this screen and passes the result on
        if (resultCode == 5432) {
            setResult(5432)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
