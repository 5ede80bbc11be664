package app.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import app.binding2.FragmentSearchDialogBinding
import app.common.SessionPrefs
import com.valnodor.digital.network.models.MyCountry

/**
 * Searchable country picker of the sign-up and profile forms. The host hands it the full list
 * (again on every query change, through onSearchChanged); the dialog shows the items whose name
 * matches the query and reports a pick by its position in the full list, which the hosts use as
 * their spinner position.
 */
class SearchDialog : DialogFragment() {

    enum class ItemType { VALNODOR, LABEL, ALL }

    /**
     * One country: its name, ISO code and calling code. LABEL items head a group and can't be
     * picked.
     */
    data class SearchItem(val name: String, val code: String, val phoneCode: String, val type: ItemType) {
        override fun toString() = if (type == ItemType.LABEL || phoneCode.isEmpty()) name else "$name ($phoneCode)"
    }

    interface SearchListener {
        fun onItemSelected(item: Any?, position: Int)
        fun onSearchChanged(query: String?)
    }

    private var _binding: FragmentSearchDialogBinding? = null
    private var listener: SearchListener? = null
    private val items = ArrayList<SearchItem>()
    private val shown = ArrayList<SearchItem>()
    private var query: String = ""

    fun setListener(listener: SearchListener?) {
        this.listener = listener
    }

    fun setItems(items: List<SearchItem>) {
        this.items.clear()
        this.items.addAll(items)
        refresh()
    }

    fun focusSearch() {
        _binding?.searchView?.requestFocus()
    }

    private fun refresh() {
        val binding = _binding ?: return
        shown.clear()
        for (item in items) {
            if (query.isEmpty() || item.type != ItemType.LABEL && item.name.contains(query, ignoreCase = true)) shown.add(item)
        }
        binding.listView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, shown)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSearchDialogBinding.inflate(inflater, container, false)
        _binding = binding
        binding.listView.setOnItemClickListener { _, _, position, _ ->
            val item = shown[position]
            if (item.type != ItemType.LABEL) {
                listener?.onItemSelected(item, items.indexOf(item))
                dismiss()
            }
        }
        binding.closeIcon.setOnClickListener { dismiss() }
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(text: String): Boolean = false

            override fun onQueryTextChange(text: String): Boolean {
                query = text.trim()
                listener?.onSearchChanged(query)
                refresh()
                return false
            }
        })
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listener?.onSearchChanged(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        /**
         * The spinner position of the shop's own country: the shop's countries come first in the
         * lists the forms build.
         */
        @JvmStatic
        fun getCountryId(): Int = MyCountry.COUNTRIES_CODES.indexOf(SessionPrefs.getCountryCode()).coerceAtLeast(0)
    }
}
