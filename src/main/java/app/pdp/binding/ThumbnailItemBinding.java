/*
 * Binds one thumbnail cell of ResourceIds.item_pdp_thumbnail, whose root is a CardView. bind
 * requires an image view and two plain Views, a border and a selection marker. It fails with a
 * NullPointerException naming the first one that is missing.
 */
package app.pdp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.menus.ResourceIds;
import app.res.menus.ViewIds;

public final class ThumbnailItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View borderView;

  @NonNull
  public final View selectedView;

  @NonNull
  public final ImageView thumbnailImage;

  /**
   * Takes thumbnailImage before the two Views, unlike the field order. bind's call follows this
   * parameter order, and because borderView and selectedView are both View, swapping them would
   * still compile.
   */
  private ThumbnailItemBinding(@NonNull CardView rootView, @NonNull ImageView thumbnailImage,
      @NonNull View borderView, @NonNull View selectedView) {
    this.rootView = rootView;
    this.borderView = borderView;
    this.selectedView = selectedView;
    this.thumbnailImage = thumbnailImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbnailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the CardView itself; parent only contributes
    // LayoutParams.
    View root = inflater.inflate(ResourceIds.item_pdp_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbnailItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = ViewIds.image_view_thumbnail;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = ViewIds.view_border;
      // Fetched as a plain View, so a view of any type with this id satisfies the lookup.
      View borderView = ViewBindings.findChildViewById(rootView, id);
      if (borderView == null) {
        break missingId;
      }

      id = ViewIds.view_selected;
      View selectedView = ViewBindings.findChildViewById(rootView, id);
      if (selectedView == null) {
        break missingId;
      }

      // The root must be a CardView, since this cast is unchecked.
      return new ThumbnailItemBinding((CardView) rootView, thumbnailImage, borderView,
          selectedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
