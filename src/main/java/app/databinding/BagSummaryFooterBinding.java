/*
 * Holds typed references to the child views of the bag summary footer, a layout whose root is a
 * LinearLayout, covering buttons, card sections, lists, a promo code input, price and points text,
 * and a WebView. inflate builds the layout from R.layout.bag_summary_footer and hands the root to
 * bind. bind looks up the children one by one in a fixed order and passes them all to the private
 * constructor, so the object either exists with every field set or is not created at all. Nothing
 * here sets text, visibility, adapters or listeners; callers do that through the public fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valnodor.digital.R;
import com.valnodor.digital.common.customviews.MyLinkTextView;
import com.valnodor.digital.common.customviews.WrappingTextInputLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BagSummaryFooterBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout only after all lookups succeed,
   * so a root of another type fails with ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, set once in the constructor and final, so the reference stays
   * fixed for the life of the binding.
   */
  @NonNull
  public final Button btnAddInsiderGifts;

  @NonNull
  public final Button btnApplyPromoCode;

  @NonNull
  public final Button btnOneUpRewards;

  @NonNull
  public final CardView cardViewGift;

  @NonNull
  public final CardView cardViewReward;

  @NonNull
  public final CardView cardViewSample;

  /**
   * frameDiscount, frameDiscountApplied and frameDiscountForm are separate FrameLayouts, and all
   * three must exist in the layout for bind to succeed.
   */
  @NonNull
  public final FrameLayout frameDiscount;

  @NonNull
  public final FrameLayout frameDiscountApplied;

  @NonNull
  public final FrameLayout frameDiscountForm;

  /**
   * Typed as EditText, so callers read the entered code through getText.
   */
  @NonNull
  public final EditText inputPromoCode;

  /**
   * bind only checks that a view with id inputPromoCodeError exists and is of this class; it does
   * nothing else with it.
   */
  @NonNull
  public final WrappingTextInputLayout inputPromoCodeError;

  @NonNull
  public final FrameLayout layoutGstBag;

  @NonNull
  public final FrameLayout layoutLoyaltyGift;

  @NonNull
  public final FrameLayout layoutOneUpRewards;

  @NonNull
  public final CardView layoutPairings;

  @NonNull
  public final LinearLayout layoutPairingsList;

  @NonNull
  public final CardView layoutPromo;

  @NonNull
  public final LinearLayout layoutRecommendations;

  @NonNull
  public final MyLinkTextView linkRemovePromoCode;

  /**
   * recyclerViewRecommendations, like rvRewards, rvSamples and rvVirtualBundles, gets no adapter
   * or layout manager here, so it shows no items until a caller attaches them.
   */
  @NonNull
  public final RecyclerView recyclerViewRecommendations;

  /**
   * Typed as plain View, so any view class under this id passes the type check; the same holds for
   * sampleDivider.
   */
  @NonNull
  public final View rewardDivider;

  @NonNull
  public final RecyclerView rvRewards;

  @NonNull
  public final RecyclerView rvSamples;

  @NonNull
  public final RecyclerView rvVirtualBundles;

  @NonNull
  public final View sampleDivider;

  @NonNull
  public final TextView sampleSubTitle;

  @NonNull
  public final TextView sampleTitle;

  @NonNull
  public final TextView textChangeSelection;

  @NonNull
  public final TextView textDiscountAmt;

  @NonNull
  public final TextView textGstAmount;

  @NonNull
  public final TextView textGstPercentage;

  /**
   * Typed as WebView, not TextView, so it has no setText; content goes in through WebView methods
   * such as loadData.
   */
  @NonNull
  public final WebView textInstallmentDetails;

  @NonNull
  public final TextView textMerchandisePrice;

  @NonNull
  public final TextView textPointsBalance;

  @NonNull
  public final TextView textPointsEarned;

  @NonNull
  public final TextView textPromoCode;

  @NonNull
  public final TextView textSubtotal;

  @NonNull
  public final TextView textViewPromoCodeTitle;

  @NonNull
  public final TextView textViewRecommendationsTitle;

  /**
   * Takes one argument per field in declaration order, and bind passes them by position, so
   * swapping two arguments of the same type, such as two TextViews, would still compile and cross
   * the fields.
   */
  private BagSummaryFooterBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddInsiderGifts,
      @NonNull Button btnApplyPromoCode, @NonNull Button btnOneUpRewards,
      @NonNull CardView cardViewGift, @NonNull CardView cardViewReward,
      @NonNull CardView cardViewSample, @NonNull FrameLayout frameDiscount,
      @NonNull FrameLayout frameDiscountApplied, @NonNull FrameLayout frameDiscountForm,
      @NonNull EditText inputPromoCode, @NonNull WrappingTextInputLayout inputPromoCodeError,
      @NonNull FrameLayout layoutGstBag, @NonNull FrameLayout layoutLoyaltyGift,
      @NonNull FrameLayout layoutOneUpRewards, @NonNull CardView layoutPairings,
      @NonNull LinearLayout layoutPairingsList, @NonNull CardView layoutPromo,
      @NonNull LinearLayout layoutRecommendations, @NonNull MyLinkTextView linkRemovePromoCode,
      @NonNull RecyclerView recyclerViewRecommendations, @NonNull View rewardDivider,
      @NonNull RecyclerView rvRewards, @NonNull RecyclerView rvSamples,
      @NonNull RecyclerView rvVirtualBundles, @NonNull View sampleDivider,
      @NonNull TextView sampleSubTitle, @NonNull TextView sampleTitle,
      @NonNull TextView textChangeSelection, @NonNull TextView textDiscountAmt,
      @NonNull TextView textGstAmount, @NonNull TextView textGstPercentage,
      @NonNull WebView textInstallmentDetails, @NonNull TextView textMerchandisePrice,
      @NonNull TextView textPointsBalance, @NonNull TextView textPointsEarned,
      @NonNull TextView textPromoCode, @NonNull TextView textSubtotal,
      @NonNull TextView textViewPromoCodeTitle, @NonNull TextView textViewRecommendationsTitle) {
    // Plain assignments with no checks; the non-null guarantee rests on bind having rejected every
    // null before this call.
    this.rootView = rootView;
    this.btnAddInsiderGifts = btnAddInsiderGifts;
    this.btnApplyPromoCode = btnApplyPromoCode;
    this.btnOneUpRewards = btnOneUpRewards;
    this.cardViewGift = cardViewGift;
    this.cardViewReward = cardViewReward;
    this.cardViewSample = cardViewSample;
    this.frameDiscount = frameDiscount;
    this.frameDiscountApplied = frameDiscountApplied;
    this.frameDiscountForm = frameDiscountForm;
    this.inputPromoCode = inputPromoCode;
    this.inputPromoCodeError = inputPromoCodeError;
    this.layoutGstBag = layoutGstBag;
    this.layoutLoyaltyGift = layoutLoyaltyGift;
    this.layoutOneUpRewards = layoutOneUpRewards;
    this.layoutPairings = layoutPairings;
    this.layoutPairingsList = layoutPairingsList;
    this.layoutPromo = layoutPromo;
    this.layoutRecommendations = layoutRecommendations;
    this.linkRemovePromoCode = linkRemovePromoCode;
    this.recyclerViewRecommendations = recyclerViewRecommendations;
    this.rewardDivider = rewardDivider;
    this.rvRewards = rvRewards;
    this.rvSamples = rvSamples;
    this.rvVirtualBundles = rvVirtualBundles;
    this.sampleDivider = sampleDivider;
    this.sampleSubTitle = sampleSubTitle;
    this.sampleTitle = sampleTitle;
    this.textChangeSelection = textChangeSelection;
    this.textDiscountAmt = textDiscountAmt;
    this.textGstAmount = textGstAmount;
    this.textGstPercentage = textGstPercentage;
    this.textInstallmentDetails = textInstallmentDetails;
    this.textMerchandisePrice = textMerchandisePrice;
    this.textPointsBalance = textPointsBalance;
    this.textPointsEarned = textPointsEarned;
    this.textPromoCode = textPromoCode;
    this.textSubtotal = textSubtotal;
    this.textViewPromoCodeTitle = textViewPromoCodeTitle;
    this.textViewRecommendationsTitle = textViewRecommendationsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Callers must always say whether to attach; inflate(inflater, null, false) gives a detached
   * footer.
   */
  @NonNull
  public static BagSummaryFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes become params for it; attachment,
    // when wanted, happens through addView on the next lines.
    View root = inflater.inflate(R.layout.bag_summary_footer, parent, false);
    if (attachToParent) {
      // Called on parent directly, so a null parent with attachToParent true throws
      // NullPointerException; addView with one argument puts the footer after the parent's
      // existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BagSummaryFooterBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id that was not found.
    int id;
    missingId: {
      // Lookups run top to bottom in this order and the first null stops the rest, so one call
      // reports at most one missing id even if many are absent.
      id = R.id.btnAddInsiderGifts;
      // findChildViewById searches the descendants of rootView but not rootView itself; because
      // the result type is inferred from the variable, a view of the wrong class under this id
      // throws ClassCastException instead of breaking out.
      Button btnAddInsiderGifts = ViewBindings.findChildViewById(rootView, id);
      if (btnAddInsiderGifts == null) {
        break missingId;
      }

      id = R.id.btnApplyPromoCode;
      Button btnApplyPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyPromoCode == null) {
        break missingId;
      }

      id = R.id.btnOneUpRewards;
      Button btnOneUpRewards = ViewBindings.findChildViewById(rootView, id);
      if (btnOneUpRewards == null) {
        break missingId;
      }

      id = R.id.cardViewGift;
      CardView cardViewGift = ViewBindings.findChildViewById(rootView, id);
      if (cardViewGift == null) {
        break missingId;
      }

      id = R.id.cardViewReward;
      CardView cardViewReward = ViewBindings.findChildViewById(rootView, id);
      if (cardViewReward == null) {
        break missingId;
      }

      id = R.id.cardViewSample;
      CardView cardViewSample = ViewBindings.findChildViewById(rootView, id);
      if (cardViewSample == null) {
        break missingId;
      }

      id = R.id.frameDiscount;
      FrameLayout frameDiscount = ViewBindings.findChildViewById(rootView, id);
      if (frameDiscount == null) {
        break missingId;
      }

      id = R.id.frameDiscountApplied;
      FrameLayout frameDiscountApplied = ViewBindings.findChildViewById(rootView, id);
      if (frameDiscountApplied == null) {
        break missingId;
      }

      id = R.id.frameDiscountForm;
      FrameLayout frameDiscountForm = ViewBindings.findChildViewById(rootView, id);
      if (frameDiscountForm == null) {
        break missingId;
      }

      id = R.id.inputPromoCode;
      EditText inputPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (inputPromoCode == null) {
        break missingId;
      }

      id = R.id.inputPromoCodeError;
      // A view with this id that is not a WrappingTextInputLayout fails with ClassCastException,
      // not with the missing-view exception below.
      WrappingTextInputLayout inputPromoCodeError = ViewBindings.findChildViewById(rootView, id);
      if (inputPromoCodeError == null) {
        break missingId;
      }

      // Ids here mix snake_case names with camelCase ones; each field takes the camelCase form of
      // its id, so layout_gst_bag becomes layoutGstBag, which matters when matching a field to the
      // layout.
      id = R.id.layout_gst_bag;
      FrameLayout layoutGstBag = ViewBindings.findChildViewById(rootView, id);
      if (layoutGstBag == null) {
        break missingId;
      }

      id = R.id.layout_loyalty_gift;
      FrameLayout layoutLoyaltyGift = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoyaltyGift == null) {
        break missingId;
      }

      id = R.id.layout_one_up_rewards;
      FrameLayout layoutOneUpRewards = ViewBindings.findChildViewById(rootView, id);
      if (layoutOneUpRewards == null) {
        break missingId;
      }

      id = R.id.layoutPairings;
      CardView layoutPairings = ViewBindings.findChildViewById(rootView, id);
      if (layoutPairings == null) {
        break missingId;
      }

      id = R.id.layoutPairingsList;
      LinearLayout layoutPairingsList = ViewBindings.findChildViewById(rootView, id);
      if (layoutPairingsList == null) {
        break missingId;
      }

      id = R.id.layoutPromo;
      CardView layoutPromo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPromo == null) {
        break missingId;
      }

      id = R.id.layout_recommendations;
      LinearLayout layoutRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecommendations == null) {
        break missingId;
      }

      id = R.id.linkRemovePromoCode;
      MyLinkTextView linkRemovePromoCode = ViewBindings.findChildViewById(rootView, id);
      if (linkRemovePromoCode == null) {
        break missingId;
      }

      id = R.id.recycler_view_recommendations;
      RecyclerView recyclerViewRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRecommendations == null) {
        break missingId;
      }

      id = R.id.rewardDivider;
      // Declared as View, so this lookup checks only that the id exists.
      View rewardDivider = ViewBindings.findChildViewById(rootView, id);
      if (rewardDivider == null) {
        break missingId;
      }

      id = R.id.rvRewards;
      RecyclerView rvRewards = ViewBindings.findChildViewById(rootView, id);
      if (rvRewards == null) {
        break missingId;
      }

      id = R.id.rvSamples;
      RecyclerView rvSamples = ViewBindings.findChildViewById(rootView, id);
      if (rvSamples == null) {
        break missingId;
      }

      id = R.id.rvVirtualBundles;
      RecyclerView rvVirtualBundles = ViewBindings.findChildViewById(rootView, id);
      if (rvVirtualBundles == null) {
        break missingId;
      }

      id = R.id.sampleDivider;
      View sampleDivider = ViewBindings.findChildViewById(rootView, id);
      if (sampleDivider == null) {
        break missingId;
      }

      id = R.id.sampleSubTitle;
      TextView sampleSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (sampleSubTitle == null) {
        break missingId;
      }

      id = R.id.sampleTitle;
      TextView sampleTitle = ViewBindings.findChildViewById(rootView, id);
      if (sampleTitle == null) {
        break missingId;
      }

      id = R.id.textChangeSelection;
      TextView textChangeSelection = ViewBindings.findChildViewById(rootView, id);
      if (textChangeSelection == null) {
        break missingId;
      }

      id = R.id.textDiscountAmt;
      TextView textDiscountAmt = ViewBindings.findChildViewById(rootView, id);
      if (textDiscountAmt == null) {
        break missingId;
      }

      id = R.id.textGstAmount;
      TextView textGstAmount = ViewBindings.findChildViewById(rootView, id);
      if (textGstAmount == null) {
        break missingId;
      }

      id = R.id.textGstPercentage;
      TextView textGstPercentage = ViewBindings.findChildViewById(rootView, id);
      if (textGstPercentage == null) {
        break missingId;
      }

      id = R.id.textInstallmentDetails;
      // Only presence and class are checked; the WebView is not configured here.
      WebView textInstallmentDetails = ViewBindings.findChildViewById(rootView, id);
      if (textInstallmentDetails == null) {
        break missingId;
      }

      id = R.id.textMerchandisePrice;
      TextView textMerchandisePrice = ViewBindings.findChildViewById(rootView, id);
      if (textMerchandisePrice == null) {
        break missingId;
      }

      // If text_points_balance is absent, id still holds R.id.text_points_balance when the break
      // runs, so the message ends with id/text_points_balance.
      id = R.id.text_points_balance;
      TextView textPointsBalance = ViewBindings.findChildViewById(rootView, id);
      if (textPointsBalance == null) {
        break missingId;
      }

      id = R.id.textPointsEarned;
      TextView textPointsEarned = ViewBindings.findChildViewById(rootView, id);
      if (textPointsEarned == null) {
        break missingId;
      }

      id = R.id.textPromoCode;
      TextView textPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (textPromoCode == null) {
        break missingId;
      }

      id = R.id.textSubtotal;
      TextView textSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (textSubtotal == null) {
        break missingId;
      }

      id = R.id.text_view_promo_code_title;
      TextView textViewPromoCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewPromoCodeTitle == null) {
        break missingId;
      }

      id = R.id.text_view_recommendations_title;
      TextView textViewRecommendationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecommendationsTitle == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the cast of rootView to LinearLayout happens
      // here, after the lookups.
      return new BagSummaryFooterBinding((LinearLayout) rootView, btnAddInsiderGifts,
          btnApplyPromoCode, btnOneUpRewards, cardViewGift, cardViewReward, cardViewSample,
          frameDiscount, frameDiscountApplied, frameDiscountForm, inputPromoCode, inputPromoCodeError, layoutGstBag,
          layoutLoyaltyGift, layoutOneUpRewards, layoutPairings, layoutPairingsList, layoutPromo,
          layoutRecommendations, linkRemovePromoCode, recyclerViewRecommendations, rewardDivider,
          rvRewards, rvSamples, rvVirtualBundles, sampleDivider, sampleSubTitle, sampleTitle,
          textChangeSelection, textDiscountAmt, textGstAmount, textGstPercentage,
          textInstallmentDetails, textMerchandisePrice, textPointsBalance, textPointsEarned,
          textPromoCode, textSubtotal, textViewPromoCodeTitle, textViewRecommendationsTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, such as com.valnodor.digital:id/textSubtotal, so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
