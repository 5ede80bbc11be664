package com.valnodor.digital;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import analytics.TrackingIdProvider;
import app.common.SessionPrefs;
import app.search.cache.SearchRealmManager;
import deltax.tracking.TrackerRegistry;
import io.branch.referral.Branch;

/**
 * The application: opens the session store, starts the deep-link SDK and the conversion tracker
 * of the stored country, and applies the stored locale.
 *
 * The dependency graph (getAppComponent(Context) for app.di.AppComponent, and component() for
 * app.ComponentProvider) joins here once those interfaces compile: both name screens of every
 * part.
 */
public class MyApp extends Application {

    /**
     * The running application, under the names its callers use.
     */
    public static MyApp instance;
    public static MyApp current;

    public static MyApp getInstance() {
        return instance;
    }

    public static MyApp getInstance2() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        current = this;
        SessionPrefs.init(this);
        SearchRealmManager.initRealm(this);
        Branch.getAutoInstance(this);
        startTracker();
        applyLocale();
    }

    /**
     * Puts the stored language and country on the application's resources, for the code that
     * reads strings and formats through the application context (each activity sets its own).
     */
    public static void applyLocale() {
        Locale locale = SessionPrefs.getLocale();
        if (instance == null || locale == null) {
            return;
        }
        Locale.setDefault(locale);
        Resources resources = instance.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * After the user picked a country and language: the locale and the country's conversion
     * tracker are renewed.
     */
    public static void onLocaleChanged() {
        applyLocale();
        if (instance != null) {
            instance.startTracker();
        }
    }

    private void startTracker() {
        String trackingId = TrackingIdProvider.getTrackingId();
        if (!trackingId.isEmpty()) {
            TrackerRegistry.createTracker(trackingId, this);
        }
    }
}
