/*
 * Binds the rewards selection layout, whose root is a RelativeLayout. It holds banners, a card
 * area, points text, a custom header tab layout, a ViewPager2 and a toolbar bound through
 * MainAppBarBinding. The one-argument inflate delegates with no parent; the three-argument form
 * inflates detached, attaches only on request and passes the root to bind. bind looks up 13
 * children in a fixed order and builds the binding only when every one is present. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.toolbar.MainAppBarBinding;
import com.valnodor.digital.R;
import com.valnodor.digital.common.customviews.CustomHeaderTabLayout;

public final class RewardsSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final LinearLayout bannerSignin;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageViewCard;

  @NonNull
  public final LinearLayout pointsLayout;

  @NonNull
  public final RelativeLayout relativeLayoutCard;

  @NonNull
  public final CustomHeaderTabLayout tabsRewards;

  @NonNull
  public final TextView textViewPoints;

  @NonNull
  public final TextView textViewPointsText;

  @NonNull
  public final ViewPager2 viewPagerRewards;

  @NonNull
  public final TextView youNowHaveLabel;

  /**
   * Takes 13 views besides the root, and 11 of them become public fields. The LinearLayout with id
   * linearlayoutPoints is stored as pointsLayout, while header and the toolbar binding are
   * required arguments that bind must resolve first.
   */
  private RewardsSelectBinding(@NonNull RelativeLayout rootView, @NonNull ImageView banner,
      @NonNull LinearLayout bannerSignin, @NonNull CardView cardView,
      @NonNull LinearLayout header, @NonNull ImageView imageViewCard,
      @NonNull LinearLayout linearlayoutPoints, @NonNull RelativeLayout relativeLayoutCard,
      @NonNull CustomHeaderTabLayout tabsRewards, @NonNull TextView textViewPoints,
      @NonNull TextView textViewPointsText, @NonNull MainAppBarBinding toolbar,
      @NonNull ViewPager2 viewPagerRewards, @NonNull TextView youNowHaveLabel) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerSignin = bannerSignin;
    this.cardView = cardView;
    this.imageViewCard = imageViewCard;
    this.pointsLayout = linearlayoutPoints;
    this.relativeLayoutCard = relativeLayoutCard;
    this.tabsRewards = tabsRewards;
    this.textViewPoints = textViewPoints;
    this.textViewPointsText = textViewPointsText;
    this.viewPagerRewards = viewPagerRewards;
    this.youNowHaveLabel = youNowHaveLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardsSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, so the layout is inflated standalone and never attached
    // here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the RelativeLayout root itself, which bind casts and getRoot
    // returns.
    View root = inflater.inflate(R.layout.activity_rewards_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardsSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups follow a fixed order. For example, if both header and viewPagerRewards are absent,
    // header is reported because it is checked fourth and viewPagerRewards twelfth.
    missingId: {
      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_signin;
      LinearLayout bannerSignin = ViewBindings.findChildViewById(rootView, id);
      if (bannerSignin == null) {
        break missingId;
      }

      id = R.id.card_view;
      // CardView here is the androidx widget, matched by id like the platform views.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.header;
      // header must be present for binding to succeed, even though no field of this class holds
      // it.
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image_view_card;
      ImageView imageViewCard = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCard == null) {
        break missingId;
      }

      id = R.id.linearlayoutPoints;
      // Found under the id linearlayoutPoints, but exposed as pointsLayout.
      LinearLayout linearlayoutPoints = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutPoints == null) {
        break missingId;
      }

      id = R.id.relative_layout_card;
      // findChildViewById searches the root's children and not the root itself, so this id must
      // belong to a nested RelativeLayout.
      RelativeLayout relativeLayoutCard = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutCard == null) {
        break missingId;
      }

      id = R.id.tabsRewards;
      // CustomHeaderTabLayout is an app widget class, located by id like the rest.
      CustomHeaderTabLayout tabsRewards = ViewBindings.findChildViewById(rootView, id);
      if (tabsRewards == null) {
        break missingId;
      }

      id = R.id.textViewPoints;
      TextView textViewPoints = ViewBindings.findChildViewById(rootView, id);
      if (textViewPoints == null) {
        break missingId;
      }

      id = R.id.textViewPointsText;
      TextView textViewPointsText = ViewBindings.findChildViewById(rootView, id);
      if (textViewPointsText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View because its own children are bound by
      // MainAppBarBinding.bind on the next step.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from MainAppBarBinding.bind leaves this method directly, so the two lookups
      // that follow are not reached.
      MainAppBarBinding binding_toolbar = MainAppBarBinding.bind(toolbar);

      id = R.id.viewPagerRewards;
      // ViewPager2 comes from androidx and is required like the other views.
      ViewPager2 viewPagerRewards = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerRewards == null) {
        break missingId;
      }

      id = R.id.youNowHaveLabel;
      TextView youNowHaveLabel = ViewBindings.findChildViewById(rootView, id);
      if (youNowHaveLabel == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException here.
      return new RewardsSelectBinding((RelativeLayout) rootView, banner, bannerSignin, cardView,
          header, imageViewCard, linearlayoutPoints, relativeLayoutCard, tabsRewards,
          textViewPoints, textViewPointsText, binding_toolbar, viewPagerRewards, youNowHaveLabel);
    }
    // Turns the last id assigned, the one that was not found, into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
