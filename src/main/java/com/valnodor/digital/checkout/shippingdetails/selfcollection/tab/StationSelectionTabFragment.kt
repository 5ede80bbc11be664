/*
 * Hosts a tabbed ViewPager2 for choosing a pickup station and returns the chosen station to the
 * calling activity. Station rows report picks through StationAdapter.StationSelectListener. Each
 * pick is posted to the activity-scoped StationViewModel and moves the pager to its second page.
 * The save button follows selectedStation and is enabled only while a station is set. Confirming
 * puts that station into a result Intent and finishes the activity.
 */
package com.valnodor.digital.checkout.shippingdetails.selfcollection.tab

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import app.binding2.StationTabBinding
import utils.CheckoutUtils
import app.home.tabs.TabPagerAdapter
import app.alrara.StationViewModel
import app.alrara.StationViewModelFactory
import app.stations.StationAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valnodor.digital.network.models.AlraRaStation

class StationSelectionTabFragment: Fragment(), StationAdapter.StationSelectListener {

	private var _binding: StationTabBinding? = null
	private val binding get() = _binding!!
	private val viewModel: StationViewModel by createViewModelLazy(
		StationViewModel::class,
		storeProducer = { requireActivity().viewModelStore },
		factoryProducer = { StationViewModelFactory(requireActivity().application) }
	)

	private fun setupViewPager() {
		val pagerAdapter = TabPagerAdapter(requireContext(), this, childFragmentManager, lifecycle)

		binding.viewPager.adapter = pagerAdapter
		// This keeps up to two pages on each side of the current one created, so the tab fragments
		// keep their state while the user switches between tabs.
		binding.viewPager.offscreenPageLimit = 2

		//viewpager will not allow swipe. tabs will be clickable
		binding.viewPager.isUserInputEnabled = false

		// Only selection is handled: changing tabs hides the soft keyboard, and unselect and
		// reselect do nothing.
		binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
			override fun onTabSelected(tab: TabLayout.Tab?) {
				CheckoutUtils.hideKeyboard(this@StationSelectionTabFragment)
			}

			override fun onTabUnselected(tab: TabLayout.Tab?) {
			}

			override fun onTabReselected(tab: TabLayout.Tab?) {
			}

		})

		// The mediator links tabs to pages by position, taking each tab title from the pager
		// adapter.
		TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
			tab.text = pagerAdapter.getTabTitle(position)
		}.attach()
	}

	override fun onStationSelected(station: AlraRaStation) {

		// postValue sets the value later on the main thread, so selectedStation.value may still
		// hold the old station right after this line.
		viewModel.selectedStation.postValue(station)
		binding.viewPager.currentItem = 1 // Second tab

	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = StationTabBinding.inflate(inflater, container, false)

		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		setupViewPager()

		binding.saveButton.setOnClickListener {
			onConfirmClicked()
		}

		// The button state is derived from the LiveData alone, so any code that clears
		// selectedStation also disables saving.
		viewModel.selectedStation.observe(viewLifecycleOwner) {
			updateConfirmButton(it)
		}
	}

	private fun updateConfirmButton(station: AlraRaStation?) {
		binding.saveButton.isEnabled = station != null
	}

	private fun onConfirmClicked() {
		CheckoutUtils.hideKeyboard(this)
		val result = Intent().apply {
			// The result is read from the view model at click time under the key "RESULT_STATION";
			// the button is disabled while that value is null.
			putExtra("RESULT_STATION", viewModel.selectedStation.value)
		}
		activity?.apply {
			setResult(Activity.RESULT_OK, result)
			finish()
		}
	}
}
