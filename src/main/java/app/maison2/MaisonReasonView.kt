/*
 * Builds a full-screen reason question as a two-by-two grid of four options, each with a title and
 * a subtitle taken from parallel string arrays. The options are held in two row lists,
 * firstOptions and secondOptions, which are added to two separate layouts. A tap clears every
 * option in both rows, checks the tapped one and reports its id and title. The indexes passed to
 * checkOption are positions inside one row list, so the row flag must match the list the index
 * came from.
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

class MaisonReasonView(context: Context, selectedId: Int?, listener: ReasonSelectedListener)
  : RelativeLayout(context){

  private var title: TextView? = null
  private var optionsLayout: LinearLayout? = null
  private var optionsLayout2: LinearLayout? = null
  private var firstOptions: List<MaisonOptionView> = listOf()
  private var secondOptions: List<MaisonOptionView> = listOf()


  init {

    layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
    val section = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    section.inflate(R.layout.view_maison_quiz_grid, this, true)

    title = findViewById(R.id.text_view_title)
    title?.text = context.resources.getString(R.string.maison_reason_title)

    optionsLayout = findViewById(R.id.layout_options)
    optionsLayout2 = findViewById(R.id.layout_options_2)

    // Both arrays need at least four entries; entry i belongs to the option with id i + 1.
    val titles = resources.getStringArray(R.array.maison_reason_titles)
    val texts = resources.getStringArray(R.array.maison_reason_subtitles)

    // Icons get 36dp of padding, and setText2 then scales each icon to 80%.
    val padding = DimenUtils.dpToPx(36)

    val workAndSocialOption = MaisonOptionView(context, 2, R.drawable.ic_maison_work_and_social,
                                               titles[1], padding, false)
    workAndSocialOption.setText2(texts[1])

    val seductionOption = MaisonOptionView(context, 3, R.drawable.ic_maison_seduction, titles[2], padding, false)
    seductionOption.setText2(texts[2])

    val specialOccasionOption = MaisonOptionView(context, 4,  R.drawable.ic_maison_special_occasion,
                                                 titles[3], padding, false)
    specialOccasionOption.setText2(texts[3])

    val chillAndRelaxOption = MaisonOptionView(context, 1, R.drawable.ic_maison_chill_and_relax,
                                               titles[0], padding, false)
    chillAndRelaxOption.setText2(texts[0])

    // The rows hold ids 2 and 3, then 4 and 1, which is not the order the options are numbered in.
    firstOptions = listOf(workAndSocialOption, seductionOption)
    secondOptions = listOf(specialOccasionOption, chillAndRelaxOption)


    firstOptions.forEachIndexed { index, _ ->

      firstOptions[index].setOnClickListener {
        clearSelection()
        checkOption(true, index)
        listener.onReasonSelected(firstOptions[index].getId(), firstOptions[index].getText())
      }

      optionsLayout?.addView(firstOptions[index])
    }

    secondOptions.forEachIndexed { index, _ ->

      secondOptions[index].setOnClickListener {
        clearSelection()
        checkOption(false, index)
        listener.onReasonSelected(secondOptions[index].getId(), secondOptions[index].getText())
      }

      optionsLayout2?.addView(secondOptions[index])
    }

    selectedId?.run {
      selectOptionById(this)
    }
  }

  /**
   * Example: id 1 is not 2 or 3, so the second row is searched; its index 1 matches and
   * checkOption(false, 1) checks the chill and relax option. An unknown id matches nothing. No
   * listener call and no clearing happens here.
   */
  private fun selectOptionById(id: Int) {
    // Ids 2 and 3 are shown in the first row, 4 and 1 in the second
    val firstLayout = (id == 2 || id == 3)
    val options = if  (firstLayout) firstOptions else secondOptions
    options.forEachIndexed { index, _ ->
      if (options[index].getId() == id ) {
        checkOption(firstLayout, index)
      }
    }
  }

  private fun checkOption(firstLayout: Boolean, index: Int) {
    val options = if  (firstLayout) firstOptions else secondOptions
    options[index].setChecked(true)
  }

  /**
   * Unchecks both rows, so only one option stays selected across the whole grid.
   */
  private fun clearSelection() {
    firstOptions.forEachIndexed { index, _ ->
      firstOptions[index].setChecked(false)
    }

    secondOptions.forEachIndexed { index, _ ->
      secondOptions[index].setChecked(false)
    }
  }

  fun interface ReasonSelectedListener {
    fun onReasonSelected(id: Int, text: String)
  }

}
