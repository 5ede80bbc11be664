package com.valnodor.digital.login.social.buttons

import com.valnodor.digital.R
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import app.login.social.SocialLoginViewModel
import app.resources4.ResourceIds
import app.resources4.StringResources
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.FacebookCallback
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.FacebookAuthorizationException
import com.facebook.CallbackManager
import com.valnodor.digital.network.models.gson.SocialRegisterGson

class FacebookButton(context: Context, attrs: AttributeSet) : SocialLoginButton(context, attrs) {
    /**
     * Login results reach the callback below only if onActivityResult forwards them to this
     * manager.
     */
    private val callbackManager = CallbackManager.Factory.create()

    init {
        var array = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.FacebookButton,
            0, 0
        )

        array.recycle()

        // inflate the content of this view
        LayoutInflater.from(context).inflate(R.layout.button_facebook, this, true).apply {
            findViewById<Button>(ResourceIds.button_connect_facebook).setOnClickListener {
                startSignIn()
            }
        }

        provider = "facebook"

        // Registered in init, before initialize sets socialViewModel and activity. A result that
        // arrives before initialize hits an uninitialized lateinit and throws.
        LoginManager.getInstance().registerCallback(callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    // The token is read from the SDK's current access token, not from result, and
                    // is null when none is set.
                    socialViewModel.login(provider, AccessToken.getCurrentAccessToken()?.token)
                }

                override fun onCancel() {
                    socialViewModel.errorMessage.value = activity.getString(StringResources.error_sign_in_unsuccessful)
                }

                // Only an authorization failure with a live token clears the session. Other errors
                // are dropped and show no message.
                override fun onError(error: FacebookException) {
                    if ((error is FacebookAuthorizationException) && (AccessToken.getCurrentAccessToken() != null))
                        LoginManager.getInstance().logOut()
                }
            }
        )
    }

    override fun signOut() {
        LoginManager.getInstance().logOut()
    }

    override fun initialize(activity: Activity,
                            socialViewModel: SocialLoginViewModel,
                            pageId: Int,
                            screenName: String) {
        socialViewModel.registerButton(pageId, this)

        this.activity = activity
        this.socialViewModel = socialViewModel
        this.pageId = pageId
        this.screenName = screenName
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun handleRegisterResponse(response: SocialRegisterGson) {
        socialViewModel.registerWithSocial(response)
    }

    /**
     * The shared view model fields are set before the login request is sent. screenName!! throws
     * if initialize has not run.
     */
    fun startSignIn() {
        socialViewModel.provider = provider
        socialViewModel.pageId = pageId
        socialViewModel.pendingToken = screenName

        // Asks for email and birthday in addition to the basic profile.
        LoginManager.getInstance().logIn(activity, listOf("public_profile", "email", "user_birthday"))
        socialViewModel.registerErrors.value = provider to screenName!!
    }
}
