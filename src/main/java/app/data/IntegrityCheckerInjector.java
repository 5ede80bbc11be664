/*
 * Dagger members injector for IntegrityChecker: injectMembers takes one AttestationApi from the
 * provider on each call and assigns it through the static injectService to the checker's service
 * field.
 */
package app.data;

import javax.inject.Provider;

import api.AttestationApi;

public final class IntegrityCheckerInjector implements dagger.MembersInjector<IntegrityChecker> {
    private final Provider<AttestationApi> serviceProvider;

    public IntegrityCheckerInjector(Provider<AttestationApi> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public void injectMembers(IntegrityChecker instance) {
        injectService(instance, serviceProvider.get());
    }

    public static void injectService(IntegrityChecker instance, AttestationApi service) {
        instance.service = service;
    }
}
