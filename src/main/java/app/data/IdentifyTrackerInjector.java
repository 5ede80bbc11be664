/*
 * Dagger members injector for IdentifyTracker: injectMembers takes one ConfigProbeApi from the
 * provider on each call and writes it through the static injectService into the tracker's
 * package-visible service field.
 */
package app.data;

import javax.inject.Provider;

import api.ConfigProbeApi;

public final class IdentifyTrackerInjector implements dagger.MembersInjector<IdentifyTracker> {
    private final Provider<ConfigProbeApi> serviceProvider;

    public IdentifyTrackerInjector(Provider<ConfigProbeApi> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public void injectMembers(IdentifyTracker instance) {
        injectService(instance, serviceProvider.get());
    }

    public static void injectService(IdentifyTracker instance, ConfigProbeApi service) {
        instance.service = service;
    }
}
