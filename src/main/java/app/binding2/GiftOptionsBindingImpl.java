/*
 * Implements the gift options data binding. Each tracked setter stores a variable, sets a dirty
 * bit under the object's lock, notifies listeners and requests a rebind. executeBindings later
 * reads and clears those bits and updates only the affected views. The views come from mapBindings
 * at construction, with the toolbar slotted through sViewsWithIds. The save button's enabled state
 * and click listener, the RecyclerView setup and the badge visibility are derived from the
 * variables. Four setters only store their value and touch no dirty bits.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.ViewExtensionsKt;
import app.res.ViewIds;
import app.res.BR;
import app.toolbar.ToolbarTitleBinding;

import com.valnodor.digital.checkout.packaging.GiftOptionsActivity;
import com.valnodor.digital.common.customviews.MyButton;
import com.valnodor.digital.network.models.LivstickInfo;
import com.valnodor.digital.network.models.PackagingDetail;

import java.util.ArrayList;

public class GiftOptionsBindingImpl extends GiftOptionsBinding2 {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps the toolbar id to slot 4 of the bindings array, so mapBindings places that view
        // where the constructor reads it.
        sViewsWithIds.put(ViewIds.toolbar, 4);
    }

    /**
     * Created on the first pass that has an activity and reused afterwards; later passes only swap
     * its target activity.
     */
    private OnClickListenerImpl listener;

    // Bits mark which variables changed since the last binding pass.
    private long mDirtyFlags = -1L;

    private final LinearLayout containerLayout;

    private final TextView badgeText;

    private final MyButton saveButton;

    public GiftOptionsBindingImpl(@NonNull DataBindingComponent DYBindingComponent, @NonNull View view) {
        this(DYBindingComponent, view, mapBindings(DYBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Sets bit 0x200, which executeBindings tests with mask 0x600 to rebuild the save click
     * listener.
     */
    @Override
    public void setActivity(@Nullable GiftOptionsActivity activity) {
        this.activity = activity;
        synchronized (this) {
            mDirtyFlags |= 512L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    /**
     * Sets bit 0x100, which falls under mask 0x500; that mask re-runs the RecyclerView setup and
     * the badge visibility.
     */
    @Override
    public void setPackagingOptions(@Nullable GiftOptionsActivity.OptionsAdapter packagingOptions) {
        this.packagingOptions = packagingOptions;
        synchronized (this) {
            mDirtyFlags |= 256L;
        }
        notifyPropertyChanged(BR.packagingOptions);
        super.requestRebind();
    }

    /**
     * Only stores the value: no dirty bit is set, no rebind is requested, and executeBindings
     * never reads this field.
     */
    @Override
    public void setPackagingDetail(@Nullable PackagingDetail packagingDetail) {
        this.packagingDetail = packagingDetail;
    }

    @Override
    public void setGiftWrapAvailable(@Nullable Boolean giftWrapAvailable) {
        this.giftWrapAvailable = giftWrapAvailable;
    }

    /**
     * Sets bit 0x2, which is in mask 0x44a, so a new value re-evaluates whether save is enabled.
     */
    @Override
    public void setLivstickInfo(@Nullable LivstickInfo livstickInfo) {
        this.livstickInfo = livstickInfo;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.livstickInfo);
        super.requestRebind();
    }

    @Override
    public void setGiftWrapSelected(@Nullable Boolean giftWrapSelected) {
        this.giftWrapSelected = giftWrapSelected;
    }

    /**
     * Sets bit 0x40, which is also in mask 0x44a; the message counts toward enabling save only
     * while quantity is above zero.
     */
    @Override
    public void setGiftMessage(@Nullable String giftMessage) {
        this.giftMessage = giftMessage;
        synchronized (this) {
            mDirtyFlags |= 64L;
        }
        notifyPropertyChanged(BR.giftMessage);
        super.requestRebind();
    }

    /**
     * Sets bit 0x10, which matches mask 0x410, the mask that re-applies the layout manager to the
     * RecyclerView.
     */
    @Override
    public void setLayoutManager(@Nullable LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        synchronized (this) {
            mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(BR.layoutManager);
        super.requestRebind();
    }

    @Override
    public void setGiftBoxSelected(boolean giftBoxSelected) {
        this.giftBoxSelected = giftBoxSelected;
    }

    @Override
    public void setQuantity(@Nullable Integer quantity) {
        this.quantity = quantity;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(BR.quantity);
        super.requestRebind();
    }

    /**
     * Copies and clears the dirty bits under the lock, so a setter that runs during this pass sets
     * fresh bits for the next pass instead of losing them. Bit 0x400 from invalidateAll is in each
     * of the masks 0x44a, 0x500, 0x600 and 0x410, which forces a full pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        LivstickInfo livstickInfo = this.livstickInfo;
        Integer quantity = this.quantity;
        LinearLayoutManager layoutManager = this.layoutManager;
        String giftMessage = this.giftMessage;
        GiftOptionsActivity.OptionsAdapter packagingOptions = this.packagingOptions;
        GiftOptionsActivity activity = this.activity;
        // 0x44a combines livstickInfo (0x2), quantity (0x8), giftMessage (0x40) and invalidate
        // (0x400). safeUnbox treats a null quantity as 0, and the result is recorded as bit 0x1000
        // when quantity is above zero and 0x800 otherwise.
        long quantityFlags = dirtyFlags & 0x44aL;
        int hasQuantity;
        if (quantityFlags != 0L) {
            if (ViewDataBinding.safeUnbox(quantity) > 0) {
                hasQuantity = 1;
            } else {
                hasQuantity = 0;
            }
            if (quantityFlags != 0L) {
                if (hasQuantity != 0) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        } else {
            hasQuantity = 0;
        }
        OnClickListenerImpl saveClickListener = null;
        boolean hasMultipleOptions;
        if ((dirtyFlags & 0x500L) != 0L) {
            ArrayList<?> options;
            if (packagingOptions != null) {
                options = packagingOptions.getOptions();
            } else {
                options = null;
            }
            // A null adapter or a null options list counts as zero options, and the result is true
            // only for two or more; for example, size 1 gives false and size 3 gives true.
            hasMultipleOptions = (options != null ? options.size() : 0) > 1;
        } else {
            hasMultipleOptions = false;
        }
        // With a null activity, saveClickListener stays null, and the later setOnClickListener
        // call then clears any previous listener.
        if ((dirtyFlags & 0x600L) != 0L && activity != null) {
            OnClickListenerImpl listenerImpl = this.listener;
            if (listenerImpl == null) {
                listenerImpl = new OnClickListenerImpl();
                this.listener = listenerImpl;
            }
            saveClickListener = listenerImpl.setValue(activity);
        }
        int hasMessage;
        // 0x1000 is set only within this pass, when quantity is above zero, so hasMessage needs
        // both a positive quantity and a non-null message.
        if ((0x1000L & dirtyFlags) != 0L && giftMessage != null) {
            hasMessage = 1;
        } else {
            hasMessage = 0;
        }
        long messageFlags = dirtyFlags & 0x44aL;
        if (messageFlags != 0L) {
            if (hasQuantity == 0) {
                hasMessage = 0;
            }
            if (messageFlags != 0L) {
                if (hasMessage != 0) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        } else {
            hasMessage = 0;
        }
        long saveEnabledFlags = 0x44aL & dirtyFlags;
        // Inside the 0x44a branch, 0x2000 is set exactly when hasMessage is 0, so this reduces to
        // (quantity > 0 and message non-null) or livstickInfo non-null. For example, quantity 2
        // with message "Hi" enables save; quantity 0 with that message and a null livstickInfo
        // disables it; quantity 0 with any non-null livstickInfo enables it.
        boolean saveEnabled = saveEnabledFlags != 0L
                ? hasMessage != 0 ? true : (0x2000L & dirtyFlags) != 0L && livstickInfo != null
                : false;
        if ((0x410L & dirtyFlags) != 0L) {
            recyclerView.setLayoutManager(layoutManager);
        }
        if ((dirtyFlags & 0x500L) != 0L) {
            ViewExtensionsKt.setupRecyclerView(recyclerView, packagingOptions);
            ViewExtensionsKt.setVisible(badgeText, hasMultipleOptions);
        }
        if (saveEnabledFlags != 0L) {
            saveButton.setEnabled(saveEnabled);
        }
        if ((dirtyFlags & 0x600L) != 0L) {
            saveButton.setOnClickListener(saveClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x400 alone reaches every view update below, and
            // executeBindings recomputes the derived bits.
            mDirtyFlags = 1024L;
        }
        this.requestRebind();
    }

    /**
     * The bindings slots from mapBindings are 0 container, 1 badge text, 2 RecyclerView, 3 save
     * button and 4 toolbar, and a null toolbar slot yields a null toolbar binding. The final
     * invalidateAll schedules the first full pass and replaces the initial -1 flags with 0x400.
     */
    private GiftOptionsBindingImpl(@NonNull DataBindingComponent DYBindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        super(DYBindingComponent, view, 0, (RecyclerView) bindings[2], bindings[4] != null ? ToolbarTitleBinding.bind((View) bindings[4]) : null);
        this.recyclerView.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.badgeText = (TextView) bindings[1];
        this.badgeText.setTag(null);
        this.saveButton = (MyButton) bindings[3];
        this.saveButton.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    /**
     * Routes a BR id to its typed setter and returns false for ids this binding does not declare.
     * The variable must match the id's type for the cast, and a null giftBoxSelected fails when it
     * is unboxed to boolean.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.activity == variableId) {
            setActivity((GiftOptionsActivity) variable);
        } else if (BR.packagingOptions == variableId) {
            setPackagingOptions((GiftOptionsActivity.OptionsAdapter) variable);
        } else if (BR.packagingDetail == variableId) {
            setPackagingDetail((PackagingDetail) variable);
        } else if (BR.giftWrapAvailable == variableId) {
            setGiftWrapAvailable((Boolean) variable);
        } else if (BR.livstickInfo == variableId) {
            setLivstickInfo((LivstickInfo) variable);
        } else if (BR.giftWrapSelected == variableId) {
            setGiftWrapSelected((Boolean) variable);
        } else if (BR.giftMessage == variableId) {
            setGiftMessage((String) variable);
        } else if (BR.layoutManager == variableId) {
            setLayoutManager((LinearLayoutManager) variable);
        } else if (BR.giftBoxSelected == variableId) {
            setGiftBoxSelected((Boolean) variable);
        } else if (BR.quantity == variableId) {
            setQuantity((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * The local field count passed to super is 0, so no observable fields are registered to report
     * changes.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {

        private GiftOptionsActivity value;

        /**
         * Returns null for a null activity, so the button gets no listener instead of one whose
         * onSave target is null.
         */
        @Nullable
        public OnClickListenerImpl setValue(@Nullable GiftOptionsActivity value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(@Nullable View arg0) {
            value.onSave(arg0);
        }
    }

}
