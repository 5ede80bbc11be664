/*
 * Lists up to three store and service entries, chosen by boolean intent extras, and opens the
 * matching screen when one is tapped. populateServiceList builds the adapter in a fixed order:
 * services, events, stores. onItemClick finds the tapped entry by comparing its label with the
 * same string resources. The two web entries go through buildWebViewIntent, which packs URL,
 * title, request headers and a native flag into an intent for WebViewActivity. Other activities
 * can also call its public static getters.
 */
package com.valnodor.digital.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.res2.DeepLinkActivity;

import com.valnodor.digital.R;
import com.valnodor.digital.views.storelocations.StoreLocationsActivity;
import com.valnodor.digital.web.WebViewActivity;

import app.common.SessionPrefs;
import app.common.SiteUrls;

import app.databinding.StoreAndServicesBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class StoresAndServicesActivity extends DeepLinkActivity implements AdapterView.OnItemClickListener {
    /**
     * Holds the labels shown in the list, and onItemClick reads the tapped label back from it.
     */
    private ArrayAdapter<String> adapter;
    private StoreAndServicesBinding storesBinding;

    public static Intent getBeautyServicesIntent(Activity activity) {
        return buildWebViewIntent(activity,
                String.format("https://%s/beauty-services", SiteUrls.getCountryHost()),
                activity.getString(R.string.book_beauty_services), false);
    }

    public static Intent getStoresAndEventsIntent(Activity activity) {
        return buildWebViewIntent(activity,
                String.format("https://%s/stores-and-events", SiteUrls.getCountryHost()),
                activity.getString(R.string.stores_and_events), true);
    }

    /**
     * Headers always include the two platform markers. Accept-Language is added only for a
     * non-empty locale tag, and Authorization only when a token exists and is non-null. The
     * HashMap is passed as a Serializable extra.
     */
    private static Intent buildWebViewIntent(Activity activity, String url, String title, boolean useNative) {
        String lang = SessionPrefs.getLocaleTag();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-App-Platform", "mobileapp_android");
        headers.put("X-Platform", "mobile_app");
        if (!TextUtils.isEmpty(lang)) {
            headers.put("Accept-Language", lang);
        }

        if (SessionPrefs.hasAuthToken() && SessionPrefs.getAuthToken() != null) {
            headers.put("Authorization", SessionPrefs.getAuthToken());
        }

        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("ARG_URL", url);
        intent.putExtra("ARG_TITLE", title);
        intent.putExtra("ARG_HEADERS", headers);
        // The native flag is true for stores and events and false for beauty services, and is
        // passed on unchanged as ARG_USE_NATIVE.
        intent.putExtra("ARG_USE_NATIVE", useNative);
        return intent;
    }

    private void openStoreLocations() {
        startActivity(new Intent(this, StoreLocationsActivity.class));
    }

    private void populateServiceList(boolean hasStores, boolean hasEvents, boolean hasServices) {
        // A new empty adapter is built on each call, so repeated calls do not add duplicate
        // entries.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());

        if (hasServices) {
            adapter.add(getString(R.string.book_beauty_services));
        }
        if (hasEvents) {
            adapter.add(getString(R.string.discover_store_events));
        }
        // Find a store is listed only on Android M and later. For example, with hasStores true,
        // hasEvents false and hasServices true on M, the list holds book beauty services then find
        // a store, and tapping position 1 opens StoreLocationsActivity.
        if (hasStores) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                adapter.add(getString(R.string.find_a_store));
            }
        }

        storesBinding.list.setAdapter(adapter);
        storesBinding.list.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storesBinding = StoreAndServicesBinding.inflate(getLayoutInflater());
        setContentView(storesBinding.getRoot());
        setupToolbar();
        setToolbarTitleRes(R.string.stores_and_services);

        // Each extra defaults to false, so an intent without them shows an empty list.
        final boolean hasStores = getIntent().getBooleanExtra("ARG_HAS_STORES", false);
        final boolean hasEvents = getIntent().getBooleanExtra("ARG_HAS_EVENTS", false);
        final boolean hasServices = getIntent().getBooleanExtra("ARG_HAS_SERVICES", false);
        populateServiceList(hasStores, hasEvents, hasServices);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Matching is by label text, ignoring case, so the order of entries does not matter. If
        // two resources resolve to the same text, the first matching branch wins.
        final String item = adapter.getItem(position);

        if (item != null) {
            if (item.equalsIgnoreCase(getString(R.string.book_beauty_services))) {
                startActivity(getBeautyServicesIntent(this));
            } else if (item.equalsIgnoreCase(getString(R.string.discover_store_events))) {
                startActivity(getStoresAndEventsIntent(this));
            } else if (item.equalsIgnoreCase(getString(R.string.find_a_store))) {
                // The version check repeats the one in populateServiceList, so the store screen
                // opens only on M and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    openStoreLocations();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // The tracked screen name is set before super.onResume() runs.
        setScreenName("Stores & Services");
        super.onResume();
    }
}
