/*
 * Shows a closable vertical list of SKUs passed in through arguments, and reports product taps and
 * add-to-bag actions to the host activity. create stores the SKU list and a screen name in
 * arguments, onCreate restores both with empty fallbacks, and onViewCreated calls setupViews to
 * build the list. The adapter's listener forwards to SkuSelectionListener, so a host that does not
 * implement it gets no actions. onDestroyView detaches the adapter before dropping the binding.
 */
package app.looks

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.model.Sku
import app.filter.ProductPreviewAdapter
import app.viewbinding.ProductsListBinding
import app.zalvidex.fragment.VABaseFragment
import listeners.ActionListener

class SkuListFragment : VABaseFragment() {

    private var _binding: ProductsListBinding? = null
    private val binding get() = _binding!!
    /**
     * Never null; it stays empty when arguments carry no list, and the adapter then shows nothing.
     */
    private var skus: ArrayList<Sku> = arrayListOf()

    private var listener: SkuSelectionListener? = null
    private var adapter: ProductPreviewAdapter? = null

    override fun goBack() {
        super.goBack()

        // Closing pops this fragment off the host's back stack; without an attached activity
        // nothing is popped.
        activity.takeIf { it != null }?.supportFragmentManager?.popBackStack()
    }

    private fun onCloseClicked() = goBack()

    private fun onCloseClick(view: View) = onCloseClicked()

    /**
     * Reads the binding, so it must be called only while the view exists, between onCreateView and
     * onDestroyView.
     */
    fun setupViews() {
        binding.apply {
            // Tapping the card view closes the list the same way as going back.
            cardView.setOnClickListener(::onCloseClick)

            // The list is set up only while attached; otherwise it stays without a layout manager
            // or adapter.
            activity.takeIf { it != null }?.let {
                val layoutManager = LinearLayoutManager(it)
                layoutManager.orientation = RecyclerView.VERTICAL
                productPreviewList.layoutManager = layoutManager

                adapter =
                    ProductPreviewAdapter(requireActivity(), object : ProductPreviewAdapter.ProductActionListener {
                        override fun onLookSelected(source: String?, productId: String) {
                            // Uses the screen name restored in onCreate, or an empty string if
                            // none was set.
                            listener?.onProductSelected(productId, source, screenName ?: "")
                        }

                        override fun addToBag(sku: Sku) {
                            listener?.onSkuSelected(sku.productId, sku.skuId)
                        }

                    })
                productPreviewList.adapter = adapter
                adapter?.submitProducts(skus)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            skus = requireArguments().getParcelableArrayList(SKUS_KEY) ?: arrayListOf()
            // An absent screen name becomes an empty string rather than null.
            screenName = requireArguments().getString(SCREEN_NAME_KEY) ?: ""
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? SkuSelectionListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }


    interface SkuSelectionListener : ActionListener {
        fun onSkuSelected(productId: String, skuId: String)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ProductsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter from the list before the binding goes, then clears the field, so
        // the adapter's lifetime is tied to the view.
        _binding?.productPreviewList?.adapter = null
        adapter = null
        _binding = null
    }


    companion object Factory {

        private const val SKUS_KEY = "skus"
        private const val SCREEN_NAME_KEY = "screen_name"

        /**
         * Both values travel in arguments, so they survive the system recreating the fragment.
         */
        fun create(skuList: ArrayList<Sku>, screenName: String): SkuListFragment {

            val mFragment = SkuListFragment()
            val bundle = Bundle().apply {
                putString(SCREEN_NAME_KEY, screenName)
                putParcelableArrayList(SKUS_KEY, skuList)
            }
            mFragment.arguments = bundle
            return mFragment
        }
    }
}
