/*
 * View binding for one size item, rooted in a RelativeLayout. inflate builds
 * ResourceIds.sizes_item_new, and bind checks five children in order: card, frame, image_view_oos,
 * promo and text_view_size. It throws a NullPointerException with the first missing id, and
 * otherwise exposes the frame, both images and the size text.
 */
package app.pdp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.res.menus.ResourceIds;
import app.res.menus.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SizeItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final FrameLayout frame;

  public final ImageView imageViewOos;

  public final ImageView promo;

  public final TextView textViewSize;

  private SizeItemBinding(RelativeLayout rootView, CardView card, FrameLayout frame,
      ImageView imageViewOos, ImageView promo, TextView textViewSize) {
    this.rootView = rootView;
    this.frame = frame;
    this.imageViewOos = imageViewOos;
    this.promo = promo;
    this.textViewSize = textViewSize;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SizeItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.sizes_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SizeItemBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // card must be present for bind to succeed. Because it is checked first, it is the id named
      // when the item layout has no card at all.
      id = ViewIds.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.image_view_oos;
      ImageView imageViewOos = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOos == null) {
        break missingId;
      }

      id = ViewIds.promo;
      ImageView promo = ViewBindings.findChildViewById(rootView, id);
      if (promo == null) {
        break missingId;
      }

      id = ViewIds.text_view_size;
      TextView textViewSize = ViewBindings.findChildViewById(rootView, id);
      if (textViewSize == null) {
        break missingId;
      }

      // Example: with promo missing but the other four present, control breaks after the fourth
      // lookup and text_view_size is never searched.
      return new SizeItemBinding((RelativeLayout) rootView, card, frame, imageViewOos, promo, textViewSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


}
