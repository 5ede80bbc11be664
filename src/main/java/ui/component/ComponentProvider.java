/*
 * Supplies an ActivityComponent, which can inject a WishlistFragment.
 */
package ui.component;

public interface ComponentProvider {
    ActivityComponent getComponent();
}
