package com.valnodor.digital.services;

import api.UserApi;
import api.UserApi2;

/**
 * These static setters write the service's package-private fields directly, so those fields must
 * stay non-private.
 */
public final class UserPrivacyPolicyServiceInjector implements dagger.MembersInjector<UserPrivacyPolicyService> {
    public static void injectUserRetriever(UserPrivacyPolicyService service, UserApi2 userApi) {
        service.userRetriever = userApi;
    }

    public static void injectUserUpdater(UserPrivacyPolicyService service, UserApi userApi) {
        service.userUpdater = userApi;
    }
}
