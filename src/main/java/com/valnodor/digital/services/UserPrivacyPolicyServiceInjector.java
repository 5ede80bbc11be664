/*
 * Dagger members injector that takes one instance from each of two providers and writes it
 * straight into the package-visible API fields of a UserPrivacyPolicyService. The static setters
 * can also assign each field on its own.
 */
package com.valnodor.digital.services;

import api.UserApi;
import api.UserApi2;

import javax.inject.Provider;

public final class UserPrivacyPolicyServiceInjector implements dagger.MembersInjector<UserPrivacyPolicyService> {
    private final Provider<UserApi2> userRetrieverProvider;
    private final Provider<UserApi> userUpdaterProvider;

    public UserPrivacyPolicyServiceInjector(Provider<UserApi2> userRetrieverProvider, Provider<UserApi> userUpdaterProvider) {
        this.userRetrieverProvider = userRetrieverProvider;
        this.userUpdaterProvider = userUpdaterProvider;
    }

    @Override
    public void injectMembers(UserPrivacyPolicyService service) {
        // get() is called on each injection, so each service instance receives whatever its
        // provider returns at that moment.
        injectUserRetriever(service, userRetrieverProvider.get());
        injectUserUpdater(service, userUpdaterProvider.get());
    }

    public static void injectUserRetriever(UserPrivacyPolicyService service, UserApi2 userApi) {
        service.userRetriever = userApi;
    }

    public static void injectUserUpdater(UserPrivacyPolicyService service, UserApi userApi) {
        service.userUpdater = userApi;
    }
}
