/*
 * Shows a campaign message as a cancelable dialog. The constructor keeps the raw JSON, and
 * onCreate inflates the overlay layout, parses the JSON into a CampaignBanner, binds it, registers
 * the dialog as its listener and records a view event. The banner's button callbacks then close
 * the dialog. The secondary button first opens the banner's deeplink, if it has one, and records a
 * click.
 */
package app.messaging;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.valnodor.digital.R;
import com.valnodor.digital.deeplink.DeepLinkRouter;

import java.lang.ref.WeakReference;

import analytics.AnalyticsTracker;
import campaign.CampaignBanner;
import app.databinding.ProductSummaryBinding;

public class MessagingOverlayDialog extends AppCompatDialog implements CampaignBanner.CampaignListener {

    /**
     * When a deeplink is present, onSecondaryClick casts this to Activity, so a non-Activity
     * context throws ClassCastException there.
     */
    private Context context;
    /**
     * Null until onCreate parses messageJson, and it can remain null if parsing fails or yields
     * nothing.
     */
    private CampaignBanner message;
    private String messageJson;
    private String screenName;

    public MessagingOverlayDialog(Context context, String message, String screenName) {
        super(context);
        messageJson = message;
        this.context = context;
        this.screenName = screenName;
        setCancelable(true);
        // Both the back action and a touch outside the dialog dismiss it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onPrimaryClick() {
        dismiss();
    }

    @Override
    public void onSecondaryClick() {
        // message is used without a null check; the callbacks arrive only after onCreate has
        // registered the listener on a parsed banner.
        if (!TextUtils.isEmpty(message.getButtonTextDeeplink())) {
            DeepLinkRouter.openDeeplink(context, new WeakReference<Activity>((Activity) context), message.getButtonTextDeeplink(), null);
        }
        // The campaign is tracked by its id and name; the banner carries no origin.
        AnalyticsTracker.trackMessagingOverlayClick(context, message.getCampaignId(), message.getCampaignName(), null, screenName);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; setContentView then makes the root the dialog's content.
        final ProductSummaryBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_messaging_overlay, null, false);
        setContentView(binding.getRoot());

        // Any exception during parsing, binding or tracking is only printed, leaving the dialog
        // open without the listener registered.
        try {
            message = new Gson().fromJson(messageJson, CampaignBanner.class);
            binding.setData(message);
            // The listener is set after setData, so a failure in binding also skips registration
            // and tracking.
            message.setListener(this);
            AnalyticsTracker.trackMessagingOverlayView(context, message.getCampaignId(), message.getCampaignName(), null, screenName);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
