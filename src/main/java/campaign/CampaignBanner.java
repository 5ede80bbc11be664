/*
 * Holds one campaign's text, image URL and deeplinks as Gson reads them under the serialized names
 * shown, and exposes them to data-binding layouts. Layouts use the has* checks to decide what is
 * visible and the *Html getters to render HTML text. The click-listener getters forward taps to a
 * CampaignListener set by the host. The static loadImage loads the image URL into a given
 * ImageView.
 */
package campaign;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.common.ImageLoader;

/**
 * Extends BaseObservable so an instance can be bound as a data-binding variable.
 */
public class CampaignBanner extends androidx.databinding.BaseObservable {

  @SerializedName("buttonText")
  @Expose
  private String buttonText;

  @SerializedName("buttonTextDeeplink")
  @Expose
  private String buttonTextDeeplink;

  @SerializedName("campaignId")
  @Expose
  private String campaignId;

  @SerializedName("campaignName")
  @Expose
  private String campaignName;

  @SerializedName("header")
  @Expose
  private String header;

  @SerializedName("imageUrl")
  @Expose
  private String imageUrl;

  @SerializedName("mainTextP1")
  @Expose
  private String mainTextP1;

  @SerializedName("mainTextP2")
  @Expose
  private String mainTextP2;

  @SerializedName("subText")
  @Expose
  private String subText;

  @SerializedName("subTextDeeplink")
  @Expose
  private String subTextDeeplink;

  @SerializedName("title")
  @Expose
  private String title;

  /**
   * Set by the host through setListener; while it is null, both click handlers do nothing.
   */
  private CampaignListener listener;

  public void setListener(CampaignListener l) {
    this.listener = l;
  }

  /**
   * Handler for the primary click event
   */

  private void handlePrimaryClick(View view) {
    if (listener != null) {
      listener.onPrimaryClick();
    }
  }

  /**
   * Returns a new lambda on each call; the clicked view is passed along, but the handler does not
   * use it.
   */
  public View.OnClickListener getPrimaryClickListener() {
    return view -> handlePrimaryClick(view);
  }

  /**
   * Handler for the secondary click event
   */
  private void handleSecondaryClick(View view){
    if (listener != null) {
      listener.onSecondaryClick();
    }
  }

  public View.OnClickListener getSecondaryClickListener(){
    return view -> { handleSecondaryClick(view); };
  }

  public boolean hasButtonText() {
    return !TextUtils.isEmpty(buttonText);
  }

  public String getButtonText() { return buttonText; }

  public String getButtonTextDeeplink() { return buttonTextDeeplink; }

  public String getCampaignName() {
    return campaignName;
  }

  public String getHeader() {
    return header;
  }

  public boolean hasHeader() {
    return !TextUtils.isEmpty(header);
  }

  public String getCampaignId() {
    return campaignId;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public boolean hasMainTextP1() {
    return !TextUtils.isEmpty(mainTextP1);
  }

  public Spanned getMainTextP1Html() {
    // Null or empty text yields an empty SpannableString instead of a call to Html.fromHtml, so a
    // binding never receives null.
    return TextUtils.isEmpty(mainTextP1) ? new SpannableString("") : Html.fromHtml(mainTextP1);
  }

  public boolean hasMainTextP2() {
    return !TextUtils.isEmpty(mainTextP2);
  }

  public Spanned getMainTextP2Html() {
    return TextUtils.isEmpty(mainTextP2) ? new SpannableString("") : Html.fromHtml(mainTextP2);
  }

  public boolean hasSubText() {
    return !TextUtils.isEmpty(subText);
  }

  public Spanned getSubTextHtml() {
    return TextUtils.isEmpty(subText) ? new SpannableString("") : Html.fromHtml(subText);
  }

  public boolean hasTitle() {
    return !TextUtils.isEmpty(title);
  }

  public String getTitle() {
    return title;
  }

  /**
   * This interface defines how the view listeners will be communicated up the tree
   */
  public interface CampaignListener {
    void onPrimaryClick();

    void onSecondaryClick();
  }

  /**
   * Loads image from the given URL
   */
  public static void loadImage(ImageView view, String imageUrl) {
    // Skips null or empty URLs so the loader is never asked for one, which leaves the view's
    // current image in place.
    if(!TextUtils.isEmpty(imageUrl))
      ImageLoader.getInstance().loadUrl(imageUrl, view);
  }
}
