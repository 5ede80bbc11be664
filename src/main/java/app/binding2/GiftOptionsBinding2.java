/*
 * Declares the data-binding contract for a gift options screen: a RecyclerView reference plus
 * @Bindable variables for the activity, the packaging detail and options adapter, gift wrap and
 * gift box state, the message, the quantity and the layout manager. Getters read the stored fields
 * directly. Setters are abstract, so the concrete binding decides which of them mark views dirty
 * and schedule a rebind.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.toolbar.ToolbarTitleBinding;

import com.valnodor.digital.checkout.packaging.GiftOptionsActivity;
import com.valnodor.digital.network.models.LivstickInfo;
import com.valnodor.digital.network.models.PackagingDetail;

public abstract class GiftOptionsBinding2 extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;
  @Bindable
  protected GiftOptionsActivity activity;
  @Bindable
  protected PackagingDetail packagingDetail;
  @Bindable
  protected Boolean giftWrapAvailable;
  @Bindable
  protected LivstickInfo livstickInfo;
  @Bindable
  protected Boolean giftWrapSelected;
  @Bindable
  protected String giftMessage;
  @Bindable
  protected GiftOptionsActivity.OptionsAdapter packagingOptions;
  /**
   * A primitive, so it starts false and its setter cannot receive null.
   */
  @Bindable
  protected boolean giftBoxSelected;
  @Bindable
  protected Integer quantity;
  @Bindable
  protected LinearLayoutManager layoutManager;

  /**
   * _localFieldCount is forwarded to ViewDataBinding, which sizes its observable-field tracking
   * from it; recyclerView is stored in the public final field.
   */
  protected GiftOptionsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, ToolbarTitleBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public GiftOptionsActivity getActivity() {
    return activity;
  }

  public abstract void setActivity(@Nullable GiftOptionsActivity activity);

  public PackagingDetail getPackagingDetail() {
    return packagingDetail;
  }

  public abstract void setPackagingDetail(@Nullable PackagingDetail packagingDetail);

  public Boolean getGiftWrapAvailable() {
    return giftWrapAvailable;
  }

  public abstract void setGiftWrapAvailable(@Nullable Boolean giftWrapAvailable);

  public LivstickInfo getLivstickInfo() {
    return livstickInfo;
  }

  public abstract void setLivstickInfo(@Nullable LivstickInfo livstickInfo);

  public Boolean getGiftWrapSelected() {
    return giftWrapSelected;
  }

  public abstract void setGiftWrapSelected(@Nullable Boolean giftWrapSelected);

  public String getGiftMessage() {
    return giftMessage;
  }

  public abstract void setGiftMessage(@Nullable String giftMessage);

  public abstract void setPackagingOptions(
      @Nullable GiftOptionsActivity.OptionsAdapter packagingOptions);

  public boolean getGiftBoxSelected() {
    return giftBoxSelected;
  }

  public abstract void setGiftBoxSelected(boolean giftBoxSelected);

  public abstract void setQuantity(@Nullable Integer quantity);

  public abstract void setLayoutManager(@Nullable LinearLayoutManager layoutManager);
}
