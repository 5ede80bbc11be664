/*
 * Shows a bag screen that lists products or variants under a header, built from values that
 * newInstance places in the fragment arguments. onCreate reads those arguments and builds one
 * ProductListAdapter that outlives each view. onCreateView attaches that adapter to a fresh
 * RecyclerView, and onDestroyView detaches it again. Taps reported by the adapter through
 * ProductListAdapter.ItemListener are passed on, under the host's own method names, to a
 * BagFragmentListener found at attach time.
 */
package app.bag2

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.BagEmptyBinding
import app.decoration2.ListDividerDecoration
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant

class BagFragment : Fragment(), ProductListAdapter.ItemListener {

    private var binding: BagEmptyBinding? = null

    private var listener: BagFragmentListener? = null

    private var adapter: ProductListAdapter? = null

    private var items : List<Any> = ArrayList()

    /**
     * Starts at 0, not null. With no arguments at all, onCreate leaves it at 0, so the header
     * still fills in its shipping text with a zero amount; only arguments that lack the threshold
     * key give null.
     */
    private var freeShippingThreshold: Int? = 0

    private var abVariant: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity wins over a parent fragment. If neither implements the interface, the
        // listener stays null and the safe calls below drop every forwarded tap.
        if (context is BagFragmentListener) {
            listener = context
        } else if (parentFragment is BagFragmentListener) {
            listener = parentFragment as BagFragmentListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The values come from the arguments, which the framework keeps when it recreates the
        // fragment.
        arguments?.let { args ->
            items = args.getParcelableArrayList<Parcelable>("ARG_PRODUCTS") ?: ArrayList()
            freeShippingThreshold = if (args.containsKey("ARG_FREE_SHIPPING_THRESHOLD")) args.getInt("ARG_FREE_SHIPPING_THRESHOLD") else null
            abVariant = args.getBoolean("ARG_AB_VARIANT")
        }
        if (context != null) {
            // The adapter is built once per fragment instance, so the same list and settings are
            // reused each time the view is recreated.
            adapter = ProductListAdapter(requireActivity(), this, items, freeShippingThreshold, abVariant)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Each view gets a new binding, so setupRecyclerView adds its divider to a new
        // RecyclerView and decorations do not pile up across view recreations.
        binding = BagEmptyBinding.inflate(inflater, container, false)
        setupRecyclerView()
        binding!!.recyclerViewMostPopular.adapter = adapter

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached first, letting it release the
        // RecyclerView that is being destroyed before the binding is dropped.
        binding?.recyclerViewMostPopular?.adapter = null
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment keeps no reference to a host it is no longer attached to.
        listener = null
    }

    private fun setupRecyclerView() {
        binding!!.recyclerViewMostPopular.layoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerViewMostPopular.addItemDecoration(ListDividerDecoration(requireContext()))
    }

    /**
     * These overrides map adapter events to the host: header button to onHeaderClicked, item tap
     * to onProductSelected, add-to-bag to onVariantSelected, sign-in link to onSignInRequested.
     */
    override fun onHeaderClicked() {
        listener?.onHeaderClicked()
    }

    override fun onProductClicked(product: Product) {
        listener?.onProductSelected(product)
    }

    override fun onVariantAddToBag(variant: ProductVariant) {
        listener?.onVariantSelected(variant)
    }

    override fun onSignInLinkClicked() {
        listener?.onSignInRequested()
    }

    interface BagFragmentListener {
        fun onSignInRequested()
        fun onVariantSelected(variant: ProductVariant)
        fun onProductSelected(product: Product)
        fun onHeaderClicked()
    }

    companion object {

        /**
         * Values go into the arguments, so a fragment recreated by the framework shows the same
         * products, threshold and variant. Entries are Product or ProductVariant, both Parcelable.
         */
        fun newInstance(products: List<Any>, freeShippingThreshold: Int?, abVariant: Boolean): BagFragment {
            val f = BagFragment()
            val args = Bundle()
            // Entries that are not Parcelable are dropped here, so the list read back in onCreate
            // can be shorter than the one passed in.
            args.putParcelableArrayList("ARG_PRODUCTS", ArrayList(products.filterIsInstance<Parcelable>()))
            // A null threshold is stored as no key, so the header leaves its text as laid out.
            if (freeShippingThreshold != null) {
                args.putInt("ARG_FREE_SHIPPING_THRESHOLD", freeShippingThreshold)
            }
            args.putBoolean("ARG_AB_VARIANT", abVariant)
            f.arguments = args
            return f
        }
    }

}
