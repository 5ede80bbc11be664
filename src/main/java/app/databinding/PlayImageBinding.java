/*
 * Data-binds a video item layout to an LpVideoItem model. The constructors collect the layout's
 * views into a seven-slot array, pass six of them to the superclass and keep the ConstraintLayout
 * root. setModel and invalidateAll record changes in mDirtyFlags and request a rebind.
 * executeBindings later reads and clears those flags under the object's lock and, if a relevant
 * bit is set, pushes the model into five static BindingAdapters calls.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.landing.BindingAdapters;
import app.landing.LpVideoItem;

import com.valnodor.digital.R;

public class PlayImageBinding extends LpVideoItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // A view found by id rather than by binding tag goes into the slot given here. Slot 6 is later
    // passed to the superclass as the second ImageView.
    sViewsWithIds.put(R.id.image_view_play, 6);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public PlayImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private PlayImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        );
    // The tags these views carried are cleared now that mapping is done.
    this.imageViewFirst.setTag(null);
    this.imageViewThird.setTag(null);
    this.layoutInfo.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.textViewTitle.setTag(null);
    this.textViewSubtitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 means rebind everything; it replaces any pending bits instead of adding to them.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return false;
  }

  @Override
  public void setModel(@Nullable LpVideoItem model) {
    this.model = model;
    synchronized(this) {
      // Bit 0x1 marks the model as changed; the OR keeps a pending 0x2.
      mDirtyFlags |= 0x1L;
    }
      // notify listeners of the changed property
      notifyPropertyChanged(20);
      super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        LpVideoItem model = this.model;
        java.lang.String modelImageURL = null;

        // Mask 0x3 covers both bits. After setModel the flags are 0x1 and after invalidateAll they
        // are 0x2; either gives a nonzero result, so the adapters run in both cases. With a null
        // model the URL stays null, and null is passed on.
        if ((dirtyFlags & 0x3L) != 0) {
                if (model != null) {
                    // Read LpVideoItem.imageURL.
                    modelImageURL = model.getImageUrl();
                }
      }
        if ((dirtyFlags & 0x3L) != 0) {
            // Call static binding methods with the model.
                BindingAdapters.bindImageUrl(this.imageViewFirst, modelImageURL);
                BindingAdapters.bindThirdImage(this.imageViewThird, model);
                BindingAdapters.bindInfoLayout(this.layoutInfo, model);
                BindingAdapters.bindTitle(this.textViewTitle, model);
                BindingAdapters.bindSubtitle(this.textViewSubtitle, model);
        }

  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

}
