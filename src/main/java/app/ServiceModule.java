/*
 * Maps a Retrofit to each API interface: every method passes its argument to Retrofit.create for
 * one interface type, and the matching factory calls it and null-checks the result. The methods
 * read no module state, so one module instance can serve all the factories.
 */
package app;

import com.valnodor.digital.network.webservices.CartService;

import api.AddressService;
import api.AuthApi;
import api.BasketService;
import api.CartApi;
import api.FeedbackApi;
import api.OrderApi;
import api.PasswordValidatorApi;
import api.ProductApi;
import api.ReviewApi;
import api.UserApi;
import api.UserApi2;
import api.WaitlistApi;
import api.WishlistApi;

import retrofit2.Retrofit;

/**
 * The class is abstract although it declares no abstract methods, so a subclass such as
 * ServiceModuleImpl is needed to construct it.
 */
public abstract class ServiceModule {

	/**
	 * Package-private, which lets the factories in this same package call it.
	 */
	AddressService provideAddressService(
		final Retrofit retrofit
	) {

		// Retrofit.create builds an implementation of the interface whose methods issue HTTP
		// requests. It throws IllegalArgumentException if the class is not an interface.
		return retrofit.create(AddressService.class);
	}

	BasketService provideBasketService(
		final Retrofit retrofit
	) {

		return retrofit.create(BasketService.class);
	}

	AuthApi provideAuthApi(
		final Retrofit retrofit
	) {

		return retrofit.create(AuthApi.class);
	}

	CartApi provideCartApi(
		final Retrofit retrofit
	) {

		return retrofit.create(CartApi.class);
	}

	CartService provideCartService(
		final Retrofit retrofit
	) {

		return retrofit.create(CartService.class);
	}

	FeedbackApi provideFeedbackApi(
		final Retrofit retrofit
	) {

		return retrofit.create(FeedbackApi.class);
	}

	UserApi2 provideUserApi2(
		final Retrofit retrofit
	) {

		return retrofit.create(UserApi2.class);
	}

	OrderApi provideOrderApi(
		final Retrofit retrofit
	) {

		return retrofit.create(OrderApi.class);
	}

	PasswordValidatorApi providePasswordValidatorApi(
		final Retrofit retrofit
	) {

		return retrofit.create(PasswordValidatorApi.class);
	}

	ProductApi provideProductApi(
		final Retrofit retrofit
	) {

		return retrofit.create(ProductApi.class);
	}

	ReviewApi provideReviewApi(
		final Retrofit retrofit
	) {

		return retrofit.create(ReviewApi.class);
	}

	UserApi provideUserApi(
		final Retrofit retrofit
	) {

		return retrofit.create(UserApi.class);
	}

	WaitlistApi provideWaitlistApi(
		final Retrofit retrofit

	) {

		return retrofit.create(WaitlistApi.class);
	}

	WishlistApi provideWishlistApi(
		final Retrofit retrofit

	) {

		return retrofit.create(WishlistApi.class);
	}

}
