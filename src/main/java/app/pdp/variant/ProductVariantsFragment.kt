/*
 * Lists every variant of the current product vertically and mirrors the chosen one in a header
 * with name, brand, thumbnail and an optional promo. create stores an initial selected position in
 * the arguments. onCreate reads that position back, and setupRecycler selects it and scrolls to
 * it. Tapping a row reports the position, moves the adapter's selection, and re-reads the variant
 * from the host activity to refresh the header. The close button reports onDoneClicked.
 */
package app.pdp.variant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.CrashLog
import app.common.DimenUtils
import app.common.ImageLoader
import app.decoration2.BottomSpacingDecoration
import app.pdp.binding.PdpAllShadesBinding
import com.valnodor.digital.network.models.ProductVariant
import dorteza.VariantAdapter

class ProductVariantsFragment : ProductBaseFragment() {

    private var binding: PdpAllShadesBinding? = null
    var listener: ProductFragmentListener? = null
    /**
     * -1 means no preselection, because setupRecycler only selects and scrolls for values above
     * -1.
     */
    private var selectedPosition: Int = -1

    companion object {
        fun create(position: Int): ProductVariantsFragment {
            val fragment = ProductVariantsFragment()
            val args = Bundle()
            args.putInt("selected_position", position)
            fragment.arguments = args
            return fragment
        }
    }

    private fun requireBinding(): PdpAllShadesBinding = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 when the key is absent, so arguments without it preselect the first
            // row.
            selectedPosition = it.getInt("selected_position")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PdpAllShadesBinding.inflate(inflater, container, false)

        // Read here, before onViewCreated binds them, so the header and list start from the host's
        // current values.
        product = loadProduct()
        variant = loadVariant()
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun notifyDone() {
        listener?.onDoneClicked()
    }

    private fun onDoneClicked(view: View) {
        notifyDone()
    }

    private fun setupViews() {
        requireBinding().ctaClose.setOnClickListener(this::onDoneClicked)
        bindProductInfo()
        bindFeaturedAd()
        setupRecycler()
    }

    override fun bindData() {
        // Only the variant is re-read; the product stays as it was loaded when the view was
        // created.
        variant = loadVariant()
        bindProductInfo()
    }

    private fun bindProductInfo() {
        product?.apply {
            // Example: name X with heading Y and a non-null variant gives "X • Y"; with no variant
            // or an empty heading only X is shown.
            val combinedProductName = if (variant != null && !this.heading.isNullOrEmpty())
                String.format("%s • %s", this.name, this.heading)
            else
                this.name

            requireBinding().textViewProductName.text = combinedProductName
            requireBinding().textViewBrandName.text = this.brand.name
        }

        variant?.apply {
            // With more than one URL the first is used, otherwise the first entry of
            // imagesNoFallback. An empty first entry leaves the previous thumbnail in place.
            if (this.imageUrls != null && this.imageUrls.size > 1) {
                if(this.imageUrls[0].isNullOrEmpty()) return@apply
                ImageLoader.getInstance().loadThumbnail(this.imageUrls[0], requireBinding().imageViewProduct)
            } else {
                val images = this.imagesNoFallback
                if(images[0].isNullOrEmpty()) return@apply
                ImageLoader.getInstance().loadThumbnail(images[0], requireBinding().imageViewProduct)
            }
        } ?: run {
            CrashLog.logException(NullPointerException())
            return
        }
    }

    private fun bindFeaturedAd() {
        // Reset first so a product without a featured ad shows no promo left over from an earlier
        // bind.
        requireBinding().textViewPromo.text = ""
        requireBinding().layoutPromo.visibility = View.GONE
        requireBinding().layoutPromo.setOnClickListener(null)

        product?.apply {
            this.featuredAd?.let { ad ->
                requireBinding().textViewPromo.text = ad.title
                requireBinding().layoutPromo.visibility = View.VISIBLE
            }
        }
    }

    private fun setupRecycler() {
        val product = product ?: return
        val context = context ?: return

        val lm = LinearLayoutManager(context)
        lm.orientation = LinearLayoutManager.VERTICAL
        requireBinding().recyclerViewSwatches.layoutManager = lm
        // Each call adds another decoration, so this must run only once per view, as it does from
        // setupViews.
        requireBinding().recyclerViewSwatches.addItemDecoration(BottomSpacingDecoration(DimenUtils.dpToPx(80)))

        // A null variants list becomes an empty list, so the adapter always receives a list.
        val data = product.variants ?: ArrayList<ProductVariant>()
        val adapter = VariantAdapter(requireContext(), product, data, VariantAdapter.Orientation.VERTICAL, this::onShadeOrSizeSelected)
        requireBinding().recyclerViewSwatches.adapter = adapter

        if (selectedPosition > -1) {
            adapter.selectedPosition = selectedPosition
            requireBinding().recyclerViewSwatches.layoutManager?.scrollToPosition(selectedPosition)
        }
    }

    fun onShadeOrSizeSelected(position: Int) {
        // The listener hears the position before bindData re-reads the variant from the host
        // activity.
        listener?.onPositionChanged(position)
        with(requireBinding()) {
            (recyclerViewSwatches.adapter as? VariantAdapter)?.selectedPosition = position
            recyclerViewSwatches.layoutManager?.scrollToPosition(position)
        }

        bindData()
    }
}
