/*
 * Inserts a dash after the first two characters of an expiry-date field once it holds more than
 * two characters and no dash. It then hands the field to a weakly held binder on every change.
 */
package app.forms

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.ui.support.EditTextBinder
import java.lang.ref.WeakReference

class ExpiryDateWatcher(private val editText: EditText, private val listener: WeakReference<EditTextBinder>) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val text = editText.text.toString()
        // For example, "1225" becomes "12-25". Text that already contains a dash is left
        // untouched, so the dash is inserted only once.
        if (text.length > 2 && !text.contains("-")) {

            val cardNumber = StringBuilder(text)
                .insert(2, "-")
                .toString()

            // The watcher detaches itself while it rewrites the text; otherwise setText would call
            // afterTextChanged again from inside this call.
            editText.removeTextChangedListener(this)
            editText.setText(cardNumber)
            editText.setSelection(editText.length())
            editText.addTextChangedListener(this)
        }
        listener.get()?.bind(editText)
    }

}
