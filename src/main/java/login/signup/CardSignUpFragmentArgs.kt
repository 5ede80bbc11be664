/*
 * Carries the two arguments of the card sign-up screen and rebuilds them from a Bundle. fromBundle
 * throws IllegalArgumentException when either key is absent or when retailUser holds null.
 */
package login.signup

import android.os.Bundle
import android.os.Parcelable
import com.valnodor.digital.network.models.RetailUsers
import java.io.Serializable

data class CardSignUpFragmentArgs(val retailUser: RetailUsers,
                             val isCheckout: Boolean) {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CardSignUpFragmentArgs {
      // Setting the class loader lets the Bundle unmarshal the custom RetailUsers type instead of
      // failing on an unknown class.
      bundle.classLoader = CardSignUpFragmentArgs::class.java.classLoader
      val __retailUser : RetailUsers
      if (bundle.containsKey("retailUser")) {
        if (Parcelable::class.java.isAssignableFrom(RetailUsers::class.java) || Serializable::class.java.isAssignableFrom(RetailUsers::class.java)) {
          __retailUser = bundle.get("retailUser") as RetailUsers?
                  ?: throw IllegalArgumentException("Argument \"retailUser\" is marked as non-null but was passed a null value.")
        } else {
          throw UnsupportedOperationException(RetailUsers::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"retailUser\" is missing and does not have an android:defaultValue")
      }
      val __isCheckout : Boolean
      if (bundle.containsKey("isCheckout")) {
        // The containsKey check comes first because getBoolean quietly returns false for a missing
        // key.
        __isCheckout = bundle.getBoolean("isCheckout")
      } else {
        throw IllegalArgumentException("Required argument \"isCheckout\" is missing and does not have an android:defaultValue")
      }
      return CardSignUpFragmentArgs(__retailUser, __isCheckout)
    }
  }

}
