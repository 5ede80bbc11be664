/*
 * Binds the point history layout, which holds a user card, texts for the card number, points and
 * user name, a tab layout and a ViewPager2. inflate inflates detached and hands the root to bind.
 * bind checks nine ids in order and fails with a NullPointerException on the first absent one. On
 * success, the RelativeLayout root and seven of the views are exposed as fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.valnodor.digital.R;
import com.valnodor.digital.common.customviews.CustomTextTabLayout;
import com.valnodor.digital.customviews.UserCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMyPointHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextTabLayout tabsPointHistory;

  @NonNull
  public final TextView textNeedHelp;

  @NonNull
  public final TextView tvCardNumber;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final UserCardView userCardView;

  @NonNull
  public final ViewPager2 viewPagerPointHistory;

  private FragmentMyPointHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout flCardDetail, @NonNull CustomTextTabLayout tabsPointHistory,
      @NonNull TextView textNeedHelp, @NonNull TextView textPointsDisclaimer,
      @NonNull TextView tvCardNumber, @NonNull TextView tvPoints, @NonNull TextView tvUserName,
      @NonNull UserCardView userCardView, @NonNull ViewPager2 viewPagerPointHistory) {
    this.rootView = rootView;
    this.tabsPointHistory = tabsPointHistory;
    this.textNeedHelp = textNeedHelp;
    this.tvCardNumber = tvCardNumber;
    this.tvPoints = tvPoints;
    this.tvUserName = tvUserName;
    this.userCardView = userCardView;
    this.viewPagerPointHistory = viewPagerPointHistory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyPointHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is done by addView below,
    // so bind always works on the root returned here.
    View root = inflater.inflate(R.layout.fragment_my_point_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyPointHistoryBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one is reported by its resource name.
    int id;
    // These ids are camelCase, so the layout's ids must match exactly. For example, if only
    // tvPoints is absent, the five lookups before it pass and the message names tvPoints.
    missingId: {
      id = R.id.flCardDetail;
      LinearLayout flCardDetail = ViewBindings.findChildViewById(rootView, id);
      if (flCardDetail == null) {
        break missingId;
      }

      id = R.id.tabsPointHistory;
      // The view under this id must be a CustomTextTabLayout, or the typed assignment throws
      // ClassCastException rather than reporting a missing id. The same holds for UserCardView
      // below.
      CustomTextTabLayout tabsPointHistory = ViewBindings.findChildViewById(rootView, id);
      if (tabsPointHistory == null) {
        break missingId;
      }

      id = R.id.textNeedHelp;
      TextView textNeedHelp = ViewBindings.findChildViewById(rootView, id);
      if (textNeedHelp == null) {
        break missingId;
      }

      id = R.id.textPointsDisclaimer;
      TextView textPointsDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (textPointsDisclaimer == null) {
        break missingId;
      }

      id = R.id.tvCardNumber;
      TextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.userCardView;
      UserCardView userCardView = ViewBindings.findChildViewById(rootView, id);
      if (userCardView == null) {
        break missingId;
      }

      id = R.id.viewPagerPointHistory;
      // The pager is the last lookup, so it is reported only when every other id resolved.
      ViewPager2 viewPagerPointHistory = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerPointHistory == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed, matching getRoot's declared
      // type.
      return new FragmentMyPointHistoryBinding((RelativeLayout) rootView, flCardDetail,
          tabsPointHistory, textNeedHelp, textPointsDisclaimer, tvCardNumber, tvPoints, tvUserName,
          userCardView, viewPagerPointHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
