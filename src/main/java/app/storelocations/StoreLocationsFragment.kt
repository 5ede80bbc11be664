/*
 * Shows store locations in a pull-to-refresh list, ordered by distance from the host
 * LocationActivity's last known location, with a text filter over store names and addresses. A
 * refresh turns on the spinner and asks StoreLocationsLoader for data, and onStoreLocations or
 * onError turns it off. computeDistances and sortByDistance write their results back to the
 * locations field, so callers read the field again after updating it. Location changes and filters
 * push new lists into the nested adapter, and a tapped row opens StoreDetailsActivity.
 */
package app.storelocations

import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valnodor.digital.R
import com.valnodor.digital.network.models.StoreLocation
import com.valnodor.digital.views.storelocations.StoreLocationsActivity
import com.valnodor.digital.views.storelocations.details.StoreDetailsActivity
import app.common.DialogUtils
import app.data.StoreLocationLoader
import app.databinding.StoreLocationItemBinding
import app.databinding.StoreLocationsBinding2
import storelocator.BaseLocationFragment
import storelocator.LocationActivity
import storelocator.StoreSelectionListener
import java.util.Collections
import java.util.Locale
import java.util.stream.Collectors

class StoreLocationsFragment : BaseLocationFragment(), SwipeRefreshLayout.OnRefreshListener,
    StoreLocationLoader.StoreLocationCallback, StoreSelectionListener {
    /**
     * Set in onCreateView and cleared in onDestroyView; the loader callbacks check it, so results
     * that arrive while there is no view are dropped.
     */
    private var binding: StoreLocationsBinding2? = null
    /**
     * Null until the first load returns; onLocationChanged starts a load while it is still null.
     */
    private var locations: MutableList<StoreLocation>? = null
    private var loader: StoreLocationsLoader? = null
    /**
     * Created only by showLocations, so location changes and filters leave the list alone until
     * the first load.
     */
    private var adapter: StoreLocationsAdapter? = null
    /**
     * Read only in onCreateView, so setRefreshEnabled takes effect the next time the view is
     * created.
     */
    private var refreshEnabled = true
    override fun setStoreActivity(activity: StoreLocationsActivity?) {
        if (activity != null) {
            activity.setLocateButtonVisible(false)
            activity.setMapButtonVisible(false)
        }
    }

    override fun onLocationsCleared() {
    }

    override fun onSearchCleared() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        // Built here because onCreateView calls onRefresh, which dereferences the loader.
        loader = StoreLocationsLoader(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StoreLocationsBinding2.inflate(inflater, container, false)
        binding!!.layoutSwipeRefresh.setOnRefreshListener(this)
        binding!!.layoutSwipeRefresh.setEnabled(refreshEnabled)
        if ((requireActivity() as LocationActivity).lastLocation != null) {
            onRefresh()
        }
        onRefresh()
        return binding!!.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onError(message: String) {
        if (binding != null) {
            binding!!.layoutSwipeRefresh.setRefreshing(false)
            DialogUtils.showMessage(requireContext(), message)
        }
    }

    override fun onRefresh() {
        // The spinner stays on until onStoreLocations or onError runs; this fragment is passed as
        // the callback for both.
        binding!!.layoutSwipeRefresh.setRefreshing(true)
        loader!!.requestStoreLocations(getString(R.string.error_store_locations), this)
    }

    /**
     * Ignores the location argument; computeDistances takes the activity's lastLocation instead.
     */
    override fun onLocationChanged(location: Location?) {
        if (adapter != null) {
            updateLocations(locations)
            // Reads the field after updateLocations, which may have replaced it with a newly
            // sorted list.
            adapter!!.setLocations(locations)
        }
        if (locations == null) {
            onRefresh()
        }
    }

    override fun onStoreLocations(locations: MutableList<StoreLocation>) {
        if (binding != null) {
            binding!!.layoutSwipeRefresh.setRefreshing(false)
            // Stored first because the next two calls work on the field; on API 24 and above,
            // sorting replaces the field and leaves the parameter unsorted.
            this.locations = locations
            updateLocations(locations)
            showLocations(this.locations)
        }
    }

    override fun onStoreSelected(location: StoreLocation?) {
        val intent = Intent(requireContext(), StoreDetailsActivity::class.java)
        intent.putExtra("extra_location", location)
        startActivity(intent)
    }

    /**
     * Clears any no-results message, then shows the whole list for a null filter, or else the
     * stores whose name or address contains the filter, ignoring case, nearest first. For example,
     * "main" matches a store named "Main Street". With nothing loaded or no match, the no-results
     * message is shown instead.
     */
    override fun filterLocations(filter: String?) {
        clearSearchResults()
        if (locations != null && locations!!.size > 0) {
            var results: List<StoreLocation>
            if (filter != null) {
                // Distances are refreshed first because compareByDistance reads them.
                computeDistances(locations)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    results = locations!!.stream()
                        .filter({ location -> matchesFilter(filter, location) })
                        .sorted({ l1, l2 -> compareByDistance(l1, l2) })
                        .collect(Collectors.toList())
                } else {
                    val legacyResults: MutableList<StoreLocation> = ArrayList()
                    for (location in locations!!) {
                        if (matchesQuery(location, filter)) {
                            legacyResults.add(location)
                        }
                    }
                    Collections.sort(legacyResults, { l1, l2 -> compareByDistance(l1, l2) })
                    results = legacyResults
                }
            } else {
                // A null filter shows the stored list as it is, without recomputing distances.
                results = locations!!
            }
            if (adapter != null) {
                adapter!!.setLocations(results)
            }
            // A non-empty result skips the message; an empty one falls through to
            // showEmptyResults.
            if (results.size > 0) {
                return
            }
        }
        showEmptyResults(filter)
    }

    fun setRefreshEnabled(enabled: Boolean) {
        refreshEnabled = enabled
    }

    private fun clearSearchResults() {
        binding!!.message.setText("")
        binding!!.tips.setText("")
        binding!!.noResults.setVisibility(View.GONE)
    }

    private fun showEmptyResults(filter: String?) {
        binding!!.message.setText(
            String.format(
                Locale.US,
                resources.getString(R.string.search_results),
                filter
            )
        )
        binding!!.tips.setText(R.string.location_search_tips_body)
        binding!!.noResults.setVisibility(View.VISIBLE)
    }

    private fun showLocations(locations: List<StoreLocation>?) {
        // Each call builds a new layout manager and adapter, so every completed load starts the
        // list from the top.
        binding!!.recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerView.setLayoutManager(layoutManager)
        // The adapter gets the activity so it can check for a last location when binding, and this
        // fragment as its click target.
        adapter = StoreLocationsAdapter(requireActivity() as LocationActivity, locations, this)
        binding!!.recyclerView.setAdapter(adapter)
    }

    private fun updateLocations(locations: MutableList<StoreLocation>?) {
        // Distances must be set before sorting, since the comparator reads them.
        computeDistances(locations)
        sortByDistance()
    }

    /**
     * Sets each store's distance in kilometres from the activity's last location, so 2500 m
     * becomes 2.5. A latitude or longitude of exactly 0 counts as unknown: for the user's location
     * it skips every store, and for a store it skips that store, which keeps its previous
     * distance.
     */
    private fun computeDistances(locations: MutableList<StoreLocation>?) {
        val location = (requireActivity() as LocationActivity).lastLocation
        if (locations != null && location != null && location.getLongitude() != 0.0 && location.getLatitude() != 0.0) {
            for (i in locations.indices) {
                val sl = locations[i]
                if (sl.getLongitude() != 0.0 && sl.getLatitude() != 0.0) {
                    val storePosition = Location("dummyprovider")
                    storePosition.setLatitude(sl.getLatitude())
                    storePosition.setLongitude(sl.getLongitude())
                    var distance = location.distanceTo(storePosition)
                    // Metres to kilometres
                    if (distance != 0f) {
                        distance /= 1000.0f
                    }
                    sl.setDistance(distance)
                    locations[i] = sl
                }
            }
        }
        this.locations = locations
    }

    /**
     * On API 24 and above the field is replaced by a new sorted list; below that it is sorted in
     * place. The field must be non-null here, which callers meet because they reach this only
     * after a load.
     */
    private fun sortByDistance() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locations = locations!!.stream()
                .sorted({ l1, l2 -> compareByDistance(l1, l2) })
                .collect(Collectors.toList())
        } else {
            Collections.sort(locations, { l1, l2 -> compareByDistance(l1, l2) })
        }
    }

    /**
     * Matches a substring of the name first, then of the address, ignoring case; a null store
     * gives false. An empty filter matches any store with a non-null name or address.
     */
    private fun matchesQuery(location: StoreLocation?, filter: String): Boolean {
        if (location == null) {
            return false
        }
        val name: String? = location.getName()
        if (name != null && name.lowercase(Locale.US).contains(filter.lowercase(Locale.US))) {
            return true
        }
        val address: String? = location.getAddress()
        return address != null && address.lowercase(Locale.US).contains(filter.lowercase(Locale.US))
    }

    private fun matchesFilter(filter: String, location: StoreLocation?): Boolean {
        return matchesQuery(location, filter)
    }

    private fun compareByDistance(l1: StoreLocation, l2: StoreLocation): Int {
        return l1.getDistance().compareTo(l2.getDistance())
    }

    /**
     * Binds name, address and distance for each store; setLocations replaces the whole list and
     * redraws every row.
     */
    class StoreLocationsAdapter(
        private val activity: LocationActivity?,
        private var locations: List<StoreLocation>?,
        private var clickListener: StoreSelectionListener?
    ) : RecyclerView.Adapter<StoreLocationsAdapter.StoreLocationViewHolder>() {
        fun setLocations(locations: List<StoreLocation>?) {
            this.locations = locations
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return if (locations == null) 0 else locations!!.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreLocationViewHolder {
            val binding: StoreLocationItemBinding = StoreLocationItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
            )
            return StoreLocationViewHolder(binding)
        }

        override fun onBindViewHolder(holder: StoreLocationViewHolder, position: Int) {
            val location = locations!![position]
            val last = activity!!.lastLocation
            holder.binding.name.setText(location.getName())
            holder.binding.address.setText(location.getAddress())
            // Distance shows only once the activity has a location, and INVISIBLE keeps its space
            // in the row. A positive distance prints with one decimal, so 12.0 shows as "12.0km",
            // while zero or less shows "0km".
            if (last != null) {
                holder.binding.distance.setText(
                    if (location.getDistance() > 0) String.format(
                        Locale.US,
                        "%.1fkm",
                        location.getDistance()
                    ) else "0km"
                )
                holder.binding.distance.setVisibility(View.VISIBLE)
            } else {
                holder.binding.distance.setVisibility(View.INVISIBLE)
            }
            // On a tap, the click looks up the store at the bound position in whatever list the
            // adapter holds at that moment.
            clickListener?.let {
                holder.itemView.setOnClickListener({ v ->
                    it.onStoreSelected(locations!![position])
                })
            }
        }

        class StoreLocationViewHolder(var binding: StoreLocationItemBinding) :
            RecyclerView.ViewHolder(binding.getRoot())
    }

    companion object {
        fun newInstance(): StoreLocationsFragment {
            return StoreLocationsFragment()
        }
    }
}
