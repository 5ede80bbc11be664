/*
 * Concrete data binding for the social login layout. mapBindings collects the views into a
 * nine-slot array. Slots 1 and 2 hold the container LinearLayout and login button, which have no
 * entry in sViewsWithIds, and the remaining slots come from the static table. The setters for
 * enabled, loading and viewModel set a dirty bit and request a rebind, and executeBindings reads
 * the bits to decide whether to set the login button's listener and the container's visibility.
 * The listener is a ClickHandler built with this binding as its ClickListener, and that callback
 * calls the view model's continueAsGuest.
 */
package app.views.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.BR;
import app.resources4.ResourceIds;

import com.valnodor.digital.common.customviews.MyButton;
import com.valnodor.digital.login.social.list.SocialRecyclerView;

import com.valnodor.digital.login.identify.IdentifyUserFragment;

import login.identify.IdentifyUserViewModel;
import callback.ClickHandler;

public class SocialLoginBindingImpl extends SocialLoginBinding implements ClickHandler.ClickListener {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final LinearLayout containerLayout;
    @NonNull
    private final View.OnClickListener clickListener;
    /**
     * Bits: 0x1 enabled, 0x2 loading, 0x4 viewModel, 0x8 full rebind from invalidateAll.
     */
    private long mDirtyFlags;

    @Override
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that BR.enabled changed. requestRebind then schedules
        // executeBindings to apply the new value.
        this.notifyPropertyChanged(BR.enabled);
        super.requestRebind();
    }

    @Override
    public void setLoading(final boolean loading) {
        this.loading = loading;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(BR.loading);
        super.requestRebind();
    }

    /**
     * The 0x4 bit is outside the 0xB mask in executeBindings, so a new view model updates no view;
     * the click callback reads the field at click time.
     */
    @Override
    public void setViewModel(@Nullable final IdentifyUserViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * isSeaEnabled and handler are only stored: no view of the layout is bound to them.
     */
    @Override
    public void setIsSeaEnabled(final boolean isSeaEnabled) {
        this.isSeaEnabled = isSeaEnabled;
    }

    @Override
    public void setHandler(@Nullable final IdentifyUserFragment handler) {
        this.handler = handler;
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View callbackArg_0) {
        // Reads the field once, so a setViewModel running at the same time cannot null it between
        // the check and the call. With no view model, the click does nothing. sourceId is not
        // checked because this binding creates one ClickHandler, with id 1.
        final IdentifyUserViewModel viewModel = this.viewModel;
        final boolean viewModelJavaLangObjectNull = viewModel != null;
        if (viewModelJavaLangObjectNull) {
            viewModel.continueAsGuest();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean enabled;
        boolean loading;
        boolean javaLangObjectRawLoading = false;
        // Takes and clears the pending bits under the lock, so a setter that runs during the
        // rebind leaves its bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        enabled = this.enabled;
        loading = this.loading;
        long dirtyFlagsAndDirtyFlags1 = dirtyFlags & 0xBL;
        if (dirtyFlagsAndDirtyFlags1 != 0L) {
            if (dirtyFlagsAndDirtyFlags1 != 0L) {
                if (loading) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        }
        // 0xB combines enabled (0x1), loading (0x2) and full rebind (0x8). For example, after
        // setLoading(true) alone the bits are 0x2, which passes the mask; the result is false and
        // the container is hidden.
        final long dirtyFlagsAndDirtyFlags3 = dirtyFlags & 0xBL;
        if (dirtyFlagsAndDirtyFlags3 != 0L) {
            // The container shows when enabled (checkout) and not loading. For example, enabled
            // true with loading false gives VISIBLE.
            javaLangObjectRawLoading = enabled;
            if (loading) {
                javaLangObjectRawLoading = false;
            }
            if (dirtyFlagsAndDirtyFlags3 != 0L) {
                if (javaLangObjectRawLoading) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }
        // Only a full rebind (bit 0x8) sets the listener, because the listener object is fixed at
        // construction.
        if ((8L & dirtyFlags) != 0L) {
            this.loginButton.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0xBL) != 0L) {
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden container takes no layout space.
            this.containerLayout.setVisibility(javaLangObjectRawLoading ? 0 : 8);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * With 0x8 set, the next executeBindings both sets the click listener and recomputes the
     * container visibility.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    /**
     * Boolean variables are unboxed, so a null value for BR.enabled, BR.loading or BR.isSeaEnabled
     * throws NullPointerException. Unknown ids return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.enabled == variableId) {
            setEnabled((Boolean) variable);
        } else if (BR.loading == variableId) {
            setLoading((Boolean) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((IdentifyUserViewModel) variable);
        } else if (BR.isSeaEnabled == variableId) {
            setIsSeaEnabled((Boolean) variable);
        } else if (BR.handler == variableId) {
            setHandler((IdentifyUserFragment) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(
            final int localFieldId,
            final Object object,
            final int fieldId) {
        return false;
    }

    public SocialLoginBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Nine slots, indices 0 to 8. Slots 0, 1 and 2 are the root, container and login button,
        // whose tags the constructor clears.
        this(bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent,
                        root,
                        9,
                        SocialLoginBindingImpl.sIncludes,
                        SocialLoginBindingImpl.sViewsWithIds));
    }

    private SocialLoginBindingImpl(
            @Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root,
            @NonNull final Object[] bindingsVisitArg) {
        // Slot 2 is the login button and slot 5 (cta_continue) is the continue button. Slot 4
        // (edit_text_email) is the email field, 6 the divider, 8 the explanation container, 7 the
        // social button list and 3 the scroll view.
        super(bindingComponent,
                root,
                0,
                (MyButton) bindingsVisitArg[2],
                (MyButton) bindingsVisitArg[5],
                (FrameLayout) bindingsVisitArg[6],
                (EditText) bindingsVisitArg[4],
                (FrameLayout) bindingsVisitArg[8],
                (SocialRecyclerView) bindingsVisitArg[7],
                (NestedScrollView) bindingsVisitArg[3]);
        this.mDirtyFlags = -1L;
        this.loginButton.setTag((Object) null);
        (this.rootLayout = (FrameLayout) bindingsVisitArg[0]).setTag((Object) null);
        (this.containerLayout = (LinearLayout) bindingsVisitArg[1]).setTag((Object) null);
        this.setRootTag(root);
        // The id 1 is the sourceId the callback receives, and the callback ignores it.
        this.clickListener = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(ResourceIds.scroll_view, 3);
        SocialLoginBindingImpl.sViewsWithIds.put(ResourceIds.edit_text_email, 4);
        SocialLoginBindingImpl.sViewsWithIds.put(ResourceIds.cta_continue, 5);
        SocialLoginBindingImpl.sViewsWithIds.put(ResourceIds.divider, 6);
        SocialLoginBindingImpl.sViewsWithIds.put(ResourceIds.rv_social_buttons, 7);
        SocialLoginBindingImpl.sViewsWithIds.put(ResourceIds.layout_explain_pre_social, 8);
    }
}
