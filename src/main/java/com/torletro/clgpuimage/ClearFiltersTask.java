/*
 * Destroys every live filter of a CLMakeupLiveFilter, drops the list, releases the filter's
 * live-filter resources and marks live filters disabled, all in one Runnable.
 */
package com.torletro.clgpuimage;

class ClearFiltersTask implements Runnable {
    final CLMakeupLiveFilter filter;

    ClearFiltersTask(CLMakeupLiveFilter CLMakeupLiveFilter) {
        filter = CLMakeupLiveFilter;
    }

    @Override
    public void run() {
        for (Object item : filter.liveFilters) {
            LiveFilter liveFilter = (LiveFilter) item;
            liveFilter.destroy();
        }

        filter.liveFilters = null;
        filter.releaseLiveFilterResources();
        filter.liveFiltersEnabled = false;
    }
}
