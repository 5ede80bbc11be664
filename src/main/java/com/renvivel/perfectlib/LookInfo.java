package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.LookMetadata;

import java.util.Map;

import beauty.EffectModels;

/** A look the app can show and download: the server's metadata and, once downloaded, its effect. */
@Keep
public final class LookInfo {
    private final Map<String, EffectModels.LookEffect> lookCache;
    private final LookMetadata metadata;
    private final Configuration.ImageSource imageSource;

    LookInfo(Map<String, EffectModels.LookEffect> lookCache, LookMetadata metadata, EffectModels.LookEffect lookEffect,
            Configuration.ImageSource imageSource) {
        this.lookCache = lookCache;
        this.metadata = metadata;
        this.imageSource = imageSource;
        if (lookEffect != null) {
            lookCache.put(metadata.getGuid(), lookEffect);
        }
    }

    public String getGuid() {
        return metadata.getGuid();
    }

    public String getName() {
        return metadata.getName();
    }

    /** Whether the look is downloaded and can be applied. */
    public boolean isDownloaded() {
        return lookCache.containsKey(metadata.getGuid());
    }

    LookMetadata getMetadata() {
        return metadata;
    }
}
