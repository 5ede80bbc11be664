/*
 * Runs a privacy-agreement update: fetchUser passes isLogin to
 * UserController.updatePrivacyAgreement. The success callback's user is posted to userLiveData,
 * and the failure callback's message pair to messageLiveData.
 */
package app.launch

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.bag.UserController
import app.checkout2.SingleLiveEvent
import com.valnodor.digital.network.models.User

class UserViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: UserController = UserController(application)

    val userLiveData = SingleLiveEvent<User?>()
    val messageLiveData = SingleLiveEvent<Pair<String, String?>?>()

    fun fetchUser(isLogin:Boolean) {
        repository.updatePrivacyAgreement(isLogin,{ user ->
            userLiveData.value = user
        }, { message ->
            messageLiveData.value = message
        })
    }


}
