package app.address.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.binding2.ListItemSearchPostalCodeBinding
import com.valnodor.digital.network.models.Geocode

/**
 * CityProvinceAdapter is an adapter for Geocode + City + Province. A city of "-" is treated as N/A and left out:
 * - postal code + city(if any) + province
 */
class CityProvinceAdapter(context: Context?, resource: Int, provincecodes: ArrayList<Geocode>?) : ArrayAdapter<Geocode>(context!!, resource, provincecodes!!) {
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
        val geoCode = getItem(position)


        geoCode?.let {
            val postalCode = geoCode.postalCode ?: ""
            val city = geoCode.city?.let {
                // A city of "-" and a null city both drop the city together with its trailing
                // comma.
                if (it != "-") {
                    "$it, "                }
                else {
                    ""
                }
            } ?: ""

            val province = geoCode.province ?: ""

            // Postal code "10110", city "A" and province "B" give "10110", a line break, then "A,
            // B"; with city "-" the second line is "B".
            val description = String.format(java.util.Locale.US, "%s\n%s%s", postalCode, city, province)

            binding.addressText.text = description
        }

        return itemView
    }
}
