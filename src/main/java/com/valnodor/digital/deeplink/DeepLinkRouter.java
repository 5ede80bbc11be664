/*
 * Turns an incoming link into an Android screen launch; the link may be a custom-scheme deeplink,
 * a root-relative path or an http(s) URL. parseDeeplink normalises the link, copies its query
 * parameters into a map and splits its path into segments through parsePathSegments. openDeeplink
 * then runs side effects: the promo-code flow, the campaign attribute, aaid and referrer. Next it
 * switches on the first segment and builds an Intent, using the builder helpers here. When no
 * route matches, it falls back to a password-reset screen, the default browser, the home screen,
 * an in-app web view or a Custom Tab, with SessionPrefs login state choosing between account
 * screens and sign-in along the way.
 */
package com.valnodor.digital.deeplink;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.appboy.Appboy;
import com.appboy.AppboyUser;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valnodor.digital.R;
import com.valnodor.digital.appboy.notifications.AppboyNotificationsActivity;
import com.valnodor.digital.valnoren.detail.ValnoRenArticleActivity;
import com.valnodor.digital.valnoren.tags.ValnoRenTagSearchActivity;
import com.valnodor.digital.checkout.detail.OrderDetailsActivity;
import com.valnodor.digital.checkout.summary.OrderSummaryActivity;
import com.valnodor.digital.login.SignInActivity;
import com.valnodor.digital.myaccount.MyAccountActivity;
import com.valnodor.digital.myaccount.orders.OrdersActivity;
import com.valnodor.digital.myaccount.reviews.ReviewsActivity;
import com.valnodor.digital.myaccount.user.ChangePasswordActivity;
import com.valnodor.digital.myaccount.user.MyPointHistoryActivity;
import com.valnodor.digital.myaccount.wishlist.WishlistActivity;
import com.valnodor.digital.cybelia.views.gallery.GalleryActivity;
import com.valnodor.digital.cybelia.views.look.ShopTheLookActivity;
import com.valnodor.digital.productdetails.ProductDetailsActivity;
import com.valnodor.digital.views.BeautyPassWebActivity;
import com.valnodor.digital.views.StoresAndServicesActivity;
import com.valnodor.digital.views.activities.FAQWebViewActivity;
import com.valnodor.digital.views.activities.FontsActivity;
import com.valnodor.digital.views.activities.HelpActivity;
import com.valnodor.digital.views.activities.qr.QrScanActivity;
import com.valnodor.digital.views.bag.BagActivity;
import com.valnodor.digital.views.checkout.payment.creditcard.WebViewDokuPaymentInstructionsActivity;
import com.valnodor.digital.views.home.HomeActivity;
import com.valnodor.digital.views.landingpage.LandingPageActivity;
import com.valnodor.digital.views.longtailkeyword.LongtailKeywordActivity;
import com.valnodor.digital.views.products.catalogue.CategoryListingActivity;
import com.valnodor.digital.views.products.catalogue.ProductCatalogueActivity;
import com.valnodor.digital.views.brinevik.BrinevikActivity;
import com.valnodor.digital.views.storelocations.StoreLocationsActivity;
import com.valnodor.digital.zalvidex.ZalviDexActivity;
import com.valnodor.digital.virtualbundle.VirtualBundleActivity;
import com.valnodor.digital.web.ArcadeWebViewActivity;
import com.valnodor.digital.web.WebViewActivity;
import com.valnodor.digital.zendesk.faq.article.ArticleActivity;
import com.valnodor.digital.zendesk.faq.home.FAQActivity;
import com.valnodor.digital.zendesk.faq.search.SearchActivity;
import com.valnodor.digital.zendesk.faq.search.SearchResultsActivity;
import com.valnodor.digital.zendesk.faq.section.SectionActivity;

import analytics.AnalyticsTracker;

import app.bag.BagRepository;

import app.common.CrashLog;
import app.common.FormatUtils;
import app.common.SessionPrefs;
import app.common.SiteUrls;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;

import valnoren.ValnoRenTag;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import logging.Logger;

import org.json.JSONObject;

import tablauncher.CustomTabsLauncher;

import app.data.IdentifyTracker;

/**
 * Stateless holder of static routing helpers; every method is static and no field keeps state
 * between calls.
 */
public class DeepLinkRouter {

    /**
     * Opens the gift-card page on the current country's host in WebViewActivity, titled from a
     * string resource and sent with the platform headers; true is passed as the last argument of
     * WebViewActivity.newIntent.
     */
    public static Intent buildGiftCardsIntent(Activity activity) {
        return WebViewActivity.newIntent(activity, activity.getString(R.string.purchase_gift_cards),
                String.format("https://%s/gift-cards", SiteUrls.getCountryHost()), buildHeaders(activity), true);
    }

    /*
     * Headers that identify the app platform and, if known, the locale.
     */
    private static HashMap<String, String> buildHeaders(Activity activity) {
        // The locale tag comes from stored session preferences; a null or empty tag leaves out
        // Accept-Language instead of sending a blank header.
        String tag = SessionPrefs.getLocaleTag();
        HashMap<String, String> headers = new HashMap<>();

        // Both platform headers are set on every call, whatever the locale.
        headers.put("X-App-Platform", "mobileapp_android");

        headers.put("X-Platform", "mobile_app");

        if (!TextUtils.isEmpty(tag)) {
            headers.put("Accept-Language", tag);
        }

        // A new mutable map is built on each call, so an intent that carries it does not share it
        // with other intents.
        return headers;
    }

    /**
     * Picks the orders screen for a link. order_token wins over retry_payment_token when both keys
     * are present, and either one lets a signed-out user open a single order summary. Example:
     * order id 123 with retry_payment_token=abc and no login gives OrderSummaryActivity with id
     * 123 and token abc.
     */
    public static Intent buildOrderIntent(Activity activity, String orderId, HashMap<String, String> getParams) {
        String orderToken = null;
        if (getParams.containsKey("order_token")) {
            orderToken = getParams.get("order_token");
        }
        else if (getParams.containsKey("retry_payment_token")) {
            orderToken = getParams.get("retry_payment_token");
        }

        // Without an order token, only a logged-in user can see orders
        Intent intent;
        // A visitor who has a token but no order id still lands on OrdersActivity, because the id
        // check sits inside the token-or-login branch.
        if (orderToken != null || SessionPrefs.hasAuthToken()) {
            if (!TextUtils.isEmpty(orderId)) {
                intent = new Intent(activity, OrderSummaryActivity.class);
                intent.putExtra("ARG_ORDER_ID", orderId);
                // The token extra is null for a signed-in user whose link carries neither token
                // key.
                intent.putExtra("ARG_ORDER_TOKEN", orderToken);
            } else {
                intent = new Intent(activity, OrdersActivity.class);
            }

        } else {
            // Signed-out users without a token are sent to sign-in, and the order id is not passed
            // along.
            intent = new Intent(activity, SignInActivity.class);
        }
        return intent;
    }

    /**
     * Builds the page URL from the base URL plus a language-country path. With language en and
     * country sg it appends mobile_app/en-sg/footer_page?page_type=privacy_policy to whatever
     * getBaseUrl returns.
     */
    public static Intent buildPrivacyPolicyIntent(Activity activity) {
        String country = SessionPrefs.getCountryCode();
        String language = SessionPrefs.getLanguageCode();

        String countryUrl = SiteUrls.getBaseUrl(activity) + String.format("mobile_app/%s-%s/", language, country);
        Intent i = new Intent(activity, WebViewActivity.class);
        i.putExtra("ARG_URL", countryUrl + "footer_page?page_type=privacy_policy");
        i.putExtra("ARG_TITLE",
                activity.getString(R.string.privacy_policy));
        i.putExtra("ARG_HEADERS", buildHeaders(activity));
        return i;
    }

    /**
     * Splits a product path at its first "/v/": "lipstick/v/red" gives product slug "lipstick" and
     * variant slug "red". Without "/v/" the whole string is the product slug and the variant extra
     * is null.
     */
    private static Intent buildProductDetailsIntent(Activity activity, String twoSlugs) {
        String productSlug = twoSlugs;
        String selectVariantSlug = null;

        if (productSlug != null && productSlug.contains("/v/")) {
            productSlug = productSlug.substring(0, productSlug.indexOf("/v/"));
            // The variant is read from the original string after the three characters of "/v/", so
            // any later slashes remain part of it.
            selectVariantSlug = twoSlugs.substring(twoSlugs.indexOf("/v/") + 3);
        }

        Intent i = new Intent(activity, ProductDetailsActivity.class);
        i.putExtra("ARG_PRODUCT_SLUG", productSlug);
        i.putExtra("ARG_SELECTED_VARIANT_SLUG", selectVariantSlug);
        return i;
    }

    /**
     * Signed-in users go to the account screen and others to sign-in; several routes below reuse
     * this as their fallback.
     */
    public static Intent buildAccountIntent(Activity activity) {
        if (SessionPrefs.hasAuthToken()) {
            return new Intent(activity, MyAccountActivity.class);
        } else {
            return new Intent(activity, SignInActivity.class);
        }
    }

    /**
     * Matches a host case-insensitively against the fixed list of country domains. A host matches
     * when it equals a listed domain or ends with a dot plus that domain, so any subdomain matches
     * but a name that merely ends with the same letters without the dot does not.
     */
    private static boolean isValnodorHost(String host) {
        String lowerHost = host.toLowerCase(Locale.US);
        String[] domains = {"valnodor.sg", "valnodor.nz", "valnodor.my", "valnodor.ph", "valnodor.com.au",
                "valnodor.co.id", "valnodor.co.th", "valnodor.hk", "valnodor.kr"};
        for (String domain : domains) {
            if (lowerHost.equals(domain) || lowerHost.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for a URL on one of the listed domains with no path segments, that is a bare
     * home-page link; a null host or any path segment gives false.
     */
    private static boolean isValnodorHomeUrl(String deepLink) {
        boolean isHostHome = false;

        if (!TextUtils.isEmpty(deepLink)) {
            Uri uri = Uri.parse(deepLink);
            if (uri != null) {
                List<String> segments = uri.getPathSegments();
                String host = uri.getHost();

                if (segments != null && segments.size() == 0) {
                    if (null != host) {
                        isHostHome = isValnodorHost(host);
                    }
                }
            }
        }
        return isHostHome;
    }

    /**
     * Accepts any scheme that contains the custom scheme's name, plus the two alternative schemes
     * matched exactly; a link without a scheme gives false.
     */
    private static boolean isValnodorScheme(String deepLink) {
        boolean shouldHandle = false;

        if (!TextUtils.isEmpty(deepLink)) {
            Uri uri = Uri.parse(deepLink);
            if (uri != null) {
                String scheme = uri.getScheme();
                if (scheme != null) {
                    shouldHandle = scheme.contains("valnodor") || scheme.equals("shopapp") || scheme.equals("shopco");
                }
            }
        }
        return shouldHandle;
    }

    /**
     * Host check for a whole link. For a custom-scheme link the host is its first path word, for
     * example bag, so such links fail this check.
     */
    private static boolean isValnodorDomain(String deepLink) {
        boolean shouldHandle = false;

        if (!TextUtils.isEmpty(deepLink)) {
            Uri uri = Uri.parse(deepLink);
            if (uri != null) {
                String host = uri.getHost();
                if (host != null) {
                    shouldHandle = isValnodorHost(host);
                }
            }
        }
        return shouldHandle;
    }

    /**
     * Plain ACTION_VIEW launch passed to CustomTabsLauncher.openCustomTab as its fallback;
     * startActivity throws ActivityNotFoundException if nothing handles the URI.
     */
    private static void launchViewIntent(Activity activity, Uri uri) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Starts the asynchronous promo flow only when the link has a non-empty promocode and the
     * stored bag count is above zero. The bag is fetched first, and PromoCodeCallback decides
     * whether to apply the code. Returning true makes openDeeplink drop promocode from its
     * parameters, but routing of the current link still goes on.
     */
    private static boolean handlePromoCode(Activity activity, String deepLink, String referrer) throws Exception {
        String promoCode = Uri.parse(deepLink).getQueryParameter("promocode");

        if (!TextUtils.isEmpty(promoCode) && SessionPrefs.getBagItemCount() > 0) {
            BagRepository bagRepository = new BagRepository(activity);
            // The cart token and false are passed straight to fetchBag; the callback keeps the
            // activity, link and referrer so it can reopen the link once the bag arrives.
            bagRepository.fetchBag(
                    new PromoCodeCallback(promoCode, bagRepository, activity, deepLink, referrer),
                    SessionPrefs.getCartToken(),
                    false
            );

            return true;
        }

        return false;
    }

    /**
     * Returns an empty list for an empty path. A path containing "::" is split on it. A path with
     * no slash, or a slash as its first character, becomes one segment. Otherwise the result is
     * the text before the first slash plus the rest. Example: "brands/acme/shop" gives ["brands",
     * "acme/shop"], and "landing-page/summer/hero" gives ["landing-page", "summer", "hero"].
     */
    private static List<String> parsePathSegments(String path) {
        // Some deeplinks have nested paths, e.g. landing-page/<page>/<section>;
        // those are split into three segments here
        List<String> result = new ArrayList<>();

        if (TextUtils.isEmpty(path)) {
            return result;
        }

        final int firstSlash = path.indexOf("/");

        // A "::" separator takes precedence over slashes
        if (path.contains("::")) {
            String[] segments = path.split("::");
            // Arrays.asList gives a fixed-size list; "a::b" yields ["a", "b"], and because
            // String.split drops trailing empty pieces, "a::" yields ["a"].
            result = Arrays.asList(segments);
        } else if (firstSlash <= 0 || firstSlash >= path.length()) {
            result.add(path);
        } else {
            // thirdPath holds everything after the first slash, further slashes included, and is
            // empty when the path ends with that slash, e.g. "brands/" gives ["brands", ""].
            final String thirdPath = path.substring(firstSlash + 1);
            switch (path.substring(0, firstSlash)) {
                case "landing_pages":
                case "pages":
                case "page":
                case "landing_page":
                case "landing-page":
                case "landing-pages":
                    result = Arrays.asList(path.substring(0, firstSlash), thirdPath);

                    if (thirdPath.contains("/")) {
                        final int secondSlash = thirdPath.indexOf("/");
                        // secondSlash > 0 keeps "pages//x" as ["pages", "/x"], while a trailing
                        // slash as in "pages/summer/" yields an empty third segment.
                        if (secondSlash > 0 && secondSlash < thirdPath.length()) {
                            result = Arrays.asList(
                                    path.substring(0, firstSlash),
                                    thirdPath.substring(0, secondSlash),
                                    thirdPath.substring(secondSlash + 1)
                            );
                        }
                    }

                    break;
                default:
                    // Other first words keep the remainder as one segment, so routes that need
                    // deeper parts split secondParam themselves.
                    result = Arrays.asList(path.substring(0, firstSlash), thirdPath);
                    break;
            }
        }

        return result;
    }

    /*
     * Splits a deeplink into its path segments and copies its query parameters into params.
     */
    public static List<String> parseDeeplink(Context context, String url, Map<String, String> params) {

        // url must be non-null, since startsWith is called on it unguarded; a map passed in as
        // params receives the query parameters in place, which is how openDeeplink reads them.
        Logger.debug("processValnodorUrl " + url);

        // A null map is replaced only locally, so the parameters parsed into it serve the "cn"
        // check alone and are not returned to the caller.
        if (params == null) {
            params = new HashMap<>();
        }

        // A root-relative path such as "/bag?x=1" gets the custom scheme prefixed, producing the
        // double slash of "://bag?x=1", so it is handled like a custom-scheme link.
        if (url.startsWith("/")) {
            url = "valnodor:/" + url;
        }
        // The manifest's other schemes, as the launcher shortcuts, pushes, pages and games link to screens.
        if (url.startsWith("shopapp://") || url.startsWith("shopco://")) {
            // Only the scheme is swapped; everything after "://" is kept unchanged.
            url = "valnodor://" + url.substring(url.indexOf("://") + 3);
        }

        if (url.startsWith("valnodor://")) {
            // Strip out and fix deeplink path, and [try to] shoehorn the path into Uri.parse
            final String path = url.replace("valnodor://", "");

            // Prefix a host so that Uri.parse can read the query parameters
            final int position = path.indexOf('?');
            // If we don't have a question mark, we have no parameters to parse
            if (position >= 0 && position < path.length() - 1) {
                // Only the text from the question mark onward is encoded and appended to a fixed
                // https host. The listed characters stay unescaped, so separators such as & and =
                // survive, while characters such as spaces are percent-encoded. '%' is also kept,
                // so values that are already encoded are not encoded twice. The condition above
                // skips a lone trailing '?'.
                final Uri uri = Uri.parse("https://valnodor.sg" + Uri.encode(path.substring(position), "@#&=*+-_.,:!?()/~'%"));
                if (uri != null) {
                    Set<String> names = uri.getQueryParameterNames();
                    if (names != null && names.size() > 0) {
                        String value;
                        for (String key: names) {
                            value = uri.getQueryParameter(key);
                            // A null value is stored as an empty string, so this branch puts no
                            // nulls in the map.
                            if (value == null) {
                                value = "";
                            }
                            params.put(key, value);
                        }
                    }
                }
            }

            // Snip out query parameters (if they exist)
            final String snippedPath = position >= 0 ? path.substring(0, position): path;
            // The text before '?' is split as written; e.g. "brands/acme?utm_campaign=x" gives
            // ["brands", "acme"], with utm_campaign placed in params.
            return parsePathSegments(snippedPath);
        } else if (url.startsWith("http")) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                Set<String> names = uri.getQueryParameterNames();
                if (names != null && names.size() > 0) {
                    for (String key: names) {
                        params.put(key, uri.getQueryParameter(key));
                    }
                }
                // A "cn" parameter is passed to AnalyticsTracker.setCardNumberLanding and
                // IdentifyTracker.identify during parsing, so every caller of parseDeeplink
                // triggers these calls.
                if (params.containsKey("cn")) {
                    String cn = params.get("cn");
                    Logger.debug("cheetah number is %s", cn);
                    AnalyticsTracker.setCardNumberLanding(context, cn);
                    IdentifyTracker tracker = new IdentifyTracker(context);
                    tracker.identify(cn);
                }
                String path = uri.getPath();
                if (!TextUtils.isEmpty(path)) {
                    return parsePathSegments(path.substring(1));
                }
            }
        }

        // Other schemes, and http links with an empty path, return an empty list, which
        // openDeeplink treats as having no first segment.
        return new ArrayList<>();
    }

    /**
     * Entry point for links that have no referrer; the same as openDeeplink with a null referrer.
     */
    public static void handleUrl(Context context, WeakReference<Activity> activityRef, String url) {
        openDeeplink(context, activityRef, url, null);
    }

    /**
     * Routes one link. It parses the link, runs the promo, campaign, aaid and referrer steps, then
     * picks an Intent from the lower-cased first segment while keeping the second segment in its
     * original case. It returns early when the activity has been collected, for in-app triggers,
     * and when the virtual-artist flag is off.
     */
    public static void openDeeplink(Context context, WeakReference<Activity> activityRef, String url, String referrer) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        HashMap<String, String> getParams = new HashMap<>();
        // getParams is filled in place by parseDeeplink, and the same map object is attached to
        // many intents below as ARG_DEEPLINK_GET_PARAMS.
        List<String> paths = parseDeeplink(context, url, getParams);

        boolean handledPromoCode = false;
        try {
            // When the promo flow starts, its callbacks reopen the link later without promocode,
            // and this call still routes now with promocode removed from the parameters.
            handledPromoCode = handlePromoCode(activityRef.get(), url, referrer);
            if (handledPromoCode && getParams.containsKey("promocode")) {
                getParams.remove("promocode");
            }
        } catch (Exception e) {
            // Any exception from the promo step is logged with the url, and routing continues as
            // if no promo code was present.
            CrashLog.logMessage("Malformed url: " + url);
        }

        // Record campaign names as an Appboy custom attribute
        try {
            // The utm_campaign value comes first and the c value second, both lower-cased with
            // Locale.US; utm_campaign=Summer&c=Email sets the array to ["summer", "email"].
            ArrayList<String> segments = new ArrayList<>();
            if (getParams.containsKey("utm_campaign") && !TextUtils.isEmpty(getParams.get("utm_campaign"))) {
                segments.add(getParams.get("utm_campaign").toLowerCase(Locale.US));
            }
            if (getParams.containsKey("c") && !TextUtils.isEmpty(getParams.get("c"))) {
                segments.add(getParams.get("c").toLowerCase(Locale.US));
            }

            if (segments.size() > 0) {
                String[] campaignSegments = new String[segments.size()];
                campaignSegments = segments.toArray(campaignSegments);

                // The attribute is set only when at least one value was found and a current user
                // exists.
                AppboyUser user = Appboy.getInstance(context).getCurrentUser();
                if (user != null) {
                    user.setCustomAttributeArray("traffic_campaign", campaignSegments);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getParams.containsKey("aaid")) {
            String aaid = getParams.get("aaid");
            if (!TextUtils.isEmpty(aaid)) {
                AnalyticsTracker.updateDyDeeplinkEvaluator(aaid);
            }
        }

        // The referrer is added after the promo and campaign steps, so it reaches the target
        // screens' parameter map but is not counted as a campaign value.
        if (!TextUtils.isEmpty(referrer)) {
            getParams.put("referrer", referrer);
        }

        // Check for paths
        String firstParam = null;
        String firstPath = null;

        // firstParam is the lower-cased copy used for switching, while firstPath keeps the
        // original case for extras such as ARG_PRIMARY_LISTING_TYPE.
        if (paths.size() > 0) {
            firstPath = paths.get(0);
            firstParam = firstPath.toLowerCase(Locale.US);
        }

        String secondParam = null;
        // secondParam keeps its case and may hold slashes, e.g. "acme/shop" for a brand link. A
        // third segment, which only landing-page links produce, is not read by any route.
        if (paths.size() > 1) {
            secondParam = paths.get(1);
        }

        // Handle trigger_in_app
        HashMap<String, String> filters = new HashMap<>();
        // Both spellings match because firstParam is already lower-case. A trigger with a name
        // fires the event and returns without opening a screen or clearing the reference;
        // trigger_in_app/welcome triggers "welcome".
        if (!TextUtils.isEmpty(firstParam)
                && (firstParam.equalsIgnoreCase("trigger_in_app") ||
                firstParam.equalsIgnoreCase("trigger-in-app"))
                && !TextUtils.isEmpty(secondParam)) {
            AnalyticsTracker.trackInAppTrigger(context, secondParam);
            return;
        }

        Intent intent = null;

        if (firstParam != null) {
            // A `users` path is routed by its second segment
            if (firstParam.equals("users") && !TextUtils.isEmpty(secondParam)) {
                // users/sign_in is routed as sign_in. The second segment is not lower-cased here,
                // so "users/Sign_In" matches no case, and a bare users link keeps firstParam
                // "users".
                firstParam = secondParam;
            }

            // Cases that leave intent null fall through to the password-reset check and then to
            // the browser, home or web fallbacks below.
            switch (firstParam) {
                case "signup":
                case "register":
                case "registration":
                case "register_with_email":
                case "sign-up":
                case "sign_up":
                    // Users who are already signed in are sent to the account screen instead of
                    // registration.
                    if (SessionPrefs.hasAuthToken()) {
                        intent = new Intent(activityRef.get(), MyAccountActivity.class);
                    } else {
                        intent = new Intent(activityRef.get(), SignInActivity.class);
                        // Only the registration routes add SignInActivity.DEEPLINK_EXTRA with
                        // REGISTER_EXTRA; the sign-in routes go through buildAccountIntent without
                        // it.
                        intent.putExtra(SignInActivity.DEEPLINK_EXTRA, SignInActivity.REGISTER_EXTRA);
                    }
                    intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    break;
                case "signin":
                case "sign-in":
                case "sign_in":
                    intent = buildAccountIntent(activityRef.get());
                    intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    break;
                case "account":
                    // The second segment is checked in order: rewards-boutique spellings first,
                    // which open regardless of login, then anything containing "order", then
                    // anything containing "reviews". account/orders/55 has secondParam "orders/55"
                    // and opens OrderDetailsActivity with id 55 for a signed-in user.
                    if (secondParam != null && (secondParam.equalsIgnoreCase("rewards_boutique")
                            || secondParam.equalsIgnoreCase("rewards-boutique"))) {
                        intent = new Intent(activityRef.get(), BrinevikActivity.class);
                    } else if (secondParam != null && (secondParam.contains("order") || secondParam.contains("orders"))) {
                        if (SessionPrefs.hasAuthToken()) {
                            if (secondParam.contains("/")) {
                                // With limit -1, a trailing slash as in "orders/" gives an empty
                                // id, so the order list opens instead.
                                String accountOrderId = secondParam.split("/", -1)[1];
                                if (!TextUtils.isEmpty(accountOrderId)) {
                                    intent = new Intent(activityRef.get(), OrderDetailsActivity.class);
                                    intent.putExtra("ARG_ORDER_ID", accountOrderId);
                                } else {
                                    intent = new Intent(activityRef.get(), OrdersActivity.class);
                                }
                            } else {
                                intent = new Intent(activityRef.get(), OrdersActivity.class);
                            }
                        } else {
                            intent = new Intent(activityRef.get(), SignInActivity.class);
                        }
                    } else if (secondParam != null && secondParam.contains("reviews")) {
                        if (SessionPrefs.hasAuthToken()) {
                            intent = new Intent(activityRef.get(), ReviewsActivity.class);
                        } else {
                            intent = new Intent(activityRef.get(), SignInActivity.class);
                        }
                    } else {
                        intent = buildAccountIntent(activityRef.get());
                    }
                    intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    break;
                case "store_events":
                case "store-events":
                    intent = StoresAndServicesActivity.getStoresAndEventsIntent(activityRef.get());
                    break;
                case "fonts":
                case "font":
                    intent = new Intent(activityRef.get(), FontsActivity.class);
                    break;
                case "gift-cards":
                    intent = buildGiftCardsIntent(activityRef.get());
                    intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    break;
                case "contact-us":
                    // contact-us and terms differ only in the tag string passed to
                    // HelpActivity.createIntent.
                    intent = HelpActivity.createIntent(activityRef.get(), "TAG_CUSTOMER_SERVICE");
                    intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    break;
                case "terms":
                    intent = HelpActivity.createIntent(activityRef.get(), "TAG_TERMS");
                    intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    break;
                case "privacy":
                case "privacy_policy":
                    intent = buildPrivacyPolicyIntent(activityRef.get());
                    intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    break;
                case "scan":
                case "barcode_scan":
                    // Scanning is gated per country by a remote-config JSON object keyed by
                    // lower-cased country code; {"sg": true} enables it when the stored code is
                    // SG. A missing key, false, a non-boolean, unparsable JSON or an empty country
                    // all lead to the home screen.
                    String country = SessionPrefs.getCountryCode();
                    String json = FirebaseRemoteConfig.getInstance().getString("scan_to_interact_enabled");
                    if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(json)) {
                        try {
                            final JSONObject result = new JSONObject(json);
                            if (result.has(country.toLowerCase(Locale.US))
                                    && result.getBoolean(country.toLowerCase(Locale.US))) {
                                intent = QrScanActivity.createIntent(activityRef.get());
                                intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (intent == null) {
                        intent = new Intent(activityRef.get(), HomeActivity.class);
                        intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    }
                    break;
                // The raw second segment, possibly null, is passed as the deeplink extra.
                case "buy":
                    intent = new Intent(activityRef.get(), LongtailKeywordActivity.class);
                    intent.putExtra("ARG_DEEPLINK", secondParam);
                    break;
                case "product":
                case "products":
                    // A product link without a slug leaves intent null and so falls to the
                    // fallbacks below.
                    if (!TextUtils.isEmpty(secondParam)) {
                        intent = buildProductDetailsIntent(activityRef.get(), secondParam);
                        intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    }
                    break;
                case "bag":
                    intent = new Intent(activityRef.get(), BagActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses a bag screen already in the task and
                    // removes the screens above it, instead of stacking a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    break;
                case "store_locations":
                case "store-locations":
                    // Below Android M no intent is built, so the link falls to the generic
                    // fallbacks.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        intent = new Intent(activityRef.get(), StoreLocationsActivity.class);
                    }
                    break;
                case "beauty-services":
                case "beauty_services":
                case "services":
                    // country and json are the locals declared in the scan case, still in scope
                    // across the switch and reassigned here; the per-country logic is the same
                    // under a separate remote-config key.
                    country = SessionPrefs.getCountryCode();
                    json = FirebaseRemoteConfig.getInstance().getString("beauty_services_enabled");
                    if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(json)) {
                        try {
                            final JSONObject result = new JSONObject(json);
                            if (result.has(country.toLowerCase(Locale.US))
                                    && result.getBoolean(country.toLowerCase(Locale.US))) {
                                intent = new Intent(activityRef.get(), WebViewActivity.class);
                                intent.putExtra("ARG_URL",
                                        String.format("https://%s/beauty-services",
                                                SiteUrls.getCountryHost()));
                                intent.putExtra("ARG_TITLE",
                                        activityRef.get().getString(R.string.beauty_services));
                                intent.putExtra("ARG_HEADERS", buildHeaders(activityRef.get()));
                                intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (intent == null) {
                        intent = new Intent(activityRef.get(), HomeActivity.class);
                        intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    }
                    break;
                case "help":
                    intent = new Intent(activityRef.get(), HelpActivity.class);
                    intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    break;
                case "travel-size":
                case "best-deals":
                case "editors-picks":
                case "bestsellers":
                case "new-arrivals":
                case "homepage-bestsellers":
                case "back-in-stock":
                case "gift-giving":
                    intent = new Intent(activityRef.get(), ProductCatalogueActivity.class);
                    // The first segment keeps its original case, so "Best-Deals" matches this case
                    // but filters and lists with its own capitalisation; best-deals gives
                    // filter[product_group]=best-deals and a spaced-words title from FormatUtils.
                    filters.put("filter[product_group]", paths.get(0));
                    intent.putExtra("ARG_FILTERS", filters);
                    intent.putExtra("ARG_NICE_NAME", FormatUtils.toSpacedWords(paths.get(0)));
                    intent.putExtra("ARG_PRIMARY_LISTING_TYPE", "product_group");
                    intent.putExtra("ARG_PRIMARY_LISTING_ID", paths.get(0));
                    intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    break;
                case "sale":
                    // Sale uses its own map with a landing_page filter and the literal listing
                    // type "sale", leaving the shared filters map untouched.
                    intent = new Intent(activityRef.get(), ProductCatalogueActivity.class);
                    HashMap<String, String> saleFilters = new HashMap<>();
                    saleFilters.put("filter[landing_page]", paths.get(0));
                    intent.putExtra("ARG_FILTERS", saleFilters);
                    intent.putExtra("ARG_NICE_NAME", FormatUtils.toSpacedWords(paths.get(0)));
                    intent.putExtra("ARG_PRIMARY_LISTING_TYPE", "sale");
                    intent.putExtra("ARG_PRIMARY_LISTING_ID", paths.get(0));
                    intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    break;
                case "groups":
                case "group":
                case "product-groups":
                case "product_groups":
                case "product-group":
                case "product_group":
                    // The listing type is the first segment as written, e.g. "product-groups", not
                    // a fixed value as in the other catalogue routes.
                    if (!TextUtils.isEmpty(secondParam)) {
                        intent = new Intent(activityRef.get(), ProductCatalogueActivity.class);
                        filters.put("filter[product_group]", secondParam);
                        intent.putExtra("ARG_FILTERS", filters);
                        if (secondParam != null) {
                            intent.putExtra("ARG_NICE_NAME",FormatUtils.toSpacedWords(secondParam));
                        }
                        intent.putExtra("ARG_PRIMARY_LISTING_TYPE", firstPath);
                        intent.putExtra("ARG_PRIMARY_LISTING_ID", secondParam);
                        intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    }
                    break;
                case "home":
                    intent = new Intent(activityRef.get(), HomeActivity.class);
                    intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    break;
                case "order":
                case "orders":
                    // Payment-instruction links open the whole original url in a web view. An http
                    // link outside the listed domains breaks out with no intent and goes to the
                    // fallbacks, while custom-scheme links skip the domain check.
                    if (secondParam != null && secondParam.contains("/payment_instruction")) {
                        if (url.startsWith("http") && !isValnodorDomain(url)) {
                            break;
                        }
                        intent = new Intent(activityRef.get(), WebViewDokuPaymentInstructionsActivity.class);
                        intent.putExtra("ARG_TITLE", activityRef.get().getString(R.string.payment_instructions));
                        intent.putExtra("ARG_URL", url);
                        intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    } else {
                        // Other order links go through buildOrderIntent, which reads the token
                        // keys from getParams; orders/77?order_token=t opens the summary for order
                        // 77.
                        intent = buildOrderIntent(activityRef.get(), secondParam, getParams);
                        intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    }
                    break;
                case "payments":
                    String orderId = null;
                    try {
                        if (paths.size() > 1) {
                            // The order id is the piece after the first slash of the second
                            // segment: payments/retry/42 gives "retry/42" and id 42. A segment
                            // without a slash throws, the exception is swallowed, and the id stays
                            // null, so the order list or sign-in opens.
                            orderId = paths.get(1).split("/")[1];
                        }
                    } catch (Exception e) {
                        // Do nothing
                    }
                    intent = buildOrderIntent(activityRef.get(), orderId, getParams);
                    intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    break;
                case "wishlist":
                    if (SessionPrefs.hasAuthToken()) {
                        intent = new Intent(activityRef.get(), WishlistActivity.class);
                    } else {
                        intent = new Intent(activityRef.get(), SignInActivity.class);
                    }
                    intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    break;
                case "waitlist":
                case "waitlists":
                    if (SessionPrefs.hasAuthToken()) {
                        intent = new Intent(activityRef.get(), MyAccountActivity.class);
                        // Signed-in users reach the waitlist through the account screen's
                        // destination extra.
                        intent.putExtra("destination", "PAGE_WAITLIST");
                    } else {
                        intent = new Intent(activityRef.get(), SignInActivity.class);
                    }
                    intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    break;
                case "valnoren":
                    if (!TextUtils.isEmpty(secondParam)) {
                        if (secondParam.contains("/")) {
                            // Only the first two slash-separated pieces are read, the slide type
                            // and an id: valnoren/article/12 opens article 12 and
                            // valnoren/tag/lips opens a tag search named lips. Other slide types,
                            // or an empty id, leave intent null.
                            String[] valnoRenParts = secondParam.split("/", -1);
                            String valnoRenSlide = valnoRenParts[0];
                            String valnoRenId = valnoRenParts[1];
                            if (!TextUtils.isEmpty(valnoRenId)) {
                                switch (valnoRenSlide) {
                                    case "article":
                                        intent = new Intent(activityRef.get(), ValnoRenArticleActivity.class);
                                        intent.putExtra("ARG_ARTICLE_ID", valnoRenId);
                                        intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                                        break;
                                    case "tag":
                                        ValnoRenTag tag = new ValnoRenTag();
                                        tag.setName(valnoRenId);

                                        intent = ValnoRenTagSearchActivity.createIntent(activityRef.get(), tag);
                                        intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                                        break;
                                }
                            }
                        } else {
                            intent = new Intent(activityRef.get(), HomeActivity.class);
                            // Without a slash, the second segment becomes a content type on home
                            // tab 1; with no second segment, tab 1 opens alone.
                            intent.putExtra("ARG_SELECTED_TAB", 1);
                            intent.putExtra("content_type", secondParam);
                            intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                        }
                    } else {
                        intent = new Intent(activityRef.get(), HomeActivity.class);
                        intent.putExtra("ARG_SELECTED_TAB", 1);
                        intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    }
                    break;
                case "brand":
                case "brands":
                    if (!TextUtils.isEmpty(secondParam)) {
                        String action = "";

                        try {
                            if (secondParam.contains("/")) {
                                // "acme/new" becomes brand "acme" with action "new". For "acme/",
                                // split drops the empty piece and index 1 throws, but the brand
                                // has already been set to "acme", so the action stays empty.
                                String[] brandPathPieces = secondParam.split("/");
                                secondParam = brandPathPieces[0];
                                action = brandPathPieces[1];
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        filters.put("filter[brand]", secondParam);
                        intent = new Intent(activityRef.get(), ProductCatalogueActivity.class);

                        if (secondParam != null) {
                            intent.putExtra("ARG_NICE_NAME", FormatUtils.toSpacedWords(secondParam));
                        }

                        intent.putExtra("ARG_FILTERS", filters);
                        // CLEAR_TOP without SINGLE_TOP finishes the screens above an existing
                        // catalogue instance, and that instance may be recreated rather than
                        // reused.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("ARG_PRIMARY_LISTING_TYPE", "brand");
                        intent.putExtra("ARG_PRIMARY_LISTING_ID", secondParam);
                        intent.putExtra("ARG_ACTION", action);
                        intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    } else {
                        // A bare brands link opens home on tab 2.
                        intent = new Intent(activityRef.get(), HomeActivity.class);
                        intent.putExtra("ARG_SELECTED_TAB", 2);
                        intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    }
                    break;
                case "categories":
                case "category":
                    if (!TextUtils.isEmpty(secondParam)) {
                        intent = new Intent(activityRef.get(), CategoryListingActivity.class);
                        intent.putExtra("ARG_CATEGORY_ID", secondParam);
                        intent.putExtra("ARG_SHOULD_SHOW_SIBLINGS", false);
                        intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    }
                    break;
                case "virtual-artist":
                case "virtual_artist":
                    // With the remote flag off, the method returns at once, so neither a fallback
                    // nor a browser opens for this link.
                    if (FirebaseRemoteConfig.getInstance().getBoolean("virtual_artist_android")) {
                        intent = ZalviDexActivity.ExtraKeys.createIntent(activityRef.get());
                        if (!TextUtils.isEmpty(secondParam)) {
                            intent.putExtra("variant_id", secondParam);
                        }
                    } else {
                        return;
                    }
                    break;
                case "bundles":
                    // secondParam may be null here and is passed straight to
                    // VirtualBundleActivity.createIntent.
                    intent = VirtualBundleActivity.createIntent(activityRef.get(), secondParam);
                    break;
                case "faqs":
                    // The beauty_pass section is matched on the query parameter before any path
                    // handling, and the break inside the if leaves the switch directly.
                    if (!getParams.isEmpty() && getParams.containsKey("section") &&
                            TextUtils.equals(getParams.get("section"), "beauty_pass")) {
                        intent = new Intent(activityRef.get(), FAQWebViewActivity.class);
                        intent.putExtra("ARG_PATH", "faqs?section=beauty_pass");
                        intent.putExtra("ARG_TITLE", activityRef.get().getString(R.string.beauty_pass_faqs));
                        intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                        break;
                    }
                    if (!TextUtils.isEmpty(secondParam)) {
                        // faqs/search/x opens results for x, faqs/search alone opens the search
                        // screen, faqs/a/b opens ArticleActivity with both pieces, and faqs/a
                        // opens a section. Because split drops trailing empty pieces, faqs/search/
                        // counts as search alone, and a second segment of just "/" splits to no
                        // pieces and opens the FAQ home.
                        String[] faqPathPieces = secondParam.split("/");
                        if (faqPathPieces.length > 0) {
                            if (faqPathPieces[0].toLowerCase(Locale.US).equals("search")
                                    && faqPathPieces.length > 1
                                    && !TextUtils.isEmpty(faqPathPieces[1])) {
                                String search = faqPathPieces[1];
                                intent = SearchResultsActivity.Companion.createIntent(activityRef.get(), search);
                            } else if (faqPathPieces[0].toLowerCase(Locale.US).equals("search")
                                    && (faqPathPieces.length <= 1 || TextUtils.isEmpty(faqPathPieces[1]))) {
                                intent = SearchActivity.Launcher.createIntent(activityRef.get());
                            } else if (faqPathPieces.length > 1 && !TextUtils.isEmpty(faqPathPieces[1])) {
                                intent = ArticleActivity.Companion.createIntent(activityRef.get(), faqPathPieces[0], faqPathPieces[1]);
                                intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                            } else {
                                intent = SectionActivity.Companion.createSectionPathIntent(activityRef.get(), faqPathPieces[0]);
                                intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                            }
                        } else {
                            intent = FAQActivity.Launcher.createIntent(activityRef.get());
                            intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                        }
                    } else {
                        intent = FAQActivity.Launcher.createIntent(activityRef.get());
                        intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    }
                    break;
                case "point-history":
                    // For a signed-out user, buildAccountIntent returns the sign-in screen.
                    if (SessionPrefs.hasAuthToken()) {
                        intent = MyPointHistoryActivity.getIntent(activityRef.get());
                    } else {
                        intent = buildAccountIntent(activityRef.get());
                    }
                    intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    break;
                // Landing-page links reach here with up to three segments; the page id is the
                // second segment, which also becomes the landing_page filter.
                case "pages":
                case "page":
                case "landing-pages":
                case "landing_pages":
                case "landing-page":
                case "landing_page":
                    if (!TextUtils.isEmpty(secondParam)) {
                        intent = new Intent(activityRef.get(), LandingPageActivity.class);
                        intent.putExtra("ARG_LANDING_PAGE_ID", secondParam);
                        intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                        filters.put("filter[landing_page]", secondParam);
                        intent.putExtra("ARG_FILTERS", filters);
                    }
                    break;
                case "beauty-pass":
                case "beautypass":
                    intent = new Intent(activityRef.get(), BeautyPassWebActivity.class);
                    intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    break;
                case "beauty-gallery":
                    // A segment containing "media/" opens the look screen with the lower-cased
                    // piece after the first slash, so "media/ABC" gives "abc"; any other segment
                    // becomes a gallery filter as written.
                    if (!TextUtils.isEmpty(secondParam)
                            && secondParam.toLowerCase(Locale.US).contains("media/")
                            && secondParam.toLowerCase(Locale.US).split("/").length > 1) {
                        intent = ShopTheLookActivity.Companion.newIntent(activityRef.get(),
                                secondParam.toLowerCase(Locale.US).split("/")[1]);
                    } else if (!TextUtils.isEmpty(secondParam)) {
                        intent = GalleryActivity.Launcher.createIntentWithFilter(activityRef.get(), secondParam);
                    } else {
                        intent = GalleryActivity.Launcher.createIntent(activityRef.get());
                    }
                    intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    break;
                case "inbox":
                    intent = new Intent(activityRef.get(), AppboyNotificationsActivity.class);
                    break;
                case "games":
                    // Game links from http URLs must be on the listed domains; otherwise the
                    // switch breaks with no intent and the generic fallbacks handle the url.
                    if (url.startsWith("http") && !isValnodorDomain(url)) {
                        break;
                    }
                    // The whole original url and the platform headers are passed to the arcade web
                    // view.
                    intent = ArcadeWebViewActivity.ArcadeLauncher.createIntent(activityRef.get(), buildHeaders(activityRef.get()), url);
                    intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
                    break;
            }
        }

        // Runs only when no route built an intent. users/password/edit?reset_password_token=t has
        // second segment "password/edit", which matches no case, so ChangePasswordActivity opens
        // with token t.
        if (intent == null && secondParam != null && secondParam.toLowerCase(Locale.US).contains("password/edit")
                && getParams.containsKey("reset_password_token")) {
            intent = new Intent(activityRef.get(), ChangePasswordActivity.class);
            intent.putExtra("ARG_TOKEN",
                    getParams.get("reset_password_token"));
        }

        // No screen matched: fall back to the browser, the home screen or a custom tab
        if (intent == null) {
            // Domain links with wv=true go to the default browser: resolving a bare https VIEW
            // intent gives that browser's package, and pinning it sends the link there rather than
            // to any app that claims the domain. If nothing resolves, the exception is caught and
            // nothing opens.
            if (isValnodorDomain(url) && getParams.containsKey("wv")
                    && getParams.get("wv").equalsIgnoreCase("true")) {
                try {
                    String packageName = context.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://")), PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;
                    Uri uri = Uri.parse(url);
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK is needed because the activity is started from the given Context,
                    // which need not be an activity.
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    browserIntent.setPackage(packageName);
                    try {
                        context.startActivity(browserIntent);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ((url.contains("valnodor") && url.contains("gclid="))
                    || isValnodorHomeUrl(url)
                    || isValnodorScheme(url)) {
                // This branch opens the home screen for three kinds of link with no matching
                // route: links that contain the app name with a gclid, bare home URLs of the
                // listed domains, and custom-scheme links.
                intent = new Intent(activityRef.get(), HomeActivity.class);
                intent.putExtra("ARG_DEEPLINK_GET_PARAMS", getParams);
            } else {
                // Every other link gets a Custom Tab in the primary colour with the page title
                // shown. The tab is built before the domain check because the catch path below
                // also needs it.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setShowTitle(true);

                CustomTabColorSchemeParams.Builder paramsBuilder = new CustomTabColorSchemeParams.Builder();
                paramsBuilder.setToolbarColor(ContextCompat.getColor(activityRef.get(), R.color.colorPrimary));
                builder.setDefaultColorSchemeParams(paramsBuilder.build());

                CustomTabsIntent customTabIntent = builder.build();
                try {
                    // Links on the listed domains open in the in-app web view titled with the app
                    // name; external links launch the Custom Tab directly and leave intent null.
                    if (isValnodorDomain(url)) {
                        // Open internally
                        intent = new Intent(activityRef.get(), WebViewActivity.class);
                        intent.putExtra("ARG_TITLE",  FormatUtils.getAppName(context));
                        intent.putExtra("ARG_URL", url);
                    } else {
                        customTabIntent.launchUrl(activityRef.get(), Uri.parse(url));
                    }
                } catch (Exception e) {
                    // If building or launching fails, CustomTabsLauncher.openCustomTab retries
                    // with the same tab and launchViewIntent as its fallback, and intent is
                    // cleared so the web view does not start as well.
                    e.printStackTrace();
                    try {
                        CustomTabsLauncher.openCustomTab(activityRef.get(), customTabIntent, Uri.parse(url),
                                (activity, uri) -> launchViewIntent(activity, uri));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    intent = null;
                }
            }
        }

        // Clearing the reference after the start means a later call with the same reference
        // returns at its first check.
        if (intent != null) {
            activityRef.get().startActivity(intent);
            activityRef.clear();
        }
    }

}
