/*
 * A BrandSearchAdapter whose full constructor sets the original and displayed item lists to the
 * same list and keeps the given context, listener and flag.
 */
package app.brands

import android.content.Context
import com.valnodor.digital.network.models.SearchIndexItem

class BrandListAdapter2 : BrandSearchAdapter {
    private var flag = false
    constructor()
    constructor(brandsOriginal: List<SearchIndexItem>, context: Context, listener: BrandSearchAdapter.Listener, flag: Boolean) : this() {
        originalItems = brandsOriginal
        mItems = originalItems
        this.mContext = context
        this.listener = listener
        this.flag = flag
    }
}
