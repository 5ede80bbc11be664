/*
 * Builds and broadcasts the in-app alert shown when an item is added to or viewed in the bag.
 * buildConfig fills two localized strings through replacePlaceholders, formats the subtotal and
 * sets the display time. showAlert then wraps the resulting FreeShippingConfig in an Intent and
 * sends it through LocalBroadcastManager. hasAllTexts lets a caller check that the four text
 * fields are filled before showing it.
 */
package bag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valnodor.digital.network.models.Bag;
import com.valnodor.digital.network.models.FreeShippingConfig;

import app.checkout2.BagItemHelper;

import app.common.PriceFormatter2;

import app.res2.StringResources;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BagFreeShippingUtils {

    /**
     * Replaces every occurrence of both tokens; for example "{ITEM-IN-BAG} items" with a bag
     * quantity of 3 becomes "3 items". Both values are computed even when the text has no tokens,
     * and a null text throws NullPointerException.
     */
    public static String replacePlaceholders(String text, Bag bag) {
        int itemCount = BagItemHelper.totalQuantity(bag.getBagItems());
        String freeShippingLeftString = PriceFormatter2.getInstance().formatPrice(bag.getFreeShippingEligibilityShort());

        return text.replace("{ITEM-IN-BAG}", String.valueOf(itemCount)).replace("{FREE-SHIPPING-LEFT}", freeShippingLeftString);
    }

    public static FreeShippingConfig buildConfig(Context context, boolean fromPdp, Bag bag) {
        int freeShippingPercent = bag.getFreeShippingEligibilityPercent();

        String title = replacePlaceholders(context.getString(fromPdp ? StringResources.item_added_to_bag : StringResources.item_in_bag), bag);
        // Only exactly 100 percent picks the free-shipping text; 99 still shows the
        // remaining-amount text.
        String subTitle = replacePlaceholders(context.getString(freeShippingPercent == 100 ? StringResources.got_free_shipping : StringResources.no_free_shipping), bag);
        String totalPrice =  PriceFormatter2.getInstance().formatPrice(bag.getSubtotal());

        // The button is enabled under the same exact-100 condition as the free-shipping subtitle.
        Boolean enableCta = freeShippingPercent == 100;
        String ctaTitle = context.getString(StringResources.view_bag);
        int durationInMS = 5000;

        return new FreeShippingConfig(title, subTitle, totalPrice, enableCta, ctaTitle, durationInMS, fromPdp);
    }

    public static void showAlert(Context context, FreeShippingConfig config) {
        // Broadcast the event
        String alertViewAction = config.getFromPDP() ? "INTENT_SHOW_TOP_ALERT_VIEW_PDP" : "INTENT_SHOW_TOP_ALERT_VIEW";
        Intent intent = new Intent(alertViewAction);
        Bundle bundleData = new Bundle();
        // Receivers read the config back under the key config inside the DATA bundle, and must
        // listen for the PDP or non-PDP action chosen above.
        bundleData.putSerializable("config", config);
        intent.putExtra("DATA", bundleData);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Returns false when any of the four texts is null or empty; the CTA flag and duration are not
     * checked.
     */
    public static boolean hasAllTexts(FreeShippingConfig config) {
        return !TextUtils.isEmpty(config.getTitle())
                && !TextUtils.isEmpty(config.getSubTitle())
                && !TextUtils.isEmpty(config.getCtaTitle())
                && !TextUtils.isEmpty(config.getTotalPrice());
    }
}
