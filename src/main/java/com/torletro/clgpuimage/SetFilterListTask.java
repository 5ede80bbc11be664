/*
 * Replaces a CLMakeupLiveFilter's additional filters with the given list, then initializes each
 * one and sizes it to the host filter's current width and height; unlike FilterUpdateTask it
 * touches no enable flag.
 */
package com.torletro.clgpuimage;

import java.util.List;

class SetFilterListTask implements Runnable {
    final CLMakeupLiveFilter filter;
    final List filters;

    SetFilterListTask(CLMakeupLiveFilter CLMakeupLiveFilter, List list) {
        filter = CLMakeupLiveFilter;
        filters = list;
    }

    @Override
    public void run() {
        filter.additionalFilters = filters;
        for (Object item : filter.additionalFilters) {
            LiveFilter liveFilter = (LiveFilter) item;
            liveFilter.init();
            liveFilter.onSizeChanged(((GpuFilter) filter).width, ((GpuFilter) filter).height);
        }
    }
}
