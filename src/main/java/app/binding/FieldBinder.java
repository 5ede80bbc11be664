/*
 * Sets a HomeFragment's shopViewModel field, calling the provider's get on each injectMembers
 * call; the static method assigns a given ShopViewModel directly.
 */
package app.binding;

import javax.inject.Provider;

public final class FieldBinder implements dagger.MembersInjector<HomeFragment> {
    private final Provider<ShopViewModel> shopViewModelProvider;

    public FieldBinder(Provider<ShopViewModel> shopViewModelProvider) {
        this.shopViewModelProvider = shopViewModelProvider;
    }

    @Override
    public void injectMembers(HomeFragment instance) {
        // The provider is asked for a value every time injection runs.
        bindShopViewModel(instance, shopViewModelProvider.get());
    }

    public static void bindShopViewModel(HomeFragment instance, ShopViewModel shopViewModel) {
        instance.shopViewModel = shopViewModel;
    }

}
