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
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.valnodor.digital.network.models.gson.SocialRegisterGson

class GoogleButton(context: Context, attrs: AttributeSet) : SocialLoginButton(context, attrs) {

    /**
     * Built in initialize. Calling signOut or startSignIn before that throws.
     */
    private lateinit var googleSignInClient: GoogleSignInClient

    init {
        var array = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.FacebookButton,
            0, 0
        )

        array.recycle()

        // inflate the content of this view
        LayoutInflater.from(context).inflate(R.layout.button_google, this, true).apply {
            findViewById<Button>(ResourceIds.button_connect_google).setOnClickListener {
                startSignIn()
            }
        }

        provider = "google"
    }

    override fun signOut() {
        googleSignInClient.signOut()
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

        // Requests an id token and a server auth code for the same client id, plus the profile,
        // email and birthday scopes.
        val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
            .requestServerAuthCode("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
            .requestScopes(Scope(Scopes.PROFILE), Scope(Scopes.EMAIL), Scope("https://www.googleapis.com/auth/user.birthday.read"))
            .build()

        googleSignInClient = GoogleSignIn.getClient(activity, googleSignInOptions)
    }

    /**
     * Only request code 11, the one startSignIn uses, is handled. Results with any other code are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            11 -> {
                try {
                    // getResult throws ApiException when sign-in failed; the catch below handles
                    // it.
                    val account = GoogleSignIn.getSignedInAccountFromIntent(data)
                        .getResult(ApiException::class.java)

                    // A null account leaves token unchanged and triggers no login.
                    account?.let {
                        // Null when the account carries no id token, and login is then called with
                        // null.
                        token = it.idToken
                        socialViewModel.login(provider, token)
                    }
                } catch (e: ApiException) {
                    // 12501: sign-in cancelled by the user, not reported as an error
                    if (e.statusCode != 12501) {
                        socialViewModel.errorMessage.value = activity.getString(StringResources.error_general_occurs)
                    }
                }
            }
        }
    }

    override fun handleRegisterResponse(response: SocialRegisterGson) {
        socialViewModel.registerWithSocial(response)
    }

    /**
     * registerErrors is posted right after launch, before any result exists. The result comes back
     * through onActivityResult, so the host must forward it here.
     */
    fun startSignIn() {
        socialViewModel.provider = provider
        socialViewModel.pageId = pageId
        socialViewModel.pendingToken = screenName

        val signInIntent = googleSignInClient.signInIntent

        // 11 must match the case in onActivityResult.
        activity.startActivityForResult(signInIntent, 11)
        socialViewModel.registerErrors.value = provider to screenName!!
    }
}
