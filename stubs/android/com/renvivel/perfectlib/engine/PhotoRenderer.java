// Stand-in for the try-on library's photo engine (the vendor's native face detector and makeup
// renderer for still photos). It finds no face in any photo and renders nothing.
package com.renvivel.perfectlib.engine;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.Collections;
import java.util.List;

public final class PhotoRenderer {
    private PhotoRenderer() {}

    /** The faces found in the photo, as rectangles in photo pixels: always none. */
    public static List<Rect> detectFaces(Bitmap photo) {
        return Collections.emptyList();
    }

    /** Draws the effects on the photo around the face; the stand-in cannot. */
    public static Bitmap render(Bitmap photo, Rect face, List<?> effects) {
        throw new UnsupportedOperationException("The photo renderer stand-in renders nothing.");
    }
}
