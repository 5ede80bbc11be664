/*
 * Shows a dialog with a titled search field over a list of T items, and reports typing, submits
 * and picks to a SearchListener. Settings go into the fragment's arguments through Factory and are
 * read back in onCreate, so they survive recreation. Once the view exists, the caller sets the
 * adapter, items and listener, then calls focusSearch. Only focusSearch attaches the query
 * listener. Non-empty text is debounced on the main thread, and tapping a row reports the item and
 * dismisses. Closing without a pick reports null.
 */
package app.search.ui

import com.valnodor.digital.R
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListAdapter
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import app.binding2.FragmentSearchDialogBinding

class SearchDialogFragment<T> : DialogFragment() {

    private var _binding: FragmentSearchDialogBinding? = null
    /**
     * selectItem indexes this list by the clicked row position, so it must hold the items in the
     * same order as the adapter.
     */
    private val items = mutableListOf<T>()
    /**
     * Non-null once a row is picked. onDismiss reads it to decide whether to report a null
     * selection.
     */
    private var selectedItem: T? = null

    private var title: String? = null
    private var hint: String? = null
    private var tag: String? = null
    /**
     * -1 means unset, so onCreateView leaves the view's own input type and length unchanged.
     */
    private var inputType: Int = -1
    private var maxLength: Int = -1
    /**
     * Makes setItems decide the search field's visibility only on its first call.
     */
    private var visibilitySet = false
    private var forceSearchVisible = false

    private var listener: SearchListener? = null
    /**
     * removeCallbacksAndMessages(null) drops every pending delayed call. This is how a new
     * keystroke cancels an older one, and how onDestroyView stops late callbacks.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    interface SearchListener {
        fun onTextChanged(tag: String?, text: String)

        fun onSearchSubmitted(tag: String?, query: String)

        fun onSearchItemSelected(tag: String?, any: Any?)
        fun onDialogShown(tag: String?)
    }

    companion object Factory {
        fun <T> create(
            title: String?,
            hint: String?,
            inputType: Int,
            maxLength: Int,
            tag: String?
        ): SearchDialogFragment<T> {
            val fragment = SearchDialogFragment<T>()
            val args = Bundle().apply {
                putString("title", title)
                putString("hint", hint)
                putString("tag", tag)
                putInt("input_type", inputType)
                putInt("max_length", maxLength)
            }
            fragment.arguments = args
            return fragment
        }

        /**
         * Omits max_length, so onCreate falls back to -1 and no length filter is applied.
         */
        fun <T> createWithoutMaxLength(
            title: String?,
            hint: String?,
            inputType: Int,
            tag: String?
        ): SearchDialogFragment<T> {
            val fragment = SearchDialogFragment<T>()
            val args = Bundle().apply {
                putString("title", title)
                putString("hint", hint)
                putString("tag", tag)
                putInt("input_type", inputType)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView. Outside that window the !! throws.
     */
    private val binding
        get() = _binding!!

    private fun resetSearch() {
        selectedItem = null
        // The query listener is detached while the query is cleared, so the empty text is not
        // passed on at once as a text change.
        binding.searchView.setOnQueryTextListener(null)
        binding.searchView.setQuery("", false)
        binding.searchView.clearFocus()
        binding.searchView.setOnQueryTextListener(queryListener)
    }

    private fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        selectItem(position)
    }

    private fun onCancelButtonClick(view: View) = dismiss()

    private fun selectItem(position: Int) {
        // Out-of-range positions are ignored. With no listener set, a tap does nothing and the
        // dialog stays open.
        if (position < items.size && listener != null) {
            // Recorded before dismiss so that onDismiss does not also report null.
            setSelectedItem(items[position])
            listener!!.onSearchItemSelected(tag, items[position])
            dismiss()
        }
    }

    fun setSelectedItem(item: T) {
        selectedItem = item
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            title = getString("title")
            hint = getString("hint")
            tag = getString("tag")
            inputType = getInt("input_type")
            maxLength = getInt("max_length", -1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchDialogBinding.inflate(inflater, container, false)
        binding.titleText.text = title ?: ""
        binding.searchView.queryHint = hint
        if (inputType > -1) {
            binding.searchView.inputType = inputType
        }
        if (maxLength > -1) {
            // The length filter goes on the SearchView's inner text field, found by id. If that
            // field is not found, no limit applies.
            binding.searchView.findViewById<TextView>(R.id.search_src_text)?.filters =
                arrayOf(InputFilter.LengthFilter(maxLength))
        }
        binding.listView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            onItemClick(parent, view, position, id)
        }
        binding.closeIcon.setOnClickListener { v -> onCancelButtonClick(v)}
        return binding.root
    }

    override fun onDestroyView() {
        // Cancels pending debounced calls so none reach the listener after the view is gone.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A dismiss without a picked item is reported as a null selection.
        if (selectedItem == null) {
            listener?.onSearchItemSelected(tag, null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listener?.onDialogShown(tag)
    }

    // Non-empty queries reach the listener after a one-second delay; empty ones at once
    private val queryListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            val context = activity
            // Nothing is passed on while the fragment has no activity or the activity is
            // finishing.
            if (listener != null && context != null && !context.isFinishing) {
                if (!TextUtils.isEmpty(query)) {
                    // Submits and text changes share one handler, so either kind cancels the
                    // other's pending call. For example, typing "a" and then "ab" within a second
                    // delivers only "ab", one second after the last keystroke.
                    mainHandler.removeCallbacksAndMessages(null)
                    mainHandler.postDelayed({ listener!!.onSearchSubmitted(tag, query) }, 1000)
                } else {
                    listener!!.onSearchSubmitted(tag, query)
                }
            }
            // Returning false keeps the SearchView's default handling.
            return false
        }

        override fun onQueryTextChange(newText: String): Boolean {
            val context = activity
            if (listener != null && context != null && !context.isFinishing) {
                if (!TextUtils.isEmpty(newText)) {
                    mainHandler.removeCallbacksAndMessages(null)
                    mainHandler.postDelayed({ listener!!.onTextChanged(tag, newText) }, 1000)
                } else {
                    listener!!.onTextChanged(tag, newText)
                }
            }
            return false
        }
    }

    fun getListAdapter(): ListAdapter = binding.listView.adapter

    fun focusSearch() {
        resetSearch()
        binding.searchView.setOnQueryTextListener(queryListener)
        // Focus is requested only when setItems has made the field visible.
        if (binding.searchView.visibility == View.VISIBLE) {
            binding.searchView.requestFocus()
        }
    }

    fun setAdapter(adapter: ArrayAdapter<T>) {
        binding.listView.adapter = adapter
    }

    fun setForceSearchVisible(visible: Boolean) { forceSearchVisible = visible }

    fun setItems(list: List<T>?) {
        items.clear()
        // A null list throws here. Only the backing list is replaced, so the adapter must be
        // updated separately.
        items.addAll(list!!)
        if (!visibilitySet) {
            visibilitySet = true
            // For example, 25 items show the field and 5 hide it, unless
            // setForceSearchVisible(true) was called before this first call.
            binding.searchView.visibility = if (items.size >= 20 || forceSearchVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Set this before the dialog is shown, or onViewCreated has no one to send onDialogShown to.
     */
    fun setListener(listener: SearchListener?) {
        this.listener = listener
    }
}
