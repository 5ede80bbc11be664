/*
 * Installs the given list as a CLMakeupLiveFilter's output filters, initializing each one and
 * sizing it to the host filter's width and height; the list must be non-null.
 */
package com.torletro.clgpuimage;

import java.util.List;

class SetOutputFiltersTask implements Runnable {
    final CLMakeupLiveFilter filter;
    final List filters;

    SetOutputFiltersTask(CLMakeupLiveFilter CLMakeupLiveFilter, List list) {
        filter = CLMakeupLiveFilter;
        filters = list;
    }

    @Override
    public void run() {
        filter.outputFilters = filters;

        for (Object item : filter.outputFilters) {
            LiveFilter liveFilter = (LiveFilter) item;
            liveFilter.init();
            liveFilter.onSizeChanged(((GpuFilter) filter).width, ((GpuFilter) filter).height);
        }
    }
}
