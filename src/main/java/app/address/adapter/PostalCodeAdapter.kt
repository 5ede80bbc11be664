/*
 * Lists Geocode items by postal code only, one row each, using the ListItemSearchPostalCodeBinding
 * layout. getView binds to the row the list passes back when there is one. Otherwise it inflates a
 * new row without attaching it to parent, because the list adds the row itself.
 */
package app.address.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.binding2.ListItemSearchPostalCodeBinding
import com.valnodor.digital.network.models.Geocode

class PostalCodeAdapter(context: Context, resource: Int, codes: ArrayList<Geocode>) : ArrayAdapter<Geocode>(context, resource, codes) {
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
            // Only postalCode is shown, even though CityProvinceAdapter fills this same layout
            // with two lines. A null code gives an empty row.
            binding.addressText.text = currentPostal.postalCode ?: ""
        }

        return itemView
    }
}
