/*
 * Dagger members injector for VirtualBundleActivity: injectMembers pulls a BundleHelper from the
 * provider and hands it to the static injectBundleHelper, which writes it into the activity's
 * viewModel field.
 */
package app.resources2;

import javax.inject.Provider;

import dagger.MembersInjector;
import com.valnodor.digital.virtualbundle.VirtualBundleActivity;

public final class VirtualBundleActivityInjector implements MembersInjector<VirtualBundleActivity> {
    private final Provider<BundleHelper> bundleHelperProvider;

    public VirtualBundleActivityInjector(Provider<BundleHelper> bundleHelperProvider) {
        this.bundleHelperProvider = bundleHelperProvider;
    }

    @Override
    public void injectMembers(VirtualBundleActivity instance) {
        injectBundleHelper(instance, bundleHelperProvider.get());
    }

    public static void injectBundleHelper(VirtualBundleActivity instance, BundleHelper bundleHelper) {
        // This is a write across packages, so viewModel must be public on VirtualBundleActivity
        // for this line to compile; a null instance throws NullPointerException here.
        instance.viewModel = bundleHelper;
    }
}
