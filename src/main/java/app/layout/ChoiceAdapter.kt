/*
 * Backs a single-choice list with a fixed list of strings, answering count, item and id queries
 * straight from that list rather than from the ArrayAdapter's own storage. Each row is a
 * SingleChoiceItemBinding kept in the row view's tag, so recycled rows skip inflation, and
 * setSelectedPosition stores an index for subclasses and notifies registered observers.
 */
package app.layout

import android.content.Context
import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.databinding.SingleChoiceItemBinding

open class ChoiceAdapter(context: Context, private val choices: List<String>) :
  ArrayAdapter<String>(context, 0, choices) {
  @JvmField
  protected var selectedPosition: Int = 0

  fun setSelectedPosition(position: Int) {
    this.selectedPosition = position
    this.notifyDataSetChanged()
    this.notifyDataSetInvalidated()
  }

  override fun getItem(position: Int): String? {
    // Reads the list directly, so a position outside 0 until size throws instead of returning
    // null.
    return this.choices.get(position)
  }

  override fun getItemId(position: Int): Long {
    // Ids are just positions, which is why hasStableIds reports false.
    return position.toLong()
  }

  override fun getCount(): Int {
    return this.choices.size
  }

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    // A recycled row carries its binding in its tag; a fresh row is inflated unattached and tagged
    // only on the return path below, so its next reuse finds the binding.
    val binding = (convertView?.tag as? SingleChoiceItemBinding)
      ?: SingleChoiceItemBinding.inflate(LayoutInflater.from(context), parent, false)
    binding.textView.text = getItem(position)
    return convertView ?: binding.root.apply {
      tag = binding
    }
  }

  override fun isEmpty(): Boolean {
    return this.choices.isNullOrEmpty()
  }

  override fun areAllItemsEnabled(): Boolean {
    return true
  }

  override fun getItemViewType(position: Int): Int {
    return 0
  }

  override fun getViewTypeCount(): Int {
    return 1
  }

  override fun hasStableIds(): Boolean {
    return false
  }

  override fun isEnabled(position: Int): Boolean {
    return true
  }

  override fun registerDataSetObserver(observer: DataSetObserver?) {
    // A null observer is dropped here instead of being passed to the base class.
    if (observer != null) super.registerDataSetObserver(observer)
  }

  override fun unregisterDataSetObserver(observer: DataSetObserver?) {
    if (observer != null) super.unregisterDataSetObserver(observer)
  }
}
