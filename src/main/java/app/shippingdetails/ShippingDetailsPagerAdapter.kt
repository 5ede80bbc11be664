/*
 * Supplies the pages of a ViewPager2 for choosing how an order is delivered. Position 0 is always
 * the ship-to-address page. Position 1 is the collection page and exists only when showCollection
 * is true. The page count, the tab titles and the fragments created all use this same numbering,
 * and each fragment the pager creates is recorded by position in a sparse array.
 */
package app.shippingdetails

import android.content.Context
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.common.SessionPrefs
import app.res.StringResourceIds
import app.alrara.AlraRaFragment
import checkout.addresses.ShipToAddressFragment
import java.util.Locale

class ShippingDetailsPagerAdapter(
        private val context: Context,
        fm: FragmentManager,
        lifecycle: Lifecycle,
        private val showCollection: Boolean

) : FragmentStateAdapter(fm, lifecycle) {

    /**
     * Fragments are built once in init, and createFragment replaces each entry with a new
     * instance whenever the pager asks for one.
     */
    private val registeredFragments = SparseArray<Fragment>()

    init {
        registerFragments()
    }

    private fun registerFragments() {
        registeredFragments.put(0, ShipToAddressFragment())
        // The collection page is registered only when the flag allows it, which matches
        // getItemCount returning 1 otherwise.
        if (isCollectionEnabled) {
            registeredFragments.put(1, AlraRaFragment())
        }
    }

    val isCollectionEnabled: Boolean
        get() = showCollection

    /**
     * Position 1 reads "self collection" when the session country code is sg, compared without
     * regard to case, and "collection point" for any other country; every other position gets the
     * ship-to-address title, all upper-cased with the root locale.
     */
    fun getTabTitle(position: Int): String {
        return if (position == 1) {
            val code: String = SessionPrefs.getCountryCode()
            return if (code.lowercase(Locale.ROOT).equals("sg", true)) {
                context.getString(StringResourceIds.checkout_self_collection).uppercase(Locale.ROOT)
            } else context.getString(StringResourceIds.checkout_collection_point).uppercase(Locale.ROOT)
        } else context.getString(StringResourceIds.checkout_ship_to_address).uppercase(Locale.ROOT)
    }

    override fun getItemCount() = if (isCollectionEnabled) 2 else 1

    /**
     * The position-to-page mapping must agree with getTabTitle, so any new tab needs a branch in
     * both methods.
     */
    override fun createFragment(position: Int): Fragment =
            (if (position == 1) AlraRaFragment() else ShipToAddressFragment())
                    .also { registeredFragments.put(position, it) }
}
