/*
 * An empty ViewModel whose no-argument @Inject constructor lets the injector create it with no
 * dependencies.
 */
package app.games;

import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

public final class GamesViewModel extends ViewModel {
    @Inject
    public GamesViewModel() {}
}
