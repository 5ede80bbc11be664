/*
 * Stand-in for Google Sign-In's sign-in screen (sign-in services are not rebuilt): it signs in as
 * the stand-in account at once and returns its id token, the system property "stubs.google.token"
 * (default "google.user@example.com", the account's email, which the stand-in backend reads), when the client asked for one.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {

    static final String EXTRA_REQUEST_ID_TOKEN = "com.google.android.gms.auth.requestIdToken";
    static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.idToken";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        if (getIntent().getBooleanExtra(EXTRA_REQUEST_ID_TOKEN, false)) {
            data.putExtra(EXTRA_ID_TOKEN, System.getProperty("stubs.google.token", "google.user@example.com"));
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
