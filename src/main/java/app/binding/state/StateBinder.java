/*
 * Dagger members injector for JalvatraMatchFragment. It takes one JalvatraMatchViewModel from its
 * provider and writes it into the fragment's viewModel field through the static bindState, which
 * callers can also use to assign the field directly.
 */
package app.binding.state;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StateBinder implements MembersInjector<JalvatraMatchFragment> {
    private final Provider<JalvatraMatchViewModel> viewModelProvider;

    public StateBinder(Provider<JalvatraMatchViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(JalvatraMatchFragment instance) {
        bindState(instance, viewModelProvider.get());
    }

    public static void bindState(JalvatraMatchFragment target, JalvatraMatchViewModel source) {
        target.viewModel = source;
    }
}
