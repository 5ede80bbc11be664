/*
 * Adapter for a list of AlraRaStation rows. The owner assigns stations and selected directly, and
 * neither setter notifies, so the owner calls notifyDataSetChanged after changing them. Each bound
 * row fills its texts through bindDetails and sends every tap to the listener without touching
 * selected itself.
 */
package app.stations

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ListItemSearchStationBinding
import com.valnodor.digital.network.models.AlraRaStation
import java.util.Locale

/**
 * The self-collect stations found near the searched place, nearest first as the server sends
 * them; the selected one is checked, and tapping a row or "map" selects it.
 */
class StationAdapter(private val listener: StationSelectListener) : RecyclerView.Adapter<StationAdapter.Holder>() {

    interface StationSelectListener {
        fun onStationSelected(station: AlraRaStation)
    }

    var stations: List<AlraRaStation> = emptyList()
    var selected: AlraRaStation? = null

    class Holder(val binding: ListItemSearchStationBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = stations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ListItemSearchStationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val station = stations[position]
        holder.binding.run {
            bindDetails(nameText, addressText, operationHoursText, distanceText, station)
            // Matched by id, not by object: a station with a null id is never checked, even when
            // it is the selected one.
            radioButton.isChecked = selected?.id != null && selected?.id == station.id
            // One listener serves the row, the radio button and the map link. The check only moves
            // once the owner updates selected and the rows are bound again.
            val select = View.OnClickListener { listener.onStationSelected(station) }
            itemLayout.setOnClickListener(select)
            radioButton.setOnClickListener(select)
            ctaMapText.setOnClickListener(select)
        }
    }

    companion object {
        /** Fills a station's name, address, opening hours (one per line) and distance. */
        fun bindDetails(name: TextView, address: TextView, hours: TextView, distance: TextView, station: AlraRaStation) {
            name.text = station.name
            address.text = station.fullAddress
            hours.text = station.operationHours?.joinToString("\n") ?: ""
            // Locale.US keeps a dot as the decimal separator, so 1530 becomes "1.5 km" and 999
            // stays "999 m". Null opening hours leave the hours text empty.
            distance.text = if (station.distance >= 1000) String.format(Locale.US, "%.1f km", station.distance / 1000f)
            else String.format(Locale.US, "%d m", station.distance)
        }
    }
}
