/*
 * Binds a three-slot bundle view, where each slot has a bundle image, a card, a check image and a
 * LinearLayout. inflate inflates the layout directly into the given parent and then binds parent
 * itself, so the root is typed only as View and parent is required. bind looks up twelve children
 * in a fixed order and throws, naming the first one absent. All twelve views and the root are
 * exposed as public final fields.
 */
package app.toolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;
import app.res2.ViewIds;

public final class ViewBundleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView bundleImageOne;

  @NonNull
  public final ImageView bundleImageThree;

  @NonNull
  public final ImageView bundleImageTwo;

  @NonNull
  public final CardView cardImageOne;

  @NonNull
  public final CardView cardImageThree;

  @NonNull
  public final CardView cardImageTwo;

  @NonNull
  public final ImageView imageOneCheck;

  @NonNull
  public final ImageView imageThreeCheck;

  @NonNull
  public final ImageView imageTwoCheck;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final LinearLayout layoutThree;

  @NonNull
  public final LinearLayout layoutTwo;

  private ViewBundleBinding(@NonNull final View rootView, @NonNull final ImageView bundleImageOne,
      @NonNull final ImageView bundleImageThree, @NonNull final ImageView bundleImageTwo,
      @NonNull final CardView cardImageOne, @NonNull final CardView cardImageThree,
      @NonNull final CardView cardImageTwo, @NonNull final ImageView imageOneCheck,
      @NonNull final ImageView imageThreeCheck, @NonNull final ImageView imageTwoCheck,
      @NonNull final LinearLayout layoutOne, @NonNull final LinearLayout layoutThree,
      @NonNull final LinearLayout layoutTwo) {
    this.rootView = rootView;
    this.bundleImageOne = bundleImageOne;
    this.bundleImageThree = bundleImageThree;
    this.bundleImageTwo = bundleImageTwo;
    this.cardImageOne = cardImageOne;
    this.cardImageThree = cardImageThree;
    this.cardImageTwo = cardImageTwo;
    this.imageOneCheck = imageOneCheck;
    this.imageThreeCheck = imageThreeCheck;
    this.imageTwoCheck = imageTwoCheck;
    this.layoutOne = layoutOne;
    this.layoutThree = layoutThree;
    this.layoutTwo = layoutTwo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required because the layout's views are placed into it and it becomes the binding's
   * root.
   */
  @NonNull
  public static ViewBundleBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the inflated views to parent, so the following lookups
    // search from parent.
    inflater.inflate(R.layout.view_bundle, parent);
    // Binding parent means getRoot on the result returns parent, not a view created from the
    // layout.
    return bind(parent);
  }

  @NonNull
  public static ViewBundleBinding bind(@NonNull final View rootView) {
    // Stops at the first missing required view and reports its resource name.
    int id;
    // Lookups follow the order one, three, two within each group of views, so the first missing
    // view in that order is the one reported. For example, a tree lacking both bundle_image_two
    // and card_image_one reports bundle_image_two, because it is looked up earlier.
    missingId: {
      id = ViewIds.bundle_image_one;
      final ImageView bundleImageOne = ViewBindings.findChildViewById(rootView, id);
      if (bundleImageOne == null) {
        break missingId;
      }

      id = ViewIds.bundle_image_three;
      final ImageView bundleImageThree = ViewBindings.findChildViewById(rootView, id);
      if (bundleImageThree == null) {
        break missingId;
      }

      id = ViewIds.bundle_image_two;
      final ImageView bundleImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (bundleImageTwo == null) {
        break missingId;
      }

      id = ViewIds.card_image_one;
      final CardView cardImageOne = ViewBindings.findChildViewById(rootView, id);
      if (cardImageOne == null) {
        break missingId;
      }

      id = ViewIds.card_image_three;
      final CardView cardImageThree = ViewBindings.findChildViewById(rootView, id);
      if (cardImageThree == null) {
        break missingId;
      }

      id = ViewIds.card_image_two;
      final CardView cardImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardImageTwo == null) {
        break missingId;
      }

      id = ViewIds.image_one_check;
      final ImageView imageOneCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageOneCheck == null) {
        break missingId;
      }

      id = ViewIds.image_three_check;
      final ImageView imageThreeCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageThreeCheck == null) {
        break missingId;
      }

      id = ViewIds.image_two_check;
      final ImageView imageTwoCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageTwoCheck == null) {
        break missingId;
      }

      id = ViewIds.layout_one;
      final LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = ViewIds.layout_three;
      final LinearLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = ViewIds.layout_two;
      final LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      // rootView is stored without a cast, because it may be any View, including the parent passed
      // in by inflate.
      return new ViewBundleBinding(rootView, bundleImageOne, bundleImageThree, bundleImageTwo, cardImageOne, cardImageThree, cardImageTwo, imageOneCheck, imageThreeCheck, imageTwoCheck, layoutOne, layoutThree, layoutTwo);
    }
    // Converts the ID recorded at the failing lookup into its resource name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
