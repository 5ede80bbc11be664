/*
 * Shows a horizontal carousel of articles from a parcelled article list and reports analytics
 * events to a host listener. The list travels from create through the fragment arguments, is read
 * in onCreate and is bound to the RecyclerView in setUpViews once the view exists. A carousel
 * impression is reported once at setup, item impressions as the user scrolls, and taps through the
 * adapter's selection callback. The binding holds only between onCreateView and onDestroyView, and
 * the listener only between onAttach and onDetach.
 */
package ixmetro

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.DimenUtils
import app.databinding.FragmentIxmeTroArticleBinding
import app.jfy.JfyArticle
import app.jfy.JfyArticleList
import app.callbacks.SpacingItemDecoration
import logging.Logger
import app.brinevik.adapter.RedeemableAdapter

class ArticlesFragment : Fragment() {
  /**
   * Null outside the view lifecycle; getBinding throws a NullPointerException if called then.
   */
  private var binding: FragmentIxmeTroArticleBinding? = null
  private fun getBinding(): FragmentIxmeTroArticleBinding {
    return binding!!
  }
  private lateinit var adapter: RedeemableAdapter
  private var articles: JfyArticleList? = null
  /**
   * Variation names already reported through trackProductImpression, so each item is reported at
   * most once per fragment instance however often it scrolls into view.
   */
  private val trackedItems: MutableList<String?> = mutableListOf()
  private var listener: ArticlesListener? = null

  companion object {
    private const val ARG_ARTICLES = "ARG_ARTICLES"

    fun create(articles: JfyArticleList?): ArticlesFragment {
      return ArticlesFragment().apply {
        arguments = Bundle().apply {
          putParcelable(ARG_ARTICLES, articles)
        }
      }
    }
  }

  interface ArticlesListener {
    fun trackCarouselImpression(view: View?, experienceName: String?, variationName: String?, moduleStatus: String?)
    fun trackProductImpression(experienceName: String?, variationName: String?, productId: String?)
    fun trackProductTap(experienceName: String?, variationName: String?, brandName: String?)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is RecommendationsFragment.RecommendationsListener) {
      listener = context as ArticlesListener
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    articles = arguments?.getParcelable(ARG_ARTICLES)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FragmentIxmeTroArticleBinding.inflate(inflater, container, false)
    return getBinding().root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onDetach() {
    super.onDetach()
    listener = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setUpViews()
  }

  private fun setUpViews() {
    getBinding().recyclerViewArticles.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
    getBinding().recyclerViewArticles.addItemDecoration(SpacingItemDecoration(DimenUtils.dpToPx(8)))
    adapter = RedeemableAdapter()
    getBinding().recyclerViewArticles.adapter = adapter
    // Without a list the title is not set, nothing is bound and no carousel impression is sent.
    val list = articles;
    if (list != null) {
      getBinding().titleText.text = list.title
      if (articles?.articles?.isNotEmpty() == true) {
        if (adapter.currentList.isEmpty()) {
          adapter.submitList(articles?.articles)
        }
        listener?.trackCarouselImpression(
          getBinding().root,
          articles?.campaignName,
          articles?.experienceName,
          "With Module"
        )
      } else {
        // An empty or missing article list is still reported, with no view and the "No Module"
        // status.
        listener?.trackCarouselImpression(null, articles?.campaignName, articles?.experienceName, "No Module")
      }
    }
    // Taps are reported with the tapped variation suffixed, for example "summer" becomes
    // "summer_Click".
    adapter.setListener(object: RedeemableAdapter.OnSelectionListener {
      override fun onSelected(variation: String) {
        listener?.trackProductTap(articles?.campaignName, articles?.experienceName, variation + "_Click")
      }
    })
    getBinding().recyclerViewArticles.addOnScrollListener(object: RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val pos = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        Logger.debug("$pos is visible")
        // findFirstVisibleItemPosition returns -1 when nothing is visible; this check excludes
        // that and position 0, and keeps the index within the current list.
        if (pos > 0 && adapter.currentList.size > pos) {
          val item: JfyArticle = adapter.currentList[pos]
          val id = item.variationName
          if (!trackedItems.contains(id)) {
            listener?.trackProductImpression(articles?.campaignName, articles?.experienceName, id)
            trackedItems.add(id)
          }
        }
        super.onScrolled(recyclerView, dx, dy)
      }
    })

  }
}
