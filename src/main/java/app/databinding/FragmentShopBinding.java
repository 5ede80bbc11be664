/*
 * Binds the fragment_shop layout: a RelativeLayout root holding a swipe-refresh layout, a nested
 * scroll view, nine FrameLayout containers, LinearLayouts, an XFallView and three included
 * sub-layouts. inflate creates the tree and calls bind. bind resolves the required ids in a fixed
 * order, wraps each included layout in its own binding class as soon as it is found, and throws on
 * the first missing id. Each field of the returned object is set once in the private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.docentTSR.xFallView.views.XFallView;
import com.valnodor.digital.R;
import com.valnodor.digital.common.customviews.MySwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentShopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameBackInStockViewed;

  @NonNull
  public final FrameLayout frameInAppGames;

  @NonNull
  public final FrameLayout frameCybelia;

  @NonNull
  public final FrameLayout frameShopBestSellers;

  @NonNull
  public final FrameLayout frameShopBillboards;

  @NonNull
  public final FrameLayout frameShopDyRecommendations;

  @NonNull
  public final FrameLayout frameShopNewArrivals;

  @NonNull
  public final FrameLayout frameShopQuickLinks;

  @NonNull
  public final FrameLayout frameShopRecentlyViewed;

  @NonNull
  public final LinearLayout layoutJoinBeautyPass;

  @NonNull
  public final LinearLayout layoutShopFragLinearLayout;

  @NonNull
  public final MySwipeRefreshLayout refreshLayout;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Binding for the included layout_bp_widget; its child views are reached through this object,
   * not through fields of this class.
   */
  @NonNull
  public final BeautyPassWidgetBinding bpWidget;

  /**
   * Binding for layout_jfyv1_widget, built by JfyHomeBannerBinding.bind.
   */
  @NonNull
  public final JfyHomeBannerBinding jfyv1Widget;

  /**
   * Binding for layout_jfyv2_widget, built by JfyCtaBinding.bind.
   */
  @NonNull
  public final JfyCtaBinding jfyv2Widget;

  /**
   * View from the com.docentTSR.xFallView library, found by id x_fall_view.
   */
  @NonNull
  public final XFallView xFallView;

  /**
   * The parameters follow the lookup order in bind, so the three nested bindings sit between the
   * frame containers and the LinearLayouts here, not in field order. A new view must be added to
   * the field, this list and the final call in bind together.
   */
  private FragmentShopBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnJoinBeautyPass, @NonNull FrameLayout frameBackInStockViewed,
      @NonNull FrameLayout frameInAppGames, @NonNull FrameLayout frameCybelia,
      @NonNull FrameLayout frameShopBestSellers, @NonNull FrameLayout frameShopBillboards,
      @NonNull FrameLayout frameShopDyRecommendations,
      @NonNull FrameLayout frameShopNewArrivals, @NonNull FrameLayout frameShopQuickLinks,
      @NonNull FrameLayout frameShopRecentlyViewed, @NonNull BeautyPassWidgetBinding bpWidget,
      @NonNull JfyHomeBannerBinding jfyv1Widget, @NonNull JfyCtaBinding jfyv2Widget,
      @NonNull LinearLayout layoutJoinBeautyPass,
      @NonNull LinearLayout layoutShopFragLinearLayout,
      @NonNull MySwipeRefreshLayout refreshLayout, @NonNull NestedScrollView scrollView,
      @NonNull XFallView xFallView) {
    this.rootView = rootView;
    this.frameBackInStockViewed = frameBackInStockViewed;
    this.frameInAppGames = frameInAppGames;
    this.frameCybelia = frameCybelia;
    this.frameShopBestSellers = frameShopBestSellers;
    this.frameShopBillboards = frameShopBillboards;
    this.frameShopDyRecommendations = frameShopDyRecommendations;
    this.frameShopNewArrivals = frameShopNewArrivals;
    this.frameShopQuickLinks = frameShopQuickLinks;
    this.frameShopRecentlyViewed = frameShopRecentlyViewed;
    this.layoutJoinBeautyPass = layoutJoinBeautyPass;
    this.layoutShopFragLinearLayout = layoutShopFragLinearLayout;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.bpWidget = bpWidget;
    this.jfyv1Widget = jfyv1Widget;
    this.jfyv2Widget = jfyv2Widget;
    this.xFallView = xFallView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached still takes layout parameters from parent, and returns the new root for
    // bind rather than parent.
    View root = inflater.inflate(R.layout.fragment_shop, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    // With eighteen required lookups run in order, a layout missing both frameCybelia and
    // x_fall_view reports only frameCybelia.
    missingId: {
      // This is the first required id, so a layout lacking it fails here before any other lookup
      // runs.
      id = R.id.btnJoinBeautyPass;
      LinearLayout btnJoinBeautyPass = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinBeautyPass == null) {
        break missingId;
      }

      id = R.id.frameBackInStockViewed;
      FrameLayout frameBackInStockViewed = ViewBindings.findChildViewById(rootView, id);
      if (frameBackInStockViewed == null) {
        break missingId;
      }

      // The ids mix snake_case and camelCase; each must match the layout's android:id exactly,
      // e.g. frame_in_app_games here but frameCybelia next.
      id = R.id.frame_in_app_games;
      FrameLayout frameInAppGames = ViewBindings.findChildViewById(rootView, id);
      if (frameInAppGames == null) {
        break missingId;
      }

      id = R.id.frameCybelia;
      FrameLayout frameCybelia = ViewBindings.findChildViewById(rootView, id);
      if (frameCybelia == null) {
        break missingId;
      }

      id = R.id.frameShopBestSellers;
      FrameLayout frameShopBestSellers = ViewBindings.findChildViewById(rootView, id);
      if (frameShopBestSellers == null) {
        break missingId;
      }

      id = R.id.frameShopBillboards;
      FrameLayout frameShopBillboards = ViewBindings.findChildViewById(rootView, id);
      if (frameShopBillboards == null) {
        break missingId;
      }

      id = R.id.frameShopDyRecommendations;
      FrameLayout frameShopDyRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (frameShopDyRecommendations == null) {
        break missingId;
      }

      id = R.id.frameShopNewArrivals;
      FrameLayout frameShopNewArrivals = ViewBindings.findChildViewById(rootView, id);
      if (frameShopNewArrivals == null) {
        break missingId;
      }

      id = R.id.frameShopQuickLinks;
      FrameLayout frameShopQuickLinks = ViewBindings.findChildViewById(rootView, id);
      if (frameShopQuickLinks == null) {
        break missingId;
      }

      id = R.id.frameShopRecentlyViewed;
      FrameLayout frameShopRecentlyViewed = ViewBindings.findChildViewById(rootView, id);
      if (frameShopRecentlyViewed == null) {
        break missingId;
      }

      id = R.id.layout_bp_widget;
      // Found as a plain View because the include is bound by its own class. The break here fires
      // only when the included root is absent; lookups of its children happen inside
      // BeautyPassWidgetBinding.bind.
      View bpWidget = ViewBindings.findChildViewById(rootView, id);
      if (bpWidget == null) {
        break missingId;
      }
      // This call runs before the jfyv1 and jfyv2 lookups, so any exception it throws surfaces
      // ahead of them and bypasses the missing-id message below.
      BeautyPassWidgetBinding binding_bpWidget = BeautyPassWidgetBinding.bind(bpWidget);

      id = R.id.layout_jfyv1_widget;
      View jfyv1Widget = ViewBindings.findChildViewById(rootView, id);
      if (jfyv1Widget == null) {
        break missingId;
      }
      // Any exception from this nested bind is raised before layout_jfyv2_widget is looked up.
      JfyHomeBannerBinding binding_jfyv1Widget = JfyHomeBannerBinding.bind(jfyv1Widget);

      id = R.id.layout_jfyv2_widget;
      View jfyv2Widget = ViewBindings.findChildViewById(rootView, id);
      if (jfyv2Widget == null) {
        break missingId;
      }
      // This is the last nested binding; the remaining lookups are plain views.
      JfyCtaBinding binding_jfyv2Widget = JfyCtaBinding.bind(jfyv2Widget);

      id = R.id.layoutJoinBeautyPass;
      LinearLayout layoutJoinBeautyPass = ViewBindings.findChildViewById(rootView, id);
      if (layoutJoinBeautyPass == null) {
        break missingId;
      }

      id = R.id.layoutShopFragLinearLayout;
      LinearLayout layoutShopFragLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutShopFragLinearLayout == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // The lookup is generic, so a refresh_layout view that is not a MySwipeRefreshLayout throws
      // ClassCastException at this assignment.
      MySwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.x_fall_view;
      // Because this is the last lookup, reaching the return below means all eighteen ids resolved
      // and every nested bind finished.
      XFallView xFallView = ViewBindings.findChildViewById(rootView, id);
      if (xFallView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. The arguments must stay in the
      // constructor's parameter order, because several neighbouring parameters share the type
      // FrameLayout or LinearLayout and a swap would still compile.
      return new FragmentShopBinding((RelativeLayout) rootView, btnJoinBeautyPass,
          frameBackInStockViewed, frameInAppGames, frameCybelia, frameShopBestSellers,
          frameShopBillboards, frameShopDyRecommendations, frameShopNewArrivals,
          frameShopQuickLinks, frameShopRecentlyViewed, binding_bpWidget, binding_jfyv1Widget,
          binding_jfyv2Widget, layoutJoinBeautyPass, layoutShopFragLinearLayout, refreshLayout,
          scrollView, xFallView);
    }
    // The message names the first id that failed, e.g. package:id/x_fall_view when only the
    // XFallView is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
