/*
 * Lists the user's addresses from the shared shipping view model, with one trailing row for adding
 * an address. Picking a row or saving the form reports the address to the host activity through
 * OnAddressSelectedListener, and each newly loaded list is reported too. Deletes go through the
 * view model when an auth token is present and through AddressRepository otherwise.
 */
package checkout.addresses

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.AddNewUserAddressFooterBinding
import app.binding2.ShipToAddressBinding
import app.binding2.UserAddressItemBinding
import app.checkout.address.AddressFormContract
import app.common.SessionPrefs
import app.res2.AddressRepository
import app.shared.PhoneCodes
import app.shippingdetails.ShippingDetailsViewModel
import app.shippingdetails.ShippingDetailsViewModelFactory
import com.valnodor.digital.R
import com.valnodor.digital.checkout.shippingdetails.ShippingDetailsActivity
import com.valnodor.digital.network.models.UserAddress

/**
 * The "ship to address" tab of the shipping details screen: the user's saved addresses (from the
 * server when signed in, stored locally for a guest) with the selected one checked, a row to add
 * one, and edit and delete on each row. Picking, adding or editing an address hands it to the
 * host, which returns it to checkout.
 */
class ShipToAddressFragment : Fragment() {

    /**
     * The host activity implements this; when it doesn't, listener() returns null and every report
     * is dropped.
     */
    interface OnAddressSelectedListener {
        fun onAddressSelected(address: UserAddress?)
        fun onAddressesChanged(addresses: List<UserAddress>?)
    }

    /**
     * Set only between onCreateView and onDestroyView, so it is read with a null-safe call.
     */
    private var binding: ShipToAddressBinding? = null
    /**
     * Scoped to the activity, so the host and this fragment share the same instance and LiveData.
     */
    private val viewModel: ShippingDetailsViewModel by activityViewModels { ShippingDetailsViewModelFactory(requireActivity().application) }
    private val adapter = AddressAdapter()

    /**
     * Registered as a field initialiser because result launchers must be registered before the
     * fragment is started. A cancelled form or a result without extra_address changes nothing.
     */
    private val formLauncher = registerForActivityResult(AddressFormContract()) { data ->
        val address = data?.getSerializableExtra("extra_address") as UserAddress?
        if (address != null) {
            (activity as? ShippingDetailsActivity)?.setAddressEdited(true)
            // A guest's addresses are kept on the device, found again by the guest's email.
            if (!SessionPrefs.hasAuthToken()) AddressRepository.saveAddress(address)
            listener()?.onAddressSelected(address)
        }
    }

    private fun listener() = activity as? OnAddressSelectedListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ShipToAddressBinding.inflate(inflater, container, false)
        binding = b
        b.addressList.layoutManager = LinearLayoutManager(requireContext())
        b.addressList.adapter = adapter
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.addresses.observe(viewLifecycleOwner) { onAddressesLoaded(it) }
        // A new selection only moves the check mark, so the rows are rebound rather than reloaded.
        viewModel.selectedAddress.observe(viewLifecycleOwner) { adapter.notifyDataSetChanged() }
        // Only a true value triggers a refetch; false or null is ignored.
        viewModel.deleteSuccess.observe(viewLifecycleOwner) { if (it == true) viewModel.fetchAddresses() }
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            if (message != null) AlertDialog.Builder(requireContext()).setMessage(message)
                .setPositiveButton(R.string.cta_ok, null).show()
        }
        // Runs on every view creation, so coming back from the back stack reloads the list.
        viewModel.fetchAddresses()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun onAddressesLoaded(addresses: List<UserAddress>?) {
        // A null list shows as empty, but the host is still given the null as it came.
        adapter.addresses = addresses ?: emptyList()
        adapter.notifyDataSetChanged()
        // The add row stays even when the empty text shows, because it is counted apart from the
        // addresses.
        binding?.emptyText?.visibility = if (adapter.addresses.isEmpty()) View.VISIBLE else View.GONE
        listener()?.onAddressesChanged(addresses)
    }

    /**
     * A null address opens the form to add a new one; the current selected id and the flag true go
     * with it.
     */
    private fun openForm(address: UserAddress?) =
        formLauncher.launch(AddressFormContract.AddressFormInput(viewModel.selectedAddressId.value, address, true))

    private fun confirmDelete(address: UserAddress) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.checkout_confirm_delete_address_title)
            .setMessage(R.string.checkout_confirm_delete_address)
            .setNegativeButton(R.string.btn_cancel, null)
            .setPositiveButton(R.string.btn_confirm) { _, _ ->
                if (SessionPrefs.hasAuthToken()) {
                    viewModel.deleteAddress(requireContext(), address.id)
                } else {
                    // A guest delete refetches on success and does nothing on failure; the
                    // signed-in branch has no callback here, and its refetch comes from
                    // deleteSuccess turning true.
                    AddressRepository.deleteAddress(address.id, { viewModel.fetchAddresses() }, { })
                }
            }
            .show()
    }

    private inner class AddressAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var addresses: List<UserAddress> = emptyList()

        /**
         * One add row follows the addresses: with two addresses the count is 3, positions 0 and 1
         * are type 0, and position 2 is the add row of type 1.
         */
        override fun getItemCount() = addresses.size + 1

        override fun getItemViewType(position: Int) = if (position < addresses.size) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == 0) AddressHolder(UserAddressItemBinding.inflate(inflater, parent, false))
            else object : RecyclerView.ViewHolder(AddNewUserAddressFooterBinding.inflate(inflater, parent, false).root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is AddressHolder) holder.bind(addresses[position])
            else holder.itemView.setOnClickListener { openForm(null) }
        }
    }

    private inner class AddressHolder(val row: UserAddressItemBinding) : RecyclerView.ViewHolder(row.root) {
        fun bind(address: UserAddress) {
            val lines = UserAddress.getDisplayAddressLines(address, SessionPrefs.getCountryCode(),
                PhoneCodes.getPhonePrefix(SessionPrefs.getCountryCode()))
            val views = listOf(row.name, row.mobile, row.address1, row.address2, row.address3, row.countryAndPostalCode)
            views.forEachIndexed { i, view ->
                view.text = lines[i].trim()
                // The name line stays visible even when empty. The other lines hide when empty,
                // tested before trimming, so a line of only spaces stays visible but blank.
                view.visibility = if (i > 0 && lines[i].isEmpty()) View.GONE else View.VISIBLE
            }
            row.radioButton.visibility = View.VISIBLE
            // An address with a null id is never checked, even when the selection's id is null
            // too.
            row.radioButton.isChecked = address.id != null && address.id == viewModel.selectedAddress.value?.id
            row.radioButton.setOnClickListener { listener()?.onAddressSelected(address) }
            itemView.setOnClickListener { listener()?.onAddressSelected(address) }
            row.editIcon.setOnClickListener { openForm(address) }
            row.removeIcon.setOnClickListener { confirmDelete(address) }
        }
    }
}
