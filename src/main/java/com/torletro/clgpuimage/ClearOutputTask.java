/*
 * Destroys each output filter of a CLMakeupLiveFilter and then sets its outputFilters list to
 * null; the list must be non-null when this runs.
 */
package com.torletro.clgpuimage;

class ClearOutputTask implements Runnable {
    final CLMakeupLiveFilter filter;

    ClearOutputTask(CLMakeupLiveFilter CLMakeupLiveFilter) {
        filter = CLMakeupLiveFilter;
    }

    @Override
    public void run() {
        for (Object item : filter.outputFilters) {
            LiveFilter liveFilter = (LiveFilter) item;
            liveFilter.destroy();
        }

        filter.outputFilters = null;
    }
}
