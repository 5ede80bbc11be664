/*
 * Runnable that initializes an eye model holder and then applies the pending model to it, all
 * while holding the shared LiveMakeupCtrl engine lock.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import util.Logger;

class EyeModelInitTask implements Runnable {
    final EyeModelLoader.EyeModelHolder holder;

    EyeModelInitTask(EyeModelLoader.EyeModelHolder eyeModelHolder) {
        this.holder = eyeModelHolder;
    }

    @Override // java.lang.Runnable
    public void run() {
        // getAndSet(null) takes the pending model and empties the slot in one step, so a pending
        // model is handed over only once; it is null if nothing was pending.
        EyeModelLoader.EyeModel eyeModel = (EyeModelLoader.EyeModel) this.holder.pendingModel.getAndSet(null);
        LiveMakeupCtrl.engineLock.lock();
        try {
            try {
                this.holder.initModel();
            } catch (OutOfMemoryError e) {
                Logger.error("LiveMakeupCtrl", "Out of memory when init eye model", e);
            }
            this.holder.applyModel(eyeModel);
        } finally {
            LiveMakeupCtrl.engineLock.unlock();
        }
    }
}
