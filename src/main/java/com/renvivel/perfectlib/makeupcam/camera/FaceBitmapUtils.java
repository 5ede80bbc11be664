/*
 * Static helpers that turn a FilterSelectionHandler.MakeupItem into drawing inputs: its anchor
 * point, the index, weight and tone of its selected color, and its layer image as an ALPHA_8 mask.
 * A last helper packs a bitmap into a FaceContourProfile. Layers are looked up through
 * MakeupState.getInstance().getLayers by layer-set id, then picked by the item's layer index. A
 * null item, an empty id or a negative index gives a default (an origin Point, 0 or null) rather
 * than an error.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;

import app.AppContextHolder;

import java.nio.ByteBuffer;
import java.util.List;
import dagger.internal.Preconditions;

final class FaceBitmapUtils {

    /**
     * Returns null when the layer set has no layers. layerIndex is not checked against the list
     * size, so an index past the end throws IndexOutOfBoundsException.
     */
    private static String getLayerPath(final String layerSetId, final int layerIndex) {
        List<makeupdata.MakeupTemplate.LayerInfo> layers = MakeupState.getInstance().getLayers(layerSetId);

        return collectionutil.CollectionChecks.isNullOrEmpty(layers) ? null : layers.get(layerIndex).getImagePath();
    }

    static Point getAnchor(final FilterSelectionHandler.MakeupItem item) {
        // In these cases the result is a fresh Point at (0, 0).
        if (item == null || TextUtils.isEmpty(item.getLayerSetId()) || item.getLayerIndex() < 0) {
            return new Point();
        }

        final List<makeupdata.MakeupTemplate.LayerInfo> layers = MakeupState.getInstance().getLayers(item.getLayerSetId());

        if (!collectionutil.CollectionChecks.isNullOrEmpty(layers)) {
            // we use layer index to search for anchor layer
            final makeupdata.MakeupTemplate.LayerInfo layer = layers.get(item.getLayerIndex());
            return layer.getAnchor();
        } else {
            return new Point();
        }
    }

    /**
     * Returns the index of the selected ColorItem. A colorIndex outside [0, size) falls back to 0;
     * with three colors, for example, colorIndex 3 or -1 both give 0.
     */
    static int getIndex(final FilterSelectionHandler.MakeupItem item) {
        final int DEFAULT = 0;

        if (item == null) {
            return DEFAULT;
        }

        final int colorIndex = item.getColorIndex();

        return (colorIndex > -1 && colorIndex < item.getColors().size()) ? item.getColors().get(colorIndex).getIndex() : DEFAULT;
    }

    /**
     * Same bounds rule as getIndex, but returns the selected color's weight.
     */
    static int getWeight(final FilterSelectionHandler.MakeupItem item) {
        final int DEFAULT = 0;

        if (item == null) {
            return DEFAULT;
        }

        final int colorIndex = item.getColorIndex();
        return (colorIndex > -1 && colorIndex < item.getColors().size()) ? item.getColors().get(colorIndex).getWeight() : DEFAULT;
    }

    /**
     * Same bounds rule as getIndex, but returns the selected color's tone.
     */
    static int getTone(final FilterSelectionHandler.MakeupItem item) {
        int DEFAULT = 0;

        if (item == null) {
            return DEFAULT;
        }

        final int colorIndex = item.getColorIndex();

        return (colorIndex > -1 && colorIndex < item.getColors().size()) ? item.getColors().get(colorIndex).getTone() : DEFAULT;
    }

    /**
     * Gives null for an unusable item or a layer with no image path. It throws
     * NullPointerException if BitmapLoader returns null for an existing path.
     */
    static Bitmap loadAlphaBitmap(final FilterSelectionHandler.MakeupItem item) {
        if (item == null || TextUtils.isEmpty(item.getLayerSetId()) || item.getLayerIndex() < 0) {
            return null;
        }

        final String layerPath = getLayerPath(item.getLayerSetId(), item.getLayerIndex());

        if (TextUtils.isEmpty(layerPath)) {
            return null;
        }

        final Bitmap temp = imaging.BitmapLoader.load(
                AppContextHolder.getContext(),
                layerPath,
                imaging.BitmapLoader.DEFAULT_OPTIONS
        );

        final Bitmap bitmap = Preconditions.checkNotNull(temp);

        // A bitmap that is already ALPHA_8 is returned as loaded, with no conversion.
        if (bitmap.getConfig() == Bitmap.Config.ALPHA_8) {
            return bitmap;
        }

        // The mask bytes must be read before recycle() below, because a recycled bitmap can no
        // longer be read.
        final byte[] alpha = alphaBytesOf(bitmap);

        final Bitmap makeup = Bitmap.createBitmap(
                bitmap.getWidth(),
                bitmap.getHeight(),
                Bitmap.Config.ALPHA_8
        );

        // The loaded bitmap is only a source for the bytes and is released once they have been
        // read.
        bitmap.recycle();

        makeup.copyPixelsFromBuffer(ByteBuffer.wrap(alpha));

        return makeup;
    }

    /**
     * Tries EyeModel.toAlphaBytes first. If it throws anything, the fallback reads one byte per
     * pixel, taken from the red channel.
     */
    private static byte[] alphaBytesOf(final Bitmap bitmap) {
        Preconditions.checkNotNull(bitmap, "bitmap is null!!!");
        try {
            return EyeModel.toAlphaBytes(bitmap);
        } catch (Throwable error) {
            // fall back to reading the red channel of each pixel
            final int w = bitmap.getWidth();
            final int h = bitmap.getHeight();
            final int stride = bitmap.getRowBytes();

            // Accepts ARGB_8888, or any bitmap whose row is four bytes per pixel. The buffer holds
            // width*height bytes in row order; a 100x50 bitmap gives 5000 bytes.
            if (bitmap.getConfig() == Bitmap.Config.ARGB_8888 || stride / w == 4) {
                final ByteBuffer buffer = ByteBuffer.allocate(w * h);

                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        buffer.put((byte) Color.red(bitmap.getPixel(x, y)));
                    }
                }
                return buffer.array();
            }

            // Other layouts, such as two bytes per pixel (stride/width == 2), end here and are
            // rejected.
            throw new IllegalArgumentException(
                    "Unsupported bitmap!!!"
                            + " config=" + bitmap.getConfig()
                            + ", stride=" + stride
                            + ", width=" + w);
        }
    }

    /**
     * Returns null if either argument is null. Otherwise the profile gets the bitmap's size and
     * row stride, plus a raw copy of its pixels that keeps any row padding: stride*height bytes.
     */
    static FaceContourProfile createContourProfile(final Bitmap image, final Point offset) {
        if (image == null || offset == null) {
            return null;
        }

        final FaceContourProfile profile = new FaceContourProfile();

        profile.m_height = image.getHeight();
        profile.m_width = image.getWidth();
        profile.m_stride = image.getRowBytes();

        final ByteBuffer buffer = ByteBuffer.allocate(image.getRowBytes() * image.getHeight());

        image.copyPixelsToBuffer(buffer);

        profile.m_data = buffer.array();

        // The offset is written into the profile's own m_roi_start point rather than replacing it,
        // so the caller's Point is not shared with the profile.
        final Point offsetTarget = profile.m_roi_start;

        offsetTarget.x = offset.x;
        offsetTarget.y = offset.y;

        return profile;
    }
}
