/*
 * Wraps a few GLES20 calls so that each one is followed by a glGetError check, which logs the
 * operation name and error code and throws GLException on any error. Callers need a current GL
 * context on the calling thread, as for GLES20 itself.
 */
package gles;

import android.annotation.SuppressLint;
import android.opengl.GLES20;
import android.opengl.GLException;

import util.Logger;

@SuppressLint("NewApi")
public class Gles20Wrapper extends GLES20 {

    public static void disable(int cap) {
        GLES20.glDisable(cap);
        checkGlError("glDisable");
    }

    public static void blendFuncSeparate(int srcRGB, int dstRGB, int srcAlpha, int dstAlpha) {
        GLES20.glBlendFuncSeparate(srcRGB, dstRGB, srcAlpha, dstAlpha);
        checkGlError("glBlendFuncSeparate");
    }

    public static void deleteTextures(int n, int[] textures, int offset) {
        GLES20.glDeleteTextures(n, textures, offset);
        checkGlError("glDeleteTextures");
    }

    /**
     * glGetError returns one pending error and clears it, so an error left by an earlier unchecked
     * GL call is reported under this op's name.
     */
    static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            String msg = op + ": glError " + error;
            Logger.error("GLES20DebugWrapper", msg);
            throw new GLException(error);
        }
    }

    public static void enable(int cap) {
        GLES20.glEnable(cap);
        checkGlError("glEnable");
    }

    public static void getIntegerv(int pname, int[] params, int offset) {
        GLES20.glGetIntegerv(pname, params, offset);
        checkGlError("glGetIntegerv");
    }

    public static boolean isEnabled(int cap) {
        boolean result = GLES20.glIsEnabled(cap);
        checkGlError("glIsEnabled");

        return result;
    }
}
