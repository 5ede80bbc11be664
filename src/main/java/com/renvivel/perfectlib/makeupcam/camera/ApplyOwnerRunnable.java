/*
 * Runnable that, when run, passes the captured camera task's request and this index to the frame
 * listener of that task's outer controller.
 */
package com.renvivel.perfectlib.makeupcam.camera;

class ApplyOwnerRunnable implements Runnable {
    final LiveMakeupCtrl.CameraTask owner;
    final int index;

    ApplyOwnerRunnable(LiveMakeupCtrl.CameraTask cameraTask, int i) {
        this.owner = cameraTask;
        this.index = i;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.outer.frameListener.dispatch(this.owner.request, this.index);
    }
}
