/*
 * Feeds autocomplete predictions into a RecyclerView through ListAdapter, which diffs each
 * submitted list against the last one on a background thread using the given callback. Each row is
 * built by AddressPredictionViewHolder.create and bound with the one shared click listener.
 */
package app.places

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.google.android.libraries.places.api.model.AutocompletePrediction

class PredictionAdapter(
    diffCallback: DiffUtil.ItemCallback<AutocompletePrediction>,
    private val clickListener: (AutocompletePrediction) -> Unit
) :
    ListAdapter<AutocompletePrediction, AddressPredictionViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: AddressPredictionViewHolder, position: Int) {
        val current = getItem(position)
        holder.bind(current, clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressPredictionViewHolder {
        return AddressPredictionViewHolder.create(parent)
    }

    class PredictionDiffCallback : DiffUtil.ItemCallback<AutocompletePrediction>() {
        override fun areItemsTheSame(oldItem: AutocompletePrediction, newItem: AutocompletePrediction): Boolean {
            return oldItem.placeId == newItem.placeId
        }


        /**
         * Contents are judged by placeId alone, the same test as identity, so a prediction whose
         * text changes under an unchanged placeId is not rebound.
         */
        override fun areContentsTheSame(oldItem: AutocompletePrediction, newItem: AutocompletePrediction): Boolean {
            return oldItem.placeId == newItem.placeId
        }

    }
}
