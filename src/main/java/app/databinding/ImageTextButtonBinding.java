/*
 * Declares the data-binding type for item_lp_image_text_button, holding six layout views and an
 * LpImageTextButton model. ViewDataBinding.inflateInternal creates the concrete subclass that
 * implements setModel, so callers get this type back from inflate and push data through setModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.landing.LpImageTextButton;
import com.valnodor.digital.R;

public abstract class ImageTextButtonBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView image;

  protected LpImageTextButton mModel;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tertiaryText;

  protected ImageTextButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, LinearLayout container, TextView text, TextView secondaryText,
      TextView tertiaryText, TextView footerText) {
    // _localFieldCount goes to ViewDataBinding, which sizes its tracking of observed local fields
    // from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.container = container;
    this.text = text;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.footerText = footerText;
  }

  @NonNull
  public static ImageTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component registered with DataBindingUtil, so callers need not pass
    // one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Unlike the view-binding types beside it, attachToParent is handed straight to the inflater,
    // and the generic return is typed as this class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_lp_image_text_button, parent, attachToParent, component);
  }

  public abstract void setModel(@Nullable LpImageTextButton model);
}
