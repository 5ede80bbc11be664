/*
 * Shows the beauty pass web page in a WebView and routes the links it opens either to native
 * screens or back into the same WebView with custom request headers. onCreate builds the header
 * map once (platform markers plus optional language and auth token), wipes cookies and cache, and
 * loads the beauty-pass path on the base site. Every navigation then passes through
 * shouldOverrideUrlLoading, which consumes it. App-link URLs go to sign-in, registration, the
 * rewards boutique or DeepLinkRouter, site URLs reload with all headers, and other URLs reload
 * without Authorization. A sign-in result arriving through either the request-code path or the
 * contract launcher leads to My Account and closes this screen.
 */
package com.valnodor.digital.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.result.ActivityResultLauncher;

import app.res2.DeepLinkActivity;

import com.valnodor.digital.R;
import com.valnodor.digital.deeplink.DeepLinkRouter;
import com.valnodor.digital.login.SignInActivity;
import com.valnodor.digital.myaccount.MyAccountActivity;

import app.common.CrashLog;
import app.common.SessionPrefs;
import app.common.SiteUrls;

import app.databinding.ActivityBeautyPassWebBinding;

import app.brinevik.view.BrinevikContract;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class BeautyPassWebActivity extends DeepLinkActivity {

    /**
     * Registered as a field initializer so registration happens before the activity starts, which
     * registerForActivityResult requires. Results go to handleSignInResult.
     */
    private final ActivityResultLauncher<BrinevikContract.BrinevikInput> signInLauncher =
            registerForActivityResult(new BrinevikContract(), this::handleSignInResult);
    private ActivityBeautyPassWebBinding webBinding;
    /**
     * Shared by the first load and every in-site reload. onCreate fills it before the first
     * loadUrl.
     */
    private final HashMap<String, String> headers = new HashMap<>();

    private void handleSignInResult(Intent intent) {
        // A null intent or a missing ARG_HAS_SIGNED_IN extra counts as not signed in, and the user
        // stays here.
        if (intent != null && intent.getBooleanExtra("ARG_HAS_SIGNED_IN", false)) {
            navigateToMyAccount();
        }
    }

    private void navigateToMyAccount() {
        CrashLog.logMessage("User navigates to My Account.");
        startActivity(new Intent(this, MyAccountActivity.class));
        // finish() removes this web screen, so going back from My Account does not return to it.
        finish();
    }

    private void navigateToRegister() {
        // A user who is already signed in skips registration and goes straight to My Account.
        if (SessionPrefs.hasAuthToken()) {
            navigateToMyAccount();
        } else {
            CrashLog.logMessage("User navigates to register.");

            Intent i = new Intent(this, SignInActivity.class);
            i.putExtra(SignInActivity.DEEPLINK_EXTRA, SignInActivity.REGISTER_EXTRA);
            // onActivityResult checks for request code 7878, so a RESULT_OK from registration also
            // ends in My Account.
            startActivityForResult(i, 7878);
        }
    }

    private void openRewardsBoutique() {
        // open Rewards Boutique
        signInLauncher.launch(new BrinevikContract.BrinevikInput(null, 0, 0f,
                null, 7877));
    }

    /**
     * Compares only host and scheme, both case-insensitively, so path and port are ignored. For
     * example, a URL with the base host but http instead of https is not a site URL and loses the
     * Authorization header. A URL with no host returns false.
     */
    private boolean isSiteUrl(String url) {
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(SiteUrls.getBaseUrl(this));
        return target.getHost() != null
                && target.getHost().equalsIgnoreCase(base.getHost())
                && target.getScheme() != null
                && target.getScheme().equalsIgnoreCase(base.getScheme());
    }

    private void navigateToSignIn() {
        if (SessionPrefs.hasAuthToken()) {
            navigateToMyAccount();
        } else {
            CrashLog.logMessage("User navigates to sign in.");
            startActivityForResult(new Intent(this, SignInActivity.class), 7878);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK on 7878 navigates. A cancelled sign-in or any other request code just
        // falls through to the superclass.
        if (requestCode == 7878 && resultCode == RESULT_OK) {
            navigateToMyAccount();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The WebView is destroyed before the superclass handles back, so nothing may touch it
        // after this point.
        webBinding.webView.destroy();
        super.onBackPressed();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webBinding = ActivityBeautyPassWebBinding.inflate(getLayoutInflater());
        setContentView(webBinding.getRoot());
        setupToolbar();
        setToolbarTitleRes(R.string.txt_beauty_pass);

        headers.put("X-App-Platform", "mobileapp_android");
        headers.put("X-Platform", "mobile_app");

        String lang = SessionPrefs.getLocaleTag();
        if (!TextUtils.isEmpty(lang)) {
            headers.put("Accept-Language", lang);
        }

        final String authToken = SessionPrefs.getAuthToken();
        if (!TextUtils.isEmpty(authToken)) {
            // The token is sent as the raw Authorization value, and no scheme prefix is added
            // here.
            headers.put("Authorization", authToken);
        }

        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are cleared and flushed and the cache is emptied before the first load, so the
        // page starts without cookies or cached responses from earlier visits.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();

        webBinding.webView.getSettings().setDomStorageEnabled(true);
        webBinding.webView.clearCache(true);
        webBinding.webView.getSettings().setJavaScriptEnabled(true);

        webBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hides the progress dialog so a failed load does not leave it on screen.
                showProgressDialog(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // app links are handled natively, everything else stays in the web view
                if (url.contains("https://www.shop.example/products/") || url.contains("shopapp://")) {
                    // Cases compare the whole URL string, so a sign-in link with a query or an
                    // extra path misses them and goes to DeepLinkRouter. Product-page URLs always
                    // land in the default branch.
                    switch (url) {
                        case "shopapp://sign-in":
                        case "shopapp://sign_in":
                        case "shopapp://signin":
                            navigateToSignIn();
                            break;
                        case "shopapp://sign-up":
                        case "shopapp://sign_up":
                        case "shopapp://signup":
                        case "shopapp://register":
                        case "shopapp://registration":
                            navigateToRegister();
                            break;
                        case "shopapp://account/rewards_boutique":
                        case "shopapp://account/rewards-boutique":
                            openRewardsBoutique();
                            break;
                        default:
                            DeepLinkRouter.handleUrl(BeautyPassWebActivity.this, new WeakReference<>(BeautyPassWebActivity.this), url);
                            break;
                    }
                } else if (isSiteUrl(url)) {
                    // The manual reload is what attaches the headers. Returning false would let
                    // the WebView follow the link without them.
                    webBinding.webView.loadUrl(url, headers);
                } else {
                    // A copy is made so the shared map keeps its Authorization entry for later
                    // site loads.
                    HashMap<String, String> otherHostHeaders = new HashMap<>(headers);
                    otherHostHeaders.remove("Authorization");
                    webBinding.webView.loadUrl(url, otherHostHeaders);
                }
                // Every URL has been handled above, so the WebView does not follow a link on its
                // own.
                return true;
            }
        });
        webBinding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The dialog shown before the first load is hidden once progress reaches 100.
                if (newProgress >= 100) {
                    showProgressDialog(false);
                }
            }
        });

        showProgressDialog(true);
        // Appends beauty-pass directly to the base URL, with no separator added.
        webBinding.webView.loadUrl(String.format("%sbeauty-pass", SiteUrls.getBaseUrl(this)), headers);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Destroys the WebView on the toolbar Up button before the superclass handles the
            // item.
            webBinding.webView.destroy();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        CrashLog.logMessage("User is shown About Beauty Pass.");
        setScreenName("About Beauty Pass");
        super.onResume();
    }
}
