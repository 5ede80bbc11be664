/*
 * Runs the sign-up flow, with results sent to observers as one-shot SingleLiveEvent values. init
 * must run first, because it sets the activity and the SignUpController that every other method
 * uses. registerDevice builds one request from the user, agreement and device info, then asks the
 * controller to create a session. If that succeeds, it stores the auth token, clears the cart
 * token and loads the user, which ends in sessionAndUser. If it fails, it reports credentials or
 * validation errors instead. validatePassword runs a separate password check, and its result goes
 * to passwordValidator or errorMessage.
 */
package app.auth

import android.app.Activity
import androidx.lifecycle.ViewModel
import app.model2.ApiResponse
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
import retrofit2.Response

class AuthViewModel : ViewModel() {

    /**
     * Converts UserInfo plus UserAgreementInfo into the user part of the session request built in
     * registerDevice.
     */
    private val userInfoStore: UserGsonMapper = UserGsonMapper()
    private lateinit var repository: SignUpController
    val credentials: SingleLiveEvent<Pair<String?, String>> = SingleLiveEvent<Pair<String?, String>>()
    val validationErrors: SingleLiveEvent<List<String>> = SingleLiveEvent<List<String>>()
    val sessionAndUser: SingleLiveEvent<Pair<Session?, User?>> = SingleLiveEvent<Pair<Session?, User?>>()
    val passwordValidator: SingleLiveEvent<PasswordValidator> = SingleLiveEvent<PasswordValidator>()
    val errorMessage: SingleLiveEvent<String> = SingleLiveEvent<String>()
    val loading: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()
    lateinit var activity: Activity

    /**
     * Publishes the session together with the fetched user; if the fetch fails it still publishes
     * the session, paired with null, so observers always get the session.
     */
    private fun loadUserInfo(session: Session?) {
        val listener = object : UserPresenter.UserListener {
            override fun onUserLoaded(user: User?) {
                sessionAndUser.value = Pair(session, user)
            }

            override fun onError(message: String?) {
                sessionAndUser.value = Pair(session, null)
            }

        }

        // Needs the activity set by init; calling this earlier throws because activity is
        // lateinit.
        val presenter = UserPresenter(activity)
        presenter.fetchUserWithCallback(activity, listener, activity.getString(StringResources.error_fetch_user))
    }

    fun registerDevice(userDeviceInfo: UserDeviceInfo, userInfo: UserInfo, userAgreementInfo: UserAgreementInfo) {
        loading.value = true
        val gson = UserDeviceGson(userInfoStore.toUserGson(userInfo, userAgreementInfo), UserDeviceGson.DeviceTokenRequest(userDeviceInfo.firebaseToken), userDeviceInfo.gCaptchaToken)
        // The three lambdas handle success, a username/password pair and a list of validation
        // messages; each ends by setting loading to false.
        repository.createSession(SessionPrefs.getCartToken(), gson, { response: Response<ApiResponse<Session>> ->
            SessionPrefs.removeCartToken()
            // The cart token is removed before the new auth token is stored, and only then is the
            // user fetched with the returned session.
            SessionPrefs.setAuthToken(response.body()!!.data!!.token)
            loadUserInfo(response.body()?.data)
            loading.value = false
        }, { username: String?, password: String ->
            credentials.value = Pair(username, password)
            loading.value = false
        }, {
            validationErrors.value = it
            loading.value = false
        })
    }

    /**
     * Must be called before registerDevice or validatePassword, since both use the lateinit
     * repository.
     */
    fun init(activity: Activity) {
        this.activity = activity
        repository = SignUpController(activity)
    }

    fun validatePassword(firstName: String?, lastName: String?, email: String?, password: String?) {
        val gson: ValidatePasswordSignupGson = ValidatePasswordSignupGson(firstName, lastName, email, password)
        // Does not touch loading, unlike registerDevice.
        repository.validatePasswordSignup(gson, { passwordValidator.value = it }) { errorMessage.value = it }
    }
}
