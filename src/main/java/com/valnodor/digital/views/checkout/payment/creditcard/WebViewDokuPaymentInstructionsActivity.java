/*
 * Shows a payment instructions web page inside a single fragment, with the URL, an optional title
 * and optional request headers taken from the intent. The activity creates the fragment, or reuses
 * it after recreation, and sends back presses to it first. The fragment resets cookies on the
 * country host, loads the page, and records each page it loads in its own history list, which
 * drives back navigation. If a link matches the order URL pattern, the host activity is closed
 * instead of loading that link.
 */
package com.valnodor.digital.views.checkout.payment.creditcard;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnodor.digital.R;
import com.valnodor.digital.R;

import logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;

import app.common.SessionPrefs;
import app.common.SiteUrls;

import app.base.TrackedFragment;

import app.res2.DeepLinkActivity;

import app.toolbar.FragmentHelpWebBinding;

import analytics.AnalyticsTracker;

public class WebViewDokuPaymentInstructionsActivity extends DeepLinkActivity {

    private InstructionsWebFragment fragment;


    @Override
    public void onBackPressed() {
        // The fragment handles back while it can step back through its own history; only when it
        // cannot does the activity's default back run.
        if (fragment == null || !fragment.handleBackNavigation()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);

        setupToolbar();
        if (!TextUtils.isEmpty(getIntent().getStringExtra("ARG_TITLE"))) {
            setToolbarTitle(getIntent().getStringExtra("ARG_TITLE"));
        }

        HashMap<String, String> header = null;
        // If the extra is not a HashMap, the cast throws and is caught, header stays null, and the
        // page loads without extra headers.
        if (getIntent().hasExtra("ARG_HEADERS")) {
            try {
                header = (HashMap<String, String>)getIntent().getSerializableExtra("ARG_HEADERS");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // After recreation, the fragment manager has already restored the fragment, so it is
        // reused instead of adding a second one to the frame.
        if (savedInstanceState != null) {
            fragment = (InstructionsWebFragment) getSupportFragmentManager().findFragmentById(R.id.frame_fragment);
        }
        if (fragment == null) {
        fragment = InstructionsWebFragment.newInstance(getIntent().getStringExtra("ARG_URL"),
                getIntent().getStringExtra("GA_SCREEN_NAME"),
                header
        );

        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_fragment, fragment)
                .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public static class InstructionsWebFragment extends TrackedFragment {

        private FragmentHelpWebBinding binding;

        /**
         * Each page loaded through loadPage is added here, and the last entry is the page on
         * screen; the list is reset whenever the start URL finishes loading.
         */
        private final ArrayList<String> history = new ArrayList<>();

        private String url;

        private HashMap<String, String> headers;

        public static InstructionsWebFragment newInstance(String url, String screenName, HashMap<String, String> headers) {
            Bundle args = new Bundle();
            args.putString("ARG_URL", url);
            args.putString("GA_SCREEN_NAME", screenName);
            args.putSerializable("ARG_HEADERS", headers);

            InstructionsWebFragment fragment = new InstructionsWebFragment();
            fragment.setArguments(args);

            return fragment;
        }

        @SuppressLint("SetJavaScriptEnabled")
        private void setupWebView(String url) {
            binding.helpWebView.getSettings().setJavaScriptEnabled(true);
            // The page is laid out in a single column, and mixed HTTP and HTTPS content is loaded
            // in compatibility mode.
            binding.helpWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            binding.helpWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            binding.helpWebView.setWebViewClient(new WebViewClient() {
                @Override
        public void onPageFinished(WebView view, String url) {
                    // When the start URL finishes, both this list and the WebView's own back stack
                    // are reset to it alone, so pressing back from the start page can leave the
                    // screen.
                    if (TextUtils.equals(InstructionsWebFragment.this.url, url)) {
                        history.clear();
                        history.add(InstructionsWebFragment.this.url);
                        binding.helpWebView.clearHistory();
                    }
                    super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An order URL means the flow has returned to the store, so the host activity is
            // closed and the link is not loaded.
            Matcher matcher = WebViewDokuAdyenActivity.ORDER_URL_PATTERN.matcher(url);
            if (matcher.matches()) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
                return true;
            }

            // Other links are loaded through loadPage so that each one is recorded in the history.
            loadPage(view, url, false);
            return true;
        }
            });

            binding.helpWebView.setWebChromeClient(new WebChromeClient() {
                @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            Logger.verbose("WebView Url: " + view.getUrl() );
            // The bar shows for progress from 0 to 99 and hides at 100.
            binding.progressBar.setVisibility(newProgress >= 0 && newProgress < 100 ? View.VISIBLE : View.GONE);
            updateProgress(newProgress);
        }
            });

            loadPage(binding.helpWebView, url, false);
        }

        /**
         * Back navigation passes keepHistory as true so the page it returns to is not added to the
         * history again.
         */
        private void loadPage(WebView webView, String url, boolean keepHistory) {
            if (!keepHistory) {
                history.add(url);
            }
            if (headers != null) {
                webView.loadUrl(url, headers);
            } else {
                webView.loadUrl(url);
            }
        }

        private void configureCookies() {
            String languageCode = SessionPrefs.getLanguageCode();
            String language = (languageCode != null && languageCode.equalsIgnoreCase("id"))
                    ? "lng_id" : "lng_en";

            String url = String.format(Locale.US, "https://%s/", SiteUrls.getCountryHost());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Every stored cookie for every host is removed before the tenant, locale and language
            // cookies are set on the country host.
            cookieManager.removeAllCookies(null);
            cookieManager.setCookie(url, "tenant=lx_indonesia;");
            cookieManager.setCookie(url, "locale=id;");
            cookieManager.setCookie(url, String.format(Locale.US, "language=%s;", language));
            cookieManager.flush();
        }

        private void updateProgress(int newProgress) {
            Logger.debug("updateProgress " + newProgress);
            binding.secondProgressBar.setProgress(newProgress);
        }

        @Override
        public void loadData() {
            setScreenName(getArguments().getString("GA_SCREEN_NAME"));
            AnalyticsTracker.trackScreenView( getContext(), getScreenName(), new HashMap<>());
        }

        @Override
        protected void loadContent() {

        }

        /**
         * Example: with history [A, B, C] and start URL A, the previous page is B; it differs from
         * A, so B is loaded and C is removed, leaving [A, B]. With [A, B], the previous page is A,
         * the start URL, so A is reloaded without changing the list, and its onPageFinished then
         * resets the list to [A]. With [A] and a WebView that can go back, A is reloaded.
         * Otherwise the method returns false and the activity's default back runs.
         */
        public boolean handleBackNavigation() {
            String previousUrl;
            if (history.size() > 1) {
                previousUrl = history.get(history.size() - 2);
            } else if (history.size() == 1 && binding.helpWebView.canGoBack()) {
                previousUrl = url;
            } else {
                previousUrl = null;
            }

            if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(previousUrl) && TextUtils.equals(url, previousUrl)) {
                loadPage(binding.helpWebView, url, true);
                return true;
            } else if (!TextUtils.isEmpty(previousUrl)) {
                loadPage(binding.helpWebView, previousUrl, true);
                history.remove(history.size() - 1);
                return true;
            }

            return false;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The URL must be read before setupWebView loads it, and configureCookies runs first
            // so the first request carries the new cookies.
            url = getArguments().getString("ARG_URL");
            binding = FragmentHelpWebBinding.inflate(inflater, container, false);

            configureCookies();

            setupWebView(url);

            return binding.getRoot();
        }
    }
}
