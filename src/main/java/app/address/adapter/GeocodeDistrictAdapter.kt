package app.address.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.binding2.ListItemSearchPostalCodeBinding
import com.valnodor.digital.network.models.Geocode

/**
 * GeocodeDistrictAdapter is an adapter for Geocode + District + Province:
 * - postal code + district(if any) + province
 */
class GeocodeDistrictAdapter(context: Context, resource: Int, codes: ArrayList<Geocode>) : ArrayAdapter<Geocode>(context, resource, codes) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding: ListItemSearchPostalCodeBinding?
        val itemView: View?
        if (convertView == null) {
            // This a new view we inflate the new layout
            binding = ListItemSearchPostalCodeBinding.inflate(LayoutInflater.from(context), parent, false)
            itemView = binding.root
        } else {
            // bind expects a row this adapter inflated; a recycled view without the row's ids
            // makes bind throw.
            binding = ListItemSearchPostalCodeBinding.bind(convertView)
            itemView = convertView
        }
        // Now we can fill the layout with the right values
        val currentPostal = getItem(position)

        currentPostal?.let {
             // The comma travels with the district, so a null district leaves only the province on
             // the second line.
             val district = currentPostal.district?.let{"$it, "} ?: ""
             val province = currentPostal.province ?: ""

            // postalCode defaults to an empty string, so a null postal code leaves the first
            // line empty.
            val descr = String.format(java.util.Locale.US, "%s\n%s%s", currentPostal.postalCode ?: "", district, province)

            binding.addressText.text = descr
         }

        return itemView
    }
}
