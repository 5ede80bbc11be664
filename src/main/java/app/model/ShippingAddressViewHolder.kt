/*
 * Common base letting the address adapter bind either row kind through one bindItem call.
 */
package app.model

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ShippingAddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindItem(activity: Activity, address: ShippingAddressItem)
}
