package com.valnodor.digital;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.io.IOException;
import java.util.Locale;

import analytics.TrackingIdProvider;
import com.anupcowkur.reservoir.Reservoir;
import app.FragmentInjector;
import app.di.AppComponent;
import app.di.AppComponentImpl;
import app.di.ScreenComponent;
import app.provider.CheckoutComponentProvider;
import app.zalrelin.ValnoRenComponent;
import app.zalrelin.ValnoRenComponentProvider;
import com.valnodor.digital.cybelia.di.provider.CybeliaComponentProvider;
import com.valnodor.digital.login.di.LoginComponent;
import com.valnodor.digital.login.di.LoginComponentProvider;
import com.valnodor.digital.virtualbundle.di.VirtualBundleComponent;
import com.valnodor.digital.virtualbundle.di.VirtualBundleComponentImpl;
import com.valnodor.digital.virtualbundle.di.VirtualBundleComponentProvider;
import cybelia.CybeliaComponent;
import di.JalvatraComponent;
import di.JalvatraComponentProvider;
import games.GamesComponent;
import games.GamesComponentProvider;
import app.common.SessionPrefs;
import app.recentproducts.RecentProductsCache;
import app.search.cache.SearchRealmManager;
import deltax.tracking.TrackerRegistry;
import io.branch.referral.Branch;

/**
 * The application: opens the session store and the caches, starts the deep-link SDK and the conversion tracker
 * of the stored country, and applies the stored locale.
 * It also holds the dependency graph (getAppComponent) and hands each feature its component.
 */
public class MyApp extends Application implements app.ComponentProvider, CheckoutComponentProvider,
        LoginComponentProvider, CybeliaComponentProvider, JalvatraComponentProvider,
        ValnoRenComponentProvider, VirtualBundleComponentProvider, GamesComponentProvider,
        ui.component.ComponentProvider {

    private AppComponent appComponent;
    private ScreenComponent checkoutComponent;
    private LoginComponent loginComponent;

    /**
     * The running application, under the names its callers use.
     */
    public static MyApp instance;
    public static MyApp current;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        current = this;
        SessionPrefs.init(this);
        RecentProductsCache.restoreProducts();
        SearchRealmManager.initRealm(this);
        try {
            Reservoir.init(this, 10 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Branch.getAutoInstance(this);
        startTracker();
        applyLocale();
        // The pushes that NotificationHelper shows go to this channel, which must exist from
        // Android 8 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(
                    getString(R.string.default_notification_channel_id), getString(R.string.notifications), NotificationManager.IMPORTANCE_DEFAULT));
        }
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

    /**
     * The root of the dependency graph, made on first use over the application context.
     */
    public synchronized AppComponent getAppComponent(Context context) {
        if (appComponent == null) {
            appComponent = new AppComponentImpl(context.getApplicationContext());
        }
        return appComponent;
    }

    @Override
    public FragmentInjector component() {
        return getAppComponent(this).getProductComponentBuilder().build();
    }

    @Override
    public synchronized ScreenComponent getCheckoutComponent() {
        if (checkoutComponent == null) {
            checkoutComponent = getAppComponent(this).getScreenComponentBuilder().build();
        }
        return checkoutComponent;
    }

    @Override
    public synchronized LoginComponent loginComponent() {
        if (loginComponent == null) {
            loginComponent = ((AppComponentImpl) getAppComponent(this)).loginComponent();
        }
        return loginComponent;
    }

    @Override
    public CybeliaComponent getCybeliaComponent() {
        return getAppComponent(this).getCybeliaComponentBuilder().build();
    }

    @Override
    public JalvatraComponent jalvatraComponent() {
        return getAppComponent(this).getJalvatraComponentBuilder().build();
    }

    @Override
    public ValnoRenComponent getValnoRenComponent() {
        return getAppComponent(this).getValnoRenComponentBuilder().build();
    }

    @Override
    public GamesComponent gamesComponent() {
        return getAppComponent(this).getEyeQuizComponentBuilder().build();
    }

    @Override
    public ui.component.ActivityComponent getComponent() {
        return getAppComponent(this).getUiActivityComponentBuilder().build();
    }

    @Override
    public VirtualBundleComponent provideComponent() {
        return new VirtualBundleComponentImpl(this);
    }
}
