/*
 * Accepts only a VIEW intent that carries a link and closes at once on anything else. For a valid
 * link it logs the extras and, from API 22, records the referrer and passes the link URI to a
 * tracker. It then opens onboarding when no locale tag is stored and home otherwise. The link and
 * referrer live in fields that both launch methods read, so handleIntent must set them first.
 */
package com.valnodor.digital.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.valnodor.digital.views.activities.OnboardingActivity;
import com.valnodor.digital.views.home.HomeActivity;

import analytics.TrackingIdProvider;

import app.common.CrashLog;
import app.common.SessionPrefs;

import app.weldevex.DyManager;

import logging.Logger;

public class DeepLinkActivity extends Activity {
	/**
	 * Stays "organic" unless getReferrer, on API 22 and above, returns a non-empty value.
	 */
	private String referrer = "organic";
	private String deepLink = null;

	private void launchHome() {
		Intent i = new Intent(this, HomeActivity.class);
		// NEW_TASK with CLEAR_TASK clears the target task, so home starts as its new root.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		i.putExtra("ARG_DEEPLINK", deepLink);
		i.putExtra("ARG_REFERRER", referrer);
		startActivity(i);
		// A second later this activity finishes, unless it is already finishing, so it closes only
		// after the next screen has been started.
		new Handler().postDelayed(this::finishAfterHomeLaunch, 1000);
	}

	private void launchOnboarding() {
		OnboardingActivity.launch(this, deepLink, referrer);
		new Handler().postDelayed(this::finishAfterOnboardingLaunch, 1000);
	}

	private void finishAfterHomeLaunch() {
		if (!isFinishing()) {
			finish();
		}
	}

	private void finishAfterOnboardingLaunch() {
		if (!isFinishing()) {
			finish();
		}
	}

	protected void handleIntent(Intent intent) {
		String action = intent.getAction();
		deepLink = intent.getDataString();

		if (action == null || deepLink == null ||
		  !Intent.ACTION_VIEW.equals(action)) {
			finish();
			return;
		}

		Logger.debug("Deep link received: " + deepLink);

		// An IllegalArgumentException while listing the extras is only logged, and handling of the
		// link continues.
		try {
			Bundle bundle = intent.getExtras();
			Logger.verbose("bundle is null? " + (bundle == null));
			if (bundle != null) {
				for (String key : bundle.keySet()) {
					Logger.verbose("key: " + key + " value: " + bundle.get(key));
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			CrashLog.logException(e);
		}

		if (Build.VERSION.SDK_INT >= 22) {
			Uri referrerUri = getReferrer();
			if (referrerUri != null && !TextUtils.isEmpty(String.valueOf(referrerUri))) {
				referrer = String.valueOf(referrerUri);
			}

			Uri uri = intent.getData();
			if (uri != null) {
				Logger.verbose("uri: " + uri);
				String trackingMid = TrackingIdProvider.getTrackingId();
				if (!TextUtils.isEmpty(trackingMid)) {
					deltax.tracking.TrackerRegistry.getTracker(trackingMid).trackDeepLink(uri);
				}
			}
		}

		DyManager.init(getApplication());

		String locale = SessionPrefs.getLocaleTag();
		// A null or empty locale tag sends the user to onboarding.
		if (TextUtils.isEmpty(locale)) {
			launchOnboarding();
		} else {
			launchHome();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.debug("onCreate");
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
	}
}
