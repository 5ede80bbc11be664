/*
 * Declares the data-binding class for a gift-option list item: a checkbox, two HtmlTextViews, an
 * icon and a title. It also has protected variables for the options adapter, the LivstickInfo item
 * and the position. The class is abstract, so the setters are implemented by a subclass. The
 * static inflate methods return whatever ViewDataBinding.inflateInternal creates for the list item
 * layout, cast to this type.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnodor.digital.checkout.packaging.GiftOptionsActivity;
import com.valnodor.digital.network.models.LivstickInfo;
import app.res.ResourceIds2;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public abstract class LivstickOptionBinding extends ViewDataBinding {
  public final CheckBox checkBox;

  public final HtmlTextView detail;

  public final HtmlTextView htmlDescription;

  public final ImageView icon;

  public final TextView title;

  protected GiftOptionsActivity.OptionsAdapter giftOptions;

  protected LivstickInfo livstickInfo;

  protected int position;

  /**
   * htmlDescription is the last parameter, after title, even though its field is declared earlier.
   * detail and htmlDescription share a type, so positional callers must keep this order.
   */
  protected LivstickOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, HtmlTextView detail, ImageView icon, TextView title,
      HtmlTextView htmlDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.detail = detail;
    this.htmlDescription = htmlDescription;
    this.icon = icon;
    this.title = title;
  }

  public abstract void setGiftOptions(GiftOptionsActivity.OptionsAdapter giftOptions);

  public abstract void setLivstickInfo(LivstickInfo livstickInfo);

  /**
   * No protected field for the label is declared here, so how the label is stored is left to the
   * subclass.
   */
  public abstract void setLabel(String label);

  public abstract void setPosition(int position);

  /**
   * Takes the default binding component from DataBindingUtil and delegates to the two-argument
   * overload.
   */
  public static LivstickOptionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout with the given binding component.
   */
  @Deprecated
  public static LivstickOptionBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Inflates with a null parent and no attach, so the root gets no layout params from a parent.
    // The cast requires the binding created for this layout to extend this class.
    return (LivstickOptionBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds2.list_item_livstick_option, null, false, bindingComponent);
  }
}
