/*
 * Shows each District in the list as one row built from the ListItemSearchDistrictBinding layout,
 * with the district's id as the row text. getView binds to the row the list passes back when there
 * is one, and inflates a new row only when there is none.
 */
package app.address.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.binding2.ListItemSearchDistrictBinding
import com.valnodor.digital.network.models.District

class DistrictAdapter(context: Context, resource: Int, cities: ArrayList<District>) : ArrayAdapter<District>(context, resource, cities) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding: ListItemSearchDistrictBinding?
        val itemView: View?
        if (convertView == null) {
            // This a new view we inflate the new layout
            binding = ListItemSearchDistrictBinding.inflate(LayoutInflater.from(context), parent, false)
            itemView = binding.root
        } else {
            binding = ListItemSearchDistrictBinding.bind(convertView)
            itemView = convertView
        }
        // Now we can fill the layout with the right values
        val currentCity = getItem(position)

        currentCity?.let {
            // If the item at this position is null, this block is skipped and a reused row keeps
            // its old text. A null id becomes an empty string.
            binding.districtText.text = currentCity.id ?: ""
        }

        return itemView
    }
}
