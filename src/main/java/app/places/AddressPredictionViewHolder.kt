/*
 * Shows one place autocomplete prediction as a list row. create inflates the row binding, and bind
 * fills in the prediction's full text and sends taps on the whole row to the supplied callback.
 */
package app.places

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ListItemPlaceBinding
import com.google.android.libraries.places.api.model.AutocompletePrediction

class AddressPredictionViewHolder(private val binding: ListItemPlaceBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(prediction: AutocompletePrediction, click: (AutocompletePrediction) -> Unit) {
        itemView.setOnClickListener { click(prediction) }
        // Passing null for the style gives the full text without highlighted match spans.
        binding.nameView.text = prediction.getFullText(null)
    }

    companion object {
        fun create(parent: ViewGroup): AddressPredictionViewHolder {
            val binding = ListItemPlaceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AddressPredictionViewHolder(binding)
        }
    }
}
