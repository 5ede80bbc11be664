package norlaza;

import javax.inject.Provider;

import com.valnodor.digital.network.webservices.CartService;

import api.OrderApi;

/**
 * Writes Presenter fields directly, so those fields must stay visible from this package.
 */
public final class CartPresenterInjector
    implements dagger.MembersInjector<Presenter> {
  private final Provider<CartService> cartServiceProvider;
  private final Provider<OrderApi> trackerProvider;

  public CartPresenterInjector(Provider<CartService> cartServiceProvider, Provider<OrderApi> trackerProvider) {
    this.cartServiceProvider = cartServiceProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(Presenter instance) {
    injectCartService(instance, cartServiceProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectCartService(Presenter instance,
      CartService cartService) {
    instance.cartService = cartService;
  }

  public static void injectTracker(Presenter instance, OrderApi tracker) {
    instance.tracker = tracker;
  }
}
