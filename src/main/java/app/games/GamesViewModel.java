package app.games;

import androidx.lifecycle.h0_2;

import javax.inject.Inject;

public final class GamesViewModel extends h0_2 {
    /**
     * Takes no dependencies, so the injector can build it with this empty constructor.
     */
    @Inject
    public GamesViewModel() {}
}
