/*
 * Builds the account menu for a signed-in user: a header, an optional tier row, page links and
 * spacers, fed to AccountAdapter. onCreate reads the User and feature flags that newInstance
 * stored as arguments. onCreateView inflates the view and builds the list from session prefs.
 * onViewCreated then swaps in live header values from the User, starts a background QR render for
 * the card number and may drop a link. Flipping the card raises window brightness. That state
 * survives pause and resume and is undone by resetBrightness.
 */
package app.resources6

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import checkout.BarcodeGenerator as QrBitmapGenerator
import app.common.SessionPrefs as PrefUtils
import app.databinding.MyAccountBinding
import app.orders2.AccountAdapter
import app.orders2.AccountAdapter.Item as AccountItem
import app.orders2.AccountAdapter.HeaderItem
import app.orders2.AccountAdapter.LinkItem
import app.orders2.AccountAdapter.OnAccountActionListener
import app.orders2.AccountAdapter.SpacerItem
import app.orders2.AccountAdapter.TierItem
import app.res2.WeldeVexFragment
import com.valnodor.digital.R
import com.valnodor.digital.myaccount.MyAccountActivity
import com.valnodor.digital.network.models.User
import com.valnodor.digital.views.home.HomeActivity
import java.lang.ref.WeakReference

public class RewardsFragment : WeldeVexFragment(), OnAccountActionListener {
    private var _binding: MyAccountBinding? = null
    private val binding: MyAccountBinding
        get() = _binding!!
    private var user: User? = null
    private var hasBrinevik: Boolean = false
    private var hasStores: Boolean = false
    private var hasEvents: Boolean = false
    private var hasServices: Boolean = false
    private var adapter: AccountAdapter? = null
    /**
     * True while screen brightness is left to the system. onCardFlipped(true) sets it to false.
     */
    private var isBrightnessDefault: Boolean = true
    /**
     * Last QR bitmap. It is kept so a rebuilt adapter and resetBrightness can hand it back to the
     * adapter.
     */
    private var cachedBitmap: Bitmap? = null
    private val items: ArrayList<AccountItem> = ArrayList()
    /**
     * Kept so onDestroy can cancel a render still running.
     */
    private var loadTask: LoadQrTask? = null
    /**
     * Renders in the background. The result comes back to setQrBitmap through onPostExecute on the
     * main thread.
     */
    private fun loadQrImage(code: String) {
        loadTask = LoadQrTask(this).also { it.execute(code) }
    }

    /**
     * Clears items first, since onCreateView runs this again each time the view is recreated, and
     * the list would otherwise gain duplicates. The header starts from stored prefs with -1 points
     * and -1.0 decimal points until refreshUserData replaces it.
     */
    private fun buildRewardsList() {
        items.clear()
        val layoutManager: LinearLayoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerViewMyAccount.setLayoutManager(layoutManager)
        binding.recyclerViewMyAccount.setHasFixedSize(false)
        val tier: String = PrefUtils.getString("SP_USER_LOYALTY_TIER")
        // Tier rank is -1 when no tier is stored, 1 for black, 2 for gold and 0 for any other
        // value.
        var tierOrder: Int
        if ("" != tier) {
            val userTier = PrefUtils.getString("SP_USER_LOYALTY_TIER")
            tierOrder = when (userTier) {
                "black" -> 1
                "gold" -> 2
                else -> 0
            }
        } else {
            tierOrder = -1
        }
        val firstName = PrefUtils.getString("SP_USER_FIRST_NAME")
        val lastName = PrefUtils.getString("SP_USER_LAST_NAME")
        val fullName = User.combineStrings(firstName, lastName)
        val cardNumber = PrefUtils.getUserCardNumber()
        items.add(HeaderItem(tierOrder, -1, -1.0f, fullName, cardNumber))
        val safeUser: User? = user
        // The tier row appears only when the User argument has a non-empty getTier2().
        if (safeUser != null) {
            val tier2: String? = safeUser.getTier2()
            if (!tier2.isNullOrEmpty()) {
                items.add(TierItem(safeUser))
            }
        }
        val ordersTitle: String = getString(R.string.your_orders)!!
        val ordersSubtitle: String = getString(R.string.orders_subtitle)!!
        // The last argument is the page key. refreshUserData removes "PAGE_BRINEVIK" by this
        // key.
        items.add(LinkItem(R.drawable.ic_orders, ordersTitle, ordersSubtitle, "order"))
        val purchasedTitle: String = getString(R.string.purchased_items)!!
        val purchasedSubtitle: String = getString(R.string.purchased_items_subtitle)!!
        items.add(LinkItem(R.drawable.ic_purchased, purchasedTitle, purchasedSubtitle, "PAGE_PURCHASED"))
        val reviewsTitle: String = getString(R.string.your_reviews)!!
        val reviewsSubtitle: String = getString(R.string.reviews_subtitle)!!
        items.add(LinkItem(R.drawable.ic_reviews, reviewsTitle, reviewsSubtitle, "PAGE_YOUR_REVIEWS"))
        val wishlistTitle: String = getString(R.string.wishlist)!!
        val wishlistSubtitle: String = getString(R.string.wishlist_subtitle)!!
        items.add(LinkItem(R.drawable.ic_wishlist, wishlistTitle, wishlistSubtitle, "PAGE_WISHLIST"))
        val waitlistTitle: String = getString(R.string.wait_list)!!
        val waitlistSubtitle: String = getString(R.string.waitlist_subtitle)!!
        items.add(LinkItem(R.drawable.ic_waitlist, waitlistTitle, waitlistSubtitle, "PAGE_WAITLIST"))
        items.add(SpacerItem())
        val beautyPassTitle: String = getString(R.string.beauty_pass_benefit)!!
        val beautyPassSubtitle: String = getString(R.string.beauty_pass_benefit_subtitle)!!
        items.add(LinkItem(R.drawable.ic_beautypass_benefit, beautyPassTitle, beautyPassSubtitle, "PAGE_BEAUTY_PASS"))
        val rewardsBoutiqueTitle: String = getString(R.string.rewards_boutique)!!
        val rewardsBoutiqueSubtitle: String = getString(R.string.rewards_boutique_subtitle)!!
        items.add(LinkItem(R.drawable.ic_rewards_boutique, rewardsBoutiqueTitle, rewardsBoutiqueSubtitle, "PAGE_BRINEVIK"))
        val pointsHistoryTitle: String = getString(R.string.points_history)!!
        val pointsHistorySubtitle: String = getString(R.string.points_history_subtitle)!!
        items.add(LinkItem(R.drawable.ic_points_history_icon, pointsHistoryTitle, pointsHistorySubtitle, "MY_POINT_HISTORY"))
        val accountDetailsTitle: String = getString(R.string.account_details)!!
        val accountDetailsSubtitle: String = getString(R.string.account_details_subtitle)!!
        items.add(LinkItem(R.drawable.ic_account_details, accountDetailsTitle, accountDetailsSubtitle, "PAGE_ACCOUNT_DETAIL"))
        // The trailing section and its leading spacer are added only if services are on or
        // HomeActivity returns a non-empty stores title for the stores and events flags.
        val storesAndEventsTitle: String? = HomeActivity.getStoresTitle(requireActivity(), hasStores, hasEvents)
        if (hasServices || !storesAndEventsTitle.isNullOrEmpty()) {
            items.add(SpacerItem())
            if (hasServices) {
                val servicesTitle: String = getString(R.string.book_beauty_services)!!
                val servicesSubtitle: String = getString(R.string.services_subtitle)!!
                items.add(LinkItem(R.drawable.ic_calendar, servicesTitle, servicesSubtitle, "PAGE_BEAUTY_SERVICES"))
            }
            if (!storesAndEventsTitle.isNullOrEmpty()) {
                val safeContext: Context = requireContext()!!
                val storeAndEventsSubTitle = HomeActivity.getStoresSubtitle(safeContext, hasStores, hasEvents)
                items.add(LinkItem(R.drawable.ic_location, storesAndEventsTitle, storeAndEventsSubTitle, "PAGE_STORES_AND_EVENTS"))
            }
        }
        val safeContext: Context = requireContext()!!
        // The adapter gets a weak reference to the cached bitmap, which stays null until the QR
        // task finishes.
        adapter = AccountAdapter(items, isBrightnessDefault, this, user, screenName, safeContext, WeakReference(cachedBitmap), hasStores)
        binding.recyclerViewMyAccount.setAdapter(adapter)
    }

    /**
     * Runs after the view exists, since it needs the adapter built in onCreateView. It updates the
     * header with live user data, starts the QR load and drops the rewards boutique link when
     * there are no brinevik.
     */
    private fun refreshUserData() {
        val loyaltyTier: String?
        if (adapter != null) {
            val currentUser: User? = user
            if (currentUser != null) {
                val safeUser: User = checkNotNull(currentUser)
                val tier2: String? = safeUser.getTier2()
                if (!tier2.isNullOrEmpty()) {
                    loyaltyTier = safeUser.getTier2()
                    val loyaltyTierValue: Int
                    // Same tier rank as in buildRewardsList, but taken from the live User, so the
                    // header now carries real points, decimal points, name and card number.
                    loyaltyTierValue = when (loyaltyTier) {
                        "black" -> 1
                        "gold" -> 2
                        else -> 0
                    }
                    val accountAdapter: AccountAdapter? = adapter
                    if (accountAdapter != null) {
                        val points: Int = safeUser.getPoints().toInt()
                        val pointsDecimal: Float = safeUser.getPointsInDecimal().toFloat()
                        val firstName = safeUser.getFirstName()
                        val lastName = safeUser.getLastName()
                        val fullName = User.combineStrings(firstName, lastName)
                        val cardNumber = safeUser.getCardNumber()
                        accountAdapter.setHeaderItem(HeaderItem(loyaltyTierValue, points, pointsDecimal, fullName, cardNumber))
                    }
                }
                // The QR load runs whenever the card number is non-empty, even when the header was
                // not replaced.
                val barCodeNo: String? = safeUser.getCardNumber()
                if (!barCodeNo.isNullOrEmpty()) {
                    loadQrImage(barCodeNo)
                }
            }
        }
        // Runs even without a User, because it depends only on the hasBrinevik argument.
        if (!hasBrinevik) {
            adapter?.removePage("PAGE_BRINEVIK")
        }
    }

    /**
     * Called from LoadQrTask.onPostExecute. A null result from an empty or rejected code is cached
     * and passed on as null.
     */
    private fun setQrBitmap(bitmap: Bitmap?) {
        cachedBitmap = bitmap
        adapter?.setBarcodeBitmap(WeakReference(bitmap))
    }

    /**
     * Acts only after the card was flipped. It restores system brightness and hands the cached
     * bitmap back to the adapter.
     */
    fun resetBrightness() {
        if (!isBrightnessDefault) {
            onCardFlipped(false)
            isBrightnessDefault = true
            adapter?.setBarcodeBitmap(WeakReference(cachedBitmap))
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args: Bundle? = arguments
        if (args != null) {
            user = args.getParcelable("ARG_USER")
            hasBrinevik = args.getBoolean("ARG_HAS_BRINEVIK")
            hasStores = args.getBoolean("ARG_HAS_STORES")
            hasEvents = args.getBoolean("ARG_HAS_EVENTS")
            hasServices = args.getBoolean("ARG_HAS_SERVICES")
        }
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = MyAccountBinding.inflate(inflater, container, false)
        buildRewardsList()
        val root: RelativeLayout = binding.getRoot()
        return root
    }

    public override fun onDestroy() {
        // Cancelling keeps a late render from reaching setQrBitmap, because AsyncTask skips
        // onPostExecute for a cancelled task.
        loadTask?.cancel(true)
        cachedBitmap = null
        super.onDestroy()
    }

    public override fun onPause() {
        super.onPause()
        // onCardFlipped(false) resets the flag to true, so the flag is saved and restored around
        // it. onResume then reapplies full brightness if the card was flipped when the fragment
        // paused.
        val brightnessDefault = isBrightnessDefault
        onCardFlipped(false)
        isBrightnessDefault = brightnessDefault
    }

    public override fun onResume() {
        super.onResume()
        if (isBrightnessDefault.not()) onCardFlipped(true)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshUserData()
    }

    public override fun onCardFlipped(flipped: Boolean) {
        // 1.0f forces full window brightness. -1.0f hands brightness back to the system setting.
        isBrightnessDefault = !flipped
        val activity: Activity? = getActivity()
        if (activity == null) {
            return
        }
        val window: Window = activity.getWindow()
        val layoutParams: WindowManager.LayoutParams = window.getAttributes()
        layoutParams.screenBrightness = if (flipped) 1.0f else -1.0f
        window.setAttributes(layoutParams)
    }

    public override fun onInfoClicked(v: View?) {
        val activity: Activity? = getActivity()
        // Only a MyAccountActivity host can navigate. The clicked view's String tag names the page
        // to open, and a missing or non-String tag does nothing.
        val myAccountActivity: MyAccountActivity? = (if (activity is MyAccountActivity) activity else null)
        if (myAccountActivity == null) {
            return
        }
        val tag: Any? = v?.getTag()
        val title: String? = (if (tag is String) tag else null)
        if (title != null) {
            myAccountActivity.navigateToPage(title, false)
        }
    }

    companion object {
        /**
         * Stores the user and feature flags as arguments, which onCreate reads back under the same
         * keys.
         */
        public fun newInstance(
            user: User,
            hasBrinevik: Boolean,
            hasStores: Boolean,
            hasEvents: Boolean,
            hasServices: Boolean
        ): RewardsFragment {
            val fragment: RewardsFragment = RewardsFragment()
            val args: Bundle = Bundle()
            args.putParcelable("ARG_USER", user)
            args.putBoolean("ARG_HAS_BRINEVIK", hasBrinevik)
            args.putBoolean("ARG_HAS_STORES", hasStores)
            args.putBoolean("ARG_HAS_EVENTS", hasEvents)
            args.putBoolean("ARG_HAS_SERVICES", hasServices)
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Holds the fragment weakly so a slow render does not keep a destroyed fragment reachable.
     */
    private class LoadQrTask(fragment: RewardsFragment) : AsyncTask<String, Void?, Bitmap?>() {
        private val fragmentRef: WeakReference<RewardsFragment> = WeakReference(fragment)
        protected override fun doInBackground(vararg params: String): Bitmap? {
            // An empty argument list or a code the generator rejects gives a null bitmap.
            // Otherwise the result of toBitmap(240, 80) is returned.
            if (params.isNotEmpty().not() || QrBitmapGenerator(params.get(0)).isValid().not()) {
                return null
            }
            return QrBitmapGenerator(params.get(0)).toBitmap(240, 80)
        }

        protected override fun onPostExecute(result: Bitmap?) {
            super.onPostExecute(result)
            val fragment: RewardsFragment? = fragmentRef.get()
            // Does nothing if the fragment has already been collected.
            if (fragment != null) {
                fragment.setQrBitmap(result)
            }
        }
    }
}
