package ui.component;

import app.resources6.WishlistFragment;

/**
 * Component that injects its fragment, created through its {@link Builder}.
 */
public interface ActivityComponent {
    interface Builder {
        ActivityComponent build();
    }
    /**
     * Sets the injectable members of the given fragment from this component.
     */
    void inject(WishlistFragment wishlistFragment);
}
