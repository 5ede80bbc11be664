package app.di;

import app.checkout.payment.PaymentBase;

import app.alrara.StationViewModel;

import app.res.CheckoutViewModel;

import app.cart.PackagingViewModel;

import app.checkout3.PaymentPresenter;

import app.data.BrainTreeTokenFetcher;
import app.data.SavedCardsLoader;

import app.checkout.address.AddressFormViewModel;

import norlaza.Presenter;

import app.shippingdetails.ShippingDetailsViewModel;

import cart.ui.GwpCartPresenter;

/**
 * Inject methods for screen-level presenters, view models and loaders. The method names do not
 * follow the parameter types, so search by type when looking for a target's entry.
 */
public interface ScreenComponent {


/**
 * Subcomponent builder.
 */
public interface ScreenComponentBuilder {
	/**
	 * Returns the component; reached through AppComponent.getScreenComponentBuilder.
	 */
	ScreenComponent build();
}

/**
 * Unlike the other targets this one is written with its full package, so it needs no import.
 */
void injectFilterTarget(app.order.OrderPresenter target);
/**
 * Injects required dependencies
 */
void injectCartScreen(PaymentBase target);
/**
 * Injects required dependencies
 */
void injectAddressTarget(SavedCardsLoader target);
/**
 * Injects required dependencies
 */
void injectBannerTarget(AddressFormViewModel target);
/**
 * Injects required dependencies
 */
void injectMessageTarget(Presenter target);
/**
 * Injects required dependencies
 */
void injectStoreTarget(PackagingViewModel target);
/**
 * Injects required dependencies
 */
void injectOnboardingTarget(PaymentPresenter target);
/**
 * Injects required dependencies
 */
void injectSettingsTarget(CheckoutViewModel target);
/**
 * Injects required dependencies
 */
void injectTutorialTarget(StationViewModel target);
/**
 * Injects required dependencies
 */
void injectTrackingTarget(ShippingDetailsViewModel target);
/**
 * Injects required dependencies
 */
void injectNotificationTarget(GwpCartPresenter target);
/**
 * Injects required dependencies
 */
void inject(BrainTreeTokenFetcher target);
}
