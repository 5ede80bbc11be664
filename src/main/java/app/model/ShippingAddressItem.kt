/*
 * Pairs a row's display mode with its address, which may be null.
 */
package app.model

import com.valnodor.digital.network.models.UserAddress

data class ShippingAddressItem(val type: DisplayMode, val address: UserAddress?)
