/*
 * Runs sign-up and password validation through AuthRepository and publishes each outcome as a
 * single-fire live event for the screen to observe. init must be called first, because activity
 * and repository are lateinit and both public actions use them. A successful sign-up clears the
 * stored cart token, saves the auth token, then fetches the user and emits the session and user as
 * a pair.
 */
package login.signup

import android.app.Activity
import androidx.lifecycle.ViewModel
import app.checkout2.SingleLiveEvent
import app.common.SessionPrefs
import app.presenter.UserPresenter
import app.resources4.StringResources
import com.valnodor.digital.network.models.PasswordValidator
import com.valnodor.digital.network.models.Session
import com.valnodor.digital.network.models.User
import com.valnodor.digital.network.models.gson.UserDeviceGson
import com.valnodor.digital.network.models.gson.ValidatePasswordSignupGson
import registration.UserAgreementInfo
import registration.UserDeviceInfo
import registration.UserGsonMapper
import registration.UserInfo

class SignUpViewModel : ViewModel() {
    lateinit var activity: Activity
    lateinit var repository: AuthRepository
    private val mapper: UserGsonMapper = UserGsonMapper()

    /**
     * The pair is (code, message): the code is "" for a network failure, "E101" for other
     * failures, and null when an HTTP error body could not be parsed.
     */
    val errorLiveData = SingleLiveEvent<Pair<String?, String?>>()

    val errorsLiveData = SingleLiveEvent<List<String>>()

    val sessionLiveData = SingleLiveEvent<Pair<Session?, User?>>()

    val passwordValidatorLiveData = SingleLiveEvent<PasswordValidator>()
    val passwordErrorLiveData = SingleLiveEvent<String>()

    /**
     * Set true when sign-up starts and false in every sign-up callback; validatePassword never
     * touches it.
     */
    val loadingLiveData = SingleLiveEvent<Boolean>()

    /**
     * Returns this so the caller can chain the call onto the ViewModel lookup.
     */
    fun init(activity: Activity): SignUpViewModel {
        this.activity = activity
        this.repository = AuthRepository(activity)
        return this
    }

    fun signUp(userDeviceInfo: UserDeviceInfo, userInfo: UserInfo, userAgreementInfo: UserAgreementInfo): Unit {
        loadingLiveData.value = true
        val userRequest = UserDeviceGson(mapper.toUserGson(userInfo, userAgreementInfo),
                UserDeviceGson.DeviceTokenRequest(userDeviceInfo.firebaseToken),
                userDeviceInfo.gCaptchaToken)

        // On success the loading flag turns false right after fetchUser starts, so the session
        // event may arrive after loading has already ended.
        repository.signIn(
                cartId = SessionPrefs.getCartToken(),
                userRequest = userRequest,
                successCallback = {
                    SessionPrefs.removeCartToken()
                    val session = it.body()!!.data!!
                    SessionPrefs.setAuthToken(session.token)
                    fetchUser(it.body()?.data)
                    loadingLiveData.value = false
                },
                errorCallback = { errorCode, errorMessage ->
                    this.errorLiveData.value = Pair(errorCode, errorMessage)
                    loadingLiveData.value = false
                },
                errorsCallback = { errors ->
                    this.errorsLiveData.value = errors
                    loadingLiveData.value = false
                }
        )
    }

    /**
     * Either listener branch emits to sessionLiveData, so a started sign-up success always ends
     * with a session event.
     */
    private fun fetchUser(session: Session?) {
        val userListener = object : UserPresenter.UserListener {
            override fun onUserLoaded(user: User?) {
                sessionLiveData.value = Pair(session, user)
            }

            override fun onError(message: String?) {
                // The session is still reported, without a user.
                sessionLiveData.value = Pair(session, null)
            }
        }
        val errorMessage = activity.getString(StringResources.error_fetch_user)
        UserPresenter(activity).fetchUserWithCallback(activity, userListener, errorMessage)
    }

    /**
     * All four fields may be null; they go into the request unchanged, and the server's verdict or
     * error text arrives through the two password events.
     */
    fun validatePassword(userName: String?, userEmail: String?, userPassword: String?, confirmPassword: String?) {
        val gson = ValidatePasswordSignupGson(userName, userEmail, userPassword, confirmPassword)
        repository.validatePassword(gson,
                {
                    passwordValidatorLiveData.value = it
                },
                {
                    passwordErrorLiveData.value = it
                })
    }

}
