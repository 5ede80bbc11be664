/*
 * Shows the outcome of a shade match for one product. Factory.newInstance packs the product
 * details into arguments, and onCreate unpacks them. onCreateView asks the view model to resolve
 * shades and starts observing its result. Until a result arrives, the shade text is plain gray;
 * each result is then passed to showResult, which also records a screen view. The binding is held
 * only between onCreateView and onDestroyView.
 */
package app.binding.state

import com.valnodor.digital.R
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import analytics.AnalyticsTracker
import app.base.BaseFragment
import binding.JalvatraFinderMatchBinding
import di.JalvatraComponentProvider
import javax.inject.Inject

class JalvatraMatchFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the non-null assertions in onViewCreated
     * and showResult depend on running inside that window.
     */
    private var binding: JalvatraFinderMatchBinding? = null

    @Inject
    lateinit var viewModel: JalvatraMatchViewModel

    /**
     * Starts as an empty list but is replaced by the argument value, which is null when the key is
     * absent; it is handed to the view model unchanged.
     */
    private var shadeIds: ArrayList<Int>? = null

    private var productName: String? = null
    private var productId: String? = null
    private var productSlug: String? = null
    private var brandName: String? = null
    private var productUrl: String? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The application context must implement JalvatraComponentProvider or the cast throws;
        // viewModel is set only when jalvatraComponent() returns non-null.
        requireActivity()
            .applicationContext
            .let { it as JalvatraComponentProvider }
            .jalvatraComponent()?.inject(this)

        shadeIds = arrayListOf()
        // Keys mirror those written in Factory.newInstance; any key not present leaves its field
        // null.
        arguments?.let {
            productId = requireArguments().getString("ARG_PRODUCT_ID")
            productUrl = requireArguments().getString("ARG_PRODUCT_URL")
            productName = requireArguments().getString("ARG_PRODUCT_NAME")
            shadeIds = requireArguments().getIntegerArrayList("ARG_SHADES_ID")
            productSlug = requireArguments().getString("ARG_PRODUCT_SLUG")
            brandName = requireArguments().getString("ARG_BRAND_NAME")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding =
            JalvatraFinderMatchBinding.inflate(inflater, container, false).also {
                // Runs on every view creation, so coming back from the back stack requests the
                // match again.
                viewModel.loadEmbedIdWithShades(requireContext(), shadeIds, productUrl)
                // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
                // showResult is not reached with a cleared binding.
                observeResult()
            }
        return binding!!.root
    }

    /**
     * Left empty here; loading starts from onCreateView instead.
     */
    override fun loadData() {}

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Pending state: the product name is shown, and the shade text stays normal weight and
        // gray until showResult restyles it.
        binding!!.run {
            productNameText.text = productName
            productShadeNameText.setTypeface(productShadeNameText.typeface, Typeface.NORMAL)
            productShadeNameText.setTextColor(Color.GRAY)
            header.root.background = ContextCompat.getDrawable(requireContext(), R.drawable.jalvatra_finder_match_header_text)
            // Add-more returns to the previous fragment, while close ends the whole activity.
            addMoreFoundationButton.setOnClickListener { onBackClick(it) }
            closeButton.setOnClickListener { onCloseClick(it) }
        }
    }

    private fun closeActivity() {
        requireActivity().finish()
    }

    private fun popBackStack() {
        parentFragmentManager.popBackStack()
    }

    private fun onBackClick(view: View) {
        popBackStack()
    }

    private fun onCloseClick(view: View) {
        closeActivity()
    }

    private fun observeResult() {
        // LiveData hands its latest value to a new observer, so a recreated view shows an earlier
        // result at once.
        viewModel.shadeResult.observe(viewLifecycleOwner) {
            onResultChanged(it)
        }
    }

    /**
     * first is the matched shade id, or null when nothing matched; second is the text to display.
     */
    private fun onResultChanged(p: Pair<Int?, String?>) {
        showResult(p.first, p.second)
    }

    private fun trackJalvatraSuccess() {
        // screenName and pendingParams are inherited; a field that is null is left out of the
        // params instead of being sent empty.
        screenName = "Jalvatra Success"
        productName?.let { pendingParams.put("product_name", it) }
        productId?.let { pendingParams.put("product_id", it) }
        productSlug?.let { pendingParams.put("product_slug", it) }
        brandName?.let { pendingParams.put("brand", it) }
        AnalyticsTracker.trackScreenView(requireContext(), screenName, pendingParams)
    }

    // Shows the matched shade in bold black and reports the successful match.
    fun showResult(
        id: Int?,
        productShadeName: String?,
    ) {
        // Every emission takes this path, including the no-shades text from the view model.
        binding!!.run {
            productNameText.text = productName.orEmpty()
            productShadeNameText.visibility = View.VISIBLE
            productShadeNameText.setTypeface(productShadeNameText.typeface, Typeface.BOLD)
            productShadeNameText.setTextColor(Color.BLACK)
            productShadeNameText.text = productShadeName.orEmpty()
            trackJalvatraSuccess()
        }
    }

    companion object Factory {
        fun newInstance(
            productId: String?,
            productUrl: String?,
            productName: String?,
            productSlug: String?,
            brandName: String?,
            shadeIds: ArrayList<Int>?,
        ): JalvatraMatchFragment {
            // These keys must match the ones read in onCreate; null values are stored and read
            // back as null.
            val args = Bundle()
            args.putString("ARG_PRODUCT_ID", productId)
            args.putString("ARG_PRODUCT_URL", productUrl)
            args.putString("ARG_PRODUCT_NAME", productName)
            args.putString("ARG_PRODUCT_SLUG", productSlug)
            args.putString("ARG_BRAND_NAME", brandName)
            args.putIntegerArrayList("ARG_SHADES_ID", shadeIds)

            val fragment = JalvatraMatchFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
