/*
 * Binds a list of tabs to text items in a RecyclerView, giving the selected tab black text and a
 * visible indicator and the others white text and no indicator. Each bound item view is mapped to
 * its position and registered with a visibility tracker, whose callback sends one analytics
 * impression per section name. A tap calls the listener first, then clears every tab's selection,
 * selects the tapped tab and rebinds all items.
 */
package app.categorytests.ui

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import app.common.VisibilityTracker
import app.databinding.TabItemBinding
import com.valnodor.digital.network.models.categorytests.TabsAndCarousel
import java.util.WeakHashMap

class TabsAdapter(val activity: Activity,
                       val screenName: String?,
                       source: String?,
                       val categoryName: String?,
                       private val tabs: List<TabsAndCarousel.Tab>?):RecyclerView.Adapter<TabsAdapter.TabViewHolder>() {

    /**
     * Receives the tapped tab, its position and its item view; it runs before the selection
     * changes, so the tab's isSelected still holds its old value during the call.
     */
    var listener: ((TabsAndCarousel.Tab, Int, View) -> Unit)? = null

    private val viewabilityTracker = VisibilityTracker(activity)
    private val viewPositionMap = WeakHashMap<View,Int>()
    /**
     * Section names already reported, so each name produces one impression per adapter instance.
     */
    private val visitedSections = arrayListOf<String>()
    init {
        viewabilityTracker.setListener { visibleViews, nonVisibleViews ->
            trackVisibleTabs(visibleViews)
        }
    }

    /**
     * Each visible view must have been bound first, since its position comes only from
     * viewPositionMap.
     */
    private fun trackVisibleTabs(visibleViews:List<View>){
        tabs?.let {
            for(v in visibleViews){
                val position = v.let {
                    viewPositionMap[v]
                }!!
                val tab = tabs!![position]
                if(!visitedSections.contains(tab.section?:"")){
                    // A tab with a null section is recorded under an empty name.
                    visitedSections.add(tab.section?:"")
                    try{
                        AnalyticsTracker.trackDyCategoryImpression(
                            activity,
                            screenName,
                            "tab",
                            categoryName,
                            hashMapOf("tab_name" to (tab.section?:""))
                        )
                    }catch (ex:Throwable){
                        ex.printStackTrace()
                    }

                }

            }
        }
    }

    /**
     * A position outside the list leaves the holder unchanged; every bound tab needs a non-null
     * isSelected.
     */
    private fun bindTab(holder:TabViewHolder,position: Int){
        tabs?.let {
            val tab = it.getOrNull(position)
            tab?.let { t->
                t.let {
                    holder.binding.textViewTabName.text = it.section
                    holder.binding.textViewTabName.setTextColor(if(it.isSelected!!) Color.BLACK else Color.WHITE)
                    holder.binding.selectionIndicator.visibility = if(it.isSelected!!) View.VISIBLE else View.GONE
                    holder.itemView.setOnClickListener { view->
                        listener?.let { l->
                            l(it,position,holder.itemView)
                            // Clearing before setting leaves only the tapped tab selected, and the
                            // rebind then restyles every item.
                            clearTabSelection()
                            it.isSelected = true
                            notifyDataSetChanged()
                        }

                    }

                }
            }

        }
    }

    private fun clearTabSelection(){
        tabs?.forEach {
            it.isSelected = false
        }
    }

    /**
     * A null tab list shows no items.
     */
    override fun getItemCount(): Int = tabs?.size?:0

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        bindTab(holder, position)
        holder.itemView.let {
            // Written on every bind so a recycled view maps to the tab it shows now.
            viewPositionMap[it] = position
            viewabilityTracker.track(it,0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val binding = TabItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return TabViewHolder(binding)
    }

    data class TabViewHolder(val binding:TabItemBinding):RecyclerView.ViewHolder(binding.root)
}
