/*
 * Data binding that shows a CampaignBanner in a layout of nine mapped views: the LinearLayout
 * root, one MyButton, two ImageViews and five TextViews. setData registers the banner for change
 * events, marks the binding dirty and requests a rebind. The framework later calls
 * executeBindings, which reads every banner field when a dirty bit is set and pushes text,
 * visibility and click listeners into the views. dirtyFlags is shared by these paths and is only
 * read or written under synchronized(this). Change events from the banner arrive through
 * onFieldChange and set the same bit that setData sets.
 */
package app.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import campaign.CampaignBanner;
import com.valnodor.digital.common.customviews.MyButton;

public class ProductInfoBinding extends ProductSummaryBinding {

    /**
     * mapBindings receives no included layouts and no id-only views, so the array is filled from
     * the layout's own binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    // 0x1: the data object changed, 0x2: rebind everything
    private long dirtyFlags = -1;

    public ProductInfoBinding(@NonNull DataBindingComponent bindingComponent,
                              @NonNull View root) {
        // 9 is the length of the mapped array: index 0 holds the root layout and indexes 1 to 8
        // hold the views passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ProductInfoBinding(@NonNull DataBindingComponent bindingComponent,
                               @NonNull View root, Object[] bindings) {
        // The 1 is the number of observable slots; the single slot, local id 0, holds the banner
        // registered in setData.
        super(bindingComponent, root, 1,
                (MyButton) bindings[8], (ImageView) bindings[3],
                (ImageView) bindings[1], (TextView) bindings[2],
                (TextView) bindings[5], (TextView) bindings[6],
                (TextView) bindings[4], (TextView) bindings[7]);

        // Clearing the tags removes the markers the layout carried for mapping, once the views
        // have been collected.
        this.button.setTag(null);
        this.imageLeft.setTag(null);
        this.imageRight.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.price.setTag(null);
        this.salePrice.setTag(null);
        this.badge.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the initial -1 with 0x2 and requests the first rebind, so every view is filled
        // once even before setData. With no banner, all six views with a visibility switch end up
        // GONE.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending work, including the initial -1 before the constructor
            // runs invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment rather than an OR, so a pending 0x1 is folded into 0x2.
            // Both bits trigger the same full pass in executeBindings.
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 15 is the variable id for the banner and matches the id that setData passes to
        // notifyPropertyChanged. Any other id returns false and changes nothing.
        if (15 == variableId) {
            // A value that is not a CampaignBanner throws ClassCastException here.
            setData((CampaignBanner) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registered observable, the banner. Returning false for any
        // other id tells the base class that no rebind is needed.
        switch (localFieldId) {
            case 0:
                return onProductChanged((CampaignBanner) object, fieldId);
        }
        return false;
    }

    private boolean onProductChanged(CampaignBanner Product, int fieldId) {
        // field id 0: the whole object changed
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        // Changes to individual properties are ignored, so the views keep their values until a
        // whole-object change, setData or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A setData or change event during this
        // pass sets new bits that trigger a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String androidTextImageUrl = null;
        View.OnClickListener mProductSecondaryClickListener = null;
        View.OnClickListener mProductPrimaryClickListener = null;
        boolean androidTextBooleanHasButtonText = false;
        boolean androidTextBooleanHasMainTextP2 = false;
        boolean androidTextBooleanHasHeader = false;
        boolean androidTextBooleanHasSubText = false;
        boolean androidTextBooleanHasTitle = false;
        boolean androidTextBooleanHasMainTextP1 = false;
        String androidTextTitle = null;
        String androidTextButtonText = null;
        String androidTextHeader1 = null;
        Spanned androidTextSubTextHtml = null;
        Spanned androidTextMainTextP1Html = null;
        Spanned androidTextMainTextP2Html = null;
        int androidVisibleHasButtonText = 0;
        int androidVisibleHasMainTextP2 = 0;
        int androidVisibleHasHeader = 0;
        int androidVisibleHasSubText = 0;
        int androidVisibleHasTitle = 0;
        int androidVisibleHasMainTextP1 = 0;
        // The banner is read once into a local, so the whole pass uses one object even if setData
        // replaces it meanwhile.
        CampaignBanner Product = this.data;

        // Only bits 0x1 and 0x2 are set from outside, so any pending change makes this pass read
        // every field; there is no partial update.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null banner every value keeps its default: null text and listeners, and false
            // for every has-flag. Each view with a visibility switch is then hidden below.
            if (Product != null) {
                androidTextImageUrl = Product.getImageUrl();
                androidTextBooleanHasButtonText = Product.hasButtonText();
                androidTextTitle = Product.getTitle();
                mProductPrimaryClickListener = Product.getPrimaryClickListener();
                androidTextBooleanHasMainTextP2 = Product.hasMainTextP2();
                androidTextButtonText = Product.getButtonText();
                androidTextBooleanHasHeader = Product.hasHeader();
                androidTextSubTextHtml = Product.getSubTextHtml();
                mProductSecondaryClickListener = Product.getSecondaryClickListener();
                androidTextHeader1 = Product.getHeader();
                androidTextBooleanHasSubText = Product.hasSubText();
                androidTextMainTextP1Html = Product.getMainTextP1Html();
                androidTextBooleanHasTitle = Product.hasTitle();
                androidTextMainTextP2Html = Product.getMainTextP2Html();
                androidTextBooleanHasMainTextP1 = Product.hasMainTextP1();
            }
            // Each has-flag sets one bit of a pair in the local copy only, for example 0x20 with
            // button text or 0x10 without. The visibility the views receive comes from the
            // conditional expressions below, not from these bits.
            if ((dirtyFlags & 0x3L) != 0) {
                if (androidTextBooleanHasButtonText) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (androidTextBooleanHasMainTextP2) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (androidTextBooleanHasHeader) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (androidTextBooleanHasSubText) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (androidTextBooleanHasTitle) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (androidTextBooleanHasMainTextP1) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }

            // Example: hasButtonText true gives View.VISIBLE for the button, and false gives
            // View.GONE, which also removes the space the button took in the layout.
            androidVisibleHasButtonText = ((androidTextBooleanHasButtonText) ? (View.VISIBLE) : (View.GONE));
            androidVisibleHasMainTextP2 = ((androidTextBooleanHasMainTextP2) ? (View.VISIBLE) : (View.GONE));
            androidVisibleHasHeader = ((androidTextBooleanHasHeader) ? (View.VISIBLE) : (View.GONE));
            androidVisibleHasSubText = ((androidTextBooleanHasSubText) ? (View.VISIBLE) : (View.GONE));
            androidVisibleHasTitle = ((androidTextBooleanHasTitle) ? (View.VISIBLE) : (View.GONE));
            androidVisibleHasMainTextP1 = ((androidTextBooleanHasMainTextP1) ? (View.VISIBLE) :
                    (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The button gets the secondary listener and imageRight gets the primary one. A null
            // banner passes null for both.
            this.button.setOnClickListener(mProductSecondaryClickListener);
            // TextViewBindingAdapter.setText skips the call when the new text matches what the
            // view already shows, so repeated passes do not reset unchanged text.
            TextViewBindingAdapter.setText(this.button, androidTextButtonText);
            this.button.setVisibility(androidVisibleHasButtonText);

            // imageLeft has no visibility switch. It always receives the URL, which is null when
            // there is no banner, through the static CampaignBanner.loadImage.
            CampaignBanner.loadImage(this.imageLeft, androidTextImageUrl);

            this.imageRight.setOnClickListener(mProductPrimaryClickListener);
            // Text and visibility pair up as follows: title gets the header with hasHeader,
            // subtitle the first main text with hasMainTextP1, price the second main text with
            // hasMainTextP2, salePrice the title with hasTitle, and badge the sub text with
            // hasSubText.
            TextViewBindingAdapter.setText(this.title, androidTextHeader1);
            this.title.setVisibility(androidVisibleHasHeader);
            // The Html getters return Spanned, so any styling spans they carry are kept when the
            // text is set.
            TextViewBindingAdapter.setText(this.subtitle, androidTextMainTextP1Html);
            this.subtitle.setVisibility(androidVisibleHasMainTextP1);
            TextViewBindingAdapter.setText(this.price, androidTextMainTextP2Html);
            this.price.setVisibility(androidVisibleHasMainTextP2);
            TextViewBindingAdapter.setText(this.salePrice, androidTextTitle);
            this.salePrice.setVisibility(androidVisibleHasTitle);
            TextViewBindingAdapter.setText(this.badge, androidTextSubTextHtml);
            this.badge.setVisibility(androidVisibleHasSubText);
        }
    }

    @Override
    public void setData(@Nullable CampaignBanner Product) {
        // Registers the banner at local id 0 and drops any previous registration, so the banner's
        // change events reach onFieldChange. Passing null only unregisters.
        updateRegistration(0, Product);
        this.data = Product;
        synchronized (this) {
            // Setting 0x1 before requesting the rebind makes sure executeBindings sees pending
            // work and refreshes every view.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        // requestRebind schedules executeBindings rather than running it at once, so several
        // setData calls in a row can share one pass.
        super.requestRebind();
    }
}
