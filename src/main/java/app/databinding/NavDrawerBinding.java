/*
 * Binds the navigation drawer layout to typed fields: a LinearLayout root holding a category
 * ExpandableListView, a stores and events title and a set of rows such as home, brands, help,
 * settings and logout. Instances come only from bind, which receives an existing drawer view,
 * looks up nineteen ids in a fixed order and throws with the name of the first one it cannot find.
 * Two looked-up rows, navDrawerBizInfo and navDrawerOneUp, must exist for bind to succeed but are
 * not kept as fields. drawerContentLayout is the root itself.
 */
package app.databinding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

/**
 * A binding class to represent the navigation drawer sidebar menu
 *
 * @property getRoot The parent view
 * @property rootView The parent view
 * @property categoryList The expandable list view to display the categories menu
 * @property storesAndEventsTitle The title of the stores and events section
 */
public final class NavDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child lookup: bind casts the root into this field, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayout drawerContentLayout;

  @NonNull
  public final FrameLayout beautyPassItem;

  @NonNull
  public final FrameLayout beautyServicesItem;

  @NonNull
  public final FrameLayout betaFeedbackItem;

  @NonNull
  public final FrameLayout brandsItem;

  /**
   * Found under navDrawerCategoryList; it is the only ExpandableListView field.
   */
  @NonNull
  public final ExpandableListView categoryList;

  @NonNull
  public final FrameLayout devSettingsItem;

  @NonNull
  public final FrameLayout fontsItem;

  @NonNull
  public final FrameLayout helpItem;

  @NonNull
  public final FrameLayout homeItem;

  @NonNull
  public final FrameLayout logoutItem;

  @NonNull
  public final FrameLayout myAccountItem;

  /**
   * saleItem is a LinearLayout while the other row fields are FrameLayouts, so the layout must
   * keep that type for navDrawerSale or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout saleItem;

  @NonNull
  public final FrameLayout settingsItem;

  @NonNull
  public final FrameLayout signInRegisterItem;

  @NonNull
  public final FrameLayout storesAndEventsItem;

  @NonNull
  public final FrameLayout wishlistItem;

  @NonNull
  public final TextView storesAndEventsTitle;

  /**
   * Takes twenty-one arguments, including bizInfoLayout and oneUpLayout, which are not assigned.
   * The call in bind must keep this exact order: most are FrameLayouts, so swapping helpItem and
   * homeItem would still compile but bind the wrong row.
   */
  private NavDrawerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout drawerContentLayout, @NonNull FrameLayout beautyPassItem,
      @NonNull FrameLayout beautyServicesItem, @NonNull FrameLayout betaFeedbackItem,
      @NonNull FrameLayout bizInfoLayout, @NonNull FrameLayout brandsItem,
      @NonNull ExpandableListView categoryList, @NonNull FrameLayout devSettingsItem,
      @NonNull FrameLayout fontsItem, @NonNull FrameLayout helpItem,
      @NonNull FrameLayout homeItem, @NonNull FrameLayout logoutItem,
      @NonNull FrameLayout myAccountItem, @NonNull FrameLayout oneUpLayout,
      @NonNull LinearLayout saleItem, @NonNull FrameLayout settingsItem,
      @NonNull FrameLayout signInRegisterItem, @NonNull FrameLayout storesAndEventsItem,
      @NonNull FrameLayout wishlistItem, @NonNull TextView storesAndEventsTitle) {
    this.rootView = rootView;
    this.drawerContentLayout = drawerContentLayout;
    this.beautyPassItem = beautyPassItem;
    this.beautyServicesItem = beautyServicesItem;
    this.betaFeedbackItem = betaFeedbackItem;
    this.brandsItem = brandsItem;
    this.categoryList = categoryList;
    this.devSettingsItem = devSettingsItem;
    this.fontsItem = fontsItem;
    this.helpItem = helpItem;
    this.homeItem = homeItem;
    this.logoutItem = logoutItem;
    this.myAccountItem = myAccountItem;
    this.saleItem = saleItem;
    this.settingsItem = settingsItem;
    this.signInRegisterItem = signInRegisterItem;
    this.storesAndEventsItem = storesAndEventsItem;
    this.wishlistItem = wishlistItem;
    this.storesAndEventsTitle = storesAndEventsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavDrawerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException first; no break can occur before id is set, so the error path always
      // reads an assigned id.
      LinearLayout drawerContentLayout = (LinearLayout) rootView;

      // Lookups go in alphabetical order of id name, and only the first missing id is reported, so
      // adding one missing view can reveal the next on the following run.
      id = R.id.navDrawerBeautyPass;
      FrameLayout beautyPassItem = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (beautyPassItem == null) {
        break missingId;
      }

      id = R.id.navDrawerBeautyServices;
      FrameLayout beautyServicesItem = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (beautyServicesItem == null) {
        break missingId;
      }

      id = R.id.navDrawerBetaFeedback;
      FrameLayout betaFeedbackItem = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (betaFeedbackItem == null) {
        break missingId;
      }

      // navDrawerBizInfo must be present even though its view is passed to the constructor and not
      // stored.
      id = R.id.navDrawerBizInfo;
      FrameLayout bizInfoLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bizInfoLayout == null) {
        break missingId;
      }

      id = R.id.navDrawerBrands;
      FrameLayout brandsItem = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (brandsItem == null) {
        break missingId;
      }

      id = R.id.navDrawerCategoryList;
      ExpandableListView categoryList = (ExpandableListView) ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.navDrawerDevSettings;
      FrameLayout devSettingsItem = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (devSettingsItem == null) {
        break missingId;
      }

      id = R.id.navDrawerFonts;
      FrameLayout fontsItem = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fontsItem == null) {
        break missingId;
      }

      id = R.id.navDrawerHelp;
      FrameLayout helpItem = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (helpItem == null) {
        break missingId;
      }

      id = R.id.navDrawerHome;
      FrameLayout homeItem = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (homeItem == null) {
        break missingId;
      }

      id = R.id.navDrawerLogout;
      FrameLayout logoutItem = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (logoutItem == null) {
        break missingId;
      }

      id = R.id.navDrawerMyAccount;
      FrameLayout myAccountItem = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (myAccountItem == null) {
        break missingId;
      }

      // Likewise, navDrawerOneUp is required but not stored.
      id = R.id.navDrawerOneUp;
      FrameLayout oneUpLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (oneUpLayout == null) {
        break missingId;
      }

      id = R.id.navDrawerSale;
      LinearLayout saleItem = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (saleItem == null) {
        break missingId;
      }

      id = R.id.navDrawerSettings;
      FrameLayout settingsItem = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsItem == null) {
        break missingId;
      }

      id = R.id.navDrawerSignInRegister;
      FrameLayout signInRegisterItem = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (signInRegisterItem == null) {
        break missingId;
      }

      id = R.id.navDrawerStoresAndEvents;
      FrameLayout storesAndEventsItem = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (storesAndEventsItem == null) {
        break missingId;
      }

      id = R.id.navDrawerWishlist;
      FrameLayout wishlistItem = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (wishlistItem == null) {
        break missingId;
      }

      // The only id outside the navDrawer prefix and the last one checked, so its absence is
      // reported only after all eighteen earlier lookups succeed.
      id = R.id.titleStoresAndEvents;
      TextView storesAndEventsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (storesAndEventsTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as drawerContentLayout, after being cast a
      // second time.
      return new NavDrawerBinding((LinearLayout) rootView, drawerContentLayout, beautyPassItem,
          beautyServicesItem, betaFeedbackItem, bizInfoLayout, brandsItem, categoryList,
          devSettingsItem, fontsItem, helpItem, homeItem, logoutItem, myAccountItem, oneUpLayout,
          saleItem, settingsItem, signInRegisterItem, storesAndEventsItem, wishlistItem,
          storesAndEventsTitle);
    }
    // For example, a drawer lacking navDrawerLogout yields a message ending in id/navDrawerLogout,
    // and the ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
