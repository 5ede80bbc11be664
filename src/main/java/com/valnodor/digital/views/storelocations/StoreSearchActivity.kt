/*
 * A store search screen whose toolbar SearchView sends each typed or submitted query to a
 * StoreLocationsFragment as a filter, and closing the SearchView clears that filter by passing
 * null. The fragment is created, with refresh disabled, and added only in startLocationIfGranted.
 * Until then every query and close callback returns false.
 */
package com.valnodor.digital.views.storelocations

import android.os.Bundle
import androidx.appcompat.widget.SearchView
import app.databinding.StoreSearchBinding
import app.storelocations.StoreLocationsFragment
import com.valnodor.digital.R
import storelocator.LocationActivity

class StoreSearchActivity : LocationActivity(), SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    private var searchFragment: StoreLocationsFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding =
            StoreSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setup initial view state
        setupToolbar()
        setToolbarTitleRes(R.string.store_locations)
        binding.searchBar.searchView.queryHint = getString(R.string.location_search_hint)
        binding.searchBar.searchView.setOnQueryTextListener(this)
        binding.searchBar.searchView.setOnCloseListener(this)
    }

    override fun onPause() {
        super.onPause()
        screenName = null
    }

    /**
     * Returns true only when a fragment exists, which tells the SearchView the event was handled,
     * and returning false lets the SearchView run its default handling.
     */
    private fun submitQuery(query: String): Boolean {
        if (searchFragment != null) {
            searchFragment?.filterLocations(query)
            return true
        }
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        return submitQuery(newText)
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        return submitQuery(query)
    }

    override fun onClose(): Boolean {
        if (searchFragment != null) {
            // Returning true here also stops the SearchView's default close, which clears the text
            // and collapses the view.
            searchFragment?.filterLocations(null)
            return true
        }
        return false
    }

    override fun startLocationIfGranted() {
        super.startLocationIfGranted()

        // Each call creates a new fragment and adds it to the frame with refresh turned off.
        searchFragment = StoreLocationsFragment()
        searchFragment!!.setRefreshEnabled(false)
        supportFragmentManager
            .beginTransaction()
            .add(R.id.frame, searchFragment!!)
            .commit()
    }
}
