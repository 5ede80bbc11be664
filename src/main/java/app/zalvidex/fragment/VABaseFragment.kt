package app.zalvidex.fragment

import app.base.BaseFragment
import com.renvivel.perfectlib.SkuHandler

/**
 * Base of the virtual artist's fragments: they share the library's SkuHandler, handed down from
 * the activity, report their screen with analyticsParams, and take the back press through goBack.
 */
abstract class VABaseFragment : BaseFragment() {
    var skuHandler: SkuHandler? = null
        private set
    val analyticsParams = HashMap<String, String>()

    fun withSkuHandler(skuHandler: SkuHandler?): VABaseFragment {
        this.skuHandler = skuHandler
        return this
    }

    /** The back press while this fragment is on top; the fragments close themselves. */
    open fun goBack() {}

    override fun loadData() {}
}
