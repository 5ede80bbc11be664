package navigation;

import inject.MembersInjector;

import com.valnodor.digital.views.search.SearchActivity;

/**
 * Provides static-methods for injecting members of {@link SearchActivity}.
 *
 */
public final class SearchInjector implements MembersInjector<SearchActivity> {
    /**
     * Injects the presenter into {@code instance}.
     */
    public static void injectPresenter(SearchActivity instance , SearchPresenter presenter) {
        instance.viewModel = presenter;
    }
}
