/*
 * Binds a list of slots to icon items in a RecyclerView, showing a slot's active image while it is
 * selected and its inactive image otherwise, and sends one analytics impression per section name
 * as items become visible. At construction both images of every slot start loading into two
 * position-keyed bitmap caches, and binding uses a cached bitmap when one is present or loads and
 * caches it when not. Each bound item view is mapped to its position and registered with the
 * visibility tracker, whose callback maps the view back to its slot. A tap clears every slot's
 * selection, selects the tapped slot, rebinds all items and then notifies the listener.
 */
package app.categorytests.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import app.common.ImageLoader
import app.common.VisibilityTracker
import app.databinding.IconItemBinding
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.valnodor.digital.network.models.categorytests.IconsAndCarousel
import java.util.WeakHashMap

/**
 * Selection lives only in the isSelected flags of the slot objects passed in, which this adapter
 * changes in place.
 */
class IconsCarouselAdapter(val activity: Activity,
                                 val screenName: String?,
                                 source: String?,
                                 val categoryName: String?,
                                 private val slots: ArrayList<IconsAndCarousel.Slot>?):RecyclerView.Adapter<IconsCarouselAdapter.IconViewHolder>() {
    /**
     * While this is null, tapping an icon changes no selection, because the whole click handling
     * runs inside the listener check.
     */
    var listener: IconSelectionListener?=null

    private val viewabilityTracker = VisibilityTracker(activity)
    /**
     * Weak keys let discarded item views be collected; a recycled view is rebound and its entry
     * overwritten with its new position.
     */
    private val viewPositionMap = WeakHashMap<View,Int>()
    /**
     * Section names already reported; two slots that share section "A" produce a single impression
     * for the adapter's lifetime.
     */
    private val visitedSections = arrayListOf<String>()

    // Loaded icon bitmaps by position, for the selected and unselected state
    private val activeBitmaps = SparseArray<Bitmap>()
    private val inactiveBitmaps = SparseArray<Bitmap>()

    /**
     * The visibility listener is set before any view is tracked, and loading starts here so
     * bitmaps may already be cached when the first items bind.
     */
    init {
        viewabilityTracker.setListener { visibleViews, nonVisibleViews ->
            trackVisibleIcons(visibleViews)
        }
        loadBitmaps()
    }

    /**
     * Each visible view must already have been bound, since its slot is found only through the
     * position stored for it in onBindViewHolder.
     */
    private fun trackVisibleIcons(visibleViews:List<View>){
        slots?.let {
            for(v in visibleViews){
                val position = v.let {
                    viewPositionMap[v]
                }!!
                val tab = slots!![position]
                if(!visitedSections.contains(tab.section?:"")) {
                    // A slot with a null section is recorded under an empty name.
                    visitedSections.add(tab.section?:"")
                    // A failure inside analytics is caught and printed so it does not propagate
                    // out of the visibility callback.
                    try {
                        AnalyticsTracker.trackDyCategoryImpression(
                            activity,
                            screenName,
                            "tab",
                            categoryName,
                            hashMapOf("tab_name" to (tab.section ?: ""))
                        )
                    }catch (ex:Throwable){
                        ex.printStackTrace()
                    }

                }
            }
        }
    }

    /**
     * Requests both images of every slot up front; each result is stored under the slot's index
     * whenever its load finishes, in any order. Both image fields must be non-null.
     */
    private fun loadBitmaps(){
        slots?.let {
            for((index,s) in it.withIndex()) {
                ImageLoader.getInstance()
                    .loadIntoTarget(activity,s.active!!,object:CustomTarget<Bitmap>(){
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            activeBitmaps.put(index,resource)
                        }
                        // Cached bitmaps are kept even when the target is cleared.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
                ImageLoader.getInstance()
                    .loadIntoTarget(activity,s.inactive!!,object:CustomTarget<Bitmap>(){
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            inactiveBitmaps.put(index,resource)
                        }
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            }

        }
    }
    /**
     * Picks the active or inactive cache from the slot's isSelected flag; on a miss it loads that
     * image and caches the result.
     */
    private fun bindIcon(holder: IconViewHolder, position: Int){
        slots?.let {
            if(it[position].isSelected){
                activeBitmaps[position]?.let {bitmap->
                    holder.binding.iconImage.setImageBitmap(bitmap)
                }?:run {
                    ImageLoader.getInstance()
                        .loadIntoTarget(activity,it[position].active!!,object:CustomTarget<Bitmap>(){
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                // The loaded image is shown only if the holder still shows this
                                // position and the slot's state is unchanged, e.g. a slot tapped
                                // while its inactive image loads gets that bitmap cached but not
                                // shown.
                                if(holder.adapterPosition == position && it[position].isSelected) {
                                    holder.binding.iconImage.setImageBitmap(resource)
                                }
                                activeBitmaps.put(position,resource)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {

                            }
                        })

                }
            }else{
                inactiveBitmaps[position]?.let {bitmap->
                    holder.binding.iconImage.setImageBitmap(bitmap)
                }?:run {
                    ImageLoader.getInstance()
                        .loadIntoTarget(activity,it[position].inactive!!,object:CustomTarget<Bitmap>(){
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                if(holder.adapterPosition == position && !it[position].isSelected) {
                                    holder.binding.iconImage.setImageBitmap(resource)
                                }
                                inactiveBitmaps.put(position,resource)
                            }
                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                }
            }

            // The handler keeps the position from this bind; every item is rebound after a tap, so
            // handlers and images match the new selection.
            holder.binding.iconImage.setOnClickListener {view->
                listener?.let { l->
                    clearSelection()
                    it[position].isSelected = true
                    // Rebinding all items switches the previously selected icon to its inactive
                    // image; the listener runs afterwards and always receives true.
                    notifyDataSetChanged()
                    l.onIconSelected(it[position],position,holder.itemView,true)
                }
            }
        }

    }

    private fun clearSelection(){
        slots?.forEach {
            it.isSelected = false
        }
    }

    /**
     * A null slot list shows no items.
     */
    override fun getItemCount(): Int = slots?.size?:0

    /**
     * The view-to-position entry is written on every bind, so a recycled view reports the slot it
     * shows now.
     */
    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        bindIcon(holder,position)
        holder.itemView.let {
            viewPositionMap[it] = position
            viewabilityTracker.track(it,0)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        val binding = IconItemBinding.inflate(LayoutInflater.from(parent.context), parent,false)
        return IconViewHolder(binding)
    }
    data class IconViewHolder(val binding:IconItemBinding):RecyclerView.ViewHolder(binding.root)

    interface IconSelectionListener{
        /**
         * Called after the selection has already moved to the tapped slot.
         */
        fun onIconSelected(icon:IconsAndCarousel.Slot,position:Int,iconView:View?,selected:Boolean)
    }
}
