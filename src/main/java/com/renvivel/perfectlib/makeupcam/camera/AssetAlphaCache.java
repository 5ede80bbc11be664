/*
 * Caches alpha-only bitmaps decoded from app assets, keyed by asset filename; a cache miss decodes
 * the asset with EyeModel's ALPHA_8 options and keeps only its alpha channel.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import cache.BitmapLruCache;
import app.AppContextHolder;
import util.AssetBitmapLoader;
import util.BitmapRecycler;

final class AssetAlphaCache extends BitmapLruCache {

    AssetAlphaCache(int size, String name) {
        super(size, name);
    }

    @Override
    protected Object create(Object filename) {
        // Keys must be String filenames; any other key type fails this cast with
        // ClassCastException.
        return loadAlphaBitmap((String) filename);
    }

    protected Bitmap loadAlphaBitmap(String filename) {
        final Context context = AppContextHolder.getContext();
        final AssetManager assets = context.getAssets();
        Bitmap b = AssetBitmapLoader.load(assets, filename, EyeModel.decodeOptions);
        // extractAlpha makes a new bitmap, so the decoded one can be recycled right after; a
        // failed decode yields null.
        Bitmap fb = b != null ? b.extractAlpha() : null;
        BitmapRecycler.recycle(b);
        return fb;
    }

}
