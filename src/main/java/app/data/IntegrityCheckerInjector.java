package app.data;

import api.AttestationApi;

public final class IntegrityCheckerInjector implements dagger.MembersInjector<IntegrityChecker> {
    /**
     * Writes IntegrityChecker.service directly; the field must remain package-visible.
     */
    public static void injectService(IntegrityChecker instance, AttestationApi service) {
        instance.service = service;
    }
}
