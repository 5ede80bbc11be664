/*
 * Lists the pixel formats with the integer codes used by native code, 0 to 4 in declaration order,
 * and decodes a code back to its constant.
 */
package com.renvivel.perfectlib.jniproxy;

public enum PixelFormat {
    Format32bppRGBA(0),
    Format32bppBGRA(),
    Format64bppRGBA(),
    Format64bppBGRA(),
    Format8bppGray();

    public final int getValue() {
        return value;
    }

    /**
     * First tries the code as an array index and keeps that constant only if its value matches,
     * then falls back to a scan. For example, 3 yields Format64bppBGRA directly, while 7 fails
     * both steps and throws.
     */
    public static PixelFormat fromValue(int value) {
        PixelFormat[] enumValues = PixelFormat.class.getEnumConstants();

        if ((value < enumValues.length)
                && (value >= 0)
                && (enumValues[value].value == value)) {
            return enumValues[value];
        }

        for (PixelFormat e : enumValues) {
            if (e.value == value) {
                return e;
            }
        }
        throw new IllegalArgumentException("No enum " + PixelFormat.class + " with value " + value);
    }

    private PixelFormat() {
        this.value = PixelFormatCounter.counter++;
    }

    private PixelFormat(int value) {
        this.value = value;
        PixelFormatCounter.counter = value+1;
    }

    private final int value;

    private final static class PixelFormatCounter {
        private static int counter = 0;
    }
};
