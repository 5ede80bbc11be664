/*
 * Declares callbacks for a loading flag change and a separate update.
 */
package app.ui.support;

public interface LoadingStateListener {
  void onLoadingChanged(boolean loading);
  
  void update();
}
