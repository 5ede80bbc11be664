/*
 * Stand-in for the Facebook Login SDK's sign-in screen (its FacebookActivity) (sign-in services are not rebuilt): it
 * signs in as the stand-in account at once and returns its provider token, the system property
 * "stubs.facebook.token" (default "facebook.user@example.com"); the stand-in backend reads the
 * account's email from it.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StandInLoginActivity extends Activity {

    public static final String EXTRA_TOKEN = "com.facebook.token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra(EXTRA_TOKEN, System.getProperty("stubs.facebook.token", "facebook.user@example.com"));
        setResult(RESULT_OK, data);
        finish();
    }
}
