/*
 * The chosen station and the saved collector details live in the activity-scoped
 * ShippingDetailsViewModel, so they outlive this fragment's view, which only mirrors them. A
 * station picked through StationSelectionContract is written into the view model, and its observer
 * redraws the station panel. save() checks the form and then ends the activity with its result.
 */
package app.alrara

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding2.SelfCollectionBinding
import app.shippingdetails.ShippingDetailsViewModel
import app.shippingdetails.ShippingDetailsViewModelFactory
import com.valnodor.digital.R
import com.valnodor.digital.network.models.AlraRaDetails
import com.valnodor.digital.network.models.AlraRaStation

/**
 * The self-collection tab of the shipping details screen: the chosen collection station (picked
 * on the station search screen) and the name and mobile number of the person collecting. Saving
 * returns both to checkout under "extra_station_id" and "extra_details"; each empty field shows
 * its required message.
 */
class AlraRaFragment : Fragment() {

    /**
     * Set only between onCreateView and onDestroyView. Callbacks reach views through a null check,
     * so a late call after the view is gone does nothing.
     */
    private var binding: SelfCollectionBinding? = null
    private val viewModel: ShippingDetailsViewModel by activityViewModels { ShippingDetailsViewModelFactory(requireActivity().application) }

    /**
     * Registered in a property initializer, which runs before the fragment is created, as
     * registerForActivityResult requires. A null result leaves the current station unchanged.
     */
    private val stationLauncher = registerForActivityResult(StationSelectionContract()) { station ->
        if (station != null) viewModel.alraRaStation.value = station
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = SelfCollectionBinding.inflate(inflater, container, false)
        binding = b
        b.chooseStationButton.setText(R.string.checkout_select_popstation)
        b.chooseStationButton.setOnClickListener {
            stationLauncher.launch(StationSelectionContract.StationSelectionInput(viewModel.alraRaStation.value))
        }
        b.saveButton.setText(R.string.btn_confirm)
        b.saveButton.setOnClickListener { save() }
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner from onViewCreated redraws the panel with the held
        // station each time the view is recreated.
        viewModel.alraRaStation.observe(viewLifecycleOwner) { showStation(it) }
        // The fields are filled once from details already held in the view model; later changes to
        // those details are not observed.
        viewModel.alraRaDetails.value?.let { details ->
            binding?.run {
                firstName.setText(details.firstName)
                lastName.setText(details.lastName)
                mobilePhone.setText(details.mobilePhone)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun showStation(station: AlraRaStation?) = binding?.run {
        emptyView.visibility = if (station == null) View.VISIBLE else View.GONE
        detailsView.visibility = if (station == null) View.GONE else View.VISIBLE
        stationName.text = station?.name
        stationAddress.text = station?.fullAddress
    }

    private fun required(field: EditText, message: Int): String? {
        val text = field.text.toString().trim()
        // The error is set or cleared on every call, so a corrected field loses its old message on
        // the next save.
        field.error = if (text.isEmpty()) getString(message) else null
        // Whitespace-only input counts as empty: "  " trims to "" and returns null.
        return text.ifEmpty { null }
    }

    private fun save() {
        val b = binding ?: return
        val station = viewModel.alraRaStation.value
        // All three fields are checked before the station test, so every empty field shows its
        // message even when no station is chosen.
        val first = required(b.firstName, R.string.checkout_required_first_name)
        val last = required(b.lastName, R.string.checkout_required_last_name)
        val phone = required(b.mobilePhone, R.string.checkout_required_phone)
        if (station == null) {
            b.stationName.error = getString(R.string.checkout_select_popstation)
            return
        }
        if (first == null || last == null || phone == null) return
        val details = AlraRaDetails().apply {
            firstName = first
            lastName = last
            mobilePhone = phone
        }
        val activity = requireActivity()
        activity.setResult(Activity.RESULT_OK, Intent().apply {
            // putExtra accepts these only because AlraRaStation and AlraRaDetails are Parcelable
            // or Serializable.
            putExtra("extra_station_id", station)
            putExtra("extra_details", details)
        })
        activity.finish()
    }
}
