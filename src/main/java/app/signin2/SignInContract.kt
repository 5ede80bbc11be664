/*
 * Wraps the sign-in screen as an activity result contract. The input is passed to
 * SignInActivity.createIntent, and the result code and intent are returned unchanged.
 */
package app.signin2

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.valnodor.digital.login.SignInActivity

class SignInContract : ActivityResultContract<SignInContract.Input, SignInContract.Result>() {

  class Input(val requireLogin: Boolean)
  class Result(val resultCode: Int, val data: Intent?)

  /**
   * A null input throws here.
   */
  override fun createIntent(context: Context, input: Input?): Intent =
      SignInActivity.createIntent(context, input!!)

  override fun parseResult(resultCode: Int, intent: Intent?) = Result(resultCode, intent)
}
