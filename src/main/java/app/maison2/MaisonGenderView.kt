/*
 * Builds a full-screen gender question with three fixed options, Male, Female and Unisex, carrying
 * ids 1, 2 and 3. A tap unchecks all three, checks the tapped option and passes its id and label
 * to the optional listener. selectedId pre-checks the matching option at construction without
 * calling the listener.
 */
package app.maison2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.DimenUtils
import com.valnodor.digital.R

class MaisonGenderView(context: Context, selectedId: Int?, listener: OptionSelectedListener?)
  : RelativeLayout(context) {

  fun interface OptionSelectedListener {
    fun onOptionSelected(id: Int, text: String)
  }
  
  private var title: TextView? = null
  private var optionsLayout: LinearLayout? = null
  private var options: List<MaisonOptionView> = listOf()


  init {

    layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
    val section = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    section.inflate(R.layout.view_maison_gender, this, true)

    title = findViewById(R.id.text_view_title)
    title?.text = context.resources.getString(R.string.maison_gender)

    optionsLayout = findViewById(R.id.layout_options)
    // Each icon gets 24dp of padding on every side, converted to pixels before the option views
    // are built.
    val padding = DimenUtils.dpToPx(24)
    val maleOption = MaisonOptionView(context, 1, R.drawable.ic_maison_male, "Male", padding, false)
    val femaleOption = MaisonOptionView(context, 2, R.drawable.ic_maison_female, "Female", padding, false)
    val unisexOption = MaisonOptionView(context, 3,  R.drawable.ic_maison_unisex, "Unisex", padding, false)

    options = listOf(
      maleOption,
      femaleOption,
      unisexOption
    )

    // index is captured separately for each option, so each click handler checks and reports only
    // its own option.
    options.forEachIndexed { index, _ ->

      options[index].setOnClickListener {
        clearSelection()
        checkOption(index)
        listener?.onOptionSelected(options[index].getId(), options[index].getText())
      }

      optionsLayout?.addView(options[index])
    }

    selectedId?.run {
      selectOptionById(this)
    }
  }

  /**
   * An id outside 1 to 3 matches nothing and leaves every option unchecked; a match is checked
   * without clearing the others first.
   */
  private fun selectOptionById(id: Int) {
    options.forEachIndexed { index, _ ->
      if (options[index].getId() == id ) {
        checkOption(index)
      }
    }
  }

  private fun checkOption(index: Int) {
    options[index].setChecked(true)
  }

  private fun clearSelection() {
    options.forEachIndexed { index, _ ->
      options[index].setChecked(false)
    }
  }

}
