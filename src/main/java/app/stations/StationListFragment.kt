/*
 * Hosts a RecyclerView whose StationAdapter is created in onCreateView and fetched back in
 * onViewCreated, where it starts observing the activity-scoped StationViewModel. Each change to
 * the station list or to the selection redraws the whole list. A tap goes to the listener given
 * through setListener if there is one; otherwise it writes selectedStation, whose observer then
 * checks the tapped row.
 */
package app.stations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alrara.StationViewModel
import app.alrara.StationViewModelFactory
import com.valnodor.digital.network.models.AlraRaStation

/**
 * The list tab of the station picker: the stations the shared StationViewModel found, with the
 * selected one checked.
 */
class StationListFragment : Fragment() {

    private var listener: StationAdapter.StationSelectListener? = null
    /**
     * Scoped to the hosting activity, so any other fragment of it sees the same stations and
     * selection. The factory gets the application.
     */
    private val viewModel by activityViewModels<StationViewModel>(
        factoryProducer = { StationViewModelFactory(requireActivity().application) })

    fun setListener(listener: StationAdapter.StationSelectListener): StationListFragment {
        this.listener = listener
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = StationAdapter(object : StationAdapter.StationSelectListener {
                override fun onStationSelected(station: AlraRaStation) {
                    // The safe call yields Unit when a listener is set, so the elvis branch runs
                    // only when there is none.
                    listener?.onStationSelected(station) ?: viewModel.selectedStation.setValue(station)
                }
            })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast holds because onCreateView returns this RecyclerView with a StationAdapter
        // already attached.
        val adapter = (view as RecyclerView).adapter as StationAdapter
        viewModel.stations.observe(viewLifecycleOwner) { stations ->
            adapter.stations = stations?.filterNotNull() ?: emptyList()
            adapter.notifyDataSetChanged()
        }
        viewModel.selectedStation.observe(viewLifecycleOwner) { station ->
            adapter.selected = station
            adapter.notifyDataSetChanged()
        }
    }
}
