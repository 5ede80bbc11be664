/*
 * Keeps a mutable list of LookAdapterItem wrappers, each pairing an optional Look with an optional
 * Bitmap, and builds a fresh 70dp square ImageView for each Gallery cell. Looks arrive through
 * addItems or replaceItems, and bitmaps are attached later by position through setItemBitmap. The
 * mutators call notifyDataSetChanged so the Gallery redraws.
 */
package app.filter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Gallery
import android.widget.ImageView
import app.catalog.model.Look
import app.common.DimenUtils
import app.common.ImageLoader

/**
 * BaseAdapter for the look gallery's [Gallery] widget.
 */
class LookGalleryAdapter(private val context: Context) : BaseAdapter() {

    var selectedIndex: Int = 0

    private var items: ArrayList<LookAdapterItem> = ArrayList()

    fun addItems(items: List<Look>) {
        for (i in items) {
            this.items.add(LookAdapterItem(look = i))
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, not a copy, so a caller that modifies it must notify the adapter
     * itself.
     */
    fun getItems(): ArrayList<LookAdapterItem> = items

    fun removeItem(position: Int) {
        // Positions at or past the end are skipped, but the adapter is still notified.
        if (items.size > position) {
            items.removeAt(position)
        }
        notifyDataSetChanged()
    }

    fun setItems(items: ArrayList<LookAdapterItem>?) {
        // A null argument resets the adapter to empty, and a non-null list is kept by reference.
        this.items = items ?: ArrayList()
        notifyDataSetChanged()
    }

    fun setItemBitmap(position: Int, result: Bitmap) {
        if (items.size > position) {
            items[position].bitmap = result
            notifyDataSetChanged()
        }
    }

    fun replaceItems(items: List<Look>) {
        this.items.clear()
        addItems(items)
    }

    override fun getItem(position: Int): Int = position
    override fun getCount(): Int = items.size
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = items[position]
        val imageView = ImageView(context)
        val dimension = DimenUtils.dpToPx(70)
        imageView.layoutParams = Gallery.LayoutParams(dimension, dimension)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val look = item.look
        // A non-empty title is passed to loadUrl and takes priority over any stored bitmap; gray
        // shows only when neither source is present.
        if (look != null && look.title.isNotEmpty()) {
            ImageLoader.getInstance().loadUrl(look.title, imageView)
        } else if (item.bitmap != null) {
            ImageLoader.getInstance().showBitmap(item.bitmap!!, imageView)
        } else {
            imageView.setBackgroundColor(Color.GRAY)
        }
        return imageView
    }

    data class LookAdapterItem(
        val look: Look? = null,
        var bitmap: Bitmap? = null
    )
}
