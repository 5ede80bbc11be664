/*
 * Hosts the sign-in and registration flow inside a navigation host and hands the outcome back to
 * the launching screen as an activity result. onCreate reads the checkout flag, binds the
 * social-login view model, finds the NavController and then subscribes to the view model's
 * LiveData streams. Those observers send loading, error, login, register and social-terms events
 * to progress dialogs, message dialogs, navigation or the two completion handlers. Both completion
 * handlers save the profile, record analytics, store the token, return RESULT_OK with the token
 * and finish. The checkout flag is set once from the launch intent and changes the toolbar title,
 * the analytics screen names and the navigation arguments.
 */
package com.valnodor.digital.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import analytics.AnalyticsTracker
import app.base.BaseActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valnodor.digital.login.card.register.CardSignUpFragment
import com.valnodor.digital.login.guest.GuestEmailFragment
import com.valnodor.digital.login.register.PreSignUpFragment
import com.valnodor.digital.login.register.SignUpFragment
import com.valnodor.digital.login.signin.SignInFragment
import com.valnodor.digital.login.terms.SocialTermsFragment
import com.valnodor.digital.network.models.Session
import com.valnodor.digital.network.models.User
import com.valnodor.digital.network.models.gson.SocialRegisterGson
import app.signin2.SignInContract
import app.views.binding.ItemBindingBase
import auth.AuthCallback
import dialog.MessageDialogFragment
import login.identify.IdentifyUserFragmentDirections
import app.resources4.ResourceIds
import app.resources4.ResourceIds2
import app.resources4.StringResources
import app.session.UserSession
import app.binding.pairs.SignInFragmentDirections
import app.auth.SignUpNavigationDirections
import app.account.nav.SocialTermsNavDirections
import app.common.CrashLog
import app.common.DialogUtils
import app.common.SessionPrefs
import app.login.social.SocialLoginViewModel

/**
 * Implements the child fragments' listener interfaces, so the fragments can report input, terms
 * decisions and finished sign-ins to this hosting activity.
 */
class SignInActivity : BaseActivity(), SignInFragment.Listener, PreSignUpFragment.GuestContinueListener,
  SignUpFragment.SignUpListener, CardSignUpFragment.Listener, SocialTermsFragment.SocialTermsCallbacks,
  GuestEmailFragment.EmailListener {

  private lateinit var navController: NavController
  /**
   * Assigned only in onCreate from the launch intent, so it stays false when the extra is missing.
   * It is passed into every social terms navigation.
   */
  var isCheckout = false
    private set

  private val viewModel: SocialLoginViewModel by viewModels()

  /**
   * Returns the same value as isCheckout, exposed as a function.
   */
  fun getCheckoutMode() = isCheckout

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (intent.hasExtra(CHECKOUT_EXTRA)) {
      isCheckout = intent.getBooleanExtra(CHECKOUT_EXTRA, false)
    }
    val binding = DataBindingUtil.setContentView<ItemBindingBase>(this, ResourceIds2.activity_sign_in)
    setContentView(binding.root)

    binding.lifecycleOwner = this
    // The lambda given to init shows a general error alert. The value that init returns is bound
    // as the layout's view model, and the binding follows this activity's lifecycle.
    binding.setViewModel(viewModel.init(this) {
      DialogUtils.showAlert(this, null, getString(StringResources.error_general_occurs))
    })

    // navController must be assigned before observeViewModel runs, because login errors navigate
    // through it.
    navController = Navigation.findNavController(this, ResourceIds.my_nav_host_fragment)
    setupToolbar()
    val title = getString(if (isCheckout) StringResources.title_proceed_to_checkout else StringResources.title_sign_in_register)
    setToolbarTitle(title)

    observeViewModel()

  }

  override fun onEmailEntered(email: String) {
    val data = Intent().apply {
      flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
      putExtra("cg_email", email)
    }
    // Returns the entered email under the extra "cg_email" with result code 10 instead of
    // RESULT_OK, then closes the flow.
    setResult(10, data)
    finish()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The Up arrow is first given to navigation; when that cannot go up, the menu item falls
    // through to the base handling.
    if (item.itemId == android.R.id.home && onSupportNavigateUp()) {
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onSupportNavigateUp(): Boolean {
    val graph = navController.graph
    // The configuration is rebuilt from the graph on every call, so the graph's start destination
    // counts as top level and navigateUp returns false there, which hands control to super.
    val builder = AppBarConfiguration.Builder(graph)
    val appBarConfiguration = builder.build()

    return (NavigationUI.navigateUp(navController, appBarConfiguration)
        || super.onSupportNavigateUp())
  }

  fun updateToolbarTitle(title: String) {
    setToolbarTitle(title)
  }

  private fun observeViewModel() {
    // Every observer is tied to this activity's lifecycle. registerErrors only feed analytics,
    // loginErrors open the social terms screen, and socialState shows a dialog.
    viewModel.loading.observe(this, {
      handleLoadingState(it)
    })
    viewModel.errorMessage.observe(this, {
      showError(it)
    })
    viewModel.registerErrors.observe(this, {
      trackAuthClick(it)
    })
    viewModel.loginResult.observe(this, {
      handleLoginResult(it)
    })
    viewModel.registerResult.observe(this, {
      handleRegisterResult(it)
    })
    viewModel.loginErrors.observe(this, {
      handleLoginErrors(it)
    })
    viewModel.socialState.observe(this, {
      showErrorDialog(it)
    })
  }

  override fun onRegisterData(data: SocialRegisterGson) {
    // The terms screen hands back the registration data. The view model performs the social
    // registration, and its result later arrives through registerResult.
    viewModel.onSocialRegister(data)
  }

  override fun onTermsDismissed() {
    viewModel.resetButtons()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Every activity result reaches the view model before the base class sees it.
    viewModel.onActivityResult(requestCode, resultCode, data)
    super.onActivityResult(requestCode, resultCode, data)
  }

  private fun handleLoadingState(loading: Boolean) {
    showProgressDialog(loading)
  }

  private fun showError(message: String) {
    DialogUtils.showMessage(this, message)
  }

  private fun handleLoginErrors(emailMethod: Pair<String, String?>) {
    navigateByDestination(emailMethod.first, emailMethod.second)
  }

  private fun showErrorDialog(error: AuthCallback) {
    val callback = MessageDialogFragment()
    callback.callback = error
    callback.show(supportFragmentManager, "javaClass")
  }

  /**
   * The Triple holds the session, the user and the sign-in method. Only a non-empty session token
   * completes sign-up; an update with an empty token is ignored.
   */
  private fun handleRegisterResult(update: Triple<Session?, User?, String>) {
    with(update) {
      val token = first!!.token
      if (!TextUtils.isEmpty(token)) {
        onSignUpComplete(token, second, third)
      }
    }
  }

  private fun handleLoginResult(update: Triple<Session?, User?, String>) {
    with(update) {
      val token = first!!.token
      if (!TextUtils.isEmpty(token)) {
        onSignedIn(token, second, third)
      }
    }
  }

  private fun trackAuthClick(signMethod: Pair<String?, String>) {
    AnalyticsTracker.trackAuthenticationClick(this, signMethod.first, signMethod.second)
  }

  /**
   * Screen name example: in checkout with method "retail" it becomes "Checkout Sign in - Card
   * Number". Any other non-empty method except "email" adds " - Social", and a null or empty
   * method leaves the name as "Sign in".
   */
  override fun onSignedIn(token: String?, user: User?, signInMethod: String?) {
    CrashLog.logMessage("User is successfully signed in.")

    if (user != null) {
      UserSession.saveUserProfile(this, user)
      var screenName = if (isCheckout) "Checkout Sign in" else "Sign in"
      if (!TextUtils.isEmpty(signInMethod)) {
        screenName += if (signInMethod == "email") " - Email"
        else if (signInMethod == "retail") " - Card Number" else " - Social"
      }
      AnalyticsTracker.trackLogin(this, signInMethod, user.email, user.cardNumber, screenName)
      FirebaseCrashlytics.getInstance().setUserId(user.crmId)
    }
    // The token is stored and returned even when no user came with it, but the profile and
    // analytics steps are skipped in that case.
    SessionPrefs.setAuthToken(token)

    val intent = Intent()
    intent.putExtra("token", token)
    setResult(Activity.RESULT_OK, intent)
    finish()
  }

  /**
   * Follows the same steps as onSignedIn, but records a registration and passes crmId where the
   * login tracking passes the card number.
   */
  override fun onSignUpComplete(token: String?, user: User?, signInMethod: String) {
    CrashLog.logMessage("User is successfully registered.")
    if (user != null) {
      UserSession.saveUserProfile(this, user)
      var screenName = if (isCheckout) "Checkout Sign up" else "Sign up"
      if (!TextUtils.isEmpty(signInMethod)) {
        screenName += if (signInMethod == "email") " - Email"
        else if (signInMethod == "retail") " - Card Number" else " - Social"
      }
      AnalyticsTracker.trackRegistration( this, signInMethod, user.email, user.crmId, screenName)
      FirebaseCrashlytics.getInstance().setUserId(user.crmId)
    }
    SessionPrefs.setAuthToken(token)

    val intent = Intent()
    intent.putExtra("token", token)
    setResult(Activity.RESULT_OK, intent)
    finish()
  }

  // Opens the social terms screen from whichever auth screen is currently shown.
  private fun navigateByDestination(email: String, registerWith: String?) {
    // Only these four destinations are handled. From any other destination, or when there is none,
    // nothing navigates. Each branch passes the checkout flag, the email and the provider value.
    val currentDestId = navController.currentDestination?.id
    when (currentDestId) {
      ResourceIds.preSignUpFragment -> navController.navigate(
        SignUpNavigationDirections.actionToSocialTerms(isCheckout, email, registerWith!!))
      ResourceIds.signInFragment -> navController.navigate(
        SignInFragmentDirections.actionSignInFragmentToSocialTermsFragment(isCheckout, email, registerWith!!))
      ResourceIds.identifyUserFragment -> navController.navigate(
        IdentifyUserFragmentDirections.actionToSocialTerms(isCheckout, email, registerWith!!))
      ResourceIds.resetPasswordFragment -> navController.navigate(
        SocialTermsNavDirections.create(isCheckout, email, registerWith!!))
    }
  }

  override fun updateScreen() {
  }

  companion object {
    @JvmField
    var CHECKOUT_EXTRA = "checkout"
    @JvmField
    var DEEPLINK_EXTRA = "deeplink"
    @JvmField
    var REGISTER_EXTRA = "register"

    /**
     * Builds the launch intent. The checkout extra carries input's requireLogin, which onCreate
     * reads back as isCheckout.
     */
    fun createIntent(context: Context, input: SignInContract.Input?): Intent {
      val intent = Intent(context, SignInActivity::class.java)
      intent.putExtra(CHECKOUT_EXTRA, input?.requireLogin)
      return intent
    }
  }
}
