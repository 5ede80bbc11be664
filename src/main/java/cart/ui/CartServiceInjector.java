/*
 * Dagger members injector for GwpCartPresenter. injectMembers takes a CartService from its
 * provider on every call and assigns it to the presenter's cartService field through the static
 * injectCartService, which can also be called on its own.
 */
package cart.ui;

import javax.inject.Provider;

import com.valnodor.digital.network.webservices.CartService;

public final class CartServiceInjector implements dagger.MembersInjector<GwpCartPresenter> {
    private final Provider<CartService> cartServiceProvider;

    public CartServiceInjector(Provider<CartService> cartServiceProvider) {
        this.cartServiceProvider = cartServiceProvider;
    }

    @Override
    public void injectMembers(GwpCartPresenter instance) {
        injectCartService(instance, cartServiceProvider.get());
    }

    public static void injectCartService(GwpCartPresenter gwpCartPresenter , CartService cartService) {
        gwpCartPresenter.cartService = cartService;
    }
}
