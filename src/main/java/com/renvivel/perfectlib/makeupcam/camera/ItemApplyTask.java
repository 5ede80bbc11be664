/*
 * Defers an item apply call: it stores the applier, frame result, slot index and item, and on run
 * hands them unchanged to ItemApplier.apply.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import makeup.MakeupConfig;

class ItemApplyTask implements Runnable {

    final LiveMakeupCtrl.FrameResult request;
    final int index;
    final MakeupConfig.Item item;
    final LiveMakeupCtrl.ItemApplier applier;

    ItemApplyTask(LiveMakeupCtrl.ItemApplier applier, LiveMakeupCtrl.FrameResult frameResult, int index, MakeupConfig.Item item) {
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
