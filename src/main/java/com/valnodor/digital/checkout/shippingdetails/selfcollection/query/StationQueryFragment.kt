/*
 * Shows place autocomplete predictions from an activity-scoped StationViewModel in a list, and
 * writes the prediction the user taps back to that view model before navigating up. Results come
 * from observing predictionResults and pass through updateResults, which switches between the list
 * and a message view. The binding exists only between onCreateView and onDestroyView, so every UI
 * step runs inside that window.
 */
package com.valnodor.digital.checkout.shippingdetails.selfcollection.query

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.StationQueryBinding
import app.places.PredictionAdapter
import app.res.StringResourceIds
import app.alrara.StationViewModel
import app.alrara.StationViewModelFactory
import com.google.android.libraries.places.api.model.AutocompletePrediction

class StationQueryFragment : Fragment() {

    private var _binding: StationQueryBinding? = null
    private val binding get() = _binding!!
    private val viewModel: StationViewModel by createViewModelLazy(
        StationViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        factoryProducer = { StationViewModelFactory(requireActivity().application) }
    )

    /**
     * A null pair means there are no results to show, so the list is cleared and both views are
     * hidden. A pair with a null or empty list shows the HTML "no hits" message instead of the
     * list. Only the pair's second element is used.
     */
    private fun updateResults(adapter:PredictionAdapter, pair: Pair<String?, List<AutocompletePrediction>?>?) {
        pair?.let {
            val predictions = pair.second ?: emptyList()
            adapter.submitList(predictions)

            if(predictions.isNotEmpty()) {
                binding.recyclerView.visibility = View.VISIBLE
                binding.messageView.visibility = View.GONE
            } else {
                binding.recyclerView.visibility = View.GONE
                binding.messageView.visibility = View.VISIBLE
                binding.messageView.text = HtmlCompat.fromHtml(getString(StringResourceIds.checkout_places_no_hits), HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        } ?: kotlin.run {
            // The empty list is submitted as well, so rows from an earlier query do not stay in
            // the adapter while the list is hidden.
            adapter.submitList(emptyList())
            binding.recyclerView.visibility = View.GONE
            binding.messageView.visibility = View.GONE
            binding.messageView.text = ""
        }

    }
    /**
     * The view model belongs to the activity, so the prediction stored here outlives this fragment
     * after it navigates up.
     */
    private val predictionClickListener: (AutocompletePrediction) -> Unit = {
        findNavController().navigateUp()

        viewModel.selectedPrediction.value = it
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = StationQueryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = PredictionAdapter(PredictionAdapter.PredictionDiffCallback(),predictionClickListener)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so
        // updateResults never reaches the nulled binding.
        viewModel.predictionResults.observe(viewLifecycleOwner) {
            updateResults(adapter, it)
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context,
            RecyclerView.VERTICAL, false)
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                binding.recyclerView.context,
                LinearLayoutManager.VERTICAL
            )
        )
    }
}
