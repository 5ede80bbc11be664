package games;

/**
 * Implemented by the application: hands the games screen its component.
 */
public interface GamesComponentProvider {
    GamesComponent gamesComponent();
}
