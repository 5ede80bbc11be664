package app.home.tabs

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.res.ViewIds

class TabFragmentDirections {
    companion object {
        /**
         * This is an action-only navigation, so nothing is passed to the query fragment.
         */
        fun toQueryFragment(): NavDirections {
            return ActionOnlyNavDirections(ViewIds.action_tabFragment_to_queryFragment)
        }
    }
}
