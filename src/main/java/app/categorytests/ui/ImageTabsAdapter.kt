/*
 * Shows a row of image tabs, drawing each with its active image when selected and its inactive
 * image otherwise. Both bitmaps of every tab are fetched at construction and cached by position,
 * and binding falls back to a load that fills the same cache. A tap moves the single selection and
 * rebinds every row. Bound views are reported by a visibility tracker, whose callbacks map each
 * view back to its tab and send one impression per section.
 */
package app.categorytests.ui

import analytics.AnalyticsTracker
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.ImageLoader
import app.common.VisibilityTracker
import app.databinding.ItemImageBinding
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.valnodor.digital.network.models.categorytests.ImageTabsAndCarousel
import java.util.WeakHashMap

class ImageTabsAdapter(
    val activity: Activity,
    val productName: String?,
    val screenName: String?,
    val tabs: ArrayList<ImageTabsAndCarousel.Tab>?
) : RecyclerView.Adapter<ImageTabsAdapter.ImageViewHolder>() {

    /**
     * Without a listener, taps change nothing, not even the selection.
     */
    var listener: TabSelectionListener? = null

    /**
     * Keyed by tab position; a missing key means no load for that position has finished yet.
     */
    private val activeBitmaps = SparseArray<Bitmap>()

    private val inactiveBitmaps = SparseArray<Bitmap>()

    private val visibilityTracker = VisibilityTracker(activity).apply {
        setListener { visibleViews: List<View>, _ ->
            trackTabViews(visibleViews)
        }
    }

    /**
     * Holds the position each item view was last bound to. A recycled view is overwritten on
     * rebind, and the weak keys let dropped views fall out.
     */
    private val viewPositionMap: MutableMap<View, Int> = WeakHashMap<View, Int>()

    // A list of sections already tracked.
    private val trackedSections = java.util.ArrayList<String?>()

    init {
        preloadBitmaps()
    }

    /**
     * Sends an impression only for sections not yet in trackedSections; a null section is sent as
     * an empty tab_name but stored as null. The section is recorded only after the call returns,
     * so a call that throws is printed and tried again on a later report.
     */
    private fun trackTabViews(visibleViews: List<View>) {
        tabs?.let { tabs ->
            for (visibleView in visibleViews) {
                val viewPosition = viewPositionMap[visibleView]!!
                val tab = tabs[viewPosition]
                val tabName = tab.section
                if (!trackedSections.contains(tabName)) {
                    kotlin.runCatching {
                        AnalyticsTracker.trackDyCategoryImpression(
                            activity,
                            productName,
                            "tab",
                            screenName,
                            hashMapOf(Pair("tab_name", tabName ?: ""))
                        )
                        trackedSections.add(tabName)
                    }.onFailure { it.printStackTrace() }
                }
            }
        }
    }

    private fun preloadBitmaps() {
        tabs?.let { tabs ->
            var index = 0
            for (tab in tabs) {
                // A fresh val per iteration, so each pair of callbacks writes to its own tab's
                // slot rather than to the final value of index.
                val currentIndex = index++
                ImageLoader.getInstance()
                    .loadIntoTarget(activity, tab.active!!, object : CustomTarget<Bitmap>() {
                        override fun onLoadCleared(placeholder: Drawable?) {}

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            activeBitmaps.put(
                                currentIndex,
                                resource
                            )
                        }
                    })
                ImageLoader.getInstance()
                    .loadIntoTarget(activity, tab.inactive!!, object : CustomTarget<Bitmap>() {
                        override fun onLoadCleared(placeholder: Drawable?) {}

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            inactiveBitmaps.put(
                                currentIndex,
                                resource
                            )
                        }
                    })
            }
        }
    }

    /**
     * Picks the image by the tab's isSelected flag, using the cached bitmap when present and
     * otherwise starting a load.
     */
    private fun bindTab(holder: ImageViewHolder, position: Int) {
        tabs?.let { tabs ->
            if (tabs[position].isSelected) {
                activeBitmaps[position]?.let { holder.binding.imageViewTab.setImageBitmap(it) }
                    ?: ImageLoader.getInstance().loadIntoTarget(
                        activity,
                        tabs[position].active!!,
                        object : CustomTarget<Bitmap>() {
                            override fun onLoadCleared(placeholder: Drawable?) {}

                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                // The load may finish after this holder was rebound elsewhere or
                                // after the selection moved, so the image is applied only when
                                // both still match; the bitmap is cached either way.
                                if (viewPositionMap[holder.itemView] == position && tabs[position].isSelected) {
                                    holder.binding.imageViewTab.setImageBitmap(resource)
                                }
                                activeBitmaps.put(position, resource)
                            }
                        })
            } else {
                inactiveBitmaps[position]?.let { holder.binding.imageViewTab.setImageBitmap(it) }
                    ?: ImageLoader.getInstance().loadIntoTarget(
                        activity,
                        tabs[position].inactive!!,
                        object : CustomTarget<Bitmap>() {
                            override fun onLoadCleared(placeholder: Drawable?) {}

                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                if (viewPositionMap[holder.itemView] == position && !tabs[position].isSelected) {
                                    holder.binding.imageViewTab.setImageBitmap(resource)
                                }
                                inactiveBitmaps.put(position, resource)
                            }
                        })
            }

            // Example with tabs 0 to 2 and tab 1 selected: tapping tab 2 calls the listener with
            // tabs[2] and 2 while tab 2 is still unselected. It then clears every flag, selects
            // tab 2 and rebinds all rows, so row 2 shows its active image and rows 0 and 1 their
            // inactive ones.
            holder.binding.imageViewTab.setOnClickListener {
                listener?.let {
                    it.onTabSelected(tabs[position], position, holder.itemView, true)
                    clearSelection()
                    tabs[position].isSelected = true
                    notifyDataSetChanged()
                }
            }
        }
    }

    private fun clearSelection() {
        tabs?.let { tabs ->
            for (tab in tabs) {
                tab.isSelected = false
            }
        }
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        viewPositionMap[holder.itemView] = position
        bindTab(holder, position)
        visibilityTracker.track(holder.itemView, 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = ItemImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // A null tab list gives an empty row, and every method that reads tabs then does nothing.
        return tabs?.size ?: 0
    }

    data class ImageViewHolder(val binding: ItemImageBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    /**
     * The adapter's own call always passes the tapped row's item view and true for userClick.
     */
    interface TabSelectionListener {
        fun onTabSelected(
            tab: ImageTabsAndCarousel.Tab,
            position: Int,
            view: View?,
            userClick: Boolean
        )
    }
}
