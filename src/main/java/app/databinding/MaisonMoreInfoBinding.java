/*
 * Binds the maison more-info layout, whose root is a ScrollView. It exposes a result image, two
 * LinearLayout containers, a Material TabLayout and a personality title and description. inflate
 * builds the layout detached, attaches it only on request and hands the root to bind. bind finds
 * the six children in a fixed order and builds the binding only when every one is present. The
 * first missing id ends the lookup with a NullPointerException that names it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.valnodor.digital.R;

public final class MaisonMoreInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layoutAdjectives;

  @NonNull
  public final LinearLayout layoutScentStyle;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textPersonalityDescription;

  @NonNull
  public final TextView textPersonalityTitle;

  /**
   * Each view is kept under the parameter's name; the ScrollView root is private and reached
   * through getRoot.
   */
  private MaisonMoreInfoBinding(@NonNull ScrollView rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout layoutAdjectives, @NonNull LinearLayout layoutScentStyle,
      @NonNull TabLayout tabLayout, @NonNull TextView textPersonalityDescription,
      @NonNull TextView textPersonalityTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.layoutAdjectives = layoutAdjectives;
    this.layoutScentStyle = layoutScentStyle;
    this.tabLayout = tabLayout;
    this.textPersonalityDescription = textPersonalityDescription;
    this.textPersonalityTitle = textPersonalityTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MaisonMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the ScrollView itself, which is what bind and getRoot rely on.
    View root = inflater.inflate(R.layout.fragment_maison_more_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaisonMoreInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each id is stored before its lookup so the code after the block can name whichever view was
    // missing.
    missingId: {
      // The view with id image_view_result is exposed under the field name imageView.
      id = R.id.image_view_result;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout_adjectives;
      LinearLayout layoutAdjectives = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdjectives == null) {
        break missingId;
      }

      id = R.id.layout_scent_style;
      LinearLayout layoutScentStyle = ViewBindings.findChildViewById(rootView, id);
      if (layoutScentStyle == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // TabLayout comes from the Material Components library and is found by id the same way as
      // the platform views.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The description is checked before the title. If both are absent, the description's id is
      // the one reported.
      id = R.id.text_view_personality_description;
      TextView textPersonalityDescription = ViewBindings.findChildViewById(rootView, id);
      if (textPersonalityDescription == null) {
        break missingId;
      }

      id = R.id.text_view_personality_title;
      TextView textPersonalityTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPersonalityTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView; any other type throws ClassCastException.
      return new MaisonMoreInfoBinding((ScrollView) rootView, imageView, layoutAdjectives,
          layoutScentStyle, tabLayout, textPersonalityDescription, textPersonalityTitle);
    }
    // Builds the error text from the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
