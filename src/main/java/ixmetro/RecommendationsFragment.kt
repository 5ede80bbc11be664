/*
 * Shows a product carousel for the recommendation "type" passed to newInstance. It tells a host
 * that implements RecommendationsListener whether that carousel has content. onCreate reads the
 * type, and onAttach keeps the host as the listener. onViewCreated starts observing DyHomeAction
 * for that type. Each non-null model is handled on the UI thread: it replaces the child carousel
 * in frameCarousel and reports a non-empty result. The child reports emptiness through
 * onCarouselEmpty.
 */
package ixmetro

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.bag3.DyWidgetModel
import app.databinding.IxmeTroProductCarouselBinding
import app.weldevex.DyHomeAction
import app.ui.fragments.ProductCarouselFragment2
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Product

class RecommendationsFragment : ProductsFragmentBase(), ProductCarouselFragment2.ProductCarouselCallback {

    private var type: String? = null
    private var listener: RecommendationsListener? = null
    private var recommendedProducts: ArrayList<Product>? = null

    private var _binding: IxmeTroProductCarouselBinding? = null

    private val binding get()= _binding!!

    companion object Factory {
        fun newInstance(type: String?) = RecommendationsFragment().apply {
            arguments = Bundle().apply {
                putString("type", type)
            }
        }
    }

    interface RecommendationsListener {
        fun onRecommendationsAction(
            view: View?,
            type: String?,
            emptyRecommendations: Boolean?
        )
    }

    private fun loadRecommendations() {
        if (type != null) {
            // Nothing is observed when no type argument was given. Null models are ignored.
            DyHomeAction.getInstance(requireActivity()).observe(type) {
                if (it != null) {
                    renderRecommendations(it)
                }
            }
        }
    }

    private fun renderRecommendations(recommendations: DyWidgetModel) {
        if (activity != null) {
            // Updates from the observer are moved onto the UI thread before the child fragment
            // transaction runs. They are dropped when the fragment has no activity.
            requireActivity().runOnUiThread( {
                showCarousel(recommendations)
            })
        }
    }

    private fun showCarousel(recommendations: DyWidgetModel) {
        recommendedProducts = recommendations.recommendedProducts
        // The carousel is replaced only when the model has products and isSafeToUpdate allows it.
        // Each accepted update swaps in a new child fragment.
        if (recommendedProducts != null && isSafeToUpdate()) {
            val newFragment = ProductCarouselFragment2
                .newInstance(recommendations.widgetId, recommendations.widgetTitle, screenName, recommendedProducts)
            childFragmentManager.beginTransaction()
            .replace(R.id.frameCarousel, newFragment)
                .commit()

            // The third argument is false here. onCarouselEmpty sends true for an empty carousel.
            listener?.onRecommendationsAction(view, type, false)
        }
    }

    override fun onCarouselEmpty() {
        listener!!.onRecommendationsAction(view, type, true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The listener is set only when the host context implements the interface, so it may stay
        // null.
        if (context is RecommendationsListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            type = requireArguments().getString("type")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = IxmeTroProductCarouselBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadRecommendations()
    }

}
