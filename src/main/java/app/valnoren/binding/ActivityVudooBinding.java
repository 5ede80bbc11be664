/*
 * Inflates or wraps the video screen layout and resolves its required views once into final
 * fields, so callers need no further lookups. Both inflate overloads end in bind. bind finds the
 * toolbar first, then the title and progress inside that toolbar, then the web view under the
 * root. The first view that is not found ends the lookups and throws an exception naming its id.
 */
package app.valnoren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

import app.resources5.LayoutResources;
import app.resources5.ViewIds;

/**
 * Holds the views of the video (vudoo) screen: the header toolbar with its title and progress, and
 * the web view that plays the video.
 */
public final class ActivityVudooBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Header header;

  @NonNull
  public final WebView webView;

  /**
   * Private; only bind calls this, after every view was found, so no field holds null.
   */
  private ActivityVudooBinding(@NonNull LinearLayout rootView, @NonNull Header header,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.header = header;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVudooBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVudooBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view separately, so the inflater never attaches by
    // itself; when attachToParent is true, parent must not be null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(LayoutResources.activity_beauty_feed_vudoo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVudooBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.title;
      // Searched under the toolbar rather than the root, so the title must sit inside the header
      // toolbar; this is why the toolbar lookup comes first.
      TextView title = ViewBindings.findChildViewById(toolbar, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(toolbar, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or a ClassCastException is
      // thrown.
      return new ActivityVudooBinding((LinearLayout) rootView, new Header(toolbar, title, progress),
          webView);
    }
    // Reached only through a break; e.g. a layout without the web view leaves id at
    // ViewIds.web_view, and the message ends in that entry's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The header toolbar and the views inside it. */
  public static final class Header {
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView title;

    @NonNull
    public final ProgressBar progress;

    Header(@NonNull Toolbar toolbar, @NonNull TextView title, @NonNull ProgressBar progress) {
      this.toolbar = toolbar;
      this.title = title;
      this.progress = progress;
    }
  }
}
