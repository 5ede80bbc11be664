/*
 * Declares the data-binding fields of a product summary view: a MyButton, two ImageViews and five
 * TextViews, plus a CampaignBanner variable that concrete subclasses apply through setData. The
 * constructor passes the component, root and local field count to ViewDataBinding and stores each
 * view as given.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valnodor.digital.common.customviews.MyButton;

import campaign.CampaignBanner;

public abstract class ProductSummaryBinding extends ViewDataBinding {
  public final MyButton button;

  public final ImageView imageLeft;

  public final ImageView imageRight;

  public final TextView title;

  public final TextView subtitle;

  public final TextView price;

  public final TextView salePrice;

  public final TextView badge;

  /**
   * Protected so that subclasses implementing setData can store the bound banner and read it back.
   */
  protected CampaignBanner data;

  protected ProductSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyButton button, ImageView imageLeft, ImageView imageRight, TextView title, TextView subtitle,
      TextView price, TextView salePrice, TextView badge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.title = title;
    this.subtitle = subtitle;
    this.price = price;
    this.salePrice = salePrice;
    this.badge = badge;
  }

  public abstract void setData(CampaignBanner data);
}
