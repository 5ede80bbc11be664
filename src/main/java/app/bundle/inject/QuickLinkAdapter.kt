/*
 * Shows a list of quick links in a RecyclerView, passes taps to a listener and reports each link's
 * first appearance on screen to analytics. onBindViewHolder hands each link to its holder, which
 * draws the image and stores the link and its index as view tags; the click handler set in
 * onCreateViewHolder reads those tags back. Bound views that can be reported are recorded in
 * viewToPosition and registered with the VisibilityTracker. Its callback maps visible views back
 * to indices and reports each link id only once, remembered in shownIds. setLinks replaces the
 * contents of the list given to the constructor and rebinds every row.
 */
package app.bundle.inject

import analytics.AnalyticsTracker
import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.ImageLoader
import app.common.VisibilityTracker
import app.databinding.QuickLinkItemBinding
import com.valnodor.digital.R
import com.valnodor.digital.network.models.QuickLink
import java.util.WeakHashMap

/**
 * quickLinks is the list object passed in, so setLinks clears and refills the caller's list.
 * Entries may be null; a holder bound to null skips all drawing and tagging.
 */
class QuickLinkAdapter(private var quickLinks: ArrayList<QuickLink?>,
                       private val listener: OnLinkClickListener, private val activity: Activity) :
    RecyclerView.Adapter<QuickLinkAdapter.QuickLinkViewHolder>() {
  interface OnLinkClickListener {
    fun onLinkClick(quickLink: QuickLink?, position: Int)
  }

  private val visibilityTracker: VisibilityTracker = VisibilityTracker(activity)

  /**
   * Maps an item view to the adapter index it was last bound at; keys are held weakly so the map
   * does not keep item views alive.
   */
  private val viewToPosition: WeakHashMap<View, Int> = WeakHashMap()

  /**
   * Ids already reported as impressions; nothing shown clears it, so each id is reported at most
   * once for this adapter, even if it appears at several indices.
   */
  private val shownIds = ArrayList<String?>()

  init {
    // Only the first argument of the callback, the visible views, is used.
    visibilityTracker.setListener { visibleViews, _ -> markVisibleLinks(visibleViews) }
  }

  private fun markVisibleLinks(impressions: List<View>) {
    for (impression in impressions) {
      val index = viewToPosition[impression]
      // A mapped index can be stale after setLinks shrinks the list; for example, a view mapped to
      // 4 when the list has 3 items is skipped.
      if (index == null || quickLinks.size <= index) {
        continue
      }
      val link = quickLinks[index]
      // Same eligibility test as in onBindViewHolder: the link, id, url and image must be
      // non-null, and the id must not have been reported yet.
      if (link == null || link.id == null || link.url == null || link.image == null || shownIds.contains(link.id)) {
        continue
      }
      // The id is recorded before the report is posted, so a later callback that runs before the
      // posted block still sees it as reported.
      shownIds.add(link.id)
      val linkId = link.id!!
      // The report runs on the UI thread and carries the adapter index, not the link's position
      // field.
      activity.runOnUiThread {
        AnalyticsTracker.trackHomepageImpression(activity, "QuickLink", index,
            linkId, "Home View")
      }
    }
  }

  override fun getItemCount(): Int {
    return quickLinks.size
  }

  override fun onBindViewHolder(holder: QuickLinkViewHolder, index: Int) {
    holder.bindLink(quickLinks[index])
    holder.bindPosition(index)
    val link = quickLinks[index]
    // Only eligible links are tracked; the else branch drops the mapping so a recycled view that
    // once showed an eligible link is not reported under its old index.
    if (link != null && link.id != null && link.url != null && link.image != null && !shownIds.contains(link.id)) {
      viewToPosition[holder.itemView] = index
      visibilityTracker.track(holder.itemView, 0)
    } else {
      viewToPosition.remove(holder.itemView)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickLinkViewHolder {
    val binding: QuickLinkItemBinding =
        QuickLinkItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    val holder = QuickLinkViewHolder(binding)
    // The listener is set once per holder but reads the tags at click time, so it always uses the
    // latest binding; a view never bound to a non-null link has no QuickLink tag and ignores
    // clicks.
    holder.itemView.setOnClickListener { view: View ->
      if (view.tag is QuickLink) {
        val link: QuickLink = view.tag as QuickLink
        val position: Int = view.getTag(R.id.quick_link_position) as Int
        listener.onLinkClick(link, position)
      }
    }
    return holder
  }

  fun setLinks(quickLinks: List<QuickLink?>) {
    this.quickLinks.clear()
    this.quickLinks.addAll(quickLinks)
    // Every row is rebound, which also refreshes the view-to-index mapping.
    notifyDataSetChanged()
  }

  class QuickLinkViewHolder(private val binding: QuickLinkItemBinding) :
      RecyclerView.ViewHolder(binding.root) {

    private var link: QuickLink? = null

    override fun toString(): String {
      return super.toString() + " '" + "product name" + "'"
    }

    fun bindLink(link: QuickLink?) {
      this.link = link
    }

    /**
     * Works on the link stored by bindLink, so bindLink must be called first, as onBindViewHolder
     * does.
     */
    fun bindPosition(position: Int) {
      link?.let { link ->
        binding.quickLinkImage.setImageDrawable(null)
        if (!TextUtils.isEmpty(link.image)) {
          ImageLoader.getInstance().loadUrl(link.image, binding.quickLinkImage)
          binding.quickLinkImage.visibility = View.VISIBLE
        } else if (link.iconResId > 0) {
          ImageLoader.getInstance().loadResource(link.iconResId, binding.quickLinkImage)
          binding.quickLinkImage.visibility = View.VISIBLE
        } else {
          binding.quickLinkImage.visibility = View.INVISIBLE
        }

        // These tags are what the click handler in onCreateViewHolder reads.
        itemView.tag = link
        itemView.setTag(R.id.quick_link_position, position)

        // The dynamic-link impression is sent on every bind, with no shownIds check, so scrolling
        // a row back into view sends it again. The smart object event also needs all three names
        // to be non-empty.
        if (link.isDy) {
          val dyPosition = link.position
          val dyTitle: String? = link.url
          val dyImage: String? = link.image
          AnalyticsTracker.trackDyImageEvent("HP Quick Link Impression",
              dyPosition, dyTitle, dyImage)
          val dyCampaignName = link.dyCampaignName
          val dyVariationName = link.dyVariationName
          val dyExperienceName = link.dyExperienceName
          if (dyCampaignName != null && !TextUtils.isEmpty(
                  dyCampaignName) && dyVariationName != null && !TextUtils.isEmpty(
                  dyVariationName) && dyExperienceName != null && !TextUtils.isEmpty(
                  dyExperienceName)) {
            AnalyticsTracker.trackDySmartObject(binding.root.context, "Home View",
                dyCampaignName, dyVariationName, dyExperienceName)
          }
        }
      }
    }

  }

}
