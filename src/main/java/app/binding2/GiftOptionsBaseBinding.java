/*
 * Abstract data-binding base for one gift-wrap option row. It holds the row's nine views, assigned
 * once in the constructor, and six bound variables that a subclass stores and applies through the
 * abstract setters. inflate builds the row through the data-binding runtime with the default
 * binding component.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnodor.digital.checkout.packaging.GiftOptionsActivity;
import com.valnodor.digital.network.models.PackagingDetail;
import com.valnodor.digital.network.models.PackagingOption;

import app.res.ResourceIds2;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Data-binding base for list_item_packaging_option, one gift-wrap option row. GiftOptionsBinding
 * supplies the setters and binds the variables to the views.
 */
public abstract class GiftOptionsBaseBinding extends ViewDataBinding {
  @NonNull
  public final HtmlTextView benefits;

  @NonNull
  public final CheckBox giftWrapCheckBox;

  @NonNull
  public final HtmlTextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final EditText messageField;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final EditText recipientField;

  @NonNull
  public final EditText senderField;

  /**
   * The variables are protected so that a subclass's setters can store them and its binding pass
   * can read them; nothing here assigns them.
   */
  protected GiftOptionsActivity.OptionsAdapter options;

  protected PackagingDetail packagingDetail;

  /**
   * A boxed Boolean, so it can be null, unlike position, a primitive int that defaults to 0.
   */
  protected Boolean giftWrap;

  protected String selectedKey;

  protected PackagingOption packagingOption;

  protected int position;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
   * from it.
   */
  protected GiftOptionsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HtmlTextView benefits, CheckBox giftWrapCheckBox, HtmlTextView description, ImageView image,
      EditText messageField, TextView nameText, TextView priceText, EditText recipientField,
      EditText senderField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.benefits = benefits;
    this.giftWrapCheckBox = giftWrapCheckBox;
    this.description = description;
    this.image = image;
    this.messageField = messageField;
    this.nameText = nameText;
    this.priceText = priceText;
    this.recipientField = recipientField;
    this.senderField = senderField;
  }

  public abstract void setOptions(@Nullable GiftOptionsActivity.OptionsAdapter options);

  public abstract void setPackagingDetail(@Nullable PackagingDetail packagingDetail);

  public abstract void setGiftWrap(@Nullable Boolean giftWrap);

  public abstract void setSelectedKey(@Nullable String selectedKey);

  public abstract void setPackagingOption(@Nullable PackagingOption packagingOption);

  public abstract void setPosition(int position);

  /**
   * Inflated with no parent and not attached; the RecyclerView adds the row.
   */
  @NonNull
  public static GiftOptionsBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // inflateInternal is generic in its return type, so the binding the runtime maps to this
    // layout must be a GiftOptionsBaseBinding, or the assignment fails with ClassCastException.
    return ViewDataBinding.inflateInternal(inflater, ResourceIds2.list_item_packaging_option, null, false, DataBindingUtil.getDefaultComponent());
  }
}
