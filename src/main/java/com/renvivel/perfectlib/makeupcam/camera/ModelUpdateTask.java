/*
 * Runs the model applier's post-apply step for one frame slot, then records that slot's session id
 * in MakeupState; if postModelApply throws, the session id stays unchanged.
 */
package com.renvivel.perfectlib.makeupcam.camera;

class ModelUpdateTask implements Runnable {

    final LiveMakeupCtrl.FrameResult request;
    final int index;
    final LiveMakeupCtrl.ModelApplier modelApplier;

    ModelUpdateTask(LiveMakeupCtrl.ModelApplier applier, LiveMakeupCtrl.FrameResult frameResult, int index) {
        this.modelApplier = applier;
        this.request = frameResult;
        this.index = index;
    }

    @Override
    public void run() {
        modelApplier.postModelApply(request, index);
        MakeupState.getInstance().setSessionId(request.getEntry(index).sessionId);
    }
}
