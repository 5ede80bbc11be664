// Stand-in for the native photo editor of the try-on library: it holds no engine instance, so
// releasing it does nothing.
package com.renvivel.perfectlib;

final class PhotoEditor {
    private PhotoEditor() {}

    static void releaseInstance() {
    }
}
