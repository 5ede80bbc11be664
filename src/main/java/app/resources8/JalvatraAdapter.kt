/*
 * Backs a spinner or dropdown of Jalvatra items that narrows as the user types. It keeps two
 * lists: allFindations, the full set loaded by updateFindations, and findations, the rows
 * currently shown. getFilter searches allFindations, and publishResults rebuilds findations from
 * the matches, or puts a single "No results found" row with id -1 when nothing matches. getCount
 * returns itemCount, which only the notifyDataSetChanged override refreshes, so every change to
 * findations must go through it before the view reads the count.
 */
package app.resources8

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import app.common.FontCache
import com.valnodor.digital.jalvatra.models.Jalvatra
import logging.Logger
import java.util.Collections
import java.util.Locale

class JalvatraAdapter(private val context: Context, resource: Int, textViewResourceId: Int) :
    ArrayAdapter<Any>(context, resource, textViewResourceId) {
    /**
     * Rows currently shown; getItem, createView and getCount all read this list, not the
     * ArrayAdapter's own list.
     */
    private var findations: ArrayList<Jalvatra> = ArrayList()
    /**
     * Cached size of findations, updated only in notifyDataSetChanged.
     */
    private var itemCount = 0
    /**
     * Inflates a new row on every call and ignores convertView; both the visible name and the
     * hidden id text come from findations at the same position.
     */
    private fun createView(position: Int, parent: ViewGroup): View {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(LayoutIds.spinner_jalvatra, parent, false)
        val textView = view.findViewById<TextView>(ViewIds.spinner_list_text)
        val idView = view.findViewById<TextView>(ViewIds.list_id)
        val typeFace = FontCache.loadTypeface("valnodor_sans_medium", context)
        textView.typeface = typeFace
        // With an empty list the row is returned with its texts left unset.
        if (findations.size > 0) {
            textView.text = findations[position].name
            idView.text = findations[position].id.toString()
        }
        return view
    }

    /**
     * A null list is ignored and both lists are kept; otherwise the shown list and the full set
     * both become copies of the same items.
     */
    fun updateFindations(findations: List<Jalvatra>?) {
        if (findations != null) {
            this.findations.clear()
            this.findations.addAll(findations)
            allFindations.clear()
            allFindations.addAll(findations)
            notifyDataSetChanged()
        }
    }

    /**
     * Returns the live list itself, which publishResults clears and refills through this getter.
     */
    fun getFindations(): ArrayList<Jalvatra> {
        return findations
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return itemCount
    }

    /**
     * Positions past the end give null instead of throwing.
     */
    override fun getItem(position: Int): Any? {
        return if (position < findations.size) findations[position] else null
    }

    /**
     * Full set searched by the filter; only updateFindations fills it and only clearFindations
     * empties it.
     */
    private val allFindations: ArrayList<Jalvatra> = ArrayList()
    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Android runs this on a worker thread. Each query scans a copy of allFindations,
             * so the full set is searched and the shown list is left to publishResults.
             */
            override fun performFiltering(cs: CharSequence): FilterResults {
                Logger.log(String.format("performFiltering: '%s'", cs))
                val filterResults = FilterResults()
                val myFindations = ArrayList<Jalvatra>()
                val sourceFindations = ArrayList<Jalvatra>(allFindations)
                if (sourceFindations.isNotEmpty()) {
                    for (jalvatra in sourceFindations) {
                        val name = jalvatra.name
                        // Null names and one-character names never match any query.
                        if (name != null && name.length > 1) {
                            val lowerName = name.lowercase(Locale.getDefault())
                            // Substring match, case folded with the default locale; for query
                            // "ra", "Rana" gives pos 0 and point 1, "Bara" gives pos 2 and point
                            // 0, and "Xy" is skipped.
                            val query = cs.toString().lowercase(Locale.getDefault())
                            val pos = lowerName.indexOf(query)
                            // names starting with the query score a point, other matches none
                            if (pos == 0) {
                                // point is written on the same objects held in allFindations, so
                                // it changes them for later filters as well.
                                jalvatra.point = 1
                                myFindations.add(jalvatra)
                            } else if (pos > 0) {
                                jalvatra.point = 0
                                myFindations.add(jalvatra)
                            }
                        }
                    }
                }
                Collections.sort(myFindations, Jalvatra.COMPARATOR)
                filterResults.values = myFindations
                filterResults.count = myFindations.size
                return filterResults
            }

            /**
             * Runs on the main thread and swaps the shown rows for the result of the last query.
             */
            override fun publishResults(cs: CharSequence?, filterResults: FilterResults?) {
                Logger.log(String.format("publishResults %s %d", cs, filterResults?.count))
                try {
                    getFindations().clear()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    // due some exception some where we should reset it here.
                    findations = ArrayList()
                }
                // An empty or null query shows the full set, whatever the filter returned.
                if (TextUtils.isEmpty(cs)) {
                    getFindations().addAll(allFindations)
                } else {
                    try {
                        @Suppress("UNCHECKED_CAST")
                        val myFindations =
                            filterResults?.values as ArrayList<Jalvatra>
                        getFindations().addAll(myFindations)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // removeNoResultsItem reads index 0, so it is only reached when the list has at
                // least one row.
                if (getFindations().size == 0) {
                    Logger.log("no results found")
                    showNoResults()
                } else {
                    removeNoResultsItem()
                }
                // A count of zero invalidates the data set even though the placeholder row is
                // shown.
                if (filterResults != null && filterResults.count > 0)
                    notifyDataSetChanged()
                else
                    notifyDataSetInvalidated()
            }
        }
    }


    /**
     * Only the shown list is replaced, so the next filter still searches the full set.
     */
    fun showNoResults() {
        val noResultItem = Jalvatra(-1, "No results found")
        val listFindations = ArrayList<Jalvatra>()
        listFindations.add(noResultItem)
        findations.clear()
        findations.addAll(listFindations)
        notifyDataSetChanged()
    }

    fun resetToAll() {
        findations.clear()
        findations.addAll(allFindations)
        notifyDataSetChanged()
    }

    /**
     * Precondition: findations is not empty, or findations[0] throws.
     */
    fun removeNoResultsItem() {
        val jalvatra = findations[0]
        val id = jalvatra.id
        // the placeholder added by showNoResults has id -1
        if (id != null && id == -1) {
            findations.removeAt(0)
            notifyDataSetChanged()
        }
    }

    fun clearFindations() {
        findations.clear()
        allFindations.clear()
        notifyDataSetChanged()
    }

    /**
     * Refreshing itemCount before the superclass notifies observers lets the view read the new
     * count.
     */
    override fun notifyDataSetChanged() {
        itemCount = findations.size
        super.notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createView(position, parent)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createView(position, parent)
    }
}
