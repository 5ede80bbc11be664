package app.binding.state;

import dagger.MembersInjector;

/**
 * Writes the view model straight into the fragment field, so that field must stay visible to this
 * package.
 */
public final class StateBinder implements MembersInjector<JalvatraMatchFragment> {
    public static void bindState(JalvatraMatchFragment target, JalvatraMatchViewModel source) {
        target.viewModel = source;
    }
}
