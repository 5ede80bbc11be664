/*
 * Builds per-eye mask byte arrays from the makeup layers registered in MakeupState under an id.
 * The constructor looks up those layers, and selectLayers keeps at most one layer per position.
 * Each chosen layer is decoded at half size, cropped to 450x300, reduced to its alpha channel and
 * flattened by toAlphaBytes into a row-major byte array. Slot 0 holds the upper or position-less
 * mask and slot 1 the lower one. hasAllMasks fills any empty slot with a zeroed 450x300 array, and
 * the gap is logged rather than thrown.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import app.AppContextHolder;
import decode.ImageDecoder;
import makeup.MakeupConfig;
import util.BitmapRecycler;
import util.BitmapTransforms;
import util.Logger;
import check.ModelPathChecker;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class EyeModel {
    /**
     * Shared ALPHA_8 decode options, also read by AssetAlphaCache when it decodes asset masks.
     */
    static final BitmapFactory.Options decodeOptions;
    public static final PointF[] anchorPoints;
    /**
     * Sized by loadMasks to 0, 1 or 2 slots: index 0 for NONE or UPPER, index 1 for LOWER; after
     * construction no slot is null.
     */
    public byte[][] masks;

    static {
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = Bitmap.Config.ALPHA_8;
        anchorPoints = new PointF[4];
        anchorPoints[0] = new PointF(142f, 143.5f);
        anchorPoints[1] = new PointF(229f, 106.5f);
        anchorPoints[2] = new PointF(316.5f, 143.5f);
        anchorPoints[3] = new PointF(229f, 181f);
        new AssetAlphaCache(16384, "EyeModel");
    }

    public EyeModel(String id) {
        loadMasks(AppContextHolder.getContext(), id);
    }

    static Bitmap loadLayerBitmap(Context context, MakeupConfig.Layer layer) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 2 decodes at half width and height; for example a 900x650 asset decodes to
        // 450x325 and takes the 25-row crop below.
        options.inSampleSize = 2;
        options.inPreferredConfig = Bitmap.Config.ALPHA_8;
        Bitmap bitmap = ImageDecoder.decode(context, layer.getAssetPath(), options);

        if (bitmap != null) {
            // Masks are cropped to 450x300; 325 px high masks skip their top 25 rows
            if (bitmap.getWidth() != 450 || bitmap.getHeight() != 300) {
                if (bitmap.getHeight() == 325) {
                    bitmap = BitmapTransforms.createBitmap(bitmap, 0, 25, 450, 300, null, true);
                } else {
                    bitmap = BitmapTransforms.createBitmap(bitmap, 0, 0, 450, 300, null, true);
                }
            }

            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * Keeps the last layer seen for each of NONE, UPPER and LOWER and ignores other positions;
     * NONE is dropped when UPPER is present because both fill mask slot 0. The result is a view of
     * an EnumMap, so it iterates in enum declaration order.
     */
    public static Collection<MakeupConfig.Layer> selectLayers(List<MakeupConfig.Layer> layers) {
        Map<MakeupConfig.Layer.Position, MakeupConfig.Layer> map = new EnumMap<>(MakeupConfig.Layer.Position.class);

        for (MakeupConfig.Layer layer : layers) {
            switch (layer.getPosition()) {
                case NONE:
                case UPPER:
                case LOWER:
                    map.put(layer.getPosition(), layer);
                    break;
            }
        }

        if (map.containsKey(MakeupConfig.Layer.Position.UPPER) && map.containsKey(MakeupConfig.Layer.Position.NONE)) {
            map.remove(MakeupConfig.Layer.Position.NONE);
        }

        return map.values();
    }
    private void allocateMasks(int capcity){
        this.masks = new byte[capcity][];
    }

    /**
     * Requires putLayers to have stored a list for id; a null list makes selectLayers throw
     * NullPointerException in its loop.
     */
    private void loadMasks(Context context, String id) {
        MakeupState state = MakeupState.getInstance();
        List<MakeupConfig.Layer> layers = state.getLayers(id);
        Collection<MakeupConfig.Layer> layersToLoad = selectLayers(layers);
        // LOWER always needs two slots because it goes to index 1: a lone LOWER layer gives min(1,
        // 2) = 1, raised to 2 by the loop below; a lone UPPER stays at 1; no layers gives 0.
        int capacity = Math.min(layersToLoad.size(), 2);
        for (MakeupConfig.Layer layer : layersToLoad) {
            if (layer.getPosition() == MakeupConfig.Layer.Position.LOWER) {
                capacity = 2;
            }
        }
        allocateMasks(capacity);

        for (MakeupConfig.Layer layer : layersToLoad) {
            int index;
            switch (layer.getPosition()) {
                case NONE:
                case UPPER:
                    index = 0;
                    break;
                case LOWER:
                    index = 1;
                    break;
                // selectLayers passes only the three positions above, so anything else is logged
                // and skipped.
                default:
                    Logger.warn("EyeModel", "Unexpected position: " + layer.getPosition());
                    continue;
            }

            Bitmap bm = loadLayerBitmap(context, layer);

            // A layer that fails to decode leaves its slot null for hasAllMasks to fill.
            if (bm != null) {
                Bitmap fb = bm.extractAlpha();
                BitmapRecycler.recycle(bm);
                getMasks()[index] = toAlphaBytes(fb);
            }
        }

        // The missing mask is reported through the logger, not thrown, so construction still
        // finishes with zeroed placeholder masks.
        if (!hasAllMasks()) {
            Logger.error("EyeModel", new CorruptMaskException(id, layersToLoad));
        }

    }

    /**
     * Returns width*height bytes, one per pixel, row by row, with any stride padding removed; it
     * throws only when the bitmap is neither ALPHA_8 nor one byte per pixel by stride.
     */
    public static byte[] toAlphaBytes(Bitmap bitmap) {
        ModelPathChecker.checkNotNull(bitmap, "bitmap is null!!!");
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int rowBytes = bitmap.getRowBytes();

        if (bitmap.getConfig() != Bitmap.Config.ALPHA_8 && rowBytes / width != 1) {
            throw new IllegalArgumentException("Unsupported bitmap!!! config=" + bitmap.getConfig() + ", stride=" + rowBytes + ", width=" + width);
        } else {
            // The buffer is stride times height because copyPixelsToBuffer writes the padded rows.
            ByteBuffer buffer = ByteBuffer.allocate(rowBytes * height);
            bitmap.copyPixelsToBuffer(buffer);
            byte[] rowBuffer = buffer.array();

            // Drop the row padding when the stride is wider than the image
            if (width != rowBytes) {
                byte[] pixelBuffer = new byte[width * height];

                // For example, width 450 with rowBytes 452 copies the first 450 bytes of each
                // 452-byte row.
                for (int row = 0; row < height; ++row) {
                    System.arraycopy(rowBuffer, row * rowBytes, pixelBuffer, row * width, width);
                }

                rowBuffer = pixelBuffer;
            }

            return rowBuffer;
        }
    }


    private byte[][] getMasks() {
        return masks;
    }

    /**
     * Checks every slot and also replaces each null one with a zeroed 450*300 array, so callers
     * can index masks without null checks; returns false if any slot had to be filled.
     */
    private boolean hasAllMasks() {
        boolean b = true;

        for (int i = 0; i < this.getMasks().length; ++i) {
            if (getMasks()[i] == null) {
                Logger.info("EyeModel", "Unassigned images[" + i + "]");
                getMasks()[i] = new byte[450 * 300];
                b = false;
            }
        }

        return b;
    }


    /**
     * Carries the id and selected layers in its message so a logged mask gap can be traced to its
     * source.
     */
    private static class CorruptMaskException extends RuntimeException {
        CorruptMaskException(String id, Collection<MakeupConfig.Layer> masks) {
            super(buildMessage(id, masks));
        }

        private static String buildMessage(String id, Collection<MakeupConfig.Layer> masks) {
            return "Possible corrupt masks: id:" + id + " masks:" + masks;
        }
    }

}
