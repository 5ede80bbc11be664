/*
 * Formats typed text into space-separated groups of four digits and reports typing events to an
 * optional Listener. onTextChanged tells the listener whether the text is empty, passes its first
 * character and reports when it reaches 13 characters. afterTextChanged then rebuilds the spacing
 * in place and moves the cursor back past a space it lands after.
 */
package app.text.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class GroupingTextWatcher implements TextWatcher {

    private static final String SPACE = String.valueOf(' ');

    private final WeakReference<EditText> editTextRef;
    private final Listener listener;

    /**
     * Set while afterTextChanged edits s, because each delete and insert calls afterTextChanged
     * again and those nested calls must return without reformatting.
     */
    private boolean formatting = false;


    public GroupingTextWatcher(WeakReference<EditText> editTextRef, GroupingTextWatcher.Listener listener) {
        this.editTextRef = editTextRef;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            if (listener != null) {
                listener.onEmpty();
            }
        } else {
            if (listener != null) {
                // Passes the first character of the whole text, not the character at start.
                listener.onCharTyped(s.charAt(0));

                // The length counts spaces, so "1234 5678 123", eleven digits, is the first length
                // that triggers this.
                if(s.length() >= 13){
                    listener.onMaxLengthReached();
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        final String original = s.toString();

        // Regroup the digits into blocks of four separated by single spaces
        if (!formatting && !original.matches("^(\\d{4}\\s)*\\d{0,4}(?<!\\s)$")) {
            formatting = true;

            LinkedList<Integer> offsetsOfSpace = new LinkedList<>();
            // Collects every space offset in ascending order.
            for (int index = original.indexOf(' '); index >= 0; index = original.indexOf(' ', index + 1)) {
                offsetsOfSpace.offerLast(index);
            }

            while (!offsetsOfSpace.isEmpty()) {
                // Deletes from the last offset backwards so the offsets still waiting stay valid.
                final Integer removeOffset = offsetsOfSpace.removeLast();

                s.delete(removeOffset, removeOffset + 1);
            }

            // Offsets are 5*index+4, i.e. 4, 9, 14; e.g. "12345678" gets a space at 4 and becomes
            // "1234 5678", length 9, and the loop stops because the next offset, 9, is not below
            // 9.
            for (int index = 0, offsetOfSpace = 4 * (index + 1) + index; offsetOfSpace < s.length(); ++index, offsetOfSpace = 4 * (index + 1) + index) {
                s.insert(offsetOfSpace, SPACE);
            }

            if(editTextRef.get() != null){
                final int cursorOffset = editTextRef.get().getSelectionStart();
                // If the cursor sits just after a space, for example one just inserted, it moves
                // back one so it sits before that space.
                if (cursorOffset > 0 && s.charAt(cursorOffset - 1) == ' ') {
                    editTextRef.get().setSelection(cursorOffset - 1);
                }
            }

            formatting = false;
        }
    }

    public interface Listener {
        void onCharTyped(char typedChar);

        void onEmpty();

        void onMaxLengthReached();
    }
}
