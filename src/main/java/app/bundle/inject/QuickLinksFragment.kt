/*
 * Hosts the quick link strip. onCreate injects the API, builds the view model and starts a load
 * using the current connectivity. onCreateView sets up a horizontal RecyclerView whose adapter
 * starts with three null placeholders. Two sources feed applyLinks: the view model's LiveData and
 * the dynamic links from DyHomeAction. Each call merges the latest dynamic links into the current
 * list, renumbers it and pushes it to the adapter. Taps are routed through DeepLinkRouter and
 * reported to analytics.
 */
package app.bundle.inject

import analytics.AnalyticsTracker
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.QuickLinkApi
import app.common.ActivityUtils
import app.databinding.ShopQuicklinksBinding
import app.weldevex.DyHomeAction
import com.valnodor.digital.MyApp
import com.valnodor.digital.R
import com.valnodor.digital.deeplink.DeepLinkRouter
import com.valnodor.digital.network.models.QuickLink
import java.lang.ref.WeakReference
import javax.inject.Inject

class QuickLinksFragment : Fragment(), QuickLinkAdapter.OnLinkClickListener {
  private var _binding: ShopQuicklinksBinding? = null

  /**
   * Valid only between onCreateView and onDestroyView; access outside that window throws.
   */
  private val binding: ShopQuicklinksBinding
    get() = _binding!!

  private fun isFragmentActive(): Boolean {
    return activity != null && !requireActivity().isFinishing && isAdded && !isDetached
  }

  @Inject
  lateinit var quickLinksApi: QuickLinkApi
  lateinit var viewModel: QuickLinksViewModel
  private var adapter: QuickLinkAdapter? = null
  private var quickLinks: ArrayList<QuickLink?> = ArrayList<QuickLink?>()
  private var dyLinks: List<QuickLink> = ArrayList()

  /**
   * quickLinks becomes the same list object as links, and mergeLinks edits it in place before the
   * adapter copies it into its own list.
   */
  private fun applyLinks(links: ArrayList<QuickLink?>) {
    quickLinks = links
    mergeLinks()
    adapter?.setLinks(links)
  }

  // inserts the dynamic links at their requested positions, then renumbers all links
  private fun mergeLinks() {
    if (dyLinks.isNotEmpty()) {
      for (dyLink in dyLinks) {
        // Membership uses QuickLink equality, so a re-apply from the dynamic subscription skips
        // links already merged only if the inserted copy compares equal.
        if (!quickLinks.contains(dyLink)) {
          var position = dyLink.position
          // Negative positions are clamped to 0, and positions at or past the end append. With 4
          // links, position 2 inserts at index 2 and position 9 appends at index 4.
          if (position < 0) { position = 0 }
          if (position < quickLinks.size) {
            quickLinks.add(position, QuickLink(dyLink))
          } else {
            quickLinks.add(QuickLink(dyLink))
          }
        }
      }
    }

    // Sets each non-null link's position to its list index, 0 to size-1; for example, after an
    // insertion into 4 links the positions read 0 to 4.
    var i = 0
    for (last in quickLinks.size - 1 downTo 0) {
      val link = quickLinks[i]
      link?.position = i
      i++
    }
  }

  override fun onLinkClick(link: QuickLink?, position: Int) {
    val activity: FragmentActivity? = getActivity()
    // A null link, a missing URL or no host activity makes the tap do nothing.
    if (link == null || link.url == null || activity == null) { return }
    DeepLinkRouter.handleUrl(activity, WeakReference(activity), link.url)

    val linkId = link.id
    // position is the adapter index from the view tag, while the dynamic image event below uses
    // the link's renumbered position field.
    AnalyticsTracker.trackHomepageClick(context, "QuickLink", position,
        linkId, "Home View")

    if (link.isDy) {
      val linkUrl = link.url
      AnalyticsTracker.trackDyImageEvent("HP Quick Link Clicked", link.position,
          linkUrl, link.image)
      val dyCampaignName = link.dyCampaignName
      val dyExperienceName = link.dyExperienceName
      val dyVariationName = link.dyVariationName
      // The banner click needs only a non-empty variation name; the campaign and experience names
      // may be null.
      if (dyVariationName != null && !TextUtils.isEmpty(dyVariationName)) {
        AnalyticsTracker.trackDyBannerClick(context, "Home View",
            dyCampaignName, dyExperienceName, dyVariationName)
      }
    }
  }

  val hasLinks: Boolean
    get() {
      // Reads the view model, so it is only usable after onCreate has set viewModel.
      val links: ArrayList<QuickLink?>? = viewModel.quickLinks.value
      return links != null && !links.isEmpty()
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val application = requireActivity().application as MyApp
    // The Application must be MyApp, and injection must happen before the next line because
    // quickLinksApi is lateinit.
    val component = application.getAppComponent(requireActivity())!!
    component.getPresenterComponentBuilder().build().injectPresenterTarget(this)
    viewModel = QuickLinksViewModel(QuickLinkRepository(quickLinksApi))
    viewModel.loadQuickLinks(ActivityUtils.isNetworkAvailable(requireContext()))
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    _binding = ShopQuicklinksBinding.inflate(inflater, container, false)
    binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
      override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Adds right spacing to every item except the last; the activity check guards the
        // resources lookup.
        if (parent.getChildAdapterPosition(view) != parent.adapter!!.itemCount - 1 && isFragmentActive()) {
          outRect.right = resources.getDimension(R.dimen.margin_8dp).toInt()
        }
      }
    })

    // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
    viewModel.quickLinks.observe(getViewLifecycleOwner()) { links -> applyLinks(links) }
    val placeholders: ArrayList<QuickLink?> = ArrayList<QuickLink?>()
    placeholders.add(null)
    placeholders.add(null)
    placeholders.add(null)
    // The three null entries render as empty cells until real links arrive.
    adapter = QuickLinkAdapter(placeholders, this, requireActivity())
    binding.recyclerView.adapter = adapter
    val multiLiveData = DyHomeAction.getInstance(requireActivity()).quickLinksLive
    // A null dynamic list keeps the previous dynamic links, but the current links are still
    // re-applied.
    multiLiveData.subscribe { dyQuickLinks ->
      if (dyQuickLinks != null) {
        dyLinks = dyQuickLinks
      }
      applyLinks(quickLinks)
    }
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

}
