/*
 * Checks on a worker thread whether the server has recorded the user's privacy agreement, and
 * sends the local agreement when only the local side has it. onCreate first makes the service
 * foreground on Android O and later, then injects the two API clients, and onHandleIntent depends
 * on that injection having run. The retrieve call and the optional update call both go through
 * runNow, which runs each one synchronously and hands the outcome to a Callback. The update
 * therefore starts inside the retrieve callback, on the same thread.
 */
package com.valnodor.digital.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import api.UserApi;
import api.UserApi2;

import com.valnodor.digital.MyApp;
import com.valnodor.digital.R;
import com.valnodor.digital.network.models.User;
import com.valnodor.digital.network.models.UserGsonWrapper;

import app.common.CrashLog;
import app.common.SessionPrefs;

import app.checkout2.ApiErrorParser;

import logging.Logger;

import app.network.JsonRequestBodies;

import app.model2.ApiResponse;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pushes the locally stored privacy agreement to the server when the server has not recorded it
 * yet. Both calls run on the worker thread and hand their results to callbacks. Failures are only logged and never
 * retried.
 */
public class UserPrivacyPolicyService extends IntentService {
    /**
     * Fetches the current user. UserPrivacyPolicyServiceInjector sets it during onCreate, so it
     * stays null until injection runs.
     */
    @Inject UserApi2 userRetriever;
    /**
     * Sends the privacy update, and is filled in the same injection step as userRetriever.
     */
    @Inject UserApi userUpdater;

    public UserPrivacyPolicyService() {
        super("UserPrivacyPolicyService");
    }

    /**
     * Must run before the foreground notification is built, because that notification posts to
     * this channel id. IMPORTANCE_MIN keeps the channel silent.
     */
    private void createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel("user_policy_service",
                "User Policy Background Service",
                NotificationManager.IMPORTANCE_MIN);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The GET runs synchronously here. When it succeeds with a non-null body, the user data is
        // passed on to be compared with the local flag.
        runNow(userRetriever.getUser(), new Callback<ApiResponse<User>>() {
            @Override
            public void onFailure(Call<ApiResponse<User>> call, Throwable t) {
                CrashLog.logMessage("UserPrivacyPolicyService: retrieveUser failed.");
            }

            @Override
            public void onResponse(Call<ApiResponse<User>> call, Response<ApiResponse<User>> response) {
                if (response.isSuccessful()) {
                    ApiResponse<User> user = response.body();
                    if (user != null) {
                        syncPrivacyAgreement(user.getData());
                    }
                } else {
                    // A non-2xx reply is turned into a message built from its error body and
                    // logged as an exception, not thrown.
                    String error = ApiErrorParser.parseErrorMessage(response.errorBody());
                    CrashLog.logException(new Throwable("UserPrivacyPolicyService: retrieveUser unsuccessful: " + error));
                }
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The foreground start happens only on O and later, where the channel API exists. On older
        // versions the service runs without a notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();

            Notification notification = new NotificationCompat.Builder(this, "user_policy_service")
                    .setOngoing(true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .build();
            // 101 is the notification id, and startForeground requires a non-zero id.
            startForeground(101, notification);
        }

        // Injection comes after the foreground call. The fields must be set before onHandleIntent
        // runs, and the service lifecycle calls onCreate first.
        MyApp.getInstance().getAppComponent(this).getPrivacyPolicyComponentBuilder().build().injectUserPrivacyPolicyService(this);
    }

    /**
     * Runs the Retrofit call on the current thread with execute() instead of enqueue(). An
     * IOException goes to onFailure and returns early, while any HTTP response, successful or not,
     * goes to onResponse. Exceptions other than IOException are not caught and reach the caller.
     */
    private static <T> void runNow(Call<T> call, Callback<T> callback) {
        Response<T> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            callback.onFailure(call, e);
            return;
        }
        callback.onResponse(call, response);
    }

    private void syncPrivacyAgreement(User user) {
        // The server flag is a Boolean and may be null. The local flag defaults to false when the
        // preference is absent.
        Boolean hasAgreedURUserPrivacy = user.getHasAgreedPrivacy();
        boolean agreedPOPPrivacy = SessionPrefs.getBoolean("SP_USER_AGREED_PRIVACY", false);

        // The outgoing user is a new object whose only field set here is the agreement, taken from
        // the local flag.
        User user2Update = new User();
        user2Update.setHasAgreedPrivacy(agreedPOPPrivacy);

        // only update when agreed locally but not yet on the server
        if (hasAgreedURUserPrivacy == null || !agreedPOPPrivacy || hasAgreedURUserPrivacy) {
            Logger.log("'user-accepted-latest-privacy-policy' status is already synced with server");
        } else {
            // The wrapper is serialized into a JSON request body before the synchronous update
            // call.
            runNow(userUpdater.updateUser(JsonRequestBodies.toRequestBody(new UserGsonWrapper(user2Update))),
                    new Callback<ApiResponse<User>>() {
                        @Override
                        public void onFailure(Call<ApiResponse<User>> call, Throwable t) {
                            CrashLog.logException(new Throwable("UserPrivacyPolicyService: updateUser failed."));
                        }

                        @Override
                        public void onResponse(Call<ApiResponse<User>> call, Response<ApiResponse<User>> response) {
                            if (response.isSuccessful()) {
                                Logger.log("successfully update user has agreed latest privacy policy");
                            } else {
                                String error = ApiErrorParser.parseErrorMessage(response.errorBody());
                                CrashLog.logException(new Throwable("UserPrivacyPolicyService: updateUser unsuccessful: " + error));
                            }
                        }
                    });
        }
    }
}
