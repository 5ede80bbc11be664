package account.details

import com.valnodor.digital.network.models.User

class UserProfileViewModel : BaseProfileViewModel() {

    companion object {
        /**
         * A null user is passed straight through to BaseProfileViewModel.create.
         */
        fun create(user: User?): UserProfileViewModel {
            return BaseProfileViewModel.create(user)
        }
    }
}
