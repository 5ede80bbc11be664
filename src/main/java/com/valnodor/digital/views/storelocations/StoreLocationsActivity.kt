/*
 * Hosts a two-page store locations pager, with a list page and a map page, under the locate,
 * navigate and search buttons. The pager is built only after the base LocationActivity runs
 * startLocationIfGranted. After that, location updates pass through onLocationChanged into the
 * adapter. Page selection updates currentTab, which picks the analytics screen view sent on each
 * resume and on each page change. Public setters let other code set currentTab and show or hide
 * the locate and navigate buttons.
 */
package com.valnodor.digital.views.storelocations

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import analytics.AnalyticsTracker
import app.databinding.StoreLocationsBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valnodor.digital.R
import storelocator.LocationActivity
import storelocator.StoreLocationsPagerAdapter

open class StoreLocationsActivity : LocationActivity() {

    /**
     * Stays null until startLocationIfGranted runs, and every use checks for null, so button taps
     * and location updates before then do nothing.
     */
    private var pagerAdapter: StoreLocationsPagerAdapter? = null
    // 0 = list tab, 1 = map tab
    private var currentTab = 0

    private lateinit var binding: StoreLocationsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = StoreLocationsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setToolbarTitleRes(R.string.store_locations)

        val black = ContextCompat.getColor(this, R.color.black)
        val white = ContextCompat.getColor(this, R.color.white)
        binding.locateButton.setBackgroundTintList(ColorStateList.valueOf(black))
        binding.navigateButton.setBackgroundTintList(ColorStateList.valueOf(white))
        binding.searchButton.setBackgroundTintList(ColorStateList.valueOf(black))

        binding.searchButton.setOnClickListener { openStoreSearch() }
        // The locate button goes to pauseAdapter and the navigate button goes to resumeAdapter,
        // and each of these forwards to the adapter call named inside it.
        binding.locateButton.setOnClickListener { pauseAdapter() }
        binding.navigateButton.setOnClickListener { resumeAdapter() }
    }

    override fun onResume() {
        super.onResume()
        trackCurrentTab()
    }

    private fun selectTab(position: Int) {
        if (pagerAdapter != null) {
            // Called from onPageScrolled, so it can run many times during a single page
            // transition.
            pagerAdapter!!.attachActivityToFragment(this, position)
        }
    }

    fun setCurrentTab(position: Int) {
        currentTab = position
    }

    private fun setupViewPager() {
        // The null guard means that repeated calls to startLocationIfGranted build the pager, the
        // mediator and the callbacks only once.
        if (pagerAdapter == null) {
            pagerAdapter =
                StoreLocationsPagerAdapter(
                    this
                )
            binding.pager.setAdapter(pagerAdapter)
            // Swipe input is off, so pages change only through tab taps handled by the mediator or
            // through code.
            binding.pager.setUserInputEnabled(false)
            // Tab titles come from the adapter, and attach must come after setAdapter because
            // TabLayoutMediator needs an adapter when it attaches.
            TabLayoutMediator(binding.tabLayout, binding.pager
            ) { tab, position ->  tab.text = pagerAdapter!!.getPageTitle(position)}.attach()

            binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    hideKeyboard()
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // position is the leftmost visible page during a scroll, and pages that have
                    // no tab are skipped.
                    if (binding.tabLayout.getTabAt(position) != null) {
                        selectTab(position)
                    }
                    hideKeyboard()
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    hideKeyboard()
                    // currentTab is updated before tracking, so the screen view reports the page
                    // just selected.
                    setCurrentTab(position)
                    trackCurrentTab()
                }
            })
            binding.tabLayout.addOnTabSelectedListener(EmptyTabListener())
            showProgressDialog(false)
        }
    }

    private fun openStoreSearch() {
        startActivity(Intent(this, StoreSearchActivity::class.java))
    }

    fun setLocateButtonVisible(visible: Boolean) {
        // The button shows only when the caller asks for it and fine location is granted, so
        // visible=true with the permission denied still hides it.
        val hasPermission = (ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED)
        binding.locateButton.visibility =
            if (visible && hasPermission) View.VISIBLE else View.GONE
    }

    protected fun trackCurrentTab() {
        // Nothing is sent while finishing, and any tab value other than 0 or 1 sends nothing.
        if (!isFinishing) {
            val tab = currentTab
            if (tab == 0) {
                AnalyticsTracker.trackScreenView(this, "/store_locations/list", HashMap())
            } else if (tab == 1) {
                AnalyticsTracker.trackScreenView(this, "/store_locations/map", HashMap())
            }
        }
    }

    fun setMapButtonVisible(visible: Boolean) {
        binding.navigateButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Calls the adapter's resumeFragments, and the locate button is its trigger.
     */
    private fun pauseAdapter() {
        if (pagerAdapter != null) {
            pagerAdapter!!.resumeFragments()
        }
    }

    /**
     * Calls the adapter's stopFragments, and the navigate button is its trigger.
     */
    private fun resumeAdapter() {
        if (pagerAdapter != null) {
            pagerAdapter!!.stopFragments()
        }
    }

    protected override fun startLocationIfGranted() {
        // The base location start runs first, and the pager is built only after it.
        super.startLocationIfGranted()
        setupViewPager()
    }

    protected override fun onLocationChanged(location: Location?) {
        super.onLocationChanged(location)
        // Updates that arrive before the pager exists are dropped, and a null location is passed
        // to the adapter unchanged.
        if (pagerAdapter != null) {
            pagerAdapter!!.dispatchLocation(location)
        }
    }

    /**
     * Implements each tab callback as a no-op.
     */
    class EmptyTabListener : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {

        }

        override fun onTabSelected(tab: TabLayout.Tab) {

        }

        override fun onTabUnselected(tab: TabLayout.Tab) {

        }
    }
}
