/*
 * Calls bind with the watched EditText on every text change, through an EditTextBinder held only
 * weakly, so the watcher does not keep it reachable and ignores changes once it is collected. The
 * before and after hooks do nothing.
 */
package app.text.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.ui.support.EditTextBinder;

import java.lang.ref.WeakReference;

public class ChangeNotifyingTextWatcher implements TextWatcher {

    private final EditText editText;
    private final WeakReference<? extends EditTextBinder> listenerRef;

    public ChangeNotifyingTextWatcher(EditText editText, WeakReference<? extends EditTextBinder> listenerRef) {
        this.editText = editText;
        this.listenerRef = listenerRef;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Binding happens in onTextChanged, before afterTextChanged runs.
        if (listenerRef.get() != null) {
            listenerRef.get().bind(editText);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
