/*
 * Binds the account-details fragment layout. It exposes two RecyclerViews for addresses and cards,
 * buttons for editing the password and the profile, and, for country, date of birth, email, gender
 * and mobile, a TableRow paired with a TextView. Only the three-argument inflate is offered; it
 * inflates unattached, adds the root to the parent on request, and passes the root to bind. bind
 * resolves sixteen IDs in a fixed order, and the constructor runs only once all of them are found.
 * The first missing ID becomes an exception carrying its resource name.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import app.resources6.LayoutIds;
import app.resources6.ViewIds;

public final class FragmentAccountDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the view with ID address_list. cardList likewise comes from card_list.
   */
  @NonNull
  public final RecyclerView addressList;

  @NonNull
  public final Button buttonEditPassword;

  @NonNull
  public final Button buttonEditProfile;

  @NonNull
  public final RecyclerView cardList;

  /**
   * Each of the five TableRows is bound from an ID of the same name, as is the TextView with the
   * matching suffix.
   */
  @NonNull
  public final TableRow tableRowCountry;

  @NonNull
  public final TableRow tableRowDob;

  @NonNull
  public final TableRow tableRowEmail;

  @NonNull
  public final TableRow tableRowGender;

  @NonNull
  public final TableRow tableRowMobile;

  @NonNull
  public final TextView textViewCountry;

  @NonNull
  public final TextView textViewDob;

  @NonNull
  public final TextView textViewEmail;

  @NonNull
  public final TextView textViewGender;

  @NonNull
  public final TextView textViewMobile;

  /**
   * The parameters mirror the lookup order, including the two LinearLayouts between cardList and
   * the table rows.
   */
  private FragmentAccountDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView addressList, @NonNull Button buttonEditPassword,
      @NonNull Button buttonEditProfile, @NonNull RecyclerView cardList,
      @NonNull LinearLayout linearLayoutAddress, @NonNull LinearLayout linearLayoutCard,
      @NonNull TableRow tableRowCountry, @NonNull TableRow tableRowDob,
      @NonNull TableRow tableRowEmail, @NonNull TableRow tableRowGender,
      @NonNull TableRow tableRowMobile, @NonNull TextView textViewCountry,
      @NonNull TextView textViewDob, @NonNull TextView textViewEmail,
      @NonNull TextView textViewGender, @NonNull TextView textViewMobile) {
    this.rootView = rootView;
    this.addressList = addressList;
    this.buttonEditPassword = buttonEditPassword;
    this.buttonEditProfile = buttonEditProfile;
    this.cardList = cardList;
    this.tableRowCountry = tableRowCountry;
    this.tableRowDob = tableRowDob;
    this.tableRowEmail = tableRowEmail;
    this.tableRowGender = tableRowGender;
    this.tableRowMobile = tableRowMobile;
    this.textViewCountry = textViewCountry;
    this.textViewDob = textViewDob;
    this.textViewEmail = textViewEmail;
    this.textViewGender = textViewGender;
    this.textViewMobile = textViewMobile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload, so callers always pass a parent, or null, and an attach
   * flag.
   */
  @NonNull
  public static FragmentAccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned View as the fragment's own root. The parent, if given,
    // still supplies layout parameters during inflation.
    View root = inflater.inflate(LayoutIds.fragment_account_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the search, so breaking out of this block leaves id
    // pointing at the view that was absent.
    missingId: {
      id = ViewIds.address_list;
      RecyclerView addressList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (addressList == null) {
        break missingId;
      }

      id = ViewIds.buttonEditPassword;
      Button buttonEditPassword = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonEditPassword == null) {
        break missingId;
      }

      id = ViewIds.buttonEditProfile;
      Button buttonEditProfile = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonEditProfile == null) {
        break missingId;
      }

      id = ViewIds.card_list;
      RecyclerView cardList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (cardList == null) {
        break missingId;
      }

      // linearLayoutAddress and linearLayoutCard must both be present for binding to succeed.
      id = ViewIds.linearLayoutAddress;
      LinearLayout linearLayoutAddress = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutAddress == null) {
        break missingId;
      }

      id = ViewIds.linearLayoutCard;
      LinearLayout linearLayoutCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCard == null) {
        break missingId;
      }

      id = ViewIds.tableRowCountry;
      TableRow tableRowCountry = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (tableRowCountry == null) {
        break missingId;
      }

      id = ViewIds.tableRowDob;
      TableRow tableRowDob = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (tableRowDob == null) {
        break missingId;
      }

      id = ViewIds.tableRowEmail;
      TableRow tableRowEmail = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (tableRowEmail == null) {
        break missingId;
      }

      id = ViewIds.tableRowGender;
      TableRow tableRowGender = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (tableRowGender == null) {
        break missingId;
      }

      id = ViewIds.tableRowMobile;
      TableRow tableRowMobile = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (tableRowMobile == null) {
        break missingId;
      }

      id = ViewIds.textViewCountry;
      TextView textViewCountry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewCountry == null) {
        break missingId;
      }

      id = ViewIds.textViewDob;
      TextView textViewDob = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewDob == null) {
        break missingId;
      }

      id = ViewIds.textViewEmail;
      TextView textViewEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewEmail == null) {
        break missingId;
      }

      id = ViewIds.textViewGender;
      TextView textViewGender = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewGender == null) {
        break missingId;
      }

      id = ViewIds.textViewMobile;
      TextView textViewMobile = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewMobile == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups have returned non-null views.
      return new FragmentAccountDetailsBinding((RelativeLayout) rootView, addressList,
          buttonEditPassword, buttonEditProfile, cardList, linearLayoutAddress, linearLayoutCard,
          tableRowCountry, tableRowDob, tableRowEmail, tableRowGender, tableRowMobile,
          textViewCountry, textViewDob, textViewEmail, textViewGender, textViewMobile);
    }
    // For example, if textViewMobile is missing, fifteen lookups succeed first and the message
    // carries textViewMobile's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
