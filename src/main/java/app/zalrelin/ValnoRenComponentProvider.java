package app.zalrelin;

/**
 * Implemented by the application: hands the beauty feed, its tag search and its articles their
 * component.
 */
public interface ValnoRenComponentProvider {
    ValnoRenComponent getValnoRenComponent();
}
