/*
 * Receives the bag fetched by handlePromoCode. When the bag is non-empty and its discount code
 * differs from the link's code, ignoring case, the code is applied and PromoFallbackCallback
 * handles the outcome; otherwise the link is reopened at once. Reopening strips "promocode=<code>"
 * from the url, so handlePromoCode does not start the flow again.
 */
package com.valnodor.digital.deeplink;

import android.app.Activity;
import android.text.TextUtils;

import com.valnodor.digital.network.models.Bag;

import app.bag.BagRepository;

import app.common.SessionPrefs;

import java.lang.ref.WeakReference;
import java.util.Locale;

class PromoCodeCallback implements BagRepository.BagListener {

    /**
     * Fields are package-visible so PromoFallbackCallback can read them through its owner.
     */
    final String promoCode;
    final BagRepository bagRepository;
    final Activity activity;
    final String url;
    final String referrer;

    PromoCodeCallback(String promoCode,
                      BagRepository bagRepository,
                      Activity activity,
                      String url, String referrer) {

        this.promoCode = promoCode;
        this.bagRepository = bagRepository;
        this.activity = activity;
        this.url = url;
        this.referrer = referrer;
    }

    @Override
    public void onBagLoaded(Bag result) {
        if (result.getBagItems().size() > 0
                && (TextUtils.isEmpty(result.getDiscountCode()) || !result.getDiscountCode().equalsIgnoreCase(promoCode))) {
            String cartToken = SessionPrefs.getCartToken();
            bagRepository.applyPromoCode(activity, cartToken, promoCode,
                    new PromoFallbackCallback(this));
        } else {
            // Empty bag or promo code already applied: open the link without the promo code
            DeepLinkRouter.openDeeplink(activity, new WeakReference<>(activity), url.replace(String.format(Locale.US, "promocode=%s", promoCode), ""), referrer);
        }
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onStart() {

    }

}
