package com.valnodor.digital.login.social.buttons

import com.valnodor.digital.R
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.app.Activity
import app.login.social.SocialLoginViewModel
import app.resources4.ResourceIds
import app.resources4.StringResources
import com.valnodor.digital.network.models.gson.SocialRegisterGson
import auth.AuthCallback
import auth.AuthToken
import logging.Logger

class AppleButton(context: Context, attrs: AttributeSet) : SocialLoginButton(context, attrs) {

    init {
        var array = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.AppleButton,
            0, 0
        )

        array.recycle()

        // inflate the content of this view
        LayoutInflater.from(context).inflate(R.layout.button_apple, this, true).apply {
            findViewById<Button>(ResourceIds.button_connect_apple).setOnClickListener {
                startSignIn()
            }
        }

        provider = "apple"
    }

    private var signInResult: AuthToken.SignInResult? = null
    private var idToken: String? = null

    /**
     * Posted to socialViewModel.socialState in startSignIn. Every branch reads socialViewModel or
     * activity, so it must not fire before initialize.
     */
    private val signInCallback = object : AuthCallback {
        override fun onCancel() {
            Logger.logTagged("SignInWithApple", "user cancelled")
            socialViewModel.errorMessage.value = activity.getString(StringResources.error_sign_in_unsuccessful)
        }

        // The token and sign-in result go to loginWithResult. idToken is only kept on this button.
        override fun onSuccess(result: AuthToken) {
            token = result.token
            signInResult = result.signInResult
            idToken = result.idToken

            socialViewModel.loginWithResult(provider, token, signInResult)
        }

        // The raw message becomes the user-facing error; the code goes only to the log.
        override fun onError(code: Int, message: String) {
            Logger.log("$code:$message")
            socialViewModel.errorMessage.value = message
        }
    }

    override fun signOut() {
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
    }

    override fun handleRegisterResponse(response: SocialRegisterGson) {
        socialViewModel.registerWithSocial(response)
    }

    /**
     * provider, pageId and pendingToken are written to the shared view model before socialState
     * and registerErrors are posted. screenName!! throws if initialize has not run.
     */
    fun startSignIn() {
        socialViewModel.provider = provider
        socialViewModel.pageId = pageId
        socialViewModel.pendingToken = screenName

        socialViewModel.socialState.value = signInCallback
        socialViewModel.registerErrors.value = provider to screenName!!
    }
}
