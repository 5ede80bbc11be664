package app.di;

import app.binding.HomeFragment;

import app.bundle.inject.QuickLinksFragment;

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
void injectPresenterTarget(QuickLinksFragment target);

/**
 * Injects required dependencies
 */
void injectRepositoryTarget(HomeFragment fragment);
}
