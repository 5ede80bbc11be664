package app.di;

import app.productlist2.SearchProductsCallback;
import app.productlist2.ProductListFragment;

import com.valnodor.digital.galsavo.viewmodel.GalsaVoViewModel;
import com.valnodor.digital.views.home.HomeActivity;
import com.valnodor.digital.views.landingpage.LandingPageActivity;
import com.valnodor.digital.views.longtailkeyword.LongtailKeywordActivity;
import com.valnodor.digital.views.search.SearchActivity;

import app.brands.BrandListFragment;

import app.category.CategoryFragment;

import app.data.IdentifyTracker;
import app.data.IntegrityChecker;
import app.data.StoreLocationLoader;
import upc.UpcSearchClient;
import app.data.VariantFilterLoader;

import app.bag.BagCallbacks;

import app.callbacks.BrandFilterFragment;

import ixmetro.BrandsCarouselFragment;

import app.di.resolvers.LandingPageFragment;

import app.FragmentInjector;

/**
 * Top-level entry: it hands out the builders for every subcomponent and injects app-wide targets
 * directly. Names like injectOrderTarget do not describe their parameter types; the type decides
 * which class is filled.
 */
public interface AppComponent {

/**
 * This builder is a FragmentInjector.Builder, not one of the app.di components.
 */
FragmentInjector.Builder getProductComponentBuilder();

ActivityComponent.ActivityComponentBuilder getActivityComponentBuilder();

ScreenComponent.ScreenComponentBuilder getScreenComponentBuilder();

PresenterComponent.PresenterComponentBuilder getPresenterComponentBuilder();

quiz.QuizComponent.Builder getQuizComponentBuilder();

cybelia.CybeliaComponent.Builder getCybeliaComponentBuilder();

di.JalvatraComponent.Builder getJalvatraComponentBuilder();

/**
 * Named for an eye quiz but returns the games component builder; the return type is what a caller
 * gets.
 */
games.GamesComponent.Builder getEyeQuizComponentBuilder();

app.zalrelin.ValnoRenComponent.Builder getValnoRenComponentBuilder();

/**
 * A different type from app.di.ActivityComponent despite the shared simple name, hence the full
 * package.
 */
ui.component.ActivityComponent.Builder getUiActivityComponentBuilder();

/**
 * PrivacyPolicyComponent sits in this package, so its builder needs no import.
 */
PrivacyPolicyComponent.PrivacyPolicyComponentBuilder getPrivacyPolicyComponentBuilder();

reviews.ReviewComponent.Builder getReviewComponentBuilder();

void injectAccountTarget(StoreLocationLoader target);

void injectBrandTarget(SearchProductsCallback target);

void injectOrderTarget(ProductListFragment target);

void injectHomeTarget(BagCallbacks target);

void injectCartTarget(BrandListFragment target);

void injectEventTarget(BrandFilterFragment target);

void injectSearchTarget(CategoryFragment target);

void injectRecommendationTarget(BrandsCarouselFragment target);

void injectPaymentTarget(LandingPageFragment landingPageFragment);

void injectCartPreviewTarget(IdentifyTracker target);

void injectIntegrityChecker(IntegrityChecker target);

void injectPickerTarget(VariantFilterLoader target);

void injectLoyaltyTarget(UpcSearchClient target);

void injectLandingPageActivity(LandingPageActivity activity);

void injectSearchActivity(SearchActivity activity);

/**
 * Written with its full package because LongtailKeywordPresenter is not imported.
 */
void injectLongtailKeywordBindings(com.valnodor.digital.views.longtailkeyword.LongtailKeywordPresenter longtailKeywordPresenter);

void injectLongtailKeywordActivity(LongtailKeywordActivity longtailKeywordActivity);

void injectHomeActivity(HomeActivity homeActivity);

void injectGalsaVoViewModel(com.valnodor.digital.galsavo.viewmodel.GalsaVoViewModel galsaVoViewModel);
}
