/*
 * Shows the brands carried by a Banner passed in through the fragment arguments. The list starts
 * at the first 10 brands, and a link switches between that and the full list. Tapping a brand
 * opens ProductCatalogueActivity filtered by that brand's slug. The banner travels from
 * newInstance to the arguments, is read back in onCreate, and is bound to the views in
 * onViewCreated.
 */
package braredor

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.BrareDorBinding
import app.res2.WeldeVexFragment
import app.storelist.StoreLocationAdapter
import com.valnodor.digital.R
import com.valnodor.digital.views.products.catalogue.ProductCatalogueActivity
import app.banner.model.Banner
import app.banner.model.BrandData

class BrareDorFragment : WeldeVexFragment() {

    /**
     * Set in onCreate from the arguments; if it stays null, the list and toggle show nothing.
     */
    private var cleanLp: Banner? = null

    private var _binding: BrareDorBinding? = null

    /**
     * Usable only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!

    /**
     * Created once per fragment instance, so a recreated view is given the same adapter again.
     */
    private val adapter by lazy { StoreLocationAdapter() }

    companion object {
        /**
         * Stores the banner under "clean_lp", the key onCreate reads back.
         */
        fun newInstance(cleanLp: Banner): BrareDorFragment {
            return BrareDorFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("clean_lp", cleanLp)
                }
            }
        }
    }

    private fun setupViews() {
        binding.titleText.text = getString(R.string.shop_clean_brands)
        binding.recyclerView.adapter = adapter
        // take(10) returns the whole list when it has 10 or fewer brands, e.g. 4 brands gives 4
        // rows.
        cleanLp?.brands?.let { data -> adapter.submitList(data.take(10)) }
        adapter.setListener(object : StoreLocationAdapter.OnStoreClickListener { override fun onStoreClicked(item: BrandData?) {
            val filter = hashMapOf<String, String>()
            // A null item or slug gives an empty filter value, while ARG_PRIMARY_LISTING_ID below
            // is then null.
            filter["filter[brand]"] = item?.brandSlug ?: ""

            val intent = Intent(requireContext(), ProductCatalogueActivity::class.java).apply {
                putExtra("ARG_NICE_NAME", item?.brandName)
                putExtra("ARG_FILTERS", filter)
                putExtra("ARG_PRIMARY_LISTING_TYPE", "brand")
                putExtra("ARG_PRIMARY_LISTING_ID", item?.brandSlug)
            }
            startActivity(intent)
        } })
        binding.linkViewMore.setOnClickListener { toggleList() }
    }

    // Switches between the first 10 brands and the full list
    private fun toggleList() {
        // The expanded state lives only in the link's text. Any text other than link_view_less
        // counts as collapsed, so that tap expands the list.
        if (binding.linkViewMore.text == getString(R.string.link_view_less)) {
            binding.linkViewMore.text = getString(R.string.link_view_more)
            cleanLp?.brands?.let { data -> adapter.submitList(data.take(10)) }
        } else {
            binding.linkViewMore.text = getString(R.string.link_view_less)
            cleanLp?.brands?.let { data -> adapter.submitList(data) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            cleanLp = it.getParcelable("clean_lp")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = BrareDorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the view is gone lets the views be released while the
        // fragment lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews reads binding, so it has to run after onCreateView has inflated it.
        setupViews()
    }
}
