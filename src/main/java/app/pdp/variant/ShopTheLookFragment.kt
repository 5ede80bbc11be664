package app.pdp.variant

import com.valnodor.digital.cybelia.views.look.ShopTheLookActivity
import cybelia.looks.CybeliaLooksFragment

/**
 * Adds nothing to CybeliaLooksFragment. The key and listener pass straight through.
 */
class ShopTheLookFragment(lookKey: String, listener: ShopTheLookActivity.FilterType2) : CybeliaLooksFragment(lookKey, listener) {

    companion object {

        fun create(lookKey: String, listener: ShopTheLookActivity.FilterType2): ShopTheLookFragment {
            return ShopTheLookFragment(lookKey, listener)
        }

    }

}
