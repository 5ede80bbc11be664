/*
 * Declares a callback that receives one String value.
 */
package app.ui.support;

public interface StringListener {
  void onValue(String message);
}
