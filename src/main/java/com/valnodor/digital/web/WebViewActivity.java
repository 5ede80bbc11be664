/*
 * Shows a web page inside a single fragment container, using intent extras built by newIntent.
 * onCreate sets the optional title and reads the optional headers map, then showFragment picks a
 * native or help fragment from a flag and passes it the URL, a screen-name extra and the headers.
 * When request code 4600 comes back with RESULT_OK, the stored auth token is added to the headers
 * and the fragment is rebuilt, which reloads the page. Back presses are offered to the fragment's
 * own page history first.
 */
package com.valnodor.digital.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.valnodor.digital.R;

import java.util.HashMap;

import app.common.SessionPrefs;

import app.res2.DeepLinkActivity;

import help.BaseWebFragment;
import help.HelpFragment2;
import help.NativeWebFragment;

/**
 * Hosts a web fragment for the given URL and lets it handle back navigation.
 */
public class WebViewActivity extends DeepLinkActivity {

    public static final int RESULT_NONE = 0;
    /**
     * Extra request headers for the page; this stays null when no headers extra was passed or when
     * reading it threw.
     */
    protected HashMap<String, String> headers;

    /**
     * The fragment now in the container; each showFragment call replaces it, and onBackPressed
     * reads it.
     */
    private BaseWebFragment fragment;

    public static Intent newIntent(Activity activity, String title, String url, HashMap<String, String> headers, boolean useNativeBrowser) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("ARG_TITLE", title);
        intent.putExtra("ARG_URL", url);
        // A HashMap is Serializable, so it can travel as an extra and is read back with
        // getSerializableExtra.
        intent.putExtra("ARG_HEADERS", headers);
        intent.putExtra("ARG_USE_NATIVE", useNativeBrowser);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        setupToolbar();
        if (!TextUtils.isEmpty(getIntent().getStringExtra("ARG_TITLE"))) {
            setToolbarTitle(getIntent().getStringExtra("ARG_TITLE"));
        }
        if (getIntent().hasExtra("ARG_HEADERS")) {
            try {
                // The cast is unchecked; if the read fails, the error is only printed and headers
                // keep their earlier value.
                headers = (HashMap<String, String>) getIntent().getSerializableExtra("ARG_HEADERS");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        showFragment(headers);
    }

    protected void showFragment(HashMap<String, String> headers) {
        // With no flag extra, the help fragment is used.
        if (getIntent().getBooleanExtra("ARG_USE_NATIVE", false)) {
            fragment = NativeWebFragment.newInstance(getIntent().getStringExtra("ARG_URL"), getIntent().getStringExtra("GA_SCREEN_NAME"), headers);
        } else {
            fragment = HelpFragment2.newInstance(getIntent().getStringExtra("ARG_URL"), getIntent().getStringExtra("GA_SCREEN_NAME"), headers);
        }

        // replace swaps out any earlier fragment, so a reload after login does not stack a second
        // page on top.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_fragment, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On success, reload the page with the current Authorization header
        if (requestCode == 4600) {
            if (resultCode == Activity.RESULT_OK) {
                if (SessionPrefs.hasAuthToken() && SessionPrefs.getAuthToken() != null) {
                    headers.put("Authorization", SessionPrefs.getAuthToken());
                }
                // Rebuilding the fragment loads the URL again with the updated headers; a result
                // that is not OK does nothing, and neither result reaches super.
                showFragment(headers);
            }
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs when there is no fragment, or when HelpFragment2 or
        // NativeWebFragment reports through navigateBack that it could not go back itself.
        if (fragment == null ||
                (fragment instanceof HelpFragment2 && !((HelpFragment2) fragment).navigateBack()) ||
                (fragment instanceof NativeWebFragment && !((NativeWebFragment) fragment).navigateBack())) {
            // no fragment, or the web page could not go back itself
            super.onBackPressed();
        }
    }
}
