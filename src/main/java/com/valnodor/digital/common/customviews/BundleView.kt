/*
 * BundleView shows up to three bundle products as clickable image cards and reports clicks to a
 * listener. Four lookup helpers map a slot index 0 to 2 onto that slot's card, check mark, image
 * and layout, and any other index falls back to slot 0. bindItems stores the list, reveals a slot
 * per item, loads its image or a placeholder, and on a product page toggles the check mark. Items
 * flagged as selected are highlighted through setSelection, which reads the stored list, so
 * bindItems has to run first for items without an image to be greyed out.
 */
package com.valnodor.digital.common.customviews

import com.valnodor.digital.R
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.toolbar.ViewBundleBinding
import app.common.ImageLoader
import app.res2.DrawableIds
import java.io.Serializable

/**
 * Shows the products of a bundle as up to three selectable images.
 */
class BundleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var listener: OnBundleItemClickListener? = null
    var binding: ViewBundleBinding
    val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Stays null until bindItems runs, so a click before then passes a null item to the listener.
     */
    var bundleItems: List<BundleItem>? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        // The binding inflates its layout with this view as the parent, so the three card slots
        // become this LinearLayout's children.
        binding = ViewBundleBinding.inflate(inflater, this)
        binding.cardImageOne.setOnClickListener { v -> onItemOneClick(v) }
        binding.cardImageTwo.setOnClickListener { v -> onItemTwoClick(v) }
        binding.cardImageThree.setOnClickListener { v -> onItemThreeClick(v) }
    }

    /**
     * An index outside 0 to 2 returns the first card, and the other three lookups below fall back
     * to slot 0 the same way.
     */
    private fun getCardView(position: Int): CardView {
        return when (position) {
            0 -> binding.cardImageOne
            1 -> binding.cardImageTwo
            2 -> binding.cardImageThree
            else -> binding.cardImageOne
        }
    }

    private fun getCheckImage(position: Int): ImageView {
        return when (position) {
            0 -> binding.imageOneCheck
            1 -> binding.imageTwoCheck
            2 -> binding.imageThreeCheck
            else -> binding.imageOneCheck
        }
    }

    private fun getBundleImage(position: Int): ImageView {
        return when (position) {
            0 -> binding.bundleImageOne
            1 -> binding.bundleImageTwo
            2 -> binding.bundleImageThree
            else -> binding.bundleImageOne
        }
    }

    private fun getItemLayout(position: Int): LinearLayout {
        return when (position) {
            0 -> binding.layoutOne
            1 -> binding.layoutTwo
            2 -> binding.layoutThree
            else -> binding.layoutOne
        }
    }

    fun bindItems(items: List<BundleItem>, isBundlePdp: Boolean = false) {
        bundleItems = items
        // With more than three items, index 3 onward lands on slot 0; with four items, item 3
        // redraws slot 0's image over item 0.
        for (i in items.indices) {
            getItemLayout(i).visibility = View.VISIBLE
            val imageUrl = items[i].imageUrl
            if (imageUrl == null) {
                // Only a null URL gets the placeholder; an empty string still goes to the loader,
                // although setSelection treats it as having no image.
                getBundleImage(i).setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.ic_bundle_products))
            } else {
                ImageLoader.getInstance().loadUrl(imageUrl, getBundleImage(i))
            }
            if (isBundlePdp) {
                // The check mark is shown only for items that have a variant id.
                getCheckImage(i).visibility = if (!items[i].variantId.isNullOrBlank()) View.VISIBLE else View.GONE
            }
            // Each setSelection call resets all borders, so if several items are flagged, only the
            // last one stays highlighted.
            if (items[i].isSelected) setSelection(i)
        }
    }

    // Resets every card to the grey border, greys out items without an image
    // and highlights the card at the given position.
    fun setSelection(position: Int) {
        // All three borders go back to grey first, so at most one card carries the selection
        // border afterwards.
        binding.cardImageOne.foreground = ContextCompat.getDrawable(context, DrawableIds.border_grey_rounded_12dp)
        binding.cardImageTwo.foreground = ContextCompat.getDrawable(context, DrawableIds.border_grey_rounded_12dp)
        binding.cardImageThree.foreground = ContextCompat.getDrawable(context, DrawableIds.border_grey_rounded_12dp)
        bundleItems?.let {
            for (i in it.indices) {
                val imageUrl = it[i].imageUrl
                if (imageUrl == null || imageUrl.isEmpty()) getBundleImage(i).setBackgroundColor(ContextCompat.getColor(context, R.color.bundle_disabled))
            }
        }
        // This white background replaces the grey set in the loop, so the selected slot never
        // looks disabled, even without an image.
        getBundleImage(position).setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        getCardView(position).foreground = ContextCompat.getDrawable(context, DrawableIds.border_selection_rounded_12dp)
    }

    /**
     * Serializable, so an item can be written with Java serialization, for example when it is put
     * into an Intent extra.
     */
    @Keep
    data class BundleItem(
            var bundleId: String?,
            var variantId: String?,
            var productId: String?,
            var imageUrl: String?,
            var isSelected: Boolean = false, // flag to indicate which item is selected/highlighted on the page.
            var title: String?,
            var variantIds: ArrayList<Int>?) : Serializable

    private fun onItemOneClick(v: View) {
        // Each card reports a fixed position together with the stored item at that index.
        listener?.onItemSelected(bundleItems?.get(0), 0)
    }

    private fun onItemTwoClick(v: View) {
        listener?.onItemSelected(bundleItems?.get(1), 1)
    }

    private fun onItemThreeClick(v: View) {
        listener?.onItemSelected(bundleItems?.get(2), 2)
    }

    interface OnBundleItemClickListener {
        /**
         * Called when the card at [position] is clicked.
         */
        fun onItemSelected(bundleItem: BundleItem?, position: Int)
    }
}
