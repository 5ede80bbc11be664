package app.data;

import api.TokenizedCardApi;

public final class IntegrityServiceInjector implements dagger.MembersInjector<SavedCardsLoader> {
    /**
     * Assigns the field directly, so SavedCardsLoader.service must stay non-private in app.data.
     */
    public static void injectService(SavedCardsLoader instance, TokenizedCardApi service) {
        instance.service = service;
    }
}
