/*
 * Builds the argument-free navigation action that moves from the tab screen to the query screen.
 */
package app.home.tabs

import com.valnodor.digital.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class TabFragmentDirections {
    companion object {
        fun toQueryFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_tabFragment_to_queryFragment)
        }
    }
}
