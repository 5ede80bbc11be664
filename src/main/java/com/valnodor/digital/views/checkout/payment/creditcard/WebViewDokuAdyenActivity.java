/*
 * Runs a card or alternative-payment step in a WebView and turns the pages it visits into an
 * activity result. onCreate sets cookies on the API origin, enables JavaScript, and loads the HTML
 * form passed in the intent under an internal base URL. When that page finishes, the WebViewClient
 * injects a script that submits the form. As later navigations start, the client looks for store
 * return URLs: on success or pending it asks OrderController for the order, and on failure it
 * finishes at once. onOrderLoaded then maps the order state to success, pending or error. The
 * order from the intent, the apmComplete flag and the cancelledByUser flag are shared by these
 * callbacks.
 */
package com.valnodor.digital.views.checkout.payment.creditcard;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnodor.digital.R;
import com.valnodor.digital.network.models.Order;
import com.valnodor.digital.network.models.PayMethod;

import app.bag.OrderController;

import java.net.URL;
import java.util.Locale;
import java.util.regex.Pattern;

import app.checkout.payment2.PaymentSelector;

import app.common.SessionPrefs;

import app.res2.DeepLinkActivity;

import app.databinding.OtpActivityBinding;

import analytics.AnalyticsTracker;

public class WebViewDokuAdyenActivity extends DeepLinkActivity implements OrderController.OrderListener {

    /**
     * Lower-case text that onPageFinished looks for inside lower-cased URLs.
     */
    private static final CharSequence UNKNOWN_CODE = "unknown";
    /**
     * Must match the whole URL: any prefix, then /orders/, a run of digits, then a slash and more
     * text. So ".../orders/123/confirmation" matches and ".../orders/abc/confirmation" does not.
     * The instructions screen also uses this pattern to spot order links.
     */
    public static final Pattern ORDER_URL_PATTERN = Pattern.compile("(.+)\\/orders\\/([0-9]+)\\/(.+)");

    private OtpActivityBinding binding;

    private Order order;
    /**
     * Set only by the toolbar home button, not by the hardware back key; onOrderLoaded reads it to
     * decide whether to track an interrupted payment.
     */
    private boolean cancelledByUser;
    /**
     * Set once the alternative-payment completion URL is seen; after that, pages that finish go to
     * the default handler and no longer reveal the WebView.
     */
    private boolean apmComplete;

    private String cartType;
    /**
     * Forwarded unchanged to the interrupt tracking; it defaults to 0 when the extra is missing.
     */
    private int preselectionEdited;

    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // The internal base URL marks the locally loaded form as rendered, so this is the
            // point at which it is auto-submitted.
            if (url.equalsIgnoreCase("store-internal://form.html")) {
                injectPaymentForm();
            } else if (url.equalsIgnoreCase("store-internal://end.html")
                    || url.equalsIgnoreCase("store-internal://form.html")
                    || url.toLowerCase(Locale.US).contains(UNKNOWN_CODE)
                    || apmComplete) {
                // Internal pages are kept hidden so the user never sees the raw form or end page;
                // other pages that match are left to the default handler and their visibility is
                // not changed.
                if (url.equals("store-internal://end.html")
                        || url.equals("store-internal://form.html")) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    super.onPageFinished(view, url);
                }
            } else {
                // Any other finished page is a gateway page the user must see, so the WebView is
                // shown and the progress bar, message and overlay are hidden.
                binding.webView.setVisibility(View.VISIBLE);
                binding.progressBar.setVisibility(View.GONE);
                binding.message.setVisibility(View.GONE);
                binding.overlay.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            String stringUrl = url.toLowerCase(Locale.US);

            // Only URLs on the store's own hosts, matched by prefix and substring, are inspected;
            // gateway pages on other hosts load without any action.
            if (stringUrl.startsWith("https://") && stringUrl.contains("store.")
                    || stringUrl.startsWith("https://") && stringUrl.contains("shopfront.example")
                    || stringUrl.startsWith("http://shopfront") || stringUrl.startsWith("https://shopfront")) {
                // An order return URL is covered by the overlay before it renders. Confirmation or
                // payment_pending leads to a status fetch, payment_failed ends with an error, and
                // any other order URL just leaves the overlay showing.
                if (ORDER_URL_PATTERN.matcher(stringUrl).matches()) {
                    binding.overlay.setVisibility(View.VISIBLE);
                    binding.webView.setVisibility(View.GONE);
                    view.setVisibility(View.INVISIBLE);

                    if (stringUrl.toLowerCase(Locale.US).contains("confirmation") || stringUrl.toLowerCase(Locale.US).contains("payment_pending")) {
                        checkOrderStatus();
                    } else if (stringUrl.toLowerCase(Locale.US).contains("payment_failed")) {
                        finishWithError(getString(R.string.payment_error_message));
                    }
                }
                else if (stringUrl.contains("/apm_complete?authresult")) {
                    apmComplete = true;
                    binding.overlay.setVisibility(View.VISIBLE);
                    binding.webView.setVisibility(View.GONE);
                    view.setVisibility(View.INVISIBLE);

                    if (stringUrl.contains("=authorised") || stringUrl.contains("=pending")) {
                        checkOrderStatus();
                    } else {
                        finishWithError(getString(R.string.payment_error_message));
                    }
                }
            } else if (stringUrl.equals("store-internal://end.html")
                    || stringUrl.equals("store-internal://form.html")) {
                view.setVisibility(View.INVISIBLE);
            }
        }

        // Every link is loaded in this same WebView, so the onPageStarted checks also see
        // redirects.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };

    private final WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            updateProgress(newProgress);
        }
    };

    /**
     * Needs the order from ARG_ORDER; the answer comes back to this activity's onOrderLoaded or
     * onOrderError.
     */
    private void checkOrderStatus() {
        OrderController controller = new OrderController(this);
        controller.fetchOrder(order.getId(), order.getOrderToken(), this);
    }

    /**
     * Returns the launching intent, so the caller gets back its own extras plus the reason, with
     * result code 2.
     */
    private void finishWithError(String reason) {
        Intent data = getIntent();
        data.putExtra("reason", reason);
        setResult(2, data);
        finish();
    }

    /**
     * Result code 3 also carries the launching intent back to the caller.
     */
    private void finishAsPending() {
        setResult(3, getIntent());
        finish();
    }

    private void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Executes the given script.
     */
    private void runJavaScript(String script) {
        WebView webView = binding.webView;
        if (webView != null) {
            // Wraps the script in an immediately invoked function and runs it through a
            // javascript: URL in the current page.
            webView.loadUrl(String.format("javascript:(function(){\n%s\n})()", script));
        }
    }

    private void onCancelConfirmed(DialogInterface dialog, int which) {
        // After the user confirms the cancel, the order is reloaded and passed to the same
        // onOrderLoaded, so an order the server already shows as paid or pending still ends as
        // success or pending.
        new OrderController(this).loadOrderForPayment(order, new OrderController.OrderListener() {
            @Override
            public void onOrderLoaded(Order order) {
                WebViewDokuAdyenActivity.this.onOrderLoaded(order);
            }

            @Override
            public void onOrderError(String error, boolean reload) {
                finishWithError(error);
            }
        });
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
    }

    private void injectPaymentForm() {
        runJavaScript("console.log('JS injected!')");
        // The first call only logs; this second call submits the form element with the fixed id
        // adyen-apm-form.
        runJavaScript("console.log('JS injected 3!');\n" +
                "   document.getElementById('adyen-apm-form').submit();\n");
    }

    private void configureCookies() {
        String languageCode = SessionPrefs.getLanguageCode();
        String language = (languageCode != null && languageCode.equalsIgnoreCase("id"))
                ? "lng_id" : "lng_en";

        String url;
        try {
            URL endpoint = new URL("https://api.store.example/api/");
            // Keeps only the protocol and authority of the API endpoint, dropping its path, so the
            // cookies apply to the whole origin; if parsing fails, a fixed origin string is used
            // instead.
            url = String.format(Locale.US, "%s://%s/", endpoint.getProtocol(), endpoint.getAuthority());
        } catch (Exception ignored) {
            ignored.printStackTrace();
            url = "https://api.store.example/";
        }

        CookieManager cookieManager = CookieManager.getInstance();
        // Sets tenant, locale and language cookies; language is lng_id when the session language
        // code is "id" (any case) and lng_en otherwise, including when it is null. flush writes
        // them to storage before the form loads.
        cookieManager.setCookie(url, "tenant=lx_indonesia;");
        cookieManager.setCookie(url, "locale=id;");
        cookieManager.setCookie(url, String.format(Locale.US, "language=%s;", language));
        cookieManager.flush();
    }

    private void updateProgress(int newProgress) {
        binding.progressBar.setProgress(newProgress);
    }

    @Override
    public void onOrderLoaded(Order order) {
        // A missing state or state code becomes an empty string, which goes to the default branch.
        String paymentState = order.getState() != null && order.getState().getCode() != null ? order.getState().getCode() : "";
        switch (paymentState) {
            case "paid":
                finishWithSuccess();
                break;
            case "payment_pending":
                finishAsPending();
                break;
            default:
                // Only a cancel started from the toolbar home button is tracked; for a partial
                // payment, the gift card method's name is passed along if one is found.
                if (cancelledByUser) {
                    String stringPaymentAmount = null;
                    if (order.isPartialPayment()) {
                        PayMethod methodProduct = PaymentSelector.PaymentLookup.findPayMethodByBrand(order.getPaymentMethods(), "GIFT_CARD");
                        if (methodProduct != null) {
                            stringPaymentAmount = methodProduct.getName();
                        }
                    }
                    AnalyticsTracker.trackPaymentInterrupt(this,
                            order,
                            stringPaymentAmount,
                            cartType,
                            preselectionEdited);
                }
                // Every state other than paid or payment_pending ends with the error result and an
                // empty reason.
                finishWithError("");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen by itself: Yes runs onCancelConfirmed, which decides the
        // result from the reloaded order, and No only closes the dialog.
        showConfirmDialog(getString(R.string.warning), getString(R.string.warning_payment_cancellation),
                true,
                getString(R.string.yes),
                getString(R.string.no),
                (DialogInterface dialog, int which) -> WebViewDokuAdyenActivity.this.onCancelConfirmed(dialog, which),
                (DialogInterface dialog, int which) -> dismissDialog(dialog, which));
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OtpActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbarWithTitleRes(R.string.activity_payment_authentication);

        // checkOrderStatus and onCancelConfirmed read this order, so the ARG_ORDER extra must be
        // present.
        order = getIntent().getParcelableExtra("ARG_ORDER");
        String htmlPaymentForm = getIntent().getStringExtra("ARG_HTML");
        cartType  = getIntent().getStringExtra("ARG_CART_TYPE");
        preselectionEdited  = getIntent().getIntExtra("ARG_PRESELECTION_EDITED", 0);

        // Cookies are set before the first load so that requests from the form carry them.
        configureCookies();

        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(webViewClient);
        binding.webView.setWebChromeClient(webChromeClient);
        // Using the internal base URL makes onPageFinished report that URL for the form page,
        // which is what triggers the auto-submit.
        binding.webView.loadDataWithBaseURL("store-internal://form.html",
                htmlPaymentForm,
                "text/html",
                "utf-8",
                "");
        binding.webView.setWebViewClient(webViewClient);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // The flag is set before the dialog opens and stays set even if the user then answers
            // No.
            cancelledByUser = true;
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        setScreenName("Payment Authentification OTP");
        super.onResume();
    }

    @Override
    public void onOrderError(String error, boolean reload) {
        // A failed fetch only shows a dialog; the activity stays open with the WebView still
        // covered by the overlay.
        showDialog(getString(R.string.payment_error_title), getString(R.string.payment_error_message));
    }
}
