package cart.ui;

import inject.MembersInjector;

import com.valnodor.digital.network.webservices.CartService;

public final class CartServiceInjector implements MembersInjector<GwpCartPresenter> {
    public static void injectCartService(GwpCartPresenter gwpCartPresenter , CartService cartService) {
        gwpCartPresenter.cartService = cartService;
    }
}
