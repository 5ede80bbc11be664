/*
 * Builds a full-screen quiz page from a question and a list of option views supplied by the
 * caller, and adds the options to the inflated options row in list order. Tapping an option
 * unchecks every option, checks the tapped one and reports its view id and label to listener. A
 * non-null selectedId pre-checks the matching option during construction without notifying anyone.
 */
package app.maison2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.valnodor.digital.R

class GalsaVoView(context: Context, selectedId: Int?, question: String, var options:
List<MaisonOptionView>)
  : RelativeLayout(context) {

  interface QuizListener {
    fun onQuizAnswered(id: Int, text: String)
  }

  private var questionText: TextView? = null
  private var optionsLayout: LinearLayout? = null
  /**
   * Set after construction, so the preselection done in init is never reported; taps made while
   * this is null change the checks but notify nobody.
   */
  var listener: QuizListener? = null


  init {
    layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
    val section = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    section.inflate(R.layout.view_maison_quiz, this, true)

    questionText = findViewById(R.id.text_view_title)
    questionText?.text = question

    optionsLayout = findViewById(R.id.layout_options)

    options.forEachIndexed { index, _ ->

      options[index].setOnClickListener {
        clearSelection()
        checkOption(index)
        listener?.onQuizAnswered(options[index].getId(), options[index].getText())
      }

      optionsLayout?.addView(options[index])
    }

    selectedId?.run {
      selectOptionById(this)
    }
  }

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
