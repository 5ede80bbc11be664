/*
 * Binds one gift packaging option row to six variables: the options adapter, the packaging detail,
 * the gift wrap flag, the selected key, the packaging option and the row position. Each setter
 * stores its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits under the lock, derives colors, visibility and checked state from the
 * stored values, and writes only the views whose inputs changed. The nested listener classes are
 * cached per binding and forward view events to whichever adapter was last bound.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ViewIds;

import com.valnodor.digital.R;
import com.valnodor.digital.checkout.packaging.GiftOptionsActivity;
import com.valnodor.digital.network.models.PackagingDetail;
import com.valnodor.digital.network.models.PackagingOption;

public class GiftOptionsBinding extends GiftOptionsBaseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 11, 12 and 13 of the bindings array to the image, description and benefits
     * IDs; the constructor passes those slots to the base class, and executeBindings never writes
     * them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.image, 11);
        sViewsWithIds.put(ViewIds.description, 12);
        sViewsWithIds.put(ViewIds.benefits, 13);
    }
    @NonNull
    private final android.widget.FrameLayout frameContainer;
    @NonNull
    private final android.widget.LinearLayout backgroundLayout;
    @NonNull
    private final android.view.View optionView;
    @NonNull
    private final android.widget.RelativeLayout detailsLayout;
    @NonNull
    private final android.widget.LinearLayout benefitsLayout;
    /**
     * Listener instances are created on first need in executeBindings and then reused, each
     * retargeted to the current adapter by withHandler.
     */
    private app.binding2.GiftOptionsBinding.SenderTextWatcher senderWatcher;
    private app.binding2.GiftOptionsBinding.GiftClickListener giftClickListener;
    private app.binding2.GiftOptionsBinding.MessageTextWatcher messageWatcher;
    private app.binding2.GiftOptionsBinding.GiftCheckedListener giftCheckedListener;
    private app.binding2.GiftOptionsBinding.RecipientTextWatcher recipientWatcher;
    // dirty bits: 0x1 packagingDetail, 0x2 giftWrap, 0x4 options, 0x8 position,
    // 0x10 selectedKey, 0x20 packagingOption, 0x40 everything
    private long mDirtyFlags = -1L;

    public GiftOptionsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 14 slots, matching the indices 0 to 13 read in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private GiftOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (org.sufficientlysecure.htmltextview.HtmlTextView) bindings[13]
            , (android.widget.CheckBox) bindings[2]
            , (org.sufficientlysecure.htmltextview.HtmlTextView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[8]
            );
        // Tags on the bound views are cleared after lookup; the checkbox and optionView tags are
        // later reused to hold the row position.
        this.giftWrapCheckBox.setTag(null);
        this.frameContainer = (android.widget.FrameLayout) bindings[0];
        this.frameContainer.setTag(null);
        this.backgroundLayout = (android.widget.LinearLayout) bindings[1];
        this.backgroundLayout.setTag(null);
        this.optionView = (android.view.View) bindings[10];
        this.optionView.setTag(null);
        this.detailsLayout = (android.widget.RelativeLayout) bindings[5];
        this.detailsLayout.setTag(null);
        this.benefitsLayout = (android.widget.LinearLayout) bindings[6];
        this.benefitsLayout.setTag(null);
        this.messageField.setTag(null);
        this.nameText.setTag(null);
        this.priceText.setTag(null);
        this.recipientField.setTag(null);
        this.senderField.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts at -1 with every bit set, and this call replaces it with 0x40 so the
        // first executeBindings writes all views. Bits above 0x40 are never stored in the field;
        // executeBindings adds them only to its local copy.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every mask executeBindings tests, so this single bit rewrites all
                // views; it replaces rather than adds to pending bits, which 0x40 already covers.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x40 from invalidateAll, means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches by BR id; an unknown id returns false and leaves state unchanged. Each value
        // is cast to the setter's type, so a wrong type throws ClassCastException, and a null
        // position throws NullPointerException when unboxed for setPosition.
        if (app.res.BR.options == variableId) {
            setOptions((GiftOptionsActivity.OptionsAdapter) variable);
        } else if (app.res.BR.packagingDetail == variableId) {
            setPackagingDetail((PackagingDetail) variable);
        } else if (app.res.BR.giftWrap == variableId) {
            setGiftWrap((Boolean) variable);
        } else if (app.res.BR.selectedKey == variableId) {
            setSelectedKey((String) variable);
        } else if (app.res.BR.packagingOption == variableId) {
            setPackagingOption((PackagingOption) variable);
        } else if (app.res.BR.position == variableId) {
            setPosition((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field change, so observed changes never trigger a rebind; only
        // the setters and invalidateAll do.
        return false;
    }

    @Override
    public void setOptions(@Nullable GiftOptionsActivity.OptionsAdapter Options) {
        // Every setter follows the same order: store the value, set its dirty bit under the lock,
        // notify observers, then request a rebind; the bit is set before requestRebind so the
        // pending pass sees it.
        this.options = Options;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(app.res.BR.options);
        super.requestRebind();
    }
    @Override
    public void setPackagingDetail(@Nullable com.valnodor.digital.network.models.PackagingDetail packagingDetail) {
        this.packagingDetail = packagingDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(app.res.BR.packagingDetail);
        super.requestRebind();
    }
    @Override
    public void setGiftWrap(@Nullable Boolean giftWrap) {
        this.giftWrap = giftWrap;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(app.res.BR.giftWrap);
        super.requestRebind();
    }
    @Override
    public void setSelectedKey(@Nullable String selectedKey) {
        this.selectedKey = selectedKey;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(app.res.BR.selectedKey);
        super.requestRebind();
    }
    @Override
    public void setPackagingOption(@Nullable com.valnodor.digital.network.models.PackagingOption packagingOption) {
        this.packagingOption = packagingOption;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(app.res.BR.packagingOption);
        super.requestRebind();
    }
    @Override
    public void setPosition(int position) {
        // position is a primitive int here; its change is tracked by bit 0x8 and written only to
        // view tags.
        this.position = position;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(app.res.BR.position);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so setter calls during this pass set fresh
        // bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads every variable once into locals, so the whole pass works from one snapshot of
        // values.
        PackagingDetail packagingDetail = this.packagingDetail;
        java.lang.Boolean giftWrap = this.giftWrap;
        GiftOptionsActivity.OptionsAdapter options = this.options;
        int position = this.position;
        java.lang.String optionsSelectedKey = this.selectedKey;
        PackagingOption packagingOption2 = this.packagingOption;
        java.lang.String packagingDetailSender = null;
        java.lang.String packagingDetailMessage = null;
        java.lang.String packagingDetailRecipient = null;
        boolean giftWrapBoolean = false;
        app.binding2.GiftOptionsBinding.SenderTextWatcher optionsSenderWatcherAndroid = null;
        app.binding2.GiftOptionsBinding.GiftClickListener optionsClickListenerAndroid = null;
        app.binding2.GiftOptionsBinding.MessageTextWatcher optionsMessageWatcherAndroid = null;
        app.binding2.GiftOptionsBinding.GiftCheckedListener optionsCheckListenerAndroid = null;
        app.binding2.GiftOptionsBinding.RecipientTextWatcher optionsRecipientWatcherAndroid = null;
        boolean selectedKeyNotNull = false;
        java.lang.String packagingOptionPrice = null;
        java.lang.String packagingOptionString = null;
        java.lang.String packagingOptionDescription = null;
        boolean packagingOptionNull = false;
        boolean optionMessageVisible = false;
        boolean optionViewVisible = false;
        int backgroundColor = 0;
        boolean giftWrapWithSelectedKey = false;
        boolean selectedKeyNotRegular = false;
        java.lang.String packagingOptionKey = null;
        boolean checkSelectedKey = false;
        boolean selectedKeyMatchesOption = false;

        // With packagingDetail null the three texts stay null, and the 0x41 block below clears the
        // fields.
        if ((dirtyFlags & 0x41L) != 0 && packagingDetail != null) {
            // read packagingDetail.sender
            packagingDetailSender = packagingDetail.getSender();
            // read packagingDetail.message
            packagingDetailMessage = packagingDetail.getMessage();
            // read packagingDetail.recipient
            packagingDetailRecipient = packagingDetail.getRecipient();
        }
        if ((dirtyFlags & 0x72L) != 0) {

                // safeUnbox turns a null giftWrap into false.
                giftWrapBoolean = ViewDataBinding.safeUnbox(giftWrap);
            if ((dirtyFlags & 0x72L) != 0) {
                // Branch bits such as 0x100000 and 0x80000 exist only in this local copy and
                // record which side a condition took, so later steps can skip reads the result
                // does not need.
                if (giftWrapBoolean) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
        }

        // Listeners are rebuilt only when options or everything changed. If options is null all
        // five handler locals stay null, so the views below receive null handlers.
        if ((dirtyFlags & 0x44L) != 0) {

                if (options != null) {
                    // read (options::onMessageChanged)
                    optionsSenderWatcherAndroid = (senderWatcher == null) ? (senderWatcher = new app.binding2.GiftOptionsBinding.SenderTextWatcher()) : senderWatcher;
                    // The SenderTextWatcher bound here forwards to onMessageChanged and is
                    // attached to messageField below.
                    optionsSenderWatcherAndroid = optionsSenderWatcherAndroid.withHandler(options);
                    // read (options::onOptionTapped)
                    optionsClickListenerAndroid = (giftClickListener == null) ? (giftClickListener = new app.binding2.GiftOptionsBinding.GiftClickListener()) : giftClickListener;
                    optionsClickListenerAndroid = optionsClickListenerAndroid.withHandler(options);
                    // read (options::onSenderChanged)
                    optionsMessageWatcherAndroid = (messageWatcher == null) ? (messageWatcher = new app.binding2.GiftOptionsBinding.MessageTextWatcher()) : messageWatcher;
                    // MessageTextWatcher forwards to onSenderChanged and is attached to
                    // senderField below.
                    optionsMessageWatcherAndroid = optionsMessageWatcherAndroid.withHandler(options);
                    // read (options::onOptionToggled)
                    optionsCheckListenerAndroid = (giftCheckedListener == null) ? (giftCheckedListener = new app.binding2.GiftOptionsBinding.GiftCheckedListener()) : giftCheckedListener;
                    optionsCheckListenerAndroid = optionsCheckListenerAndroid.withHandler(options);
                    // read (options::onRecipientChanged)
                    optionsRecipientWatcherAndroid = (recipientWatcher == null) ? (recipientWatcher = new app.binding2.GiftOptionsBinding.RecipientTextWatcher()) : recipientWatcher;
                    optionsRecipientWatcherAndroid = optionsRecipientWatcherAndroid.withHandler(options);
                }
        }
        // Runs when selectedKey, packagingOption or everything changed; selectedKeyNotNull decides
        // through 0x400 whether the option key must be read.
        if ((dirtyFlags & 0x70L) != 0) {

                // read (selectedKey != null)
                selectedKeyNotNull = (optionsSelectedKey != null);
            if ((dirtyFlags & 0x70L) != 0) {
                if (selectedKeyNotNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {

                // A null option leaves name, price and description null, so the name and price
                // texts are cleared.
                if (packagingOption2 != null) {
                    // read packagingOption.price
                    packagingOptionPrice = packagingOption2.getPrice();
                    // read packagingOption.description
                    packagingOptionDescription = packagingOption2.getDescription();
                    // read packagingOption.name
                    packagingOptionString = packagingOption2.getName();
                }

                // read (packagingOption == null)
                packagingOptionNull = (packagingOption2 == null);
            if ((dirtyFlags & 0x60L) != 0) {
                if (packagingOptionNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read (packagingOptionDescription != null)
                optionMessageVisible = (packagingOptionDescription != null);
        }
        // Runs when giftWrap is true even if only giftWrap changed; the 0x70 block above was then
        // skipped, and selectedKeyNotNull would otherwise still be false.
        if ((dirtyFlags & 0x100000L) != 0) {

                // read (selectedKey != null)
                selectedKeyNotNull = (optionsSelectedKey != null);
            if ((dirtyFlags & 0x70L) != 0) {
                if (selectedKeyNotNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // A present option supplies its disabled state; bit 0x80 is set only when packagingOption
        // was non-null.
        if ((dirtyFlags & 0x80L) != 0 && packagingOption2 != null) {
            optionViewVisible = packagingOption2.isDisabled();
        }
        if ((dirtyFlags & 0x60L) != 0) {

                // A missing option is treated like a disabled one: optionView is shown and the row
                // background turns grey_200, while an enabled option gets white with optionView
                // hidden.
                if (packagingOptionNull) {
                    optionViewVisible = true;
                }
            if ((dirtyFlags & 0x60L) != 0) {
                if (optionViewVisible) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if (optionViewVisible) {
                    backgroundColor = ViewDataBinding.getColorFromResource(backgroundLayout, R.color.grey_200);
                }
            else {
                    backgroundColor = ViewDataBinding.getColorFromResource(backgroundLayout, R.color.white);
                }
        }
        else {
            // Outside a packagingOption change the value is unused, since the visibility write
            // below also needs 0x60.
            optionViewVisible = false;
        }
        if ((dirtyFlags & 0x72L) != 0) {

                // giftWrapWithSelectedKey holds only when gift wrap is on and a key is selected;
                // for example giftWrap true with selectedKey null gives false.
                if (giftWrapBoolean) {
                    giftWrapWithSelectedKey = selectedKeyNotNull;
                }
                else {
                    giftWrapWithSelectedKey = false;
                }
            if ((dirtyFlags & 0x72L) != 0) {
                if (giftWrapWithSelectedKey) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        if ((dirtyFlags & 0x4000L) != 0) {

                // The comparison ignores case, so "Regular" and "REGULAR" both count as the
                // regular key.
                boolean selectedKeyRegular = optionsSelectedKey != null ? optionsSelectedKey.equalsIgnoreCase("regular") : false;

                selectedKeyNotRegular = !selectedKeyRegular;
        }
        // Reached only after selectedKey was found non-null; checkSelectedKey then also requires
        // the option to have a key.
        if ((dirtyFlags & 0x400L) != 0) {

                if (packagingOption2 != null) {
                    // read packagingOption.key
                    packagingOptionKey = packagingOption2.getKey();
                }

                checkSelectedKey = packagingOptionKey != null;
        }
        if ((dirtyFlags & 0x70L) != 0) {

                // A null selected key forces the checkbox unchecked, whatever the option key is.
                if (!selectedKeyNotNull) {
                    checkSelectedKey = false;
                }
            if ((dirtyFlags & 0x70L) != 0) {
                if (checkSelectedKey) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        else {
            checkSelectedKey = false;
        }
        if ((dirtyFlags & 0x72L) != 0) {

                // Benefits require gift wrap with a selected key; without that, the regular-key
                // result is discarded.
                if (!giftWrapWithSelectedKey) {
                    selectedKeyNotRegular = false;
                }
            if ((dirtyFlags & 0x72L) != 0) {
                if (selectedKeyNotRegular) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }
        else {
            selectedKeyNotRegular = false;
        }

        // Runs when either the checkbox or the benefits view needs the key match (bits 0x1000 or
        // 0x10000). The option's key is compared with selectedKey ignoring case; a null
        // selectedKey leaves the match false.
        if (((dirtyFlags & 0x11000L) != 0)) {

                java.lang.String optionKey = packagingOption2 != null ? packagingOption2.getKey() : packagingOptionKey;

                if (optionsSelectedKey != null) {
                    selectedKeyMatchesOption = optionsSelectedKey.equalsIgnoreCase(optionKey);
                }
        }
        // && binds tighter than ?:, so the checkbox is checked only when selectedKey and the
        // option key are both non-null and equal ignoring case; selectedKey "Box" with key "box"
        // checks it.
        boolean giftWrapChecked = (dirtyFlags & 0x70L) != 0 && checkSelectedKey ? selectedKeyMatchesOption : false;
        // benefitsLayout shows only when gift wrap is on, the selected key is not regular, and it
        // matches this option's key. For example, giftWrap true with selectedKey "REGULAR" and the
        // same option key checks the box but keeps benefits hidden.
        boolean benefitsVisible = (dirtyFlags & 0x72L) != 0 ? (selectedKeyNotRegular ? selectedKeyMatchesOption : false) : false;

        if ((dirtyFlags & 0x48L) != 0) {

                // The click and check handlers receive these same views, so they can read the row
                // position from the tag.
                this.giftWrapCheckBox.setTag(position);
                this.optionView.setTag(position);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // CompoundButtonBindingAdapter.setChecked skips the call when the checkbox already has
            // that state.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.giftWrapCheckBox, giftWrapChecked);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            // Passing null handlers here removes earlier ones, which is how a null options
            // detaches the row from any adapter.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.giftWrapCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)optionsCheckListenerAndroid, (androidx.databinding.InverseBindingListener)null);
            this.optionView.setOnClickListener(optionsClickListenerAndroid);
            // Each text field gets only an on-text-changed callback; messageField, recipientField
            // and senderField forward to onMessageChanged, onRecipientChanged and onSenderChanged
            // respectively.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.messageField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)optionsSenderWatcherAndroid, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.recipientField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)optionsRecipientWatcherAndroid, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.senderField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)optionsMessageWatcherAndroid, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // The color int is wrapped in a ColorDrawable because the background setter takes a
            // drawable.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.backgroundLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(backgroundColor));
            app.cart.ViewExtensionsKt.setVisible(this.optionView, optionViewVisible);
            // detailsLayout is shown only when the option has a non-null description.
            app.cart.ViewExtensionsKt.setVisible(this.detailsLayout, optionMessageVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, packagingOptionString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, packagingOptionPrice);
        }
        if ((dirtyFlags & 0x72L) != 0) {

            app.cart.ViewExtensionsKt.setVisible(this.benefitsLayout, benefitsVisible);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            // These writes come after the watchers are attached, so a changed text here can reach
            // the adapter's change callbacks; TextViewBindingAdapter.setText skips text that
            // already matches.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageField, packagingDetailMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recipientField, packagingDetailRecipient);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.senderField, packagingDetailSender);
        }
    }
    // Listener Stub Implementations
    public static class SenderTextWatcher implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private GiftOptionsActivity.OptionsAdapter value;
        /**
         * Returns null rather than this when the handler is null, so a null adapter yields no
         * listener. The instance is shared, so rebinding retargets the listener already attached
         * to the view.
         */
        public SenderTextWatcher withHandler(GiftOptionsActivity.OptionsAdapter view) {
            this.value = view;
            return (value == null) ? null:this;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Forwards text changes to the adapter's onMessageChanged with the same arguments.
            this.value.onMessageChanged(s,start,before,count);
        }
    }
    public static class GiftClickListener implements android.view.View.OnClickListener{
        private GiftOptionsActivity.OptionsAdapter value;
        public GiftClickListener withHandler(GiftOptionsActivity.OptionsAdapter view) {
            this.value = view;
            return (value == null) ? null:this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is optionView, whose tag carries the row position.
            this.value.onOptionTapped(arg0);
        }
    }
    public static class MessageTextWatcher implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private GiftOptionsActivity.OptionsAdapter value;
        public MessageTextWatcher withHandler(GiftOptionsActivity.OptionsAdapter view) {
            this.value = view;
            return (value == null) ? null:this;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.value.onSenderChanged(s,start,before,count);
        }
    }
    public static class GiftCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener{
        private GiftOptionsActivity.OptionsAdapter value;
        public GiftCheckedListener withHandler(GiftOptionsActivity.OptionsAdapter view) {
            this.value = view;
            return (value == null) ? null:this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            // arg1 is the new checked state of giftWrapCheckBox, passed through together with the
            // button itself.
            this.value.onOptionToggled(arg0,arg1);
        }
    }
    public static class RecipientTextWatcher implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private GiftOptionsActivity.OptionsAdapter value;
        public RecipientTextWatcher withHandler(GiftOptionsActivity.OptionsAdapter view) {
            this.value = view;
            return (value == null) ? null:this;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.value.onRecipientChanged(s,start,before,count);
        }
    }
}
