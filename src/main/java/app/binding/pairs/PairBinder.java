package app.binding.pairs;

import inject.MembersInjector;

import api.AuthApi;
import api.UserApi;

/**
 * Static setters assign both service fields directly; those fields must stay non-private for this
 * package to reach them.
 */
public final class PairBinder implements MembersInjector<SessionRepository> {
    public static void bindPrimary(SessionRepository target, AuthApi source) {
        target.authenticationService = source;
    }

    public static void bindSecondary(SessionRepository target, UserApi source) {
        target.userService = source;
    }
}
