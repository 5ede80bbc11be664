package app.di;

import app.binding.HomeFragment;

import app.bundle.inject.BundlePresenter;

/**
 * Inject methods for one presenter and one fragment; reached through
 * AppComponent.getPresenterComponentBuilder.
 */
public interface PresenterComponent {


/**
 * Subcomponent builder.
 */
public interface PresenterComponentBuilder {
	PresenterComponent build();
}


/**
 * Injects required dependencies
 */
void injectPresenterTarget(BundlePresenter target);

/**
 * Injects required dependencies
 */
void injectRepositoryTarget(HomeFragment fragment);
}
