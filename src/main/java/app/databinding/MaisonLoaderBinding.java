/*
 * Binds the fragment_maison_loader layout, a FrameLayout whose only required child is the
 * imageViewLoader image. inflate builds the view and hands it to bind. bind throws
 * NullPointerException naming image_view_loader when that child is absent; otherwise it wraps the
 * root and the image in a new binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class MaisonLoaderBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView imageViewLoader;

  private MaisonLoaderBinding(FrameLayout rootView, ImageView imageViewLoader) {
    this.rootView = rootView;
    this.imageViewLoader = imageViewLoader;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static MaisonLoaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false gives the root parent's layout params without attaching it.
    // Attachment happens only when requested, so a null parent needs false.
    View root = inflater.inflate(R.layout.fragment_maison_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MaisonLoaderBinding bind(View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.image_view_loader;
      ImageView imageViewLoader = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLoader == null) {
        break missingId;
      }

      return new MaisonLoaderBinding((FrameLayout) rootView, imageViewLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
