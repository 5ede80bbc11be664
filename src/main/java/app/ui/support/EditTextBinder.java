/*
 * Declares a single callback that receives an EditText to bind.
 */
package app.ui.support;

import android.widget.EditText;

public interface EditTextBinder {
  void bind(EditText editText);
}
