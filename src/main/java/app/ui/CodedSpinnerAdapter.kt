/*
 * Spinner adapter whose labels and codes are parallel by index, both read at ChoiceAdapter's
 * selectedPosition.
 */
package app.ui

import android.content.Context
import app.common.SessionPrefs
import app.layout.ChoiceAdapter

class CodedSpinnerAdapter(context: Context, values: Array<String>, vararg codes: String) : ChoiceAdapter(context, values.toMutableList()) {

    private val codes: Array<out String> = codes

    fun getSelectedCode(): String {
        return codes[selectedPosition]
    }

    fun getSelectedLabel(): String? {
        return getItem(selectedPosition)
    }

    fun isValueChanged(): Boolean {
        val languageName = SessionPrefs.getLanguageName()
        // Compares the stored language name with the selected label, not the code; nothing stored
        // counts as a change.
        return languageName.isNullOrEmpty() || languageName != getSelectedLabel()
    }
}
