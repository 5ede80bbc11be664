/*
 * Pushes one LpImageTextButton model into an info item's image, container and four text views
 * through data binding. setModel stores the model, sets a dirty bit and asks for a rebind. The
 * library later calls executeBindings, which reads and clears the dirty bits under a lock and, if
 * a relevant bit was set, hands each view and the model to the LpImageTextBindingKt binders. The
 * view fields and mModel belong to ImageTextButtonBinding, which this class fills from the mapped
 * view array.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.landing.LpImageTextBindingKt;
import app.landing.LpImageTextButton;

public class InfoItemBinding extends ImageTextButtonBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private final ConstraintLayout rootLayout;
    /**
     * A bit set of pending changes, read and written under synchronized (this) in every method
     * here. It starts at -1L, so all bits are set before the first binding pass.
     */
    private long dirtyFlags = -1L;

    public InfoItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns an array of seven slots. The private constructor reads slot 0 as the
        // root layout and slots 1 to 6 as the views it passes to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private InfoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
        );

        image.setTag(null);
        container.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        text.setTag(null);
        secondaryText.setTag(null);
        tertiaryText.setTag(null);
        footerText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setModel(LpImageTextButton model) {
        this.mModel = model;

        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        LpImageTextButton model = this.mModel;
        String modelImageUrl = null;
        // The mask 3L matches either bit 1 from setModel or bit 2 from invalidateAll, so both
        // paths refresh all six views. With a null model, the image binder gets a null url and the
        // other binders get null. The mapping is not by name: text goes to bindButton and
        // footerText goes to bindTitle.
        long dirtyFlagsMaskModelUrl = dirtyFlags & 3L;
        if (dirtyFlagsMaskModelUrl != 0L) {
            if (model != null) {
                modelImageUrl = model.getImageUrl();
            }
        }

        if (dirtyFlagsMaskModelUrl != 0L) {
            LpImageTextBindingKt.bindBannerImage(image, modelImageUrl);
            LpImageTextBindingKt.bindBackground(container, model);
            LpImageTextBindingKt.bindButton(text, model);
            LpImageTextBindingKt.bindSubtitle(secondaryText, model);
            LpImageTextBindingKt.bindTerms(tertiaryText, model);
            LpImageTextBindingKt.bindTitle(footerText, model);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        // marks every binding dirty so the next rebind refreshes all views
        synchronized (this) {
            dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 8 is accepted, the same id that setModel reports through
        // notifyPropertyChanged. Any other id returns false, and the model is left unchanged.
        if (8 == variableId) {
            setModel((LpImageTextButton) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
