package com.renvivel.perfectlib;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Turns what the app asks to try on into what the renderer is given: for each setting, its SKU
 * from the database and the pattern, palette and colors chosen from that SKU. Shared by MakeupCam
 * and PhotoMakeup.
 */
final class EffectSettings {
    private EffectSettings() {}

    /**
     * Settings that name only a shade get their product from the local SKU tables (no network
     * query). A SKU missing from the database fails the whole request with SkuNotFoundException.
     * Runs on an io thread.
     */
    static Single<List<ApplyEffectUtility.ApplySkuInfo>> resolve(List<VtoSetting> settings) {
        return ApplyEffectUtility.handleNoSkuGuidSettings(settings, false)
                .observeOn(Schedulers.io())
                .map(resolved -> {
                    final List<ApplyEffectUtility.ApplySkuInfo> infos = new ArrayList<>(resolved.size());
                    for (VtoSetting setting : resolved) {
                        infos.add(ApplyEffectUtility.generateApplySkuInfoFromSetting(setting, ApplyEffectUtility.findSku(setting)));
                    }
                    return infos;
                });
    }

    /** An effect id names the same product, shade and SKU set a setting does. */
    static List<VtoSetting> fromEffectIds(List<EffectId> ids) {
        final List<VtoSetting> settings = new ArrayList<>(ids.size());
        for (EffectId id : ids) {
            settings.add(VtoSetting.builder().setProductGuid(id.productGuid).setSkuGuid(id.skuGuid)
                    .setSkuSetGuid(id.skuSetGuid).build());
        }
        return settings;
    }
}
