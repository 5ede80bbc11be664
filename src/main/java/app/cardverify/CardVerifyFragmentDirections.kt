/*
 * Builds the navigation action from card verification to card sign-up, packing the retail user and
 * the checkout flag into the argument Bundle under "retailUser" and "isCheckout".
 */
package app.cardverify

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.resources4.ResourceIds
import com.valnodor.digital.network.models.RetailUsers
import java.io.Serializable

class CardVerifyFragmentDirections {
    private data class ActionCardVerifyFragmentToCardSignUpFragment(
        val retailUser: RetailUsers,
        val isCheckout: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = ResourceIds.action_cardVerifyFragment_to_cardSignUpFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                // Chooses the Bundle method from the RetailUsers class at runtime. It uses
                // putParcelable when the class implements Parcelable, putSerializable when it
                // implements only Serializable, and throws UnsupportedOperationException when it
                // implements neither; the check runs only when getArguments is called.
                when {
                    Parcelable::class.java.isAssignableFrom(RetailUsers::class.java) -> {
                        @Suppress("UNCHECKED_CAST")
                        result.putParcelable("retailUser", this.retailUser as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(RetailUsers::class.java) -> {
                        @Suppress("UNCHECKED_CAST")
                        result.putSerializable("retailUser", this.retailUser as Serializable)
                    }
                    else -> throw UnsupportedOperationException(RetailUsers::class.java.name 			+ " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putBoolean("isCheckout", this.isCheckout)
                return result
            }
    }

    companion object {
        
        /**
         * Returns the private action type as plain NavDirections, so callers reach only the action
         * id and the argument Bundle.
         */
        fun ActionCardVerifyToCardSignUp(retailUser: RetailUsers, isCheckout: Boolean): NavDirections
					= ActionCardVerifyFragmentToCardSignUpFragment(retailUser, isCheckout) 
        
    }

}
