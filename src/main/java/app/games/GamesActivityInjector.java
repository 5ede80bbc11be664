package app.games;

import bx.a_2;

import com.valnodor.digital.games.ui.GamesActivity;

/**
 * Writes the field directly across packages, so GamesActivity.viewModel must stay public.
 */
public final class GamesActivityInjector implements a_2<GamesActivity> {
    public static void injectViewModel(GamesActivity instance, GamesViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
