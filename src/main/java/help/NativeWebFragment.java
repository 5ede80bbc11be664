/*
 * Reads the URL and headers in onInitialize and builds the WebView in onCreateView. Every http or
 * https link goes through load, which appends the URL to urlHistory. load sends the headers only
 * when the link's scheme and host match the first URL's. navigateBack moves the WebView and the
 * history back one step together. Any other scheme is handed to another app.
 */
package help;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

import analytics.AnalyticsTracker;

import app.toolbar.FragmentHelpWebBinding;

/**
 * Shows a page as a plain browser would: links open in the same view, with the extra headers on
 * the page's own host, and back goes through the WebView's history. Links of other apps (tel:,
 * whatsapp:, market) go to those apps.
 */
public class NativeWebFragment extends BaseWebFragment {
    private FragmentHelpWebBinding binding;

    /**
     * The label is stored under GA_SCREEN_NAME and becomes the screen name that trackScreen sends.
     */
    public static NativeWebFragment newInstance(String url, String label, HashMap<String, String> headers) {
        Bundle args = new Bundle();
        args.putString("ARG_URL", url);
        args.putString("GA_SCREEN_NAME", label);
        args.putSerializable("ARG_HEADERS", headers);
        NativeWebFragment fragment = new NativeWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInitialize() {
        // Without arguments, initialUrl and headers stay null, so onCreateView loads nothing.
        Bundle args = getArguments();
        if (args != null) {
            initialUrl = args.getString("ARG_URL");
            //noinspection unchecked
            headers = (HashMap<String, String>) args.getSerializable("ARG_HEADERS");
        }
    }

    @Override
    public void trackScreen() {
        // The screen name is null when there are no arguments.
        setScreenName(getArguments() == null ? null : getArguments().getString("GA_SCREEN_NAME"));
        AnalyticsTracker.trackScreenView(getContext(), getScreenName(), new HashMap<>());
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHelpWebBinding.inflate(inflater, container, false);
        webView = binding.helpWebView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http and https stay in this view, and every other scheme goes to
                // openExternalUrl. Returning true in both cases stops the WebView from loading the
                // link itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    load(url);
                } else {
                    openExternalUrl(url);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // The first bar hides from 100 on, while the second bar only follows the number.
                binding.progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
                binding.secondProgressBar.setProgress(progress);
            }
        });
        if (initialUrl != null) {
            load(initialUrl);
        }
        return binding.getRoot();
    }

    private void load(String url) {
        urlHistory.add(url);
        // The headers go only to the same scheme and host as the first URL. With a first URL on
        // https and host h, an http link to h gets no headers.
        if (headers != null && hostPrefix(url).equals(hostPrefix(initialUrl))) {
            webView.loadUrl(url, headers);
        } else {
            webView.loadUrl(url);
        }
    }

    private static String hostPrefix(String url) {
        android.net.Uri uri = android.net.Uri.parse(url == null ? "" : url);
        return uri.getScheme() + "://" + uri.getHost();
    }

    /**
     * Goes one page back; false when the first page is showing.
     */
    public boolean navigateBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            // One entry is popped for each goBack, and only when the list is non-empty.
            if (!urlHistory.isEmpty()) {
                urlHistory.remove(urlHistory.size() - 1);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // The WebView is destroyed before the base teardown and before the binding is cleared.
            webView.destroy();
        }
        super.onDestroyView();
        binding = null;
    }
}
