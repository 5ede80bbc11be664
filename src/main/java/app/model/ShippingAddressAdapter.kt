/*
 * Shows a user's saved shipping addresses in a RecyclerView, plus rows of any other DisplayMode
 * that act as an add-address entry. An item's DisplayMode ordinal is its view type, so
 * getItemViewType and onCreateViewHolder must share that mapping. Saved rows format the address
 * from the session's country code and phone prefix, and open AddressFormActivity to edit it.
 * Remove taps on a saved row go to OnAddressSelectedListener, while the add row opens the same
 * form without an address.
 */
package app.model

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import account.details.AccountDetailsFragment
import app.binding2.AddNewUserAddressFooterBinding
import app.binding2.UserAddressItemBinding
import app.common.SessionPrefs
import app.shared.PhoneCodes
import com.valnodor.digital.checkout.shippingdetails.form.AddressFormActivity
import com.valnodor.digital.network.models.UserAddress

class ShippingAddressAdapter(
    private val activity: Activity,
    private val addresses: List<ShippingAddressItem>,
    val listener: OnAddressSelectedListener
) : RecyclerView.Adapter<ShippingAddressViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShippingAddressViewHolder {
        // Only NORMAL gets the saved-address layout; every other DisplayMode value falls through
        // to the add-address footer.
        return if (viewType == DisplayMode.NORMAL.ordinal) {
            val binding = UserAddressItemBinding.inflate(
                LayoutInflater.from(activity),
                parent,
                false
            )
            SavedAddressViewHolder(
                binding
            )
        } else {
            val binding = AddNewUserAddressFooterBinding.inflate(
                LayoutInflater.from(activity),
                parent,
                false
            )
            AddAddressViewHolder(
                binding
            )
        }
    }

    override fun onBindViewHolder(holder: ShippingAddressViewHolder, position: Int) {
        holder.bindItem(activity, addresses[position])
    }

    override fun getItemViewType(position: Int): Int {
        return addresses[position].type.ordinal
    }

    override fun getItemCount(): Int {
        return addresses.size
    }

    /**
     * Implemented by the owner of this adapter; it is called from the remove icon, not from
     * tapping the row.
     */
    interface OnAddressSelectedListener {
        fun onAddressChosen(address: UserAddress)
    }

    internal inner class SavedAddressViewHolder(val binding: UserAddressItemBinding) :
        ShippingAddressViewHolder(binding.root) {

        override fun bindItem(activity: Activity, item: ShippingAddressItem) {
            // The foreground is cleared only on API 24 and above; older versions keep the layout's
            // foreground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.container.foreground = null
            }
            binding.radioButton.visibility = View.GONE
            val address = item.address
            address?.let {
                val fullAppPhoneCode = PhoneCodes.getPhonePrefix(SessionPrefs.getCountryCode())
                // The result is indexed 0 to 5 below, so it must hold at least six entries: name,
                // mobile, three address lines, then country and postal code.
                val lines = UserAddress.getDisplayAddressLines(address, SessionPrefs.getCountryCode(), fullAppPhoneCode)
                binding.name.text = lines[0].trim()
                binding.mobile.setText(lines[1])
                binding.address1.setText(lines[2])
                binding.address2.setText(lines[3])
                binding.address3.setText(lines[4])
                binding.countryAndPostalCode.setText(lines[5])
                // Empty lines collapse their view, so an address with only one street line shows
                // no blank rows for the other two.
                binding.mobile.visibility = if (lines[1].isEmpty()) View.GONE else View.VISIBLE
                binding.address1.visibility = if (lines[2].isEmpty()) View.GONE else View.VISIBLE
                binding.address2.visibility = if (lines[3].isEmpty()) View.GONE else View.VISIBLE
                binding.address3.visibility = if (lines[4].isEmpty()) View.GONE else View.VISIBLE
                binding.countryAndPostalCode.visibility =
                    if (lines[5].isEmpty()) View.GONE else View.VISIBLE
            }

            // An empty listener still makes the row clickable, so taps on the row are consumed
            // with no action.
            itemView.setOnClickListener { }
            binding.editIcon.setOnClickListener { openEditForm(activity, address, it) }
            binding.removeIcon.setOnClickListener {
                onAddressDeleteRequested(
                    address,
                    this@ShippingAddressAdapter,
                    it
                )
            }
        }

        private fun openEditForm(activity: Activity, address: UserAddress?, view: View) {
            val intent = Intent(activity, AddressFormActivity::class.java)
            intent.putExtra("extra_email", SessionPrefs.getUserEmail())
            intent.putExtra("extra_address", address)
            // The edit request code lets the host tell this result apart from the add form's,
            // which uses REQ_ADD_SHIPPING_ADDRESS.
            activity.startActivityForResult(intent, AccountDetailsFragment.REQ_EDIT_SHIPPING_ADDRESS)
        }

        private fun onAddressDeleteRequested(
            address: UserAddress?,
            adapter: ShippingAddressAdapter,
            view: View
        ) {
            // Nothing happens when the row has no address; otherwise the remove tap is reported
            // through onAddressChosen.
            address?.let { adapter.listener.onAddressChosen(it) }
        }

    }

    /**
     * Not inner, since it needs nothing from the adapter: tapping anywhere on the row opens an
     * empty address form carrying only the user's email.
     */
    class AddAddressViewHolder(binding: AddNewUserAddressFooterBinding) : ShippingAddressViewHolder(binding.root) {

        companion object {

            private fun openAddForm(activity: Activity, view: View) {
                val intent = Intent(activity, AddressFormActivity::class.java)
                intent.putExtra("extra_email", SessionPrefs.getUserEmail())
                activity.startActivityForResult(intent, AccountDetailsFragment.REQ_ADD_SHIPPING_ADDRESS)
            }
        }

        override fun bindItem(activity: Activity, item: ShippingAddressItem) {
            itemView.setOnClickListener { v -> openAddForm(activity, v) }
        }

    }

}
