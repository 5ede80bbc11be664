/*
 * Defers a variant apply call: it stores the applier, frame result, slot index and item, and on
 * run passes them unchanged to VariantApplier.apply.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import makeup.MakeupConfig;

class VariantApplyTask implements Runnable {

    final LiveMakeupCtrl.FrameResult request;
    final int index;
    final MakeupConfig.Item item;
    final LiveMakeupCtrl.VariantApplier applier;

    VariantApplyTask(LiveMakeupCtrl.VariantApplier applier, LiveMakeupCtrl.FrameResult frameResult, int index, MakeupConfig.Item item) {
        this.applier = applier;
        this.request = frameResult;
        this.index = index;
        this.item = item;
    }

    @Override
    public void run() {
        applier.apply(request, index, item);
    }

}
