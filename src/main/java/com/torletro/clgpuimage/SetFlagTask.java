/*
 * Runnable that stores a boolean into a CLMakeupLiveFilter's flagEnabled field when run.
 */
package com.torletro.clgpuimage;

class SetFlagTask implements Runnable {
    final CLMakeupLiveFilter filter;
    final boolean flag;

    SetFlagTask(CLMakeupLiveFilter CLMakeupLiveFilter, boolean z) {
        filter = CLMakeupLiveFilter;
        flag = z;
    }

    @Override
    public void run() {
        filter.flagEnabled = flag;
    }
}
