/*
 * Public palette of a shade; its patterns are read from the pattern-palette table by the palette's
 * guid.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;

import java.util.List;

import db.Databases;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import patterndb.PatternPaletteDao;

/** A palette (set of colours) of a shade; its patterns are those the palette is drawn with. */
@Keep
public final class VtoPalette extends VtoObject {
    public final String guid;

    VtoPalette(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return guid;
    }

    public void getPatterns(VtoObject.Callback<VtoPattern> callback) {
        loadPatterns(Single.fromCallable(() -> PatternPaletteDao.queryPatternGuids(Databases.getReadable(), guid, "", true)), callback);
    }

    /**
     * Shared with ShadeDetail. Runs the guid query on an io thread and wraps each guid as a
     * VtoPattern in the same order. It then delivers the list, or the query's error, on the main
     * thread.
     */
    static void loadPatterns(Single<List<String>> patternGuids, VtoObject.Callback<VtoPattern> callback) {
        patternGuids.map(guids -> {
            java.util.List<VtoPattern> patterns = new java.util.ArrayList<>();
            for (String g : guids) {
                patterns.add(new VtoPattern(g));
            }
            return patterns;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, callback::onFailure);
    }
}
