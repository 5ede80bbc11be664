/*
 * Lists a product's articles, except those of type image, in a horizontal list and opens the
 * article screen on a tap. The product is loaded in onCreateView, before onViewCreated builds the
 * list, and the binding is valid only between onCreateView and onDestroyView.
 */
package app.pdp.variant

import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.ArticleAdapter
import app.pdp.binding.ProductLearnMoreBinding
import com.valnodor.digital.network.models.Article
import com.valnodor.digital.productdetails.ProductArticlesActivity

class ArticlesFragment : ProductBaseFragment()  {

    private var binding: ProductLearnMoreBinding? = null

    private fun getBinding(): ProductLearnMoreBinding {
        // Throws outside the view's lifetime, when binding is null.
        return binding!!
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        getBinding().recyclerProductArticles.layoutManager = layoutManager
    }

    private fun initViews() {
        setupRecyclerView()
        populateArticles()
    }

    private fun populateArticles() {
        // With no product, no articles, or only image articles, no adapter is set and the list
        // stays empty.
        val product = product ?: return
        product.articles?.let { list ->
            val filteredList = list.filter { it.type != "image" }
            if (filteredList.isNotEmpty()) {
                val adapter = ArticleAdapter(filteredList, this::onArticleClicked)
                getBinding().recyclerProductArticles.adapter = adapter
            }
        }
    }

    fun onArticleClicked(article: Article) {
        // Builds "brand - name url", for example "B - N U"; any null part is appended as the text
        // null.
        val shareTracking = StringBuilder()
            .append(product?.brand?.name)
            .append(" - ")
            .append(product?.name)
            .append(' ')
            .append(product?.webUrl)
            .toString()
        startActivity(ProductArticlesActivity.newIntent(requireContext(), article, shareTracking))
        AnalyticsTracker.trackProductScreenClick(context, null, null, "Learn More", "Product Details")
    }

    /**
     * Empty, so a later data refresh does not rebuild the article list.
     */
    override fun bindData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ProductLearnMoreBinding.inflate(inflater, container, false)
        product = loadProduct()
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
