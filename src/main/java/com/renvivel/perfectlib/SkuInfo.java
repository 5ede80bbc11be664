/*
 * Public value for one shade. Its try-on data is a ShadeDetail that reads palettes and patterns
 * from the local database on an io thread and answers on the main thread.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;

import java.util.ArrayList;
import java.util.List;

import db.Databases;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import palettedb.PaletteDao;
import patterndb.PatternPaletteDao;

/** One shade of a product: its guid, the app's own data for it, and its try-on data. */
@Keep
public final class SkuInfo {
    public final String guid;
    public final String productGuid;
    public final String name;
    public final String customerInfo;
    public final VtoDetail vtoDetail;

    SkuInfo(String guid, String productGuid, String name, String customerInfo) {
        this.guid = guid;
        this.productGuid = productGuid;
        this.name = name;
        this.customerInfo = customerInfo;
        // Each shade gets its own ShadeDetail keyed by the same guid; it queries nothing until
        // asked.
        this.vtoDetail = new ShadeDetail(guid);
    }

    /** A shade's palettes are the palettes stored under its guid; its patterns, theirs. */
    static final class ShadeDetail extends VtoDetail {
        private final String shadeGuid;

        ShadeDetail(String shadeGuid) {
            this.shadeGuid = shadeGuid;
        }

        @Override
        public void getPalettes(VtoObject.Callback<VtoPalette> callback) {
            Single.fromCallable(() -> {
                List<VtoPalette> palettes = new ArrayList<>();
                // The list holds at most one entry: a VtoPalette with the shade's own guid, added
                // only when a palette row has that guid. Otherwise the callback gets an empty
                // list.
                if (PaletteDao.findByGuid(Databases.getReadable(), shadeGuid) != null) {
                    palettes.add(new VtoPalette(shadeGuid));
                }
                return palettes;
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback::onSuccess, callback::onFailure);
        }

        @Override
        public void getPatterns(VtoObject.Callback<VtoPattern> callback) {
            // Patterns linked to the shade's guid are queried with the same arguments VtoPalette
            // uses for its own guid, and are wrapped by loadPatterns.
            VtoPalette.loadPatterns(Single.fromCallable(() -> PatternPaletteDao.queryPatternGuids(Databases.getReadable(), shadeGuid, "", true)),
                    callback);
        }
    }
}
