/*
 * Keeps the watched EditText's text starting with prefix: after any edit that removes it, the
 * whole text is replaced by the prefix alone and the cursor moved to its end. The weakly held
 * EditTextBinder, if still reachable, is then bound to the field.
 */
package app.text.watcher;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import app.ui.support.EditTextBinder;

import java.lang.ref.WeakReference;

public class PrefixTextWatcher implements TextWatcher {

    private final EditText editText;
    private final String prefix;
    private final WeakReference<? extends EditTextBinder> listenerRef;

    public PrefixTextWatcher(EditText editText, String prefix, WeakReference<? extends EditTextBinder> listenerRef) {
        this.editText = editText;
        this.prefix = prefix;
        this.listenerRef = listenerRef;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        final String text = s.toString();

        // setText calls afterTextChanged again; that nested pass sees the prefix, skips the reset
        // and binds, so bind runs twice after a reset. E.g. with prefix "+1", deleting to "+"
        // resets the text to "+1" with the cursor at 2.
        if(!text.startsWith(prefix)){
            editText.setText(prefix);

            Selection.setSelection(editText.getText(), editText.getText().length());
        }

        if (listenerRef.get() != null) {
            listenerRef.get().bind(editText);
        }
    }
}
