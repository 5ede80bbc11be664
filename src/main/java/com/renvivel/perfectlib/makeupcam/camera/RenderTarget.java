/*
 * Pairs a render config and a render context with a slot index and a mutable output size. The
 * config, slot and context are fixed at construction; width and height stay 0 until setSize is
 * called and can be changed at any time after.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.jniproxy.RenderContext;
import makeup.MakeupData;

public final class RenderTarget {
    private final MakeupData.RenderConfig config;
    private final int slotIndex;
    private final RenderContext context;
    private int width;
    private int height;

    public RenderTarget(MakeupData.RenderConfig renderConfig, int i, RenderContext renderContext) {
        this.config = renderConfig;
        this.slotIndex = i;
        this.context = renderContext;
    }

    int getSlotIndex() {
        return this.slotIndex;
    }

    /**
     * No checks are made: zero or negative sizes are stored as given.
     */
    public void setSize(int i, int i2) {
        this.width = i;
        this.height = i2;
    }

    RenderContext getContext() {
        return this.context;
    }

    MakeupData.RenderConfig getConfig() {
        return this.config;
    }

    int getWidth() {
        return this.width;
    }

    int getHeight() {
        return this.height;
    }
}
