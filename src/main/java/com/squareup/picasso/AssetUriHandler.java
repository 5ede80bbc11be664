package com.squareup.picasso;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Request handler for assets.
 */
class AssetUriHandler extends RequestHandler {

    private static final int ASSET_PATH_OFFSET = "file:///android_asset/".length();

    private final AssetManager assetManager;

    public AssetUriHandler(Context context) {
        this.assetManager = context.getAssets();
    }

    static String getAssetPath(Request request) {
        return request.uri.toString().substring(ASSET_PATH_OFFSET);
    }

    @Override
    public boolean canHandle(Request data) {
        Uri uri = data.uri;
        // Checking for an empty path first keeps get(0) from throwing on a bare "file:" URI.
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        InputStream is = assetManager.open(getAssetPath(request));
        return new Result(is, Picasso.LoadedFrom.DISK);
    }
}
