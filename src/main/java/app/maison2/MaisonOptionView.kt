/*
 * Implements one selectable quiz answer as an icon above a label, with an optional second line.
 * setId makes the numeric option id available through getId, which the quiz views use to report
 * and preselect answers. setChecked switches between the gold selected look and the black
 * unselected look.
 */
package app.maison2

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.valnodor.digital.R

class MaisonOptionView(context: Context, id: Int, @DrawableRes drawableId: Int, private val text: String, padding: Int, checked: Boolean) :
  LinearLayout(context) {

  var mImage: ImageView? = null
  var mText: TextView? = null
  var mExtraText: TextView? = null
  
  init {
    orientation = VERTICAL
    gravity = Gravity.CENTER
    // Zero width with weight 1 makes options share a horizontal parent's width equally.
    layoutParams = LayoutParams(0, WRAP_CONTENT, 1f)
    val section = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    section.inflate(R.layout.view_maison_option, this, true)

    setId(id)

    mImage = findViewById(R.id.image_view_option)
    mImage?.setImageResource(drawableId)
    mImage?.setPadding(padding, padding, padding, padding)

    mText = findViewById(R.id.text_view_option)
    mText?.text = text
    mExtraText = findViewById(R.id.text_view_option_extra)

  }
  
  fun getText(): String {
    return text
  }

  /**
   * Checked adds a gold ring behind the icon and tints the icon and both texts gold; unchecked
   * tints them black and removes the ring.
   */
  fun setChecked(checked: Boolean) {

    if (checked) {
      mImage?.setBackgroundResource(R.drawable.ic_ring_gold)
      mText?.setTextColor(ContextCompat.getColor(context, R.color.gold))
      mExtraText?.setTextColor(ContextCompat.getColor(context, R.color.gold))
      ImageViewCompat.setImageTintList(mImage!!, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gold)))
    }
    else {
      ImageViewCompat.setImageTintList(mImage!!, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black)))
      mText?.setTextColor(ContextCompat.getColor(context, R.color.black))
      mExtraText?.setTextColor(ContextCompat.getColor(context, R.color.black))
      mImage?.background = null
    }
  }

  /**
   * Shrinks the icon to 80%, moves the constructor text to the extra line and shows description in
   * the main line, while getText keeps returning the constructor text.
   */
  fun setText2(description: String) {

      mImage?.scaleX = 0.8f
      mImage?.scaleY = 0.8f

      mExtraText?.text = text

    mText?.text = description
    mExtraText?.visibility = VISIBLE
  }
}
