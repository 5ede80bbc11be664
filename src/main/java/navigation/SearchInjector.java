/*
 * Dagger members injector for SearchActivity; it assigns a SearchPresenter from its provider to
 * the activity's viewModel field.
 */
package navigation;

import javax.inject.Provider;

import com.valnodor.digital.views.search.SearchActivity;

/**
 * Provides static-methods for injecting members of {@link SearchActivity}.
 *
 */
public final class SearchInjector implements dagger.MembersInjector<SearchActivity> {
    /**
     * Supplies SearchPresenter instances; get is called once for each injectMembers call.
     */
    private final Provider<SearchPresenter> viewModelProvider;

    public SearchInjector(Provider<SearchPresenter> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(SearchActivity instance) {
        injectPresenter(instance, viewModelProvider.get());
    }

    /**
     * Injects the presenter into {@code instance}.
     */
    public static void injectPresenter(SearchActivity instance , SearchPresenter presenter) {
        instance.viewModel = presenter;
    }
}
