/*
 * Sets a TextView's text as given, passing a null straight through.
 */
package app.ui

import android.widget.TextView

class TextBinder {

    fun applyText(textView: TextView, text: String?) {
        textView.text = text
    }

}
