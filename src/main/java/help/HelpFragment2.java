/*
 * Shows a help web page in a WebView and decides, link by link, whether to route a URL into the
 * app, hand it to an external app, close the host activity, or load it in place. newInstance packs
 * the URL, screen name and optional headers into the arguments. onCreateView reads them back and
 * calls setupWebView, which wipes session cookies and cache before the first load. The inherited
 * urlHistory list runs alongside the WebView's own history: loadUrl appends to it, navigateBack
 * walks back through it, and onPageFinished resets it whenever the initial page is shown again.
 */
package help;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.valnodor.digital.R;
import com.valnodor.digital.deeplink.DeepLinkRouter;

import analytics.AnalyticsTracker;

import app.common.SiteUrls;

import app.toolbar.FragmentHelpWebBinding;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class HelpFragment2 extends BaseWebFragment {
  private FragmentHelpWebBinding binding;
  private ProgressBar progressBar;
  private ValueCallback<Uri[]> fileCallback;

  @Override protected void onInitialize() {
  }

  @Override public void trackScreen() {
    // Assumes the fragment was built by newInstance; otherwise getArguments is null and this call
    // throws.
    setScreenName(getArguments().getString("GA_SCREEN_NAME"));
    AnalyticsTracker.trackScreenView(getContext(), getScreenName(), new HashMap<>());
  }

  private void clearSessionCookies() {
    final CookieManager cookieManager = CookieManager.getInstance();
    // Passing null means no completion callback. flush then writes the cookie store to disk so the
    // removal lasts beyond the process.
    cookieManager.removeSessionCookies(null);
    cookieManager.flush();
  }

  public static HelpFragment2 newInstance(String url, String label, HashMap<String, String> headers) {
    Bundle args = new Bundle();
    args.putString("ARG_URL", url);
    args.putString("GA_SCREEN_NAME", label);
    // Stored as a Serializable; onCreateView casts it back to a HashMap, and a null map is stored
    // as null.
    args.putSerializable("ARG_HEADERS", headers);

    HelpFragment2 fragment = new HelpFragment2();
    fragment.setArguments(args);

    return fragment;
  }

  @SuppressLint("SetJavaScriptEnabled") private void setupWebView(View v, String url) {
    progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
    // Cookies and cache are cleared before any load, so each opening of the page starts without
    // earlier session state.
    clearSessionCookies();

    webView = (WebView) v.findViewById(R.id.webViewHelp);
    webView.clearCache(true);

    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webView.getSettings().setDomStorageEnabled(true);

    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

    webView.setWebViewClient(new WebViewClient() {
      @Override public void onPageFinished(final WebView view, final String url) {
        // Landing back on the initial URL collapses both histories to that one page, so the next
        // back press leaves the fragment instead of stepping through older pages.
        if (TextUtils.equals(initialUrl, url)) {
          urlHistory.clear();
          urlHistory.add(initialUrl);
          webView.clearHistory();
        }
        super.onPageFinished(view, url);
      }

      @Override public void onReceivedHttpAuthRequest(WebView view, final HttpAuthHandler handler, final String host, final String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
      }

      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A link other than the initial URL that reaches a product page, the app scheme or one of
        // the listed help paths is routed into the app instead of being loaded here.
        if (!TextUtils.equals(initialUrl, url)
            && (url.contains("https://www.shop.example/products/") || url.contains("shopapp://") || url.contains("/contact-us") || url.contains(
            "/faqs") || url.contains("/payment_instruction") || url.contains("/pages/online-reservations-terms")
            || url.contains("/pages/beauty-services-terms-and-conditions"))) {

          // This check runs only for URLs that already matched the list above. A sign-in link
          // opens the account screen with request code 4600 for the host activity to handle.
          if (url.contains("/sign_in") || url.contains("/sign-in") || url.contains("/signin")) {
            Intent intent = DeepLinkRouter.buildAccountIntent(hostActivity());
            hostActivity().startActivityForResult(intent, 4600);
          } else {
            DeepLinkRouter.handleUrl(hostActivity(), new WeakReference<>(hostActivity()), url);
          }
        } else {

          // Phone, WhatsApp and Play Store links are passed to openExternalUrl instead of being
          // loaded in the WebView.
          if (url.startsWith("tel:") || url.startsWith("whatsapp:") || url.startsWith("https://play.google.com")) {
            openExternalUrl(url);
          } else {
            Uri u = Uri.parse(url);
            if (u != null && u.getHost() != null) {
              if (u.getHost().equalsIgnoreCase(SiteUrls.getCountryHost())) {
                String newPath = u.getPath();
                // A link to the root path of the country host closes the host activity. If there
                // is no host activity, or it is already finishing, the URL is loaded like any
                // other.
                if (newPath != null && newPath.equalsIgnoreCase("/")) {
                  if (hostActivity() != null && !hostActivity().isFinishing()) {
                    hostActivity().finish();
                    return true;
                  }
                }
              }
            }

            loadUrl(view, url, false);
          }
        }
        // Always true, so the WebView never loads a URL on its own; every load goes through
        // loadUrl or through the app.
        return true;
      }
    });


    webView.setWebChromeClient(new WebChromeClient() {
      @Override public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // For example, a progress of 40 shows the bar and 100 hides it; the same value also drives
        // the binding's second progress bar.
        progressBar.setVisibility(newProgress < 0 || newProgress >= 100 ? View.GONE : View.VISIBLE);
        updateProgress(newProgress);
      }

      @Override public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

        // A callback that is still pending is answered with null first, so the earlier request
        // ends before the new one is kept.
        if (fileCallback != null) {
          fileCallback.onReceiveValue(null);
          fileCallback = null;
        }

        fileCallback = filePathCallback;

        Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
        fileIntent.setType("image/*");

        // onActivityResult matches request code 1 and passes the picked image back to
        // fileCallback.
        startActivityForResult(Intent.createChooser(fileIntent, "File Chooser"), 1);

        return true;
      }
    });

    loadUrl(webView, url, false);
  }

  private void loadUrl(WebView view, String url, boolean ignoreStackInsertion) {
    // navigateBack passes true because it edits urlHistory itself.
    if (!ignoreStackInsertion) {
      urlHistory.add(url);
    }
    // Extra headers are sent only to the host of the initial URL, so they are left off when a link
    // leads to another site.
    if (headers != null && hasInitialHost(url)) {
      view.loadUrl(url, headers);
    } else {
      view.loadUrl(url);
    }
  }

  private boolean hasInitialHost(String url) {
    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(initialUrl)) {
      return false;
    }
    String host = Uri.parse(url).getHost();
    String initialHost = Uri.parse(initialUrl).getHost();
    return host != null && host.equalsIgnoreCase(initialHost);
  }

  private void updateProgress(int progress) {
    binding.secondProgressBar.setProgress(progress);
  }

  public boolean navigateBack() {
    String url = null;

    // With history [initial, a, b], this loads a and drops b. When the target is the initial URL,
    // nothing is removed, because onPageFinished resets the list to that single entry. Returns
    // false when there is nowhere to go back to, which leaves the back press to the caller.
    if (urlHistory.size() > 1) {
      url = urlHistory.get(urlHistory.size() - 2);
    } else if (urlHistory.size() == 1 && webView.canGoBack()) {
      url = initialUrl;
    }

    if (!TextUtils.isEmpty(initialUrl) && !TextUtils.isEmpty(url) && TextUtils.equals(initialUrl, url)) {
      loadUrl(webView, initialUrl, true);
      return true;
    } else if (!TextUtils.isEmpty(url)) {
      loadUrl(webView, url, true);
      urlHistory.remove(urlHistory.size() - 1);
      return true;
    }

    return false;
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    if (requestCode == 1) {
      if (fileCallback == null) {
        return;
      }
      // parseResult turns the activity result into the Uri array the page receives. The callback
      // is then cleared so it is answered only once.
      fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
      fileCallback = null;
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Bundle args = getArguments();
    initialUrl = args.getString("ARG_URL");
    // Headers are optional. A failed cast is only logged and leaves headers unchanged, so pages
    // load without them.
    if (args.containsKey("ARG_HEADERS")) {
      try {
        //noinspection unchecked
        headers = (HashMap<String, String>) args.getSerializable("ARG_HEADERS");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    //create the view and bind it
    binding = FragmentHelpWebBinding.inflate(inflater, container, false);
    // initialUrl must be set before this call, because the WebView client compares every URL
    // against it.
    setupWebView(binding.getRoot(), initialUrl);
    return binding.getRoot();
  }

  @Override public void onDestroyView() {
    // The WebView is destroyed before the view is torn down, and binding is cleared afterwards so
    // the fragment keeps no reference to the discarded layout.
    webView.destroy();
    super.onDestroyView();
    binding = null;
  }

}
