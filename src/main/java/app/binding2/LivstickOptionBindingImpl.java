/*
 * Drives a dirty-bit mask. Each setter stores its variable, sets one bit under the object's lock
 * and requests a rebind. executeBindings later snapshots and clears the mask, then touches only
 * the views whose bits are set. The adapter variable is wrapped in two reusable listener objects.
 * The row position is written to the check box tag, and the LivstickInfo disabled flag sets
 * whether the cover view is visible.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.valnodor.digital.checkout.packaging.GiftOptionsActivity;
import com.valnodor.digital.network.models.LivstickInfo;

import app.cart.ViewExtensionsKt;
import app.res.BR;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Binds the Livstick row: the check box carries the row position and reports its toggles to the
 * adapter, and an unavailable Livstick is covered by a view whose tap the adapter handles. The
 * label is not shown by this layout.
 */
public class LivstickOptionBindingImpl extends LivstickOptionBinding {

    /**
     * Both tables are null: mapBindings is told there are no included layouts and no extra id-only
     * views to collect.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final View unavailableView;
    /**
     * Created on the first pass that has an adapter and reused afterwards; withHandler only
     * repoints them.
     */
    private ToggledListener toggledListener;
    private UnavailableClickListener unavailableClickListener;
    // dirty bits: 0x1 giftOptions, 0x2 livstickInfo, 0x4 position, 0x8 everything
    private long mDirtyFlags = -1L;

    public LivstickOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 root, 1 check box, 2 detail, 3 icon, 4 title, 5 description, 6 unavailable cover.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LivstickOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no variable is observed, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[1]
            , (HtmlTextView) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (HtmlTextView) bindings[5]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        // mapBindings has already found these views, so their tags are cleared; the check box tag
        // is later refilled with the row position.
        this.rootLayout.setTag(null);
        this.checkBox.setTag(null);
        this.detail.setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        this.htmlDescription.setTag(null);
        this.unavailableView = (View) bindings[6];
        this.unavailableView.setTag(null);
        // Ties the binding to the root view so the data-binding runtime can find it from that
        // view.
        setRootTag(root);
        // Marks everything dirty so the first pass sets the listeners, the tag and the cover
        // visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because the 0x8 bit alone passes all three masks tested in
            // executeBindings.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes generic calls by BR id; an unknown id stores nothing and returns false. BR.label
        // is accepted even though setLabel keeps nothing.
        if (BR.giftOptions == variableId) {
            setGiftOptions((GiftOptionsActivity.OptionsAdapter) variable);
        } else if (BR.livstickInfo == variableId) {
            setLivstickInfo((LivstickInfo) variable);
        } else if (BR.label == variableId) {
            setLabel((String) variable);
        } else if (BR.position == variableId) {
            // The Object is unboxed for the int setter, so it must be an Integer.
            setPosition((Integer) variable);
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
    public void setGiftOptions(@Nullable GiftOptionsActivity.OptionsAdapter giftOptions) {
        this.giftOptions = giftOptions;
        // The bit is set under the same lock as the snapshot in executeBindings, so a set that
        // lands after the snapshot stays dirty for the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.giftOptions);
        super.requestRebind();
    }

    @Override
    public void setLivstickInfo(@Nullable LivstickInfo livstickInfo) {
        this.livstickInfo = livstickInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.livstickInfo);
        super.requestRebind();
    }

    @Override
    public void setLabel(@Nullable String label) {
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot-and-clear: this pass works from the copied mask and the variables read
            // below.
            mDirtyFlags = 0;
        }
        GiftOptionsActivity.OptionsAdapter giftOptions = this.giftOptions;
        LivstickInfo livstickInfo = this.livstickInfo;
        int position = this.position;
        ToggledListener giftOptionsToggled = null;
        UnavailableClickListener giftOptionsUnavailable = null;

        // 0x9 means giftOptions or everything. Listeners are built only when an adapter is set;
        // with a null adapter both stay null, and the step below removes them from the views.
        if ((dirtyFlags & 0x9L) != 0 && giftOptions != null) {
            // read (giftOptions::onLivstickToggled)
            giftOptionsToggled = (toggledListener == null) ? (toggledListener = new ToggledListener()) : toggledListener;
            // withHandler returns the same instance pointed at the new adapter, so repeated passes
            // allocate nothing.
            giftOptionsToggled = giftOptionsToggled.withHandler(giftOptions);
            // read (giftOptions::onUnavailableClicked)
            giftOptionsUnavailable = (unavailableClickListener == null) ? (unavailableClickListener = new UnavailableClickListener()) : unavailableClickListener;
            giftOptionsUnavailable = giftOptionsUnavailable.withHandler(giftOptions);
        }
        // 0xC means position or everything. Example: after only setPosition(3), the mask is 0x4.
        // 0x4 & 0xC writes tag 3, while 0x4 & 0x9 and 0x4 & 0xA are both 0, so the listeners and
        // the cover are left as they were.
        if ((dirtyFlags & 0xCL) != 0) {
            // The adapter reads the row position back from the check box's tag.
            this.checkBox.setTag(position);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.checkBox, giftOptionsToggled, null);
            this.unavailableView.setOnClickListener(giftOptionsUnavailable);
        }
        // 0xA means livstickInfo or everything. A null LivstickInfo hides the cover, the same as
        // one that is not disabled.
        if ((dirtyFlags & 0xAL) != 0) {
            ViewExtensionsKt.setVisible(this.unavailableView, livstickInfo != null && livstickInfo.isDisabled());
        }
    }

    /**
     * Forwards the check box and its new checked state to onLivstickToggled.
     */
    public static class ToggledListener implements CompoundButton.OnCheckedChangeListener {
        private GiftOptionsActivity.OptionsAdapter value;
        public ToggledListener withHandler(GiftOptionsActivity.OptionsAdapter value) {
            this.value = value;
            // Returning null for a null adapter lets the result be passed straight to a setter to
            // remove the listener.
            return (value == null) ? null : this;
        }
        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
            // value is non-null whenever this listener is attached, because executeBindings
            // attaches it only after withHandler received a non-null adapter.
            this.value.onLivstickToggled(arg0, arg1);
        }
    }

    /**
     * Forwards a tap on the unavailable cover to onUnavailableClicked.
     */
    public static class UnavailableClickListener implements View.OnClickListener {
        private GiftOptionsActivity.OptionsAdapter value;
        public UnavailableClickListener withHandler(GiftOptionsActivity.OptionsAdapter value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // As with ToggledListener, this is only attached after a non-null adapter was handed
            // to withHandler.
            this.value.onUnavailableClicked(arg0);
        }
    }
}
