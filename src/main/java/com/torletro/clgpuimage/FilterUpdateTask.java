/*
 * Installs a new live-filter list on a CLMakeupLiveFilter, initializing each filter and sizing it
 * to the host filter's width and height. It then switches live-filter resources only when the
 * enabled flag actually changes.
 */
package com.torletro.clgpuimage;

import java.util.List;

class FilterUpdateTask implements Runnable {
    final CLMakeupLiveFilter filter;
    final List filterList;
    final boolean enabled;

    FilterUpdateTask(CLMakeupLiveFilter CLMakeupLiveFilter, List list, boolean z) {
        filter = CLMakeupLiveFilter;
        filterList = list;
        enabled = z;
    }

    @Override
    public void run() {
        filter.liveFilters = filterList;

        for (Object item : filter.liveFilters) {
            LiveFilter liveFilter = (LiveFilter) item;
            liveFilter.init();
            liveFilter.onSizeChanged(((GpuFilter) filter).width, ((GpuFilter) filter).height);
        }
        // With the same value as before, resources stay as they are; on a change they are released
        // first and prepared again only when enabling.
        if (filter.liveFiltersEnabled != enabled) {
            filter.releaseLiveFilterResources();
            if (enabled) {
                filter.prepareLiveFilterResources();
            }
            filter.liveFiltersEnabled = enabled;
        }
    }
}
