package account.details

import com.valnodor.digital.network.models.User

class UserProfileViewModel : AccountDetailsFragment() {

    override fun loadData() {
    }

    companion object {
        /**
         * A null user is passed straight through to AccountDetailsFragment.newInstance.
         */
        fun create(user: User?): UserProfileViewModel {
            return AccountDetailsFragment.newInstance(user)
        }
    }
}
