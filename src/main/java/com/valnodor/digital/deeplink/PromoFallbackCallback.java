/*
 * Finishes the promo flow after a code is applied to the bag. Success shows a toast naming the
 * code, and both success and error reopen the original link through DeepLinkRouter with the
 * promocode text removed, so the link is routed once the apply call ends.
 */
package com.valnodor.digital.deeplink;

import android.widget.Toast;

import com.valnodor.digital.network.models.Bag;

import app.bag.BagRepository;

import java.lang.ref.WeakReference;
import java.util.Locale;

class PromoFallbackCallback implements BagRepository.BagListener {

    final PromoCodeCallback owner;

    PromoFallbackCallback(PromoCodeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onBagLoaded(Bag result) {
        Toast.makeText(owner.activity, "Promo " + owner.promoCode + " successfully applied.", Toast.LENGTH_LONG).show();
        DeepLinkRouter.openDeeplink(owner.activity, new WeakReference<>(owner.activity), owner.url.replace(String.format(Locale.US, "promocode=%s", owner.promoCode), ""), owner.referrer);
    }

    @Override
    public void onError(String message) {
        // Open the link without the promo code
        DeepLinkRouter.openDeeplink(owner.activity, new WeakReference<>(owner.activity), owner.url.replace(String.format(Locale.US, "promocode=%s", owner.promoCode), ""), owner.referrer);
    }

    @Override
    public void onStart() {

    }
}
