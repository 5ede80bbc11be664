package app;

public interface ComponentProvider {

	/**
	 * Returns the injector used to fill in the targets listed there.
	 */
	FragmentInjector component();

}
