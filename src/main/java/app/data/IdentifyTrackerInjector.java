package app.data;

import api.ConfigProbeApi;

public final class IdentifyTrackerInjector implements dagger.MembersInjector<IdentifyTracker> {
    /**
     * Writes IdentifyTracker.service directly; the field must remain package-visible.
     */
    public static void injectService(IdentifyTracker instance, ConfigProbeApi service) {
        instance.service = service;
    }
}
