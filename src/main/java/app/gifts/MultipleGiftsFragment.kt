/*
 * Shows the gifts of one MultipleGifts bundle in a two-column grid and reports selection changes
 * to its host. newInstance packs the gifts and the current selection into the arguments, and
 * onCreate unpacks them into fields. onViewCreated then hands those fields to VariantAdapter. The
 * adapter calls back onSelectionChanged, which stores the new list and forwards it to the host;
 * the done menu action is forwarded the same way. The host is reached only if it implements
 * GiftSelectionListener.
 */
package app.gifts

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.MultipleGiftsFragmentBinding
import com.valnodor.digital.R
import com.valnodor.digital.network.models.MultipleGifts
import com.valnodor.digital.network.models.ProductVariant
import grid.VariantSpanSizeLookup

class MultipleGiftsFragment : Fragment(), VariantAdapter.SelectionListener {
    private var binding: MultipleGiftsFragmentBinding? = null
    private var productVariants: List<ProductVariant>? = null
    private var title: String? = null
    private var subtitle: String? = null
    /**
     * Overwritten in onCreate from the arguments, so it becomes null when no MultipleGifts was
     * passed.
     */
    private var maxSelectable: Int? = 0
    /**
     * Replaced, not merged: onCreate puts the argument list here, and each adapter callback swaps
     * in the adapter's list.
     */
    private var selectedGifts: ArrayList<Int>? = ArrayList()
    private var listener: GiftSelectionListener? = null


    interface GiftSelectionListener {
        fun onSelectionUpdated(selectedGifts: ArrayList<Int>?)
        fun onDoneClicked()
    }

    override fun onSelectionChanged(newSelectedGifts: ArrayList<Int>?) {
        this.selectedGifts = newSelectedGifts
        this.listener?.onSelectionUpdated(selectedGifts)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface leaves listener null, and selection and
        // done events are then dropped silently.
        if (context is GiftSelectionListener) this.listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /* 1 - Get extras from Fragment Arguments */
        val multipleGifts = requireArguments().getParcelable<MultipleGifts>("PARAM_MULTIPLE_GIFTS")
        // Null when the caller passed no selection, since newInstance stores the value as given.
        this.selectedGifts = requireArguments().getIntegerArrayList("PARAM_SELECTED_GIFTS")

        /* 2 - Fields */
        this.title = multipleGifts?.title
        this.subtitle = multipleGifts?.subtitle
        this.productVariants = multipleGifts?.productVariants
        this.maxSelectable = multipleGifts?.maxSelectable
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_done, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        /* 1 - Setup VB */
        this.binding = MultipleGiftsFragmentBinding.inflate(layoutInflater, container, false)

        // Without this, onCreateOptionsMenu is not called, menu_done is never inflated and the
        // done action never fires.
        this.setHasOptionsMenu(true)

        /* 3 - Return View */
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is released while the fragment may live on, so the binding must not outlive it.
        this.binding = null
    }

    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }

    /**
     * ToolBar
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_done) listener?.onDoneClicked()
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /* 1 - Adapter */
        val adapter = VariantAdapter(context, productVariants, maxSelectable, title, subtitle, selectedGifts)
        adapter.setListener(this)

        /* 2 - Layout Manager */
        val layoutManager = GridLayoutManager(context, 2)
        // A span lookup set on a GridLayoutManager decides, per position, how many of the 2
        // columns an item takes; this one is built from the adapter.
        val gridSpanSizeLookup = VariantSpanSizeLookup(adapter, layoutManager)
        layoutManager.spanSizeLookup = gridSpanSizeLookup

        /* 3 - RecyclerView */
        binding!!.recyclerViewMultipleGifts.layoutManager = layoutManager
        binding!!.recyclerViewMultipleGifts.setHasFixedSize(false)
        binding!!.recyclerViewMultipleGifts.adapter = adapter
    }

    /**
     * Companion Factory
     */
    companion object Factory {
        fun newInstance(multipleGifts: MultipleGifts?, selectedGifts: ArrayList<Int>?): MultipleGiftsFragment {
            val fragment = MultipleGiftsFragment()
            val bundle = Bundle().apply {
                this.putParcelable("PARAM_MULTIPLE_GIFTS", multipleGifts)
                this.putIntegerArrayList("PARAM_SELECTED_GIFTS", selectedGifts)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
