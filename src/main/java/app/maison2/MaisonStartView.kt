/*
 * Quiz start screen that inflates its layout and fills the title, description and button text from
 * one string array. It loads a fixed image and forwards button taps to the listener without
 * passing any data.
 */
package app.maison2

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.ImageLoader
import com.valnodor.digital.R
import com.valnodor.digital.common.customviews.MyButton

class MaisonStartView(
    context: Context,
    listener: OnStartClickListener
) : LinearLayout(context) {
    private var titleText: TextView? = null
    private var descriptionText: TextView? = null
    private lateinit var startButton: MyButton
    private lateinit var imageView: ImageView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_maison_start, this, true)
        titleText = findViewById(R.id.start_title)
        descriptionText = findViewById(R.id.start_description)
        startButton = findViewById(R.id.button_start)
        // maison_start_view must hold at least three entries, in this order: title, description,
        // button label.
        val strings = context.resources.getStringArray(R.array.maison_start_view)
        titleText?.text = strings[0]
        descriptionText?.text = strings[1]
        startButton.text = strings[2]
        startButton.setOnClickListener {
            onStartButtonClick(listener)
        }
        imageView = findViewById(R.id.image_view)
        // Loads the drawable only after imageView has been found in the inflated layout.
        ImageLoader.getInstance().loadResource(R.drawable.ic_maison_quiz, imageView)
    }

    private fun onStartButtonClick(listener: OnStartClickListener) {
        listener.onStartClicked()
    }

    fun interface OnStartClickListener {
        fun onStartClicked()
    }
}
