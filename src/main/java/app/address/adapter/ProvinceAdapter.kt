/*
 * Shows each Province in the list as one row built from the ListItemSearchProvinceBinding layout,
 * with the province's id as the row text. getView reuses the row the list passes back when there
 * is one, and inflates a new row only when there is none.
 */
package app.address.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.binding2.ListItemSearchProvinceBinding
import com.valnodor.digital.network.models.Province

class ProvinceAdapter(context: Context, resource: Int, provinces: ArrayList<Province>) : ArrayAdapter<Province>(context, resource, provinces) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding: ListItemSearchProvinceBinding?
        val itemView: View?
        if (convertView == null) {
            // This a new view we inflate the new layout
            binding = ListItemSearchProvinceBinding.inflate(LayoutInflater.from(context), parent, false)
            itemView = binding.root
        } else {
            binding = ListItemSearchProvinceBinding.bind(convertView)
            itemView = convertView
        }
        // Now we can fill the layout with the right values
        val currentCity = getItem(position)

        currentCity?.let {
            // A null id is written as empty text. A null item skips this block, so a reused row
            // keeps its earlier text.
            binding.provinceText.text = currentCity.id ?: ""
        }

        return itemView
    }
}
