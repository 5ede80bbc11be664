/*
 * Binds a list footer layout with a LinearLayout root that holds a loading icon, a progress bar, a
 * loading text and a no-result text. inflate builds the footer detached, attaches it only on
 * request and delegates to bind. bind finds the four children in a fixed order and builds the
 * binding once all are present. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class LoadFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconLoading;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textLoading;

  @NonNull
  public final TextView textNoResult;

  /**
   * Each parameter is stored under the same name; the root stays private and is returned by
   * getRoot.
   */
  private LoadFooterBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconLoading,
      @NonNull ProgressBar progressBar, @NonNull TextView textLoading,
      @NonNull TextView textNoResult) {
    this.rootView = rootView;
    this.iconLoading = iconLoading;
    this.progressBar = progressBar;
    this.textLoading = textLoading;
    this.textNoResult = textNoResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind receives the footer's own LinearLayout rather than the
    // parent.
    View root = inflater.inflate(R.layout.recyclerview_load_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookup order is icon, progress bar, loading text, no-result text; when several are absent,
    // the earliest in that order is the one reported.
    missingId: {
      id = R.id.iconLoading;
      ImageView iconLoading = ViewBindings.findChildViewById(rootView, id);
      if (iconLoading == null) {
        break missingId;
      }

      // The progress bar's resource id is progress_bar, but its field is progressBar.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textLoading;
      TextView textLoading = ViewBindings.findChildViewById(rootView, id);
      if (textLoading == null) {
        break missingId;
      }

      id = R.id.textNoResult;
      TextView textNoResult = ViewBindings.findChildViewById(rootView, id);
      if (textNoResult == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; anything else throws ClassCastException.
      return new LoadFooterBinding((LinearLayout) rootView, iconLoading, progressBar, textLoading,
          textNoResult);
    }
    // Resolves the stored id to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
