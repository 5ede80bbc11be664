/*
 * Hosts the account screen, whose default content is a RewardsFragment built from the loaded user
 * and feature flags. Startup chains view-model callbacks: the user result or error starts the
 * brinevik fetch, and either brinevik outcome leads to showContentFragment. If the launching
 * intent carries a "destination" extra, showContentFragment calls navigateToPage instead.
 * navigateToPage maps page keys to a fragment in accountFrame or to another activity. Fragments
 * added to the back stack are named with their title, and onBackStackChanged reads that name back
 * into the toolbar. The companion builds the intents whose extras this class reads.
 */
package com.valnodor.digital.myaccount

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.fragment.app.FragmentManager
import app.base.BaseFragment
import app.bag4.BagFragment
import app.common.SessionPrefs
import app.databinding.MyAccountBinding2
import app.resources6.RewardsFragment
import app.resources6.RewardsViewModel
import app.wishlist.WishlistFragment
import account.details.UserProfileViewModel
import com.valnodor.digital.R
import com.valnodor.digital.myaccount.orders.OrdersActivity
import com.valnodor.digital.myaccount.reviews.ReviewsActivity
import com.valnodor.digital.myaccount.user.MyPointHistoryActivity
import com.valnodor.digital.network.models.Redeemable
import com.valnodor.digital.network.models.User
import com.valnodor.digital.views.BeautyPassWebActivity
import com.valnodor.digital.views.StoresAndServicesActivity
import com.valnodor.digital.views.home.HomeActivity
import com.valnodor.digital.views.brinevik.BrinevikActivity
import com.valnodor.digital.views.storelocations.StoreLocationsActivity
import navigation.NavigationActivity
import com.github.jasminb.jsonapi.Links
import waitlist.ui.WaitlistFragment

class MyAccountActivity : NavigationActivity(), FragmentManager.OnBackStackChangedListener {

    /**
     * Source of the user and brinevik LiveData that observeViewModel wires to the callbacks below.
     */
    private val viewModel: RewardsViewModel by viewModels()
    private lateinit var binding: MyAccountBinding2
    /**
     * Stays null when a destination intent is handled, so the resetBrightness call in
     * onBackStackChanged does nothing in that case.
     */
    private var contentFragment: RewardsFragment? = null
    private var storesEnabled = false
    private var beautyPassEnabled = false
    private var servicesEnabled = false
    private var user: User? = null
    /**
     * Passed to RewardsFragment and set only by onBrinevikLoaded.
     */
    private var hasBrinevik = false

    override fun onBackStackChanged() {
        val backStackCount = supportFragmentManager.backStackEntryCount

        if (backStackCount > 0) {
            // Entry names come from addToBackStack(title) in navigateToPage. For example, opening
            // the wishlist as a non-root page shows the wish_list string here.
            val title = supportFragmentManager.getBackStackEntryAt(backStackCount - 1).name
            if (title.isNullOrEmpty()) {
                setToolbarTitleRes(R.string.my_account)
            } else {
                setToolbarTitle(title)
            }
            contentFragment?.resetBrightness()

        } else {
            // When the stack empties, the default title comes back and the bag badge is turned
            // back on.
            setToolbarTitleRes(R.string.my_account)
            setBagBadgeEnabled(true)
            invalidateOptionsMenu()
        }
    }

    /**
     * Startup runs in this order: fetchUser, then onUserLoaded or onMessage, then
     * fetchBrinevik, then onBrinevikLoaded or onDataError, and finally showContentFragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyAccountBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        // Only picks the starting toolbar title. With a destination, the title starts empty and is
        // set later by navigateToPage when the page is a root fragment.
        val isShowContent = intent != null && !intent.hasExtra("destination")

        if (isShowContent) {
            setupToolbarWithTitleRes(R.string.my_account)
        } else {
            setupToolbarWithTitle("")
        }

        observeViewModel()
        showProgressDialog(true)
        // The progress dialog stays up until onBrinevikLoaded or onDataError hides it.
        viewModel.fetchUser(this)

        val countryCode = SessionPrefs.getCountryCode() ?: ""

        // These flags are read by showContentFragment and navigateToPage, which only run after the
        // asynchronous fetches.
        storesEnabled = HomeActivity.hasStoreLocations(countryCode)
        beautyPassEnabled = HomeActivity.hasStoresAndEvents(countryCode)
        servicesEnabled = HomeActivity.hasStoresAndServices(countryCode)
    }

    /**
     * Returns true when a destination extra exists, so the rewards fragment is then never shown.
     * The extra is read again on each call.
     */
    private fun handleDestinationIntent(): Boolean {
        val destination = intent?.getStringExtra("destination") ?: return false

        supportFragmentManager.addOnBackStackChangedListener(this)
        navigateToPage(destination, true)

        return true
    }

    private fun observeViewModel() {
        viewModel.userLiveData.observe(this, ::onUserLoaded)
        viewModel.userErrorLiveData.observe(this, ::onMessage)
        viewModel.brinevikLiveData.observe(this, ::onBrinevikLoaded)
        viewModel.statusLiveData.observe(this, ::onStateUpdated)
        viewModel.redeemErrorLiveData.observe(this, ::onDataError)
    }

    private fun showContentFragment() {
        // This can run once for each brinevik result, because both onBrinevikLoaded and
        // onDataError call it.
        if (!isActivityAlive() || handleDestinationIntent()) {
            return
        }

        // With a null user, for example after a user-fetch error, nothing is placed in
        // accountFrame.
        user?.let { user ->
            val fragment = RewardsFragment.newInstance(user, hasBrinevik, storesEnabled, servicesEnabled, beautyPassEnabled)

            contentFragment = fragment
            supportFragmentManager.addOnBackStackChangedListener(this)
            supportFragmentManager.beginTransaction()
                .replace(binding.accountFrame.id, fragment)
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button first pops a pushed page. It only reaches the superclass when the stack
        // is empty or nothing was popped.
        if (item.itemId == android.R.id.home && supportFragmentManager.backStackEntryCount > 0) {
            if (supportFragmentManager.popBackStackImmediate()) {
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun shouldShowSearch(): Boolean {
        return false
    }

    override fun shouldShowNotification(): Boolean {
        return true
    }

    override fun onPause() {
        // screenName is cleared before super.onPause and set before super.onResume, so it already
        // holds the new value when each superclass call runs.
        screenName = null
        super.onPause()
    }

    override fun onResume() {
        screenName = "My Account"

        super.onResume()

        invalidateOptionsMenu()
        loadNotificationCount()
    }

    /**
     * When isRootFragment is true, the fragment replaces the frame with no back-stack entry and
     * the toolbar title is set directly. Otherwise the fragment is added on top and named by its
     * title. Keys that open an activity and return early skip invalidateOptionsMenu.
     */
    fun navigateToPage(page: String, isRootFragment: Boolean) {
        var fragment: BaseFragment? = null
        var title = ""

        when (page) {
            "PAGE_PURCHASED" -> {
                fragment = BagFragment.create()
                title = resources.getString(R.string.purchased_items)
            }

            "PAGE_WAITLIST" -> {
                // Receives the slug list that createWaitlistIntent puts on the intent. This is
                // null when the activity was started another way.
                fragment = WaitlistFragment.newInstance(
                    intent?.getStringArrayListExtra("waitlist_availability_slugs")
                )
                title = resources.getString(R.string.wait_list)
            }

            "PAGE_BRINEVIK" -> {
                val intent = Intent(this, BrinevikActivity::class.java)
                user?.let {
                    // Points are converted with toInt and toFloat. With a null user, both extras
                    // are left out.
                    intent.putExtra("ARG_LOYALTY_POINTS", it.points.toInt())
                    intent.putExtra("ARG_LOYALTY_POINTS_IN_DECIMAL", it.pointsInDecimal.toFloat())
                }
                startActivity(intent)
                return
            }

            "PAGE_WISHLIST" -> {
                fragment = WishlistFragment.newInstance()
                title = resources.getString(R.string.wish_list)
            }

            "PAGE_BEAUTY_SERVICES" -> {
                startActivity(StoresAndServicesActivity.getBeautyServicesIntent(this))
                return
            }

            "PAGE_STORES_AND_EVENTS" -> {
                // When store locations are disabled, this key does nothing. Otherwise
                // servicesEnabled decides between the combined stores-and-events screen and the
                // plain store locations screen.
                if (!storesEnabled) return
                if (servicesEnabled) {
                    startActivity(StoresAndServicesActivity.getStoresAndEventsIntent(this))
                } else {
                    openActivityClass(StoreLocationsActivity::class.java)
                }
                return
            }

            "PAGE_BEAUTY_PASS" -> {
                // This case, like the reviews and order cases, falls through to
                // invalidateOptionsMenu with fragment still null, so no transaction follows.
                startActivity(Intent(this, BeautyPassWebActivity::class.java))
            }

            "PAGE_ACCOUNT_DETAIL" -> {
                // Takes whatever user is loaded at that moment, which may be null.
                fragment = UserProfileViewModel.create(user)
                title = resources.getString(R.string.account_details)
            }

            "PAGE_YOUR_REVIEWS" -> {
                startActivity(Intent(this, ReviewsActivity::class.java))
            }

            "order" -> {
                startActivity(Intent(this, OrdersActivity::class.java))
            }

            "MY_POINT_HISTORY" -> {
                MyPointHistoryActivity.start(this, user)
                return
            }
        }

        invalidateOptionsMenu()

        // Drops the fragment so that no transaction is started once the activity is no longer
        // alive.
        if (fragment != null && !isActivityAlive()) {
            fragment = null
        }

        fragment?.let {
            val transaction = supportFragmentManager.beginTransaction()

            if (isRootFragment) {
                // The page key becomes the fragment's tag.
                transaction.replace(binding.accountFrame.id, it, page)
                setupToolbarWithTitle(title)
            } else {
                transaction.add(binding.accountFrame.id, it, page).addToBackStack(title)
            }

            transaction.commit()
        }
    }

    fun onUserLoaded(user: User?) {
        this.user = user
        // Its result reaches onBrinevikLoaded or onDataError through the observers registered in
        // observeViewModel.
        viewModel.fetchBrinevik(this, getBagToken())
    }

    /**
     * A user-fetch error still goes on to fetch brinevik, so the progress dialog gets
     * dismissed.
     */
    fun onMessage(message: String) {
        showErrorToast(2, message)
        viewModel.fetchBrinevik(this, getBagToken())
    }

    fun onBrinevikLoaded(brinevik: ArrayList<Redeemable>) {
        // Only brinevik that have a variant and a positive intId count.
        hasBrinevik = brinevik.any { it.variant != null && it.intId > 0 }

        showProgressDialog(false)
        showContentFragment()
    }

    fun onStateUpdated(status: Links?) {
    }

    /**
     * After a brinevik error, hasBrinevik keeps its previous value, which is false unless
     * already set.
     */
    fun onDataError(error: String?) {
        showProgressDialog(false)
        showContentFragment()
    }

    companion object IntentFactory {

        /**
         * createIntent opens the default rewards content. The other two builders add the
         * "destination" extra read by handleDestinationIntent, and the waitlist builder also adds
         * the slugs used by PAGE_WAITLIST.
         */
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, MyAccountActivity::class.java)
        }

        fun createIntentWithDestination(activity: Activity, destination: String): Intent {
            return createIntent(activity).putExtra("destination", destination)
        }

        fun createWaitlistIntent(activity: Activity, destination: String, waitlistAvailabilitySlugs: ArrayList<String>): Intent {
            return createIntentWithDestination(activity, destination)
                .putExtra("waitlist_availability_slugs", waitlistAvailabilitySlugs)
        }
    }
}
