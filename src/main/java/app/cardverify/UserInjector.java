package app.cardverify;

import api.AccountCheckApi;

import inject.MembersInjector;

public final class UserInjector implements MembersInjector<CardVerifyPresenter> {
    public static void injectTracker(CardVerifyPresenter cardVerifyPresenter, AccountCheckApi accountsService) {
        cardVerifyPresenter.accountsService = accountsService;
    }
}
