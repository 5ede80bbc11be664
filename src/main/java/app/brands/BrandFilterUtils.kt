/*
 * Prepares brand data for an alphabetical list with search. Brands are sorted with
 * BrandNameComparator and interleaved with one-letter header entries. Search matching rejects
 * one-character titles, so those headers never match a query, while longer titles match by
 * case-insensitive substring.
 */
package app.brands

import android.text.TextUtils
import com.valnodor.digital.network.models.Brand
import com.valnodor.digital.network.models.SearchIndexItem
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

object BrandFilterUtils {

    fun isSingleLetter(item: SearchIndexItem): Boolean =
        item.title?.isNotEmpty() == true && item.title.length == 1

    /**
     * Returns false for a null or empty query, a missing or empty title, or a one-character title.
     * Otherwise both sides are lowercased with Locale.US and tested as a substring, so the query
     * "ad" matches "Adidas".
     */
    fun matchesQuery(query: String?, item: SearchIndexItem): Boolean {
        if (query.isNullOrEmpty()) return false
        if (item.title == null || item.title.isEmpty()) return false
        if (item.title.length > 1) {
            val itemTitle = item.title.lowercase(Locale.US)
            val searchText = query.lowercase(Locale.US)
            return itemTitle.contains(searchText, false)
        }
        return false
    }

    // Sorts the brands and inserts a letter header entry before each new first letter
    fun buildLetterIndex(brands: List<Brand?>): List<Brand?> {
        // This sorts the caller's own list in place, so the list passed in is reordered as a side
        // effect.
        Collections.sort(brands, BrandNameComparator())
        val brandsList: MutableList<Brand?> = ArrayList()
        var currentLetter: String? = ""
        if (brands.isNotEmpty() && !TextUtils.isEmpty(brands[0]?.name)) {
            currentLetter = brands[0]?.name?.substring(0, 1)?.uppercase(Locale.US)
            brandsList.add(0, Brand(null, currentLetter))
        }
        // First letters are compared ignoring case, so the sorted names apple, Avon, bose become
        // A, apple, Avon, B, bose. Null or nameless entries are kept in their place and start no
        // header.
        for (i in 0 until brands.size) {
            if (brands[i] != null && !TextUtils.isEmpty(brands[i]?.name)) {
                if (currentLetter!!.isNotEmpty()
                    && !brands[i]?.name?.substring(0, 1).equals(
                        currentLetter,
                        true
                    )
                ) {
                    currentLetter = brands[i]?.name?.substring(0, 1)?.uppercase(Locale.US)
                    brandsList.add(Brand(null, currentLetter))
                }
            }
            brandsList.add(brands[i])
        }
        return brandsList
    }
}
