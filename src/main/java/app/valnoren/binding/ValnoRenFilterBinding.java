/*
 * Resolves a filter row's image, name text and image placeholder into fields. inflate inflates
 * without attaching, adds the row to parent only when asked, and calls bind. bind checks the three
 * ids in order and throws naming the first one it cannot find.
 */
package app.valnoren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valnodor.digital.R;

/**
 * Binds item_beauty_feed_filter: one article filter row (filter image or its placeholder, and the name).
 */
public final class ValnoRenFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView filterImage;

  @NonNull
  public final TextView filterTextView;

  /**
   * Kept as a plain View, so any view class under image_loader_place_holder satisfies the lookup.
   */
  @NonNull
  public final View imageLoaderPlaceHolder;

  /**
   * Private; bind passes the views in field order once all three are found.
   */
  private ValnoRenFilterBinding(@NonNull LinearLayout rootView, @NonNull ImageView filterImage, @NonNull TextView filterTextView, @NonNull View imageLoaderPlaceHolder) {
    this.rootView = rootView;
    this.filterImage = filterImage;
    this.filterTextView = filterTextView;
    this.imageLoaderPlaceHolder = imageLoaderPlaceHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValnoRenFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_beauty_feed_filter, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValnoRenFilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // id is assigned inside each call, so it names the view just checked when the block is left.
      ImageView filterImage = ViewBindings.findChildViewById(rootView, id = R.id.filter_image);
      if (filterImage == null) {
        break missingId;
      }
      TextView filterTextView = ViewBindings.findChildViewById(rootView, id = R.id.filter_text_view);
      if (filterTextView == null) {
        break missingId;
      }
      View imageLoaderPlaceHolder = ViewBindings.findChildViewById(rootView, id = R.id.image_loader_place_holder);
      if (imageLoaderPlaceHolder == null) {
        break missingId;
      }
      // A root other than LinearLayout throws ClassCastException here.
      return new ValnoRenFilterBinding((LinearLayout) rootView, filterImage, filterTextView, imageLoaderPlaceHolder);
    }
    // e.g. a row lacking filter_text_view reports that entry, since filter_image was found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
