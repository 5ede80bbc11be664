/*
 * Stand-in for Google Sign-In of Play services (sign-in services are not rebuilt): the called
 * members only. The client's sign-in intent opens SignInHubActivity, which hands back the stand-in
 * account's id token; getSignedInAccountFromIntent reads the account from that result, and a
 * result without one fails with status 12501 (cancelled), as the real service does.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    /** The account of the last completed sign-in in this process; signOut clears it. */
    static GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !data.hasExtra(SignInHubActivity.EXTRA_ID_TOKEN)) {
            return Tasks.forException(new ApiException(new Status(12501)));
        }
        lastSignedInAccount = new GoogleSignInAccount(data.getStringExtra(SignInHubActivity.EXTRA_ID_TOKEN));
        return Tasks.forResult(lastSignedInAccount);
    }
}
