/*
 * Shows the brand list of a filter screen, grouped under upper-case letter headers, with a count
 * of selected SKU ids beside each brand. Arguments written by newInstance are read in onCreate
 * into the base class's skus and selectedVariantIds. Once the view exists, the base class builds
 * the RecyclerView and adapter, and only then does refreshSelection rebuild brandNames and
 * skuCounts and push the rows through updateChips. Row clicks and leaving, applying or clearing
 * the screen are reported to a parent fragment that implements FilterCallback; under any other
 * parent those calls do nothing.
 */
package app.zalvidex.filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.catalog.model.Sku
import app.decoration2.ListDividerDecoration
import app.filter.FilterAdapter
import app.viewbinding.VafListBinding
import app.listener.FilterClickListener
import app.zalvidex.filter.BaseFilterFragment.FilterCallback
import app.zalvidex.filter.BaseFilterFragment.FilterType
import java.util.HashMap
import java.util.Locale

/**
 * A simple [Fragment] subclass.
 * Use the [BrandFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class BrandFragment : VAFAbstractBaseFragment() {
    private var _binding: VafListBinding? = null
    /**
     * Set in onAttach only when the parent fragment implements FilterCallback; otherwise every
     * call through it is skipped.
     */
    private var filterListener: FilterCallback? = null
    /**
     * Stays null until setupRecyclerView runs while the fragment is visible, so updateChips before
     * then changes chips but shows no rows.
     */
    private var adapter: FilterAdapter? = null
    /**
     * Never cleared, so brands from earlier refreshes stay; the contains check keeps each brand
     * once.
     */
    val brandNames = ArrayList<String>()
    /**
     * Rows in display order: a brand name paired with true, or a letter header paired with false.
     * Indices are taken to match the adapter positions passed to chipListener.
     */
    var chips = ArrayList<Pair<String, Boolean>>()
        private set
    /**
     * Brand name to the selected SKU ids of that brand, without duplicates; rebuilt by
     * refreshSelection and emptied by clearSelection.
     */
    val skuCounts = HashMap<String, ArrayList<String>>()
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding: VafListBinding get() = _binding!!

    private val chipListener = object : FilterClickListener {
        override fun onFilterClick(position: Int) {
            // Drops a click whose position is past the current rows. Header rows are not excluded,
            // so a click on header A reports A.
            if (chips.size > position) {
                notifyChipRemoved(chips[position].first)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys match those written by newInstance; a missing value falls back to an empty string
        // or list.
        arguments?.let {
            categoryName = it.getString("category") ?: ""
            skus = it.getParcelableArrayList("skus") ?: ArrayList()
            selectedVariantIds = it.getStringArrayList("selected_ids") ?: ArrayList()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        _binding = VafListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is FilterCallback) {
            filterListener = parentFragment as FilterCallback
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base onViewCreated calls setupRecyclerView first, so the adapter exists before
        // refreshSelection sets the rows.
        super.onViewCreated(view, savedInstanceState)
        refreshSelection()
    }

    // Collects the brand names and, per brand, the selected SKU ids.
    private fun refreshSelection(): Unit {
        skuCounts.clear()
        skus.forEach {
            if (!brandNames.contains(it.brand)) {
                brandNames.add(it.brand)
            }
            // Example: SKUs s1 and s2 of brand b1 with only s1 selected give skuCounts {b1=[s1]};
            // a brand with no selected SKU gets no key.
            if (selectedVariantIds.contains(it.skuId)) {
                if (skuCounts.containsKey(it.brand)) {
                    var list: ArrayList<String> = skuCounts[it.brand] ?: ArrayList()
                    if (!list.contains(it.skuId)) {
                        list.add(it.skuId)
                    }
                    skuCounts[it.brand] = list
                } else {
                    var list: ArrayList<String> = ArrayList()
                    list.add(it.skuId)
                    skuCounts[it.brand] = list
                }
            }
        }
        updateChips()
    }

    private fun notifyChipRemoved(value: String) {
        filterListener?.onBrandSelected(value, selectedVariantIds)
    }

    private fun updateChips() {
        var list: ArrayList<Pair<String, Boolean>> = buildLetterGroups(brandNames)
        chips = list
        // Rows reach the adapter only while the fragment is added, visible and marked visible to
        // the user; otherwise only chips changes.
        if (isAdded && isVisible && userVisibleHint) {
            var result: ArrayList<FilterAdapter.FilterItem> = ArrayList()
            chips.forEach {
                var text: String = it.first
                // Header rows look up their letter as a brand, so they show 0 unless a brand has
                // exactly that name.
                var count = (skuCounts[text]?.size ?: 0).toString()
                result.add(FilterAdapter.ChevronItem(text, true, count, chipListener, it.second))
            }
            adapter?.setItems(result)
        }
    }

    override fun goBack() {
        super.goBack()
        filterListener?.onSelectionConfirmed(FilterType.Variant, selectedVariantIds)
    }

    override fun setupRecyclerView() {
        // Without this guard no adapter is created, and later updateChips calls leave the list
        // empty.
        if (isAdded && isVisible && userVisibleHint) {
            if (activity != null) {
                var linearLayoutManager = LinearLayoutManager(requireActivity())
                linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                binding.recyclerViewVaFilters.layoutManager = linearLayoutManager
                binding.recyclerViewVaFilters.addItemDecoration(ListDividerDecoration(requireActivity()))
                binding.recyclerViewVaFilters.setHasFixedSize(true)

                adapter = FilterAdapter(requireActivity())
                binding.recyclerViewVaFilters.adapter = adapter
                filterListener?.setClearAllVisible(selectedVariantIds.isNotEmpty())
            }
        }
    }

    private class CaseInsensitiveComparator : Comparator<String> {
        override fun compare(o1: String, o2: String): Int {
            // Lower-casing both names with the default locale sorts apex and Alpha together; names
            // equal apart from case compare as 0 and keep their input order, since sortedWith is
            // stable.
            return compareValues(o1.lowercase(Locale.getDefault()), o2.lowercase(Locale.getDefault()))
        }
    }

    // Sorts the names and puts an upper-case initial (marked false) before each new starting letter.
    private fun buildLetterGroups(items: List<String>): ArrayList<Pair<String, Boolean>> {
        // Example: [beta, Alpha, apex, Bravo] sorts to Alpha, apex, beta, Bravo and yields A,
        // Alpha, apex, B, beta, Bravo, with false only on A and B.
        val data = items.sortedWith(CaseInsensitiveComparator())
        val results = ArrayList<Pair<String, Boolean>>()
        var letter: String = ""
        if (data.isNotEmpty()) {
            // An empty name sorts first and leaves letter empty. In that case the first header is
            // added with the first non-empty name.
            if (data[0].length > 0) {
                letter = data[0].substring(0, 1).uppercase(Locale.getDefault())
                results.add(0, letter to false)
            }
        }
        data.forEach {
            // The initial is compared to the last header ignoring case, so apex stays under A; an
            // empty name never starts a group and is added as a name.
            if (it.isNotEmpty() && !it.substring(0, 1).equals(letter, ignoreCase = true)) {
                letter = it.substring(0, 1).uppercase(Locale.getDefault())
                results.add(letter to false)
                results.add(it to true)
            } else {
                results.add(it to true)
            }
        }
        return results
    }

    /**
     * Returns null when no FilterCallback parent is attached.
     */
    fun applyFilters(): Unit? = filterListener?.onApply(FilterType.Variant, selectedVariantIds)

    fun clearSelection(): Unit {
        // Empties the list in place, so a list handed to setSelectedIds is emptied for its owner
        // too.
        selectedVariantIds.clear()
        skuCounts.clear()
        updateChips()
        filterListener?.onUpdateCount(FilterType.Variant, selectedVariantIds)
    }

    fun setSelectedIds(selectedIds: ArrayList<String>) {
        // Keeps the caller's list itself rather than a copy, then recounts and redraws the rows.
        selectedVariantIds = selectedIds
        refreshSelection()
    }

    companion object {
        fun newInstance(category: String?, skus: ArrayList<Sku>, selectedIds: ArrayList<String>): BrandFragment {
            val fragment = BrandFragment()
            val args = Bundle()
            args.putParcelableArrayList("skus", skus)
            args.putStringArrayList("selected_ids", selectedIds)
            // A null category is stored as null and becomes an empty string in onCreate.
            args.putString("category", category)
            fragment.arguments = args
            return fragment
        }
    }
}
