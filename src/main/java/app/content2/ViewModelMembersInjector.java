/*
 * Gives CategoryFragment its view model through the static injectViewModel, which writes the
 * viewModel field directly. injectMembers leaves the instance unchanged.
 */
package app.content2;

import dagger.MembersInjector;

public final class ViewModelMembersInjector implements MembersInjector<CategoryFragment> {
    public static void injectViewModel(CategoryFragment categoryFragment, ContentListViewModel contentListViewModel) {
        categoryFragment.viewModel = contentListViewModel;
    }

    @Override
    public void injectMembers(CategoryFragment instance) {
        // Members are set through injectViewModel.
    }
}
