/*
 * Holds the state of social sign-in screens. It keeps social buttons by page and provider, routes
 * activity results and registration data to the buttons matching the current provider and page,
 * and calls the repository to log in or register. Results leave through SingleLiveEvents: loading
 * goes true when a request starts and false on every outcome, and success posts the session, its
 * user and the provider. init must run before login, loginWithToken or registerWithSocial, because
 * it sets the lateinit activity, repository and token-error handler.
 */
package app.login.social

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel
import app.checkout2.ApiErrorParser
import app.checkout2.SingleLiveEvent
import app.common.SessionPrefs
import app.resources4.StringResources
import auth.AuthCallback
import auth.AuthToken
import com.valnodor.digital.login.social.buttons.SocialLoginButton
import com.valnodor.digital.network.models.Session
import com.valnodor.digital.network.models.User
import com.valnodor.digital.network.models.gson.SocialLoginGson
import com.valnodor.digital.network.models.gson.SocialRegisterGson
import okhttp3.ResponseBody

class SocialLoginViewModel : ViewModel() {

    val loading: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()
    val socialConfig: AuthToken.SocialListener.SocialLoginConfig?
        get() = socialListener?.socialConfig()
    val loginResult: SingleLiveEvent<Triple<Session, User, String>> = SingleLiveEvent<Triple<Session, User, String>>()
    val registerResult: SingleLiveEvent<Triple<Session, User, String>> = SingleLiveEvent<Triple<Session, User, String>>()
    val errorMessage: SingleLiveEvent<String> = SingleLiveEvent<String>()
    val loginErrors: SingleLiveEvent<Pair<String, String?>> = SingleLiveEvent<Pair<String, String?>>()
    val registerErrors: SingleLiveEvent<Pair<String?, String>> = SingleLiveEvent<Pair<String?, String>>()
    val socialState: SingleLiveEvent<AuthCallback> = SingleLiveEvent<AuthCallback>()

    /**
     * Starts at -1; onActivityResult and onSocialRegister reach only buttons whose pageId equals
     * this value.
     */
    private var pageId: Int = -1
    private val buttons: HashMap<String, SocialLoginButton> = HashMap()

    private lateinit var activity: Activity
    private lateinit var repository: SocialAuthRepository
    private lateinit var socialTokenError: () -> Unit
    private var provider: String? = null
    private var socialListener: AuthToken.SocialListener? = null

    fun registerButton(page: Int, button: SocialLoginButton) {
        // The key joins page and provider, e.g. page 2 with provider google gives 2@google. A
        // second button for the same pair is ignored, and the first is kept.
        val key = "${page}@${button.provider}"
        if (!buttons.containsKey(key)) {
            buttons.put(key, button)
        }
    }

    fun login(provider: String?, token: String?) {
        this.provider = provider
        loading.value = true
        // The stored cart token is sent with the request, and SocialGson's third argument is true
        // only when that token is non-empty; on success the token is removed.
        val cartToken = SessionPrefs.getCartToken()
        repository.loginWithSocial(
            cartToken,
            SocialLoginGson.SocialGson(provider, token, !cartToken.isNullOrEmpty()),
            { user: Session? ->
                loading.value = false
                SessionPrefs.removeCartToken()
                loginResult.value = Triple(user!!, user.user, provider!!)
            },
            { error: ResponseBody? ->
                loading.value = false
                val apiError = ApiErrorParser.parseApiError(error)
                // Errors are checked in order. A 404 status, matched ignoring case, posts provider
                // and token to loginErrors. Otherwise the parsed detail is shown, then the plain
                // message, then the general string.
                if (apiError != null && !apiError.status.isNullOrEmpty() &&
                        apiError.status.equals("404", true)) {
                    loginErrors.value = provider!! to token
                } else if (apiError != null && !apiError.detail.isNullOrEmpty()) {
                    errorMessage.value = apiError.detail!!
                } else {
                    val errMsg = ApiErrorParser.parseErrorMessage(error)
                    errorMessage.value = if (errMsg.isNullOrEmpty()) activity.getString(StringResources.error_general_occurs) else errMsg
                }
            }, {
                loading.value = false
                // A transport failure uses the handler given to init, the same one loginWithToken
                // uses for a missing token.
                socialTokenError()
            })
    }

    fun loginWithToken(provider: String?, token: String?, listener: AuthToken.SocialListener?) {
        // Null and empty tokens both stop here, before socialListener or provider change.
        if (token.isNullOrEmpty()) {
            // No token can't login
            loading.value = false
            socialTokenError()
            return
        }

        // Kept so that socialConfig reads this listener's configuration.
        socialListener = listener

        login(provider, token)
    }

    fun resetButtons() {
        // Signs out every registered button on every page, not just the current one.
        buttons.values.forEach{ button -> button.signOut() }
    }

    fun init(activity: Activity, socialTokenError: () -> Unit): SocialLoginViewModel {
        this.activity = activity
        this.repository = SocialAuthRepository(activity)
        this.socialTokenError = socialTokenError
        return this
    }

    /**
     * Ignores case, and is false when provider is null.
     */
    fun isAppleLogin() = provider.equals("apple", true)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Matching ignores case. While provider is null, only buttons whose provider is also null
        // match.
        buttons.values.filter { button ->
            provider.equals(button.provider, true) && pageId == button.pageId
        }.forEach{ button ->
            button.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun onSocialRegister(gson: SocialRegisterGson) {
        buttons.values.filter{ button ->
            provider.equals(button.provider, true) && pageId == button.pageId
        }.forEach{button ->
            button.handleRegisterResponse(gson)
        }
    }

    fun registerWithSocial(gson: SocialRegisterGson) {
        // The provider comes from the request itself, so the success triple and later button
        // routing use it.
        provider = gson.social.provider
        loading.value = true
        val cartToken = SessionPrefs.getCartToken()
        repository.registerWithSocial(
            cartToken,
            gson, { user: Session? ->
                loading.value = false
                SessionPrefs.removeCartToken()
                registerResult.value = Triple(user!!, user.user, provider!!)
            }, { error: String ->
                loading.value = false
                // The repository has already reduced the error to one string, so it is posted as
                // is.
                errorMessage.value = error
            },{
                loading.value = false
                socialTokenError()
            })
    }

    fun setPageId(id: Int) {
        pageId = id
    }

    fun setProvider(provider: String?) {
        this.provider = provider
    }

    fun setPendingToken(token: String?) {
    }
}
