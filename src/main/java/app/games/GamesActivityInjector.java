/*
 * Fills the viewModel field of a GamesActivity. injectMembers takes one GamesViewModel from the
 * stored Provider on each call and passes it to the static setter, which writes it straight into
 * the activity.
 */
package app.games;

import javax.inject.Provider;

import com.valnodor.digital.games.ui.GamesActivity;

public final class GamesActivityInjector implements dagger.MembersInjector<GamesActivity> {
    private final Provider<GamesViewModel> viewModelProvider;

    public GamesActivityInjector(Provider<GamesViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(GamesActivity instance) {
        // get() runs on every call, so whether separate activities share one view model depends on
        // the provider, not on this class.
        injectViewModel(instance, viewModelProvider.get());
    }

    public static void injectViewModel(GamesActivity instance, GamesViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
