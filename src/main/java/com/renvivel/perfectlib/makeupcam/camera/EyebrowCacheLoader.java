/*
 * Guava loader that builds a fresh, empty CacheEntry for each missing frame slot, after checking
 * the requested index against the owning frame result's outer size.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import check.ModelPathChecker;
import com.google.common.cache.CacheLoader;

class EyebrowCacheLoader extends CacheLoader<Integer, LiveMakeupCtrl.CacheEntry> {

    final LiveMakeupCtrl.FrameResult owner;

    EyebrowCacheLoader(LiveMakeupCtrl.FrameResult frameResult) {
        this.owner = frameResult;
    }

    @Override
    public LiveMakeupCtrl.CacheEntry load(Integer index) {
        ModelPathChecker.checkIndex(index, owner.outer.size);
        return
                new LiveMakeupCtrl.CacheEntry();
    }

}
