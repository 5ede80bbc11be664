package app.resources2;

import dagger.MembersInjector;
import com.valnodor.digital.virtualbundle.VirtualBundleActivity;

/**
 * Hands a BundleHelper to VirtualBundleActivity through its viewModel field, which must stay
 * writable from this package.
 */
public final class VirtualBundleActivityInjector implements MembersInjector<VirtualBundleActivity> {
    /**
     * Replaces any existing viewModel and stores the argument as given, null included.
     */
    public static void injectBundleHelper(VirtualBundleActivity instance, BundleHelper bundleHelper) {
        instance.viewModel = bundleHelper;
    }
}
