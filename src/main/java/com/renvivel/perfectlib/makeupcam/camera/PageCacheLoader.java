/*
 * Guava CacheLoader keyed by FeatureType: on a cache miss, load builds the FrameResult through the
 * owning controller, passing the forceRefresh flag fixed at construction. Guava rejects a null
 * result from load.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.google.common.cache.CacheLoader;
import makeup.FeatureType;

class PageCacheLoader extends CacheLoader<FeatureType, LiveMakeupCtrl.FrameResult> {
    final LiveMakeupCtrl owner;
    final boolean forceRefresh;

    PageCacheLoader(LiveMakeupCtrl liveMakeupCtrl, boolean z) {
        this.owner = liveMakeupCtrl;
        this.forceRefresh = z;
    }

    @Override // CacheLoader
    public LiveMakeupCtrl.FrameResult load(FeatureType featureType) {
        return this.owner.buildFrameResult(featureType, this.forceRefresh);
    }
}
