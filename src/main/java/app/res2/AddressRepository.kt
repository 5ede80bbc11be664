/*
 * Stores the user's addresses in the default Realm from SearchRealmManager and always rewrites the
 * whole table. Saves and deletes first read every address as detached copies and build a new list
 * in memory. They then delete all UserAddress rows and insert that list inside one transaction.
 * Reads return copies sorted by lastUsedAt, newest first. saveAddress writes synchronously, while
 * deleteAddress writes asynchronously and reports through the callbacks passed to it.
 */
package app.res2

import android.text.TextUtils
import app.common.SessionPrefs
import app.search.cache.SearchRealmManager
import com.valnodor.digital.network.models.UserAddress
import io.realm.Realm
import java.util.Locale

object AddressRepository {
    private fun writeAddresses(items: ArrayList<UserAddress>, transactRealm: Realm) {
        transactRealm.delete(UserAddress::class.java)
        transactRealm.insert(items)
    }

    fun saveAddress(userAddress: UserAddress) {
        val addresses = ArrayList<UserAddress>()
        var isContains = false
        val items = getAddresses()
        // An address with a matching id replaces the stored one at its sorted position. If no id
        // matches, the new address is appended at the end.
        for (item in items) {
            if (TextUtils.equals(item.id, userAddress.id)) {
                addresses.add(userAddress)
                isContains = true
            } else {
                addresses.add(item)
            }
        }
        if (!isContains) {
            addresses.add(userAddress)
        }
        SearchRealmManager.getDefaultRealm().executeTransaction { transactRealm -> writeAddresses(addresses, transactRealm) }
    }

    fun getAddresses(): ArrayList<UserAddress> {
        val realm = SearchRealmManager.getDefaultRealm()
        val realmResults = realm.copyFromRealm<UserAddress>(realm.where(UserAddress::class.java).findAll())
        val results: ArrayList<UserAddress> = ArrayList(realmResults)
        // Last used first, as the address lists order them.
        results.sortWith { a1, a2 -> (a2.lastUsedAt ?: "").compareTo(a1.lastUsedAt ?: "") }
        return results
    }

    fun findAddressesByEmail(email: String?): List<UserAddress> {
        val country = SessionPrefs.getCountryName()
        return getAddresses().filter {
            // Email and country are compared case-insensitively using Locale.US. Records with no
            // email or country are excluded, so a null email argument matches nothing.
            it.email != null && it.country != null
                    && (it.email?.lowercase(Locale.US) == email?.lowercase(Locale.US))
                    && (it.country?.lowercase(Locale.US) == country.lowercase(Locale.US))
        }
    }

    private fun rewriteAddresses(items: ArrayList<UserAddress>, transactRealm: Realm) {
        transactRealm.delete(UserAddress::class.java)
        transactRealm.insert(items)
    }

    fun deleteAddress(addressId: String?, onSuccess: Realm.Transaction.OnSuccess, onError: Realm.Transaction.OnError) {
        val items = ArrayList<UserAddress>()
        // The remaining list is built on the calling thread before the async transaction starts,
        // so rows written in between are lost by the rewrite.
        for (address in getAddresses()) {
            if (!TextUtils.equals(address.id, addressId)) {
                items.add(address)
            }
        }
        SearchRealmManager.getDefaultRealm()
            .executeTransactionAsync({ trx -> rewriteAddresses(items, trx) }, onSuccess, onError)
    }
}
