/*
 * Picks the address-entry fragment for a market from a country code and returns null for codes it
 * does not list. forCountry covers eight markets; for "au" and "nz" a non-null userAddress selects
 * a different fragment class than a null one. forSupportedCountry covers only those two markets.
 */
package app.checkout.address

import androidx.fragment.app.Fragment
import com.valnodor.digital.network.models.UserAddress
import java.util.Locale

object CheckoutFragments {
    fun forCountry(countryCode: String, userAddress: UserAddress?): Fragment? {
        // Lowercasing with Locale.US keeps matching independent of the device locale, so "AU" or
        // "Au" both reach the "au" branch.
        return when (countryCode.lowercase(Locale.US)) {
            "au" -> if (userAddress != null) app.checkout4.CheckoutAddressFragment() else app.checkout4.AddressAutoCompleteFragment()
            "nz" -> if (userAddress != null) address.form.AddressFormFragment2() else address.form.AddressFormFragment()
            "hk" -> checkout.AddressFormFragment()
            "id" -> addressform.AddressFormFragment()
            "my" -> app.checkout.address2.AddressFormFragment()
            "ph" -> philippines.AddressFormFragment()
            "sg" -> app.checkout.address.SgAddressFormFragment()
            "th" -> address.AddressFormFragment()
            else -> null
        }
    }

    /**
     * Gives the same fragments forCountry returns for "au" and "nz" when an address is present;
     * any other code yields null.
     */
    fun forSupportedCountry(countryCode: String): Fragment? {
        return when (countryCode.lowercase(Locale.US)) {
            "au" -> app.checkout4.CheckoutAddressFragment()
            "nz" -> address.form.AddressFormFragment2()
            else -> null
        }
    }
}
