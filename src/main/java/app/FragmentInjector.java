package app;

import com.valnodor.digital.common.feedback.InAppFeedBackFragment;

import app.bag.BagRepository;
import app.bag.CategoryLoader;
import app.bag.CreditCardRepository;
import app.bag.LoginService;
import app.bag.OrderController;
import app.bag.OrderRepository;
import app.bag.PasswordController;
import app.bag.AddToCartHelper;
import app.bag.ReviewRepository;
import app.bag.UserAddressRepository;
import app.bag.UserController;

import app.presenter.CartValidationPresenter;
import app.presenter.FeatureFlagLoader;
import app.presenter.OrderPresenter;
import app.presenter.ProductPresenter;
import app.presenter.ProductPresenter2;
import app.presenter.ProductSearchPresenter;
import app.presenter.RedeemablePresenter;
import app.presenter.ShippingTiersLoader;
import app.presenter.UserPresenter;
import app.presenter.WaitlistRepository;

/**
 * Injects dependencies into the given targets.
 */
public interface FragmentInjector {
	/**
	 * Overloads are picked by static type at compile time, so a target must be passed as its own
	 * declared type.
	 */
	void inject(OrderController orderController);
	void inject(OrderRepository orderRepository);
	void inject(BagRepository bagRepository);
	void inject(UserAddressRepository userAddressRepository);
	void inject(UserController controller);
	void inject(CategoryLoader target);
	void inject(RedeemablePresenter target);
	void inject(FeatureFlagLoader target);
	void inject(WaitlistRepository target);
	void inject(OrderPresenter orderPresenter);
	void inject(AddToCartHelper addToCartHelper);
	void inject(CartValidationPresenter target);
	void inject(ProductPresenter productPresenter);
	void inject(ProductPresenter2 productPresenter2);
	void inject(UserPresenter presenter);
	void inject(ProductSearchPresenter target);
	void inject(CreditCardRepository creditCardRepository);
	void inject(ShippingTiersLoader shippingTiersLoader);
	void inject(InAppFeedBackFragment inAppFeedBackFragment);
	void inject(ReviewRepository reviewRepository);
	void inject(PasswordController passwordController);
	void inject(LoginService loginService);
	void inject(product.fetch.ProductGroupFetcher target);

	/**
	 * Produces the injector; every inject method is available on the built instance.
	 */
	interface Builder {
		FragmentInjector build();
	}
}
