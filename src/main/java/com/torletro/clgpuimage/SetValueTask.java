/*
 * Forwards a float to the CLMakeupLiveFilter's adjustable filter when run; with no adjustable
 * filter set, the value is dropped.
 */
package com.torletro.clgpuimage;

class SetValueTask implements Runnable {
    final CLMakeupLiveFilter filter;
    final float value;

    SetValueTask(CLMakeupLiveFilter CLMakeupLiveFilter, float f) {
        filter = CLMakeupLiveFilter;
        value = f;
    }

    @Override
    public void run() {
        if (filter.adjustableFilter != null) {
            filter.adjustableFilter.setValue(value);
        }
    }
}
