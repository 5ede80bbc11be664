/*
 * Shows ten fixed hex color codes as skin tone swatches in a four-column grid through
 * ColorSwatchAdapter. A tap reports the position and hex code to the listener and then marks that
 * swatch selected. A position passed to the constructor preselects a swatch before any tap.
 */
package app.maison2

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.ColorSwatchAdapter
import com.valnodor.digital.R

class SkinToneView(
    context: Context,
    position: Int?,
    listener: OnSkinToneSelectedListener
) : RelativeLayout(context) {
    private var skinToneList: RecyclerView? = null


    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        val skinToneInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        skinToneInflater.inflate(R.layout.view_maison_skintone, this, true)
        skinToneList = findViewById(R.id.recycler_view_skintones)
        // With ten swatches in four columns, the grid lays out rows of 4, 4 and 2.
        val layoutManager = GridLayoutManager(context, 4)
        skinToneList?.layoutManager = layoutManager
        val adapter = ColorSwatchAdapter()
        adapter.setOnColorClickListener(SkinToneItemClickHandler(listener, adapter))
        skinToneList?.adapter = adapter
        adapter.submitList(getSkinTones())
        // The position is passed on as given, without a range check here.
        position?.let {
            adapter.setSelectedPosition(position)
        }
    }

    /**
     * List order defines the positions reported to the listener; position 0 is the first code.
     */
    private fun getSkinTones(): List<String> {
        val skinTones = ArrayList<String>()
        skinTones.add("#fff4f2")
        skinTones.add("#f2d4ca")
        skinTones.add("#e0afa8")
        skinTones.add("#d4a093")
        skinTones.add("#c68d82")
        skinTones.add("#a36a5f")
        skinTones.add("#905c4f")
        skinTones.add("#653d35")
        skinTones.add("#4e2f2a")
        skinTones.add("#281b19")
        return skinTones
    }

    private class SkinToneItemClickHandler(
        private val listener: OnSkinToneSelectedListener,
        private val adapter: ColorSwatchAdapter
    ) : ColorSwatchAdapter.ColorClickListener {
        /**
         * A null hexcode returns before both the listener call and the selection update, so the
         * highlight does not move. Otherwise the listener is told before the adapter marks the
         * swatch.
         */
        override fun onColorClick(position: Int, hexcode: String?) {
            listener.onSkinToneSelected(position, hexcode ?: return)
            adapter.setSelectedPosition(position)
        }
    }

    fun interface OnSkinToneSelectedListener {
        fun onSkinToneSelected(position: Int, hexcode: String)
    }
}
