/*
 * Implements the LpArticle binding by tracking pending work in a bit mask: setData sets 0x1 and
 * invalidateAll sets 0x2. executeBindings clears the mask and, if either bit was set, pushes the
 * article into the four views through the LpArticleBindingKt adapters. The constructor maps the
 * layout's four views and calls invalidateAll, so the first execution binds even before data
 * arrives.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.landing.LpArticle;
import app.landing.LpArticleBindingKt;

public class LpArticleBindingImpl extends LpArticleBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // dirty flag
  private  long mDirtyFlags = -1;

  public LpArticleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private LpArticleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Index 2 of bindings goes to textDescription and index 3 to textTitle, so the argument order
    // here does not follow the array order.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (ImageView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
    this.container.setTag(null);
    this.imageView.setTag(null);
    this.textTitle.setTag(null);
    this.textDescription.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only variable id 3, the id that setData reports through notifyPropertyChanged, is accepted.
    // Any other id returns false, so the caller can tell it was not handled.
    if (3 == variableId) {
      setData((LpArticle) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false means changes inside an LpArticle are not observed; only a call to setData
    // triggers a rebind.
    return false;
  }

  @Override
  public void setData(LpArticle Data) {
    this.mData = Data;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The mask is copied and zeroed under the lock, so a setData arriving mid-update sets a fresh
    // bit for another pass. Example: the initial -1 & 0x3 = 3 binds, and after setData 0x1 & 0x3 =
    // 1 binds again.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LpArticle Data = mData;
    java.lang.String dataImageUrl = null;
    if ((dirtyFlags & 0x3L) != 0) {

        if (Data != null) {
          // read data.imageUrl
          dataImageUrl = Data.getImageUrl();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      LpArticleBindingKt.bindLayoutClick(this.container, Data);
      LpArticleBindingKt.bindArticleImage(this.imageView, dataImageUrl);
      app.landing.LpArticleBindingKt.bindSubtitle(this.textDescription, Data);
      app.landing.LpArticleBindingKt.bindTitle(this.textTitle, Data);
    }
  }

}
