/*
 * Binds a JfyArticle to an image and two text views through dirty flags. setModel or invalidateAll
 * marks bits and requests a rebind. executeBindings later snapshots and clears those bits and, if
 * either is set, calls three view helpers with the model. Flag reads and writes happen under the
 * instance lock, while view updates run outside it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.jfy.JfyArticle;

public class ItemJfyArticleBindingImpl extends ItemJfyArticleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemJfyArticleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's views into an array of four, indexed 0 to 3, which the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private ItemJfyArticleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 3 goes to title and index 2 to subtitle, so slot order does not follow field
        // order; swapping them would put each text in the other view.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to find these views, then setRootTag marks the
        // root so the binding can be recovered from it.
        this.root.setTag(null);
        this.image.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced by 0x2, which the 0x3
                // mask still covers. During construction this also overwrites the all-ones initial
                // value.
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

    public void setModel(@Nullable JfyArticle Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (3 == variableId) {
            setModel((app.jfy.JfyArticle) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a setModel that races with this pass
            // sets a fresh bit and triggers another rebind instead of being lost. Example: after
            // construction the flags are 0x2, setModel makes them 0x3, and this pass reads 0x3 and
            // leaves 0.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxModelImageUrl = null;
        app.jfy.JfyArticle model = mModel;

        // With a null model the URL stays null, and all three helpers receive null.
        if ((dirtyFlags & 0x3L) != 0 && model != null) {
            androidxDatabindingViewDataBindingSafeUnboxModelImageUrl = model.getImageUrl();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            app.jfy.JfyViewBindingsKt.loadImage(this.image, androidxDatabindingViewDataBindingSafeUnboxModelImageUrl);
            app.jfy.JfyViewBindingsKt.bindTitle(this.title, model);
            app.jfy.JfyViewBindingsKt.bindSubtitle(this.subtitle, model);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
