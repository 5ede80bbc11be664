/*
 * Shows each Geocode as two lines in the ListItemSearchPostalCodeBinding layout: the postal code
 * first, then the street address. getView binds to the row the list passes back when there is one,
 * and inflates a new row only when there is none.
 */
package app.address.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.binding2.ListItemSearchPostalCodeBinding
import com.valnodor.digital.network.models.Geocode

/**
 * The !! makes construction throw when context is null.
 */
class StreetAddressAdapter(context: Context?, resource: Int, codes: ArrayList<Geocode>) : ArrayAdapter<Geocode>(context!!, resource, codes) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding: ListItemSearchPostalCodeBinding?
        val itemView: View?
        if (convertView == null) {
            // This a new view we inflate the new layout
            binding = ListItemSearchPostalCodeBinding.inflate(LayoutInflater.from(context), parent, false)
            itemView = binding.root
        } else {
            binding = ListItemSearchPostalCodeBinding.bind(convertView)
            itemView = convertView
        }
        // Now we can fill the layout with the right values
        val currentPostal = getItem(position)

        currentPostal?.let {
            val postalCode = currentPostal.postalCode ?: ""
            val street = currentPostal.streetAddress ?: ""

            // For example, postalCode "12345" with a null streetAddress gives "12345\n", which is
            // the code on the first line and an empty second line.
            val description = String.format(java.util.Locale.US, "%s\n%s", postalCode, street)

            binding.addressText.text = description
        }

        return itemView
    }
}
