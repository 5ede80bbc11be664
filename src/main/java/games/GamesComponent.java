/*
 * Component contract that injects a GamesActivity, with a Builder that creates the component.
 */
package games;

import com.valnodor.digital.games.ui.GamesActivity;

public interface GamesComponent {
    void inject(GamesActivity scorchActivity);

    interface Builder {
        GamesComponent build();
    }

}
