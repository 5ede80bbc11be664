/*
 * An immutable folder reference that can only be made through the assets and file factories;
 * package code such as PreloadTask reads its two fields directly to choose between the asset
 * manager and the file system.
 */
package com.renvivel.perfectlib;

import com.google.common.base.MoreObjects;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import db.DbUtils;

import static check.ModelPathChecker.checkNotNull;

/** A folder in the app's assets or on the file system. */
@Keep
@KeepPublicClassMembers
public final class Path {
    final String path;
    final boolean isAssets;

    private Path(boolean isAssets, String path) {
        this.isAssets = isAssets;
        // The path goes through checkNotNull first and is then stored in DbUtils's normalized
        // form, which PreloadTask joins entry names onto.
        this.path = DbUtils.normalizePath(checkNotNull(path, "path can't be null"));
    }

    public static Path assets(String path) {
        return new Path(true, path);
    }

    public static Path file(String path) {
        return new Path(false, path);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("Path").add("isAssets", isAssets).add("path", path).toString();
    }
}
