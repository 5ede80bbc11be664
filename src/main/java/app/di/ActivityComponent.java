/*
 * Declares a component that comes from the nested builder's build(), which
 * AppComponent.getActivityComponentBuilder() hands out. Once built, each inject method accepts one
 * target of a single fixed type: an activity, a fragment or a loader.
 */
package app.di;

import app.productlist2.ProductCatalogueFragment;

import com.valnodor.digital.views.bag.BagActivity;
import com.valnodor.digital.views.bag.sample.SampleSelectActivity;
import com.valnodor.digital.views.products.misc.ProductReviewsActivity;
import com.valnodor.digital.views.brinevik.BrinevikActivity;

import app.data.ProductFilterLoader;

public interface ActivityComponent {


/**
 * Subcomponent builder.
 */
public interface ActivityComponentBuilder {
	/**
	 * Callers get this builder from AppComponent and call build() before any inject method below
	 * can be reached.
	 */
	ActivityComponent build();
}

void injectSampleSelectActivity(SampleSelectActivity target);
/**
 * Injects required dependencies
 */
void injectPageTarget(ProductFilterLoader target);

/**
 * Injects required dependencies
 */
void injectDetailTarget(ProductCatalogueFragment target);

/**
 * Injects required dependencies
 */
void injectBrinevikActivity(BrinevikActivity target);
/**
 * Injects required dependencies
 */
void injectBagActivity(BagActivity target);
/**
 * Injects required dependencies
 */
void injectProductReviewsActivity(ProductReviewsActivity target);
}
