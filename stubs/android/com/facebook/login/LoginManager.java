/*
 * Stand-in for the Facebook Login SDK's LoginManager (sign-in services are not rebuilt): the
 * called members only. logIn opens the stand-in sign-in screen (StandInLoginActivity),
 * which hands back the stand-in account's provider token; the result that the host activity passes
 * to a CallbackManager sets the current access token and reaches the callbacks registered with it.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LoginManager {

    /** The request code of the sign-in screen, as the SDK's. */
    public static final int REQUEST_CODE = 64206;

    private static final LoginManager INSTANCE = new LoginManager();

    private Set<String> requestedPermissions = new HashSet<>();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((Callbacks) callbackManager).callbacks.add(callback);
    }

    public void logIn(Activity activity, Collection<String> permissions) {
        requestedPermissions = new HashSet<>(permissions);
        activity.startActivityForResult(new Intent(activity, StandInLoginActivity.class), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /** The callbacks of one CallbackManager. */
    public static final class Callbacks implements CallbackManager {
        final List<FacebookCallback<LoginResult>> callbacks = new ArrayList<>();

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE) {
                return false;
            }
            String token = data == null ? null : data.getStringExtra(StandInLoginActivity.EXTRA_TOKEN);
            for (FacebookCallback<LoginResult> callback : new ArrayList<>(callbacks)) {
                if (resultCode != Activity.RESULT_OK || token == null) {
                    callback.onCancel();
                } else {
                    AccessToken accessToken = new AccessToken(token);
                    AccessToken.setCurrentAccessToken(accessToken);
                    callback.onSuccess(new LoginResult(accessToken, getInstance().requestedPermissions));
                }
            }
            return true;
        }
    }
}
