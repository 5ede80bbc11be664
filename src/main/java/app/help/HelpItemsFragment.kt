/*
 * Shows a vertical list of help entries passed in through the fragment arguments, and hands a
 * tapped entry's tag to the hosting HelpActivity. newInstance packs the HelpItem array into a
 * Bundle. onCreateView reads it back and builds the RecyclerView with HelpItemAdapter, and each
 * bound row stores its item's tag on the row view. The click listener set when a holder is created
 * reads that tag at tap time, so it follows whichever item is bound to the row now. The binding
 * exists only between onCreateView and onDestroyView.
 */
package app.help

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentHelpBinding
import app.databinding.HelpListItemBinding
import app.decoration.LineDividerDecoration
import com.valnodor.digital.R
import com.valnodor.digital.views.activities.HelpActivity

class HelpItemsFragment : Fragment() {

    private var _binding: FragmentHelpBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null there.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHelpBinding.inflate(inflater, container, false)

        // Missing arguments give an empty list; entries that are not HelpItem are skipped.
        val helpItems =
            arguments?.getParcelableArray(KEY_HELP_ITEMS)?.filterIsInstance<HelpItem>()?.toTypedArray() ?: arrayOf()

        setupRecyclerView(helpItems)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding because the fragment can outlive its view, for example on the back
        // stack, and must not hold the old view hierarchy.
        _binding = null
    }

    private fun setupRecyclerView(helpItems: Array<HelpItem>) {
        binding.recyclerViewHelp.apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(false)
            itemAnimator = null
            adapter = HelpItemAdapter(helpItems)
            addItemDecoration(LineDividerDecoration(context))
        }
    }

    /**
     * Parcelled by hand, so the order of writes in writeToParcel must match the order of reads in
     * createFromParcel. An iconResId of -1 means the row shows no icon.
     */
    data class HelpItem(
        val name: String,
        val tag: String,
        val iconResId: Int = -1
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(tag)
            parcel.writeInt(iconResId)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android finds the creator through the static CREATOR field, which this named companion
         * provides.
         */
        companion object CREATOR : Parcelable.Creator<HelpItem> {
            override fun createFromParcel(parcel: Parcel): HelpItem {
                // Reads name, then tag, then iconResId, the same order writeToParcel uses. The !!
                // cannot fail for data written by writeToParcel, since name and tag are non-null.
                return HelpItem(parcel.readString()!!, parcel.readString()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<HelpItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    private inner class HelpItemAdapter(private val helpItems: Array<HelpItem>) :
        RecyclerView.Adapter<HelpItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HelpItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = HelpListItemBinding.inflate(inflater, parent, false)

            // The listener is attached once per holder, not on every bind. It finds the item
            // through the view's tag, not through a captured position, so recycled rows stay
            // correct.
            return HelpItemViewHolder(binding).also { viewHolder ->
                viewHolder.itemView.setOnClickListener {
                    onItemClick(this@HelpItemsFragment, it)
                }
            }
        }

        override fun onBindViewHolder(holder: HelpItemViewHolder, position: Int) {
            val helpItem = helpItems[position]

            holder.binding.text1.text = helpItem.name
            // onItemClick reads this tag to choose which page to open.
            holder.itemView.tag = helpItem.tag

            holder.binding.imageViewIcon.apply {
                // -1 is HelpItem's default and hides the icon. Any other value is used as a
                // drawable resource and tinted black. Both branches set visibility because a
                // recycled row may still hold the previous item's state.
                when (helpItem.iconResId) {
                    -1 -> {
                        visibility = View.GONE
                    }
                    else -> {
                        visibility = View.VISIBLE
                        setImageResource(helpItem.iconResId)
                        setColorFilter(ContextCompat.getColor(context, R.color.black))
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return helpItems.size
        }
    }

    private class HelpItemViewHolder(val binding: HelpListItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object HelpFragmentFactory {
        const val KEY_HELP_ITEMS = "helpItems"

        /**
         * The vararg arrives as an Array<HelpItem>, which putParcelableArray accepts. For example,
         * newInstance(a, b) stores two entries, and onCreateView reads them back in that order.
         * Arguments are kept when the fragment is recreated.
         */
        fun newInstance(vararg helpItems: HelpItem): HelpItemsFragment {
            val helpItemsFragment = HelpItemsFragment()

            Bundle().also {
                it.putParcelableArray(KEY_HELP_ITEMS, helpItems)
                helpItemsFragment.arguments = it
            }

            return helpItemsFragment
        }
    }
}

/**
 * Does nothing unless the fragment's activity is a HelpActivity and the row's tag is a String.
 * Otherwise it asks the activity to open the page named by that tag.
 */
private fun onItemClick(fragment: HelpItemsFragment, view: View?) {
    (fragment.activity as? HelpActivity).let { activity ->
        (view?.tag as? String).let { tag ->

            if (activity == null || tag == null) {
                return // ignore when no activity or no tag
            }

            activity.openPage(tag)
        }
    }
}
