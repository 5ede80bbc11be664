/*
 * Sends the app's shopping, navigation and account events to several analytics sinks from one
 * stateless object: Firebase Analytics bundles, AppsFlyer event maps, Braze (Appboy) custom events
 * and user attributes, DyTracker, DyManager and DyUserAttributes payloads, and a TrackerRegistry
 * pixel tracker looked up by TrackingIdProvider.getTrackingId(). Most Firebase events are logged
 * under the shared name "others" and told apart by an sd_event_name parameter. Methods that feed
 * several sinks, such as trackAddToCart, trackLogin and trackPurchase, wrap each sink in its own
 * try block, so one sink throwing leaves the others running. SessionPrefs supplies locale, user
 * and loyalty data, and it also keeps copies of the last values sent to DyUserAttributes and
 * DyManager so that unchanged values are not sent again. setUserProfile calls setUserEmail and
 * then identifyUser, and login and registration schedule syncShoppingFlags through
 * WeldeVexManager.runWhenReady.
 */
package analytics

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.appboy.Appboy
import com.appboy.enums.Gender
import com.appboy.enums.Month
import com.appboy.enums.NotificationSubscriptionType
import com.appboy.models.outgoing.AppboyProperties
import com.appsflyer.AppsFlyerLib
import com.appsflyer.AppsFlyerProperties
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import com.valnodor.digital.network.models.Ads
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.Order
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.Upcs
import deltax.tracking.TrackerRegistry
import logging.Logger
import html.HtmlUtils
import events.AnalyticsAction
import app.common.CrashLog
import app.common.DeviceInfo
import app.common.FormatUtils
import app.common.SessionPrefs
import app.common.PriceFormatter
import app.common.PriceFormatter2
import app.session.UserSession
import org.json.JSONArray
import org.json.JSONObject
import app.weldevex.DyAttributeKeys
import app.weldevex.DyManager
import app.weldevex.DyTracker
import app.weldevex.DyUserAttributes
import app.weldevex.WeldeVexManager
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Currency
import java.util.HashMap
import java.util.Locale

/**
 * A Kotlin object, so every caller shares one instance and no per-call state is kept between
 * calls; each method gets its SDK clients through their getInstance calls each time.
 */
@Suppress("UNUSED")
object AnalyticsTracker {

    /**
     * Logs a product_click from a list when the caller has only strings. Unlike trackProductClick,
     * the price arrives as text and is parsed here rather than divided by 100.
     */
    fun trackProductListClick(
        context: Context?, screen: String?, productVariant: String?, productName: String?,
        brand: String?, price: String?,
        listName: String
    ) {
        // Everything, including the currency lookup and the non-null assertion on context, sits
        // inside this try, so a null context or any SDK failure drops the event without a trace.
        try {
            val currency = Currency.getInstance(SessionPrefs.getLocale())
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            // A null brand is sent as an empty string rather than as a null value.
            params.putString("brand", if (brand != null) brand else "")
            params.putString("currency", currency.currencyCode)
            var priceValue = 0f
            // A null or non-numeric price throws inside this inner try and leaves priceValue at 0,
            // so "12.5" is sent as 12.5 while "abc" or null is sent as 0.0; the event is still
            // logged either way.
            try {
                priceValue = price!!.toFloat()
            } catch (e: Exception) {
            }

            params.putFloat("price", priceValue)
            params.putString("screen_name", screen)
            // The same tracking_id value is added to most Firebase bundles in this object.
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "product_click")
            params.putString("product_name", productName)
            params.putString("product_variant", productVariant)
            params.putString("list_name", listName)
            // octopus_tracking is set to 1 on most bundles here; a few events, such as log_debug,
            // error_message, filter_click and payment_interrupt, leave it out.
            params.putInt("octopus_tracking", 1)
            // The Firebase event name is the shared "others"; the sd_event_name parameter is what
            // marks this one as a product_click.
            firebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {
        }
    }

    /**
     * Sends the same product_click event as trackProductClick, but from a ProductVariant: the
     * variant's productName fills product_variant and list_name is always empty.
     */
    @JvmStatic
    fun trackProductClickVariant(
        context: Context?, screen: String?, productVariant: ProductVariant,
        origin: String? = null
    ) {
        // The currency lookup sits before the try, so if it throws, the exception reaches the
        // caller instead of being swallowed like the Firebase failures below.
        val currency = Currency.getInstance(SessionPrefs.getLocale())
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            // brandName is only added when non-null, so a missing brand leaves the key out of the
            // bundle entirely.
            if (productVariant.brandName != null) {
                params.putString("brand", productVariant.brandName)
            }
            params.putString("currency", currency.currencyCode)
            // The stored price is divided by 100; multiplying by 1.0f first makes the division
            // floating point, so a price of 12550 is sent as 125.5 instead of being truncated to
            // 125.
            params.putFloat("price", productVariant.price * 1.0f / 100)
            params.putString("screen_name", screen)
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "product_click")
            params.putString("product_variant", productVariant.productName)
            params.putString("list_name", "")
            // origin is optional: a null or empty origin leaves the key out.
            if (!TextUtils.isEmpty(origin)) params.putString("origin", origin)
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {
        }
    }

    /**
     * Logs product_click for a whole Product; listName defaults to an empty string for callers
     * that show no named list.
     */
    @JvmStatic
    fun trackProductClick(
        context: Context?,
        screen: String?,
        product: Product,
        listName: String = ""
    ) {
        try {
            val currency = Currency.getInstance(SessionPrefs.getLocale())
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            // product.brand is read for its name only after the null check, so a product without a
            // brand sends no brand key.
            if (product.brand != null) {
                params.putString("brand", product.brand.name)
            }
            params.putString("currency", currency.currencyCode)
            params.putFloat("price", product.price * 1.0f / 100)
            params.putString("screen_name", screen)
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "product_click")
            // product.name goes under the product_variant key, the same key
            // trackProductClickVariant fills from the variant.
            params.putString("product_variant", product.name)
            params.putString("list_name", listName)
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {
        }
    }

    /**
     * Reports an add-to-bag to five sinks in order: AppsFlyer, Braze (the whole-bag cart
     * attributes and then a custom event), Firebase add_to_cart, DyTracker with the full bag as
     * its cart, and the pixel tracker. An add from the product page also sends a second DyTracker
     * event through sendAddToBagEvent.
     */
    @JvmStatic
    fun trackAddToCart(
        context: Context?,
        product: Product,
        productVariant: ProductVariant?,
        quantity: Int,
        screenCategory: String?,
        screen: String?,
        bag: Bag,
        origin: String?
    ) {
        // Resolved before the null check and outside every try, so a failing lookup throws to the
        // caller even when productVariant is null.
        val currency = Currency.getInstance(SessionPrefs.getLocale())

        // Without a variant there is no id or price to report, so this call sends nothing at all.
        if (productVariant == null) return

        // AppsFlyer add to cart tracking
        val afAddToCartData = buildAppsFlyerParams(product, productVariant, currency, quantity)
        // buildAppsFlyerParams returns null when building its map threw; the AppsFlyer event is
        // then skipped while the remaining sinks still run.
        if (afAddToCartData != null) {
            AppsFlyerLib.getInstance().logEvent(context, "af_add_to_cart", afAddToCartData)
        }

        // The Braze cart attributes are rebuilt from the whole bag before the custom event, so
        // cart_value reflects the bag total rather than only the item just added.
        updateBrazeCart(context, bag)
        // Braze pixel add to cart tracking
        try {
            val properties = AppboyProperties()
            // Text properties are lowercased with Locale.US so that the sent values are the same
            // whatever the device locale; null or empty fields are left out.
            if (!TextUtils.isEmpty(productVariant.brandName))
                properties.addProperty(
                    "brand",
                    productVariant.brandName.lowercase(Locale.US)
                )

            if (!TextUtils.isEmpty(productVariant.productName))
                properties.addProperty(
                    "product_name",
                    productVariant.productName.lowercase(Locale.US)
                )

            if (!TextUtils.isEmpty(productVariant.name))
                properties.addProperty(
                    "variant_name",
                    productVariant.name.lowercase(Locale.US)
                )

            if (!TextUtils.isEmpty(productVariant.id))
                properties.addProperty("variant_id", productVariant.id)

            if (!TextUtils.isEmpty(product.id))
                properties.addProperty("product_id", product.id)

            // The Braze custom event reuses AppsFlyer's af_add_to_cart name, with the lowercased
            // product fields collected above.
            Appboy.getInstance(context).logCustomEvent("af_add_to_cart", properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Firebase add to cart tracking
        try {
            // The context assertion throws inside this try on a null context, which drops only the
            // Firebase event.
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()

            params.putString("product_name", productVariant.productName)
            params.putString("brand", productVariant.brandName)
            params.putString("product_variant", productVariant.name)
            params.putInt("quantity", quantity)
            params.putString("currency", currency.currencyCode)

            // Unit price of the variant, e.g. 12550 becomes 125.5; it is not multiplied by
            // quantity.
            val price = productVariant.price * 1.0f / 100
            params.putFloat("price", price)
            params.putString("variant_id", productVariant.id)
            params.putString("product_slug", product.slugUrl)
            params.putString("product_id", product.id)
            params.putString("screen_name", screen)
            // buy_now is 0 here and 1 in trackBuyNowAddToCart; that flag is the only field
            // separating the two add_to_cart flows in Firebase.
            params.putInt("buy_now", 0)

            if (!TextUtils.isEmpty(screenCategory))
                params.putString("screen_sub_category", screenCategory)

            params.putString("tracking_id", "UA-00000000-0")
            params.putInt("octopus_tracking", 1)
            if (!TextUtils.isEmpty(origin)) params.putString(
                "origin",
                origin
            )
            // Logged under Firebase's add_to_cart name, not under "others".
            firebaseAnalytics.logEvent("add_to_cart", params)
        } catch (exe: Exception) {
        }

        // Dynamic Yield add to cart tracking
        try {
            // DyTracker add-to-cart payload: dyType, currency, the variant id as productId, the
            // added quantity, the unit price as value, and every bag line as the cart.
            val dyJson = JSONObject()
            dyJson.put("dyType", "add-to-cart-v1")
            dyJson.put("currency", currency.currencyCode)
            dyJson.put(
                "productId",
                productVariant.id.toString()
            )
            dyJson.put("quantity", quantity)

            // value is the unit price of the added variant, e.g. 12550 gives 125.5, whatever the
            // quantity.
            val price = productVariant.price * 1.0f / 100
            dyJson.put("value", price)
            val cartArray = JSONArray()
            // cart lists every line of the bag the caller passes, not only the added variant.
            bag.bagItems.forEach {
                val pObject = JSONObject()
                pObject.put("productId", it.variantId.toString())
                pObject.put("quantity", it.quantity)
                // itemPrice divides the line price by its quantity to get a unit price: a line
                // price of 3000 with quantity 2 gives 3000 / 2 / 100 = 15.0. A zero quantity gives
                // a non-finite number, which Android's JSONObject.put rejects with an exception,
                // so the catch below skips the whole DyTracker event.
                pObject.put(
                    "itemPrice",
                    it.price.toFloat() / it.quantity * 1.0f / 100
                )
                cartArray.put(pObject)
            }
            dyJson.put("cart", cartArray)
            // Sent under the event name "Add to Cart"; sendAddToBagEvent builds the same payload
            // shape under another name.
            DyTracker.trackEvent("Add to Cart", dyJson)
        } catch (e: Exception) {
        }

        // Pixel add to cart tracking
        val eventMap = HashMap<String, String>()
        // The pixel map holds only a fixed xgid code; no product data goes to the pixel tracker.
        eventMap["xgid"] = "6AMDV2"
        // The pixel tracker is looked up by this id on every call, and the event is only sent when
        // the id is non-empty.
        val referrer = TrackingIdProvider.getTrackingId()
        if (!TextUtils.isEmpty(referrer)) {
            TrackerRegistry.getTracker(referrer).trackEventMap(eventMap)
        }

        // The origin match ignores case, so "product detail page" also qualifies; a null origin
        // fails the check.
        if (origin != null && origin.equals("Product Detail Page", ignoreCase = true)) {
            // An add from the product page therefore sends two DyTracker events: "Add to Cart"
            // above and "Add to Bag Product" from this call.
            sendAddToBagEvent(productVariant, quantity, bag)
        }
    }

    /**
     * Same sinks as trackAddToCart for a buy-now purchase that has no bag: the Braze cart
     * attributes and the DyTracker cart are built from this one variant, buy_now is 1, and no
     * second DyTracker add-to-bag event is sent.
     */
    @JvmStatic
    fun trackBuyNowAddToCart(
        context: Context?,
        product: Product,
        productVariant: ProductVariant?,
        quantity: Int,
        screenCategory: String?,
        screen: String?,
        origin: String?
    ) {
        // As in trackAddToCart, the lookup is outside every try and runs before the null check.
        val currency = Currency.getInstance(SessionPrefs.getLocale())

        // A null variant ends the call here, before any event is built.
        if (productVariant == null) return

        // AppsFlyer add to cart tracking
        val afAddToCartData = buildAppsFlyerParams(product, productVariant, currency, quantity)

        if (afAddToCartData != null) {
            AppsFlyerLib.getInstance().logEvent(context, "af_add_to_cart", afAddToCartData)
        }

        // Braze custom attribute tracking
        val brazeInstance = Appboy.getInstance(context)
        // currentUser is nullable; when it is null the cart attributes are skipped and the custom
        // event below still runs.
        val user = brazeInstance.currentUser
        user?.run {
            try {
                // Cart value tracking
                val value = productVariant.price * quantity * 1.0f / 100
                user.setCustomUserAttribute("cart_value", value)

                // Cart info tracking
                val cartInfo = ArrayList<String>()
                // cart_info is a flat list of id, brand, product name and variant name, with empty
                // fields skipped, so the position of each value is not fixed.
                if (!TextUtils.isEmpty(productVariant.id))
                    cartInfo.add(productVariant.id)
                if (!TextUtils.isEmpty(productVariant.brandName))
                    cartInfo.add(productVariant.brandName.lowercase(Locale.US))
                if (!TextUtils.isEmpty(product.name))
                    cartInfo.add(product.name.lowercase(Locale.US))
                if (!TextUtils.isEmpty(productVariant.name))
                    cartInfo.add(productVariant.name.lowercase(Locale.US))
                // The list becomes an array because setCustomAttributeArray takes an array, not a
                // List.
                cartInfo.toTypedArray().run {
                    user.setCustomAttributeArray("cart_info", this)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Braze pixel add to cart tracking
        try {
            val properties = AppboyProperties()
            if (!TextUtils.isEmpty(productVariant.brandName))
                properties.addProperty(
                    "brand",
                    productVariant.brandName.lowercase(Locale.US)
                )

            if (!TextUtils.isEmpty(productVariant.productName))
                properties.addProperty(
                    "product_name",
                    productVariant.productName.lowercase(Locale.US)
                )

            if (!TextUtils.isEmpty(productVariant.name))
                properties.addProperty(
                    "variant_name",
                    productVariant.name.lowercase(Locale.US)
                )

            if (!TextUtils.isEmpty(productVariant.id))
                properties.addProperty("variant_id", productVariant.id)

            if (!TextUtils.isEmpty(product.id))
                properties.addProperty("product_id", product.id)

            // Same af_add_to_cart custom event as trackAddToCart sends, with the same lowercased
            // fields.
            Appboy.getInstance(context).logCustomEvent("af_add_to_cart", properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Firebase add to cart tracking
        try {
            // Firebase add_to_cart bundle, identical to trackAddToCart's except that product_slug
            // is absent and buy_now is 1.
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()

            params.putString("product_name", productVariant.productName)
            params.putString("brand", productVariant.brandName)
            params.putString("product_variant", productVariant.name)
            params.putInt("quantity", quantity)
            params.putString("currency", currency.currencyCode)

            val price = productVariant.price * 1.0f / 100
            params.putFloat("price", price)
            params.putString("variant_id", productVariant.id)
            params.putString("product_id", product.id)
            params.putString("screen_name", screen)
            // buy_now is 1 here, which is what separates this flow from the bag add in Firebase.
            params.putInt("buy_now", 1)

            if (!TextUtils.isEmpty(screenCategory))
                params.putString("screen_sub_category", screenCategory)

            params.putString("tracking_id", "UA-00000000-0")
            params.putInt("octopus_tracking", 1)
            if (!TextUtils.isEmpty(origin)) params.putString(
                "origin",
                origin
            )
            firebaseAnalytics.logEvent("add_to_cart", params)
        } catch (exe: Exception) {
        }

        // Dynamic Yield add to cart tracking
        try {
            // DyTracker payload with the same top-level fields as trackAddToCart, but the cart
            // holds only this variant.
            val dyJson = JSONObject()
            dyJson.put("dyType", "add-to-cart-v1")
            dyJson.put("currency", currency.currencyCode)
            dyJson.put(
                "productId",
                productVariant.id.toString()
            )
            dyJson.put("quantity", quantity)

            // With a single cart line, value and itemPrice are both the unit price and the line
            // quantity equals the top-level quantity.
            val cartArray = JSONArray()

            val pObject = JSONObject()
            // The cart line puts the id as it is, while the top-level productId goes through
            // toString().
            pObject.put("productId", productVariant.id)
            pObject.put("quantity", quantity)
            pObject.put(
                "itemPrice",
                productVariant.price * 1.0f / 100
            )
            cartArray.put(pObject)

            dyJson.put(
                "value",
                productVariant.price * 1.0f / 100
            )
            dyJson.put("cart", cartArray)

            DyTracker.trackEvent("Add to Cart", dyJson)
        } catch (e: Exception) {
        }

        // Pixel add to cart tracking
        val eventMap = HashMap<String, String>()
        // Same fixed pixel event as trackAddToCart sends.
        eventMap["xgid"] = "6AMDV2"
        // Sent only when TrackingIdProvider has a non-empty id.
        val referrer = TrackingIdProvider.getTrackingId()
        if (!TextUtils.isEmpty(referrer)) {
            TrackerRegistry.getTracker(referrer).trackEventMap(eventMap)
        }
    }

    /**
     * runCatching discards any exception, a null context included, just as the try/catch blocks
     * elsewhere do.
     */
    @JvmStatic
    fun trackBundleImpression(context: Context?, promotionId: String?, screenName: String?) {
        runCatching {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "bundle_impression")
            params.putString("impression_value", "Bundle Widget")
            params.putString("promotion_id", promotionId)
            // A null screen name falls back to "Product Details".
            params.putString("screen_name", screenName ?: "Product Details")
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        }
    }

    /**
     * Takes a non-null Context, so there is no assertion to fail; runCatching still discards SDK
     * failures.
     */
    @JvmStatic
    fun trackBundleClick(
        context: Context,
        clickValue: String?,
        promotionId: String?,
        screenName: String?
    ) {
        runCatching {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val params = Bundle()
            params.putString("click_value", clickValue)
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("promotion_id", promotionId)
            params.putInt("octopus_tracking", 1)
            params.putString("screen_name", screenName)
            params.putString("sd_event_name", "bundle_click")
            firebaseAnalytics.logEvent("others", params)
        }
    }

    /**
     * Logs add_bundle_to_cart; messageInfo defaults to null and is then left out.
     */
    @JvmStatic
    fun trackAddBundleToCart(
        context: Context?,
        promotionId: String?,
        bundleNumber: String?,
        screenName: String?,
        messageInfo: String? = null
    ) {
        runCatching {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "add_bundle_to_cart")
            params.putString("bundle_number", bundleNumber)
            params.putString("promotion_id", promotionId)
            // Only a null message is left out; an empty string is still sent as error_message.
            if (messageInfo != null) params.putString(
                "error_message",
                messageInfo
            )
            params.putString("screen_name", screenName)
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        }
    }

    /**
     * Private, and only trackAddToCart calls it, for adds whose origin is the product page. It
     * sends the same add-to-cart-v1 payload as trackAddToCart's DyTracker block, including every
     * bag line, but under the event name "Add to Bag Product".
     */
    private fun sendAddToBagEvent(productVariant: ProductVariant?, quantity: Int, bag: Bag) {
        // Looked up before the null check and outside the try, so a failing lookup throws to
        // trackAddToCart and from there to its caller.
        val currency = Currency.getInstance(SessionPrefs.getLocale())
        // Dynamic Yield add to bag tracking
        if (productVariant == null) return
        try {
            val dyJson = JSONObject()
            dyJson.put("dyType", "add-to-cart-v1")
            dyJson.put("currency", currency.currencyCode)
            dyJson.put(
                "productId",
                productVariant.id.toString()
            )
            dyJson.put("quantity", quantity)
            dyJson.put(
                "value",
                productVariant.price * 1.0f / 100
            )
            val cartArray = JSONArray()
            for (items in bag.bagItems) {
                val pObject = JSONObject()
                pObject.put("productId", items.variantId.toString())
                pObject.put("quantity", items.quantity)
                // Line price divided by line quantity, e.g. 4500 for 3 units gives 15.0; a zero
                // quantity again makes JSONObject.put throw and the event is skipped.
                pObject.put(
                    "itemPrice",
                    items.price.toFloat() / items.quantity * 1.0f / 100
                )
                cartArray.put(pObject)
            }
            dyJson.put("cart", cartArray)
            DyTracker.trackEvent("Add to Bag Product", dyJson)
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the AppsFlyer add-to-cart map shared by both add-to-cart methods. af_price and
     * af_revenue both hold the unit price, e.g. 12550 gives 125.5, not price times quantity. Any
     * exception returns null so that the caller skips only the AppsFlyer event.
     */
    private fun buildAppsFlyerParams(product: Product, productVariant: ProductVariant, currency: Currency, quantity: Int): HashMap<String, Any>? {
        try {
            val afAddToCartData = HashMap<String, Any>()
            afAddToCartData["af_price"] = productVariant.price * 1.0f / 100
            afAddToCartData["af_content_type"] = "product"
            afAddToCartData["af_content_id"] = productVariant.id
            afAddToCartData["af_currency"] = currency.currencyCode
            afAddToCartData["af_quantity"] = quantity
            afAddToCartData["af_description"] = productVariant.name
            afAddToCartData["af_revenue"] = productVariant.price * 1.0f / 100
            // The inner try keeps a JSON failure from losing the whole map; af_content is then
            // just absent.
            try {
                val afContentJson = JSONObject()
                afContentJson.put("id", productVariant.id)
                afContentJson.put("quantity", quantity)
                val afContentArray = JSONArray()
                afContentArray.put(afContentJson)
                // af_content is a JSON array string with one object, e.g.
                // [{"id":"101","quantity":2}].
                afAddToCartData["af_content"] = afContentArray.toString()
            } catch (e: Exception) {
            }
            //Custom fields
            afAddToCartData["product_name"] = product.name
            afAddToCartData["variant_name"] = productVariant.name
            afAddToCartData["brand"] = productVariant.brandName
            return afAddToCartData
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Reports a login to AppsFlyer, Braze, Firebase and DyTracker, each in its own try, then
     * switches the Braze user to crmId and flushes. The switch comes last, so the af_login custom
     * event is logged before changeUser runs.
     */
    @JvmStatic
    fun trackLogin(context: Context?, loginMethod: String?, userEmail: String?, crmId: String?, screenName: String?) {
        // Appsflyer tracking
        try {
            val data: MutableMap<String, Any> = HashMap()
            // A null email fails the !! and is caught, so users without an email send no af_login
            // to AppsFlyer at all, rather than an event without sd_email. The email is sent as
            // FormatUtils.md5Base64 output.
            val emailMd5 = FormatUtils.md5Base64(userEmail!!)
            data["sd_email"] = emailMd5
            // crmId is optional; null leaves sd_crm_id out.
            if (crmId != null) {
                data["sd_crm_id"] = crmId
            }
            AppsFlyerLib.getInstance()
                .logEvent(context, "af_login", data)
        } catch (e: Exception) {
        }

        // Braze pixel tracking
        try {
            val properties = AppboyProperties()
            // Both properties depend on a non-empty crmId: without it Braze gets af_login with no
            // properties, even if an email is known.
            if (!TextUtils.isEmpty(crmId)) {
                if (!TextUtils.isEmpty(userEmail)) properties.addProperty("sd_email", FormatUtils.md5Base64(userEmail!!))
                properties.addProperty("sd_crm_id", crmId)
            }
            Appboy.getInstance(context).logCustomEvent("af_login", properties)
        } catch (e: Exception) {
        }

        // Firebase event tracking
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            // The login method goes under registration_method, the same key the sign_up event
            // uses.
            params.putString("registration_method", loginMethod)
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("screen_name", screenName)
            params.putInt("octopus_tracking", 1)
            // Logged under Firebase's sign_in name.
            firebaseAnalytics.logEvent("sign_in", params)
        } catch (exe: Exception) {
        }

        // WeldeVex events tracking
        try {
            val dyJson = JSONObject()
            dyJson.put("dyType", "login-v1")
            // DyTracker gets FormatUtils.sha256Hex of the email, a different hash from the
            // md5Base64 value sent to AppsFlyer and Braze. A null email throws here and skips the
            // login event, the page view and the flag sync that follow.
            dyJson.put(
                "hashedEmail",
                FormatUtils.sha256Hex(userEmail!!)
            )
            DyTracker.trackEvent("Login", dyJson)
            // Country and language fall back to empty strings when SessionPrefs has none.
            DyTracker.trackPageView("LoginRegister", null, SessionPrefs.getCountryCode() ?: "", SessionPrefs.getLanguageCode() ?: "")
            // syncShoppingFlags runs through WeldeVexManager.runWhenReady rather than directly, so
            // when it runs depends on that manager, not on this call returning.
            WeldeVexManager.runWhenReady { syncShoppingFlags() }
        } catch (e: Exception) {
        }
        try {
            // changeUser is followed by requestImmediateDataFlush, which asks the SDK to send its
            // queued data now instead of on its own schedule.
            Appboy.getInstance(context).changeUser(crmId)
            Appboy.getInstance(context).requestImmediateDataFlush()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackRegistration(
        context: Context?,
        methodName: String,
        userEmail: String?,
        crmId: String?,
        screenName: String?
    ) {
        // Appsflyer tracking
        try {
            val data: MutableMap<String, Any> = HashMap()
            // The registration method is also sent to AppsFlyer, which trackLogin does not do with
            // its login method.
            data["af_registration_method"] = methodName
            // As in trackLogin, a null email throws inside this try and drops only the AppsFlyer
            // event.
            val emailMd5 = FormatUtils.md5Base64(userEmail!!)
            data["sd_email"] = emailMd5
            if (crmId != null) {
                data["sd_crm_id"] = crmId
            }
            AppsFlyerLib.getInstance().logEvent(
                context,
                "af_complete_registration",
                data
            )
        } catch (e: Exception) {
        }

        // Braze pixel tracking
        try {
            val properties = AppboyProperties()
            // Email and crm id are only added when crmId is non-empty; otherwise the Braze event
            // carries no properties.
            if (!TextUtils.isEmpty(crmId)) {
                if (!TextUtils.isEmpty(userEmail)) properties.addProperty("sd_email", FormatUtils.md5Base64(userEmail!!))
                properties.addProperty("sd_crm_id", crmId)
            }
            Appboy.getInstance(context).logCustomEvent(
                "af_complete_registration",
                properties
            )
        } catch (e: Exception) {
        }

        // User Attribute
        val brazeInstance = Appboy.getInstance(context)
        // This Braze lookup is outside any try, and has_registered is set on whichever user is
        // current before changeUser(crmId) runs further down.
        val user = brazeInstance.currentUser
        user?.run {
            user.setCustomUserAttribute("has_registered", true)
        }

        // Firebase event tracking
        try {
            // Firebase sign_up bundle, the same shape as the sign_in bundle in trackLogin.
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("registration_method", methodName)
            params.putString("tracking_id", "UA-00000000-0")
            params.putInt("octopus_tracking", 1)
            params.putString("screen_name", screenName)
            firebaseAnalytics.logEvent(
                "sign_up",
                params
            )
        } catch (exe: Exception) {
        }

        // WeldeVex events tracking
        try {
            // As in trackLogin, a null email throws on the !! inside the hash call and skips this
            // event, the page view and the flag sync.
            val dyJson = JSONObject()
            dyJson.put("dyType", "signup-v1")
            dyJson.put(
                "hashedEmail",
                FormatUtils.sha256Hex(userEmail!!)
            )
            DyTracker.trackEvent("Signup", dyJson)
            DyTracker.trackPageView("LoginRegister", null, SessionPrefs.getCountryCode() ?: "", SessionPrefs.getLanguageCode() ?: "")
            // Same deferred flag sync as trackLogin.
            WeldeVexManager.runWhenReady { syncShoppingFlags() }
        } catch (e: Exception) {
        }

        // Dispatch all pool-based and guaranteed events immediately to Appboy servers.
        try {
            // Braze switches to crmId only after the registration events above have been logged.
            Appboy.getInstance(context).changeUser(crmId)
            Appboy.getInstance(context).requestImmediateDataFlush()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Pixel sign up tracking
        val referrer = TrackingIdProvider.getTrackingId()
        if (!TextUtils.isEmpty(referrer)) {
            // Pixel sign-up sends a fixed event code through trackEvent rather than a map.
            TrackerRegistry.getTracker(referrer).trackEvent("6AMDZ6")
        }
    }

    /**
     * The AppsFlyer call is outside any try, so an exception from it reaches the caller and the
     * DyTracker event is never sent; af_success carries whether the search had results.
     */
    @JvmStatic
    fun trackKeywordSearch(context: Context?, searchQuery: String, hasResult: Boolean) {
        val afEventMap: MutableMap<String, Any> = HashMap()
        afEventMap["af_search_string"] = searchQuery
        afEventMap["af_success"] = hasResult
        AppsFlyerLib.getInstance()
            .logEvent(context, "af_search", afEventMap)
        try {
            // DyTracker keyword-search payload; a failure here is swallowed.
            val dyJson = JSONObject()
            dyJson.put("dyType", "keyword-search-v1")
            dyJson.put("keywords", searchQuery)
            DyTracker.trackEvent("Keyword Search", dyJson)
        } catch (e: Exception) {
        }
    }

    /**
     * Logs a Firebase screenview and then a DyTracker page view. Each argsMap entry becomes a
     * string parameter, except dy_context, which is parsed as a JSON array and handed to DyTracker
     * as page context. The inner try lets the page view still run when the Firebase part fails.
     */
    @JvmStatic
    fun trackScreenView(context: Context?, sc: String?, argsMap: HashMap<String, String>? = null) {
        try {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val b = Bundle()
            b.putString("screen_name", sc)
            // Country and language are lowercased with Locale.US before going into the bundle, and
            // are skipped when empty.
            val country = SessionPrefs.getCurrentCountryCode()
            val languageCode = SessionPrefs.getLanguageCode()
            if (!TextUtils.isEmpty(country)) b.putString(
                "setting_country",
                country.lowercase(Locale.US)
            )
            if (!TextUtils.isEmpty(languageCode)) b.putString(
                "setting_language",
                languageCode.lowercase(Locale.US)
            )
            var dynamicContext: JSONArray? = null
            // card_number is put on every screen view, as null when SessionPrefs has none.
            val cardNo = SessionPrefs.getUserCardNumber()
            try {
                b.putString("card_number", cardNo)
                // A null or empty argsMap sends only the fixed parameters.
                if (argsMap != null && argsMap.size > 0) {
                    if (argsMap.containsKey("dy_context")) {
                        val jsonString = argsMap["dy_context"]
                        // A dy_context that is not a JSON array throws here, which skips the
                        // Firebase event and the removal below but leaves dynamicContext null so
                        // the page view still runs.
                        if (!TextUtils.isEmpty(jsonString)) dynamicContext = JSONArray(jsonString!!)
                        // The entry is removed from the caller's own map, so after this call the
                        // map no longer holds dy_context, and passing the same map again sends no
                        // context.
                        argsMap.remove("dy_context")
                    }
                    // Every remaining entry becomes a string parameter, so a key such as
                    // screen_name in the map replaces the value set above.
                    for (key in argsMap.keys) {
                        b.putString(key, argsMap[key])
                        // A cn entry is also stored as the sd_card_number_landing user property,
                        // on top of going into the bundle.
                        if (key == "cn") mFirebaseAnalytics.setUserProperty(
                            "sd_card_number_landing",
                            argsMap[key]
                        )
                    }
                }
                // tracking_id and octopus_tracking are put after the map entries, so they override
                // any map entries with the same keys.
                b.putString("tracking_id", "UA-00000000-0")
                b.putInt("octopus_tracking", 1)
                mFirebaseAnalytics.logEvent("screenview", b)
            } catch (e: Exception) {
            }
            // Runs even when the Firebase part failed, with country and language defaulting to
            // empty strings.
            DyTracker.trackPageView(sc, dynamicContext, country ?: "", languageCode ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun logBrazeEvent(context: Context?, eventName: String) {
        // No try here, so a Braze failure reaches the caller; the event carries no properties.
        Appboy.getInstance(context).logCustomEvent(eventName)
    }

    /**
     * Logs move_to_wishlist_confirmation with click_value "cancel" when cancel is true and
     * "continue" otherwise.
     */
    @JvmStatic
    fun trackWishlistConfirmation(context: Context?, screenName: String?, cancel: Boolean) {
        try {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString(
                "sd_event_name",
                "move_to_wishlist_confirmation"
            )
            params.putString("screen_name", screenName)
            params.putString(
                "click_value",
                if (cancel) "cancel" else "continue"
            )
            params.putInt("octopus_tracking", 1)
            mFirebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {
        }
    }

    /**
     * Logs move_to_wishlist_notification with impression_value "success" or "failure" depending on
     * success.
     */
    @JvmStatic
    fun trackWishlistNotification(context: Context?, screenName: String?, success: Boolean) {
        try {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString(
                "sd_event_name",
                "move_to_wishlist_notification"
            )
            params.putString("screen_name", screenName)
            params.putString(
                "impression_value",
                if (success) "success" else "failure"
            )
            params.putInt("octopus_tracking", 1)
            mFirebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {
        }
    }

    /**
     * index carries num unchanged, so the caller decides whether positions count from 0 or from 1.
     */
    @JvmStatic
    fun trackHomepageImpression(
        context: Context?,
        section: String,
        num: Int,
        sectionValue: String,
        screenName: String?
    ) {
        try {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val bundle = Bundle()
            bundle.putString("tracking_id", "UA-00000000-0")
            bundle.putString(
                "sd_event_name",
                "homepage_impressions"
            )
            bundle.putInt("index", num)
            bundle.putString("homepage_section", section)
            bundle.putString("screen_name", screenName)
            bundle.putString("homepage_section_value", sectionValue)
            bundle.putInt("octopus_tracking", 1)
            mFirebaseAnalytics.logEvent("others", bundle)
        } catch (exe: Exception) {
        }
    }

    /**
     * Same fields as trackHomepageImpression, with widgetName as the section and clickValue as the
     * section value.
     */
    @JvmStatic
    fun trackHomepageClick(
        context: Context?,
        widgetName: String?,
        num: Int,
        clickValue: String?,
        screenName: String?
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("homepage_section", widgetName)
            params.putInt("index", num)
            params.putString("homepage_section_value", clickValue)
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "homepage_click")
            params.putString("screen_name", screenName)
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {
        }
    }

    /**
     * click_value goes in as a boolean here, while other events send click_value as text.
     */
    @JvmStatic
    fun trackStoragePermission(
        context: Context?,
        screenName: String?,
        clickValue: Boolean
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "homepage_storage_permission")
            params.putInt("octopus_tracking", 1)
            params.putBoolean("click_value", clickValue)
            params.putString("screen_name", screenName)
            firebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {
        }
    }

    /**
     * Navigation menu click
     */
    @JvmStatic
    fun trackMenuClick(
        context: Context?,
        menuItemName: String,
        menuLocation: String,
        screenName: String?
    ) {
        // menuItemName goes under click_name and menuLocation under click_location.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("click_name", menuItemName)
            params.putString("click_location", menuLocation)
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "menu_click")
            params.putString("screen_name", screenName)
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {
        }
    }

    /**
     * A bare debug event: no tracking_id and no octopus_tracking, only log_debug and the message.
     */
    @JvmStatic
    fun trackLogDebug(context: Context?, message: String) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("sd_event_name", "log_debug")
            params.putString("message", message)
            firebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {
        }
    }

    /**
     * The message passes through HtmlUtils.truncate with a limit of 100 before logging; this event
     * has no octopus_tracking.
     */
    @JvmStatic
    fun trackErrorMessage(context: Context?, message: String, screenName: String?) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("error_message", HtmlUtils.truncate(message, 100))
            params.putString("sd_event_name", "error_message")
            params.putString("screen_name", screenName)
            firebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {
        }
    }

    @JvmStatic
    fun trackPairItWidgetClick() {
        try {
            // A DyTracker event with no payload; any failure is swallowed.
            DyTracker.trackEvent("Click Pair It With Widget", null)
        } catch (exe: Exception) {}
    }

    /**
     * paymentSelectionText goes under payment_method, and the label goes under secondary_method
     * only when non-null.
     */
    @JvmStatic
    fun trackPaymentSelected(
        mContext: Context?, paymentSelectionText: String?,
        paymentMethodLabel: String?, screenName: String?, editSelection: Int
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(mContext!!)
            val params = Bundle()
            params.putString("payment_method", paymentSelectionText)
            if (paymentMethodLabel != null) {
                params.putString("secondary_method", paymentMethodLabel)
            }
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "payment_selected")
            params.putString("screen_name", screenName)
            params.putInt("edit_selection", editSelection)
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {
        }
    }

    /**
     * deliveryPreference goes under shipping_method; edit_selection is passed through as an int.
     */
    @JvmStatic
    fun trackShippingTypeSelected(
        context: Context?, screenName: String?,
        deliveryPreference: String?, editSelection: Int
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString(
                "sd_event_name",
                "shipping_type_selected"
            )
            params.putString("screen_name", screenName)
            params.putString("shipping_method", deliveryPreference)
            params.putInt("edit_selection", editSelection)
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {
        }
    }

    /**
     * Logged under Firebase's payment_fail name with the order's payment type, the passed total
     * and a count of product lines.
     */
    @JvmStatic
    fun trackPaymentFail(
        context: Context?, order: Order, forMethodLabel: String?,
        orderTotal: Float, cartType: String, editSelection: Int
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putFloat("price", orderTotal)
            var quantity = 0
            // quantity counts product lines, not units: two lines of type "product" with
            // quantities 3 and 1 give 2, and lines of other types are ignored.
            // countProductQuantity, by contrast, sums units.
            for (item in order.bagItems) {
                if (item.type != null && item.type == "product") quantity++
            }
            params.putInt("quantity", quantity)
            params.putString("order_id", order.id)
            // The primary method comes from the order's paymentTypeForUser; forMethodLabel, when
            // given, becomes secondary_method.
            params.putString(
                "payment_method",
                order.paymentTypeForUser
            )
            if ((forMethodLabel != null)) params.putString(
                "secondary_method",
                forMethodLabel
            )
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("cart_type", cartType)
            params.putInt("edit_selection", editSelection)
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("payment_fail", params)
        } catch (exe: Exception) {
        }
    }

    /**
     * Logs variant_changed with the new variant's fields and the parent product id and slug passed
     * in.
     */
    @JvmStatic
    fun trackVariantChanged(
        context: Context?, variant: ProductVariant,
        productId: String, productSlug: String,
        screenName: String?
    ) {
        // Outside the try, so a failing currency lookup throws to the caller.
        val currency = Currency.getInstance(SessionPrefs.getLocale())
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "variant_changed")
            params.putInt("octopus_tracking", 1)
            params.putString("product_name", variant.productName)
            params.putString("brand", variant.brandName)
            params.putString("product_variant", variant.name)
            params.putString("variant_slug", variant.slugUrl)
            params.putString("variant_id", variant.id)
            // Same price scaling as elsewhere, e.g. 990 gives 9.9.
            params.putFloat(
                "price",
                variant.price * 1.0f / 100
            )
            params.putString("currency", currency.currencyCode)
            params.putString("product_id", productId)
            params.putString("product_slug", productSlug)
            params.putString("screen_name", screenName)
            firebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {
        }
    }

    /**
     * Logs ad_impression with the ad title and id plus the product and variant fields; failures
     * print a stack trace instead of passing silently.
     */
    @JvmStatic
    fun trackAdImpression(
        context: Context?,
        ads: Ads,
        product: Product,
        variant: ProductVariant
    ) {
        try {
            val currency = Currency.getInstance(SessionPrefs.getLocale())
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "ad_impression")
            params.putInt("octopus_tracking", 1)
            params.putString("ad_title", ads.title)
            params.putString("ad_id", ads.id)
            params.putString("product_name", variant.productName)
            params.putString("brand", variant.brandName)
            params.putString("product_variant", variant.name)
            params.putString("variant_slug", variant.slugUrl)
            params.putString("variant_id", variant.id)
            params.putFloat(
                "price",
                variant.price * 1.0f / 100
            )
            params.putString("currency", currency.currencyCode)
            params.putString("product_id", product.id)
            params.putString("product_slug", product.slugUrl)
            firebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {
            exe.printStackTrace()
        }
    }

    /**
     * Same bundle as trackAdImpression apart from sd_event_name ad_click.
     */
    @JvmStatic
    fun trackAdClick(
        context: Context?,
        ads: Ads,
        product: Product,
        variant: ProductVariant
    ) {
        try {
            val currency = Currency.getInstance(SessionPrefs.getLocale())
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "ad_click")
            params.putInt("octopus_tracking", 1)
            params.putString("ad_title", ads.title)
            params.putString("ad_id", ads.id)
            params.putString("product_name", variant.productName)
            params.putString("brand", variant.brandName)
            params.putString("product_variant", variant.name)
            params.putString("variant_slug", variant.slugUrl)
            params.putString("variant_id", variant.id)
            params.putFloat(
                "price",
                variant.price * 1.0f / 100
            )
            params.putString("currency", currency.currencyCode)
            params.putString("product_id", product.id)
            params.putString("product_slug", product.slugUrl)
            firebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {
            exe.printStackTrace()
        }
    }

    /**
     * Reports a completed order to AppsFlyer, Braze, Firebase place_order, DyTracker, the pixel
     * tracker and, when DyManager.isSeaRegion() is true, Firebase's standard purchase events. It
     * also adds the order's product units to a running counter in SessionPrefs; that update is not
     * in a try, so an exception there ends the call before Braze.
     */
    fun trackPurchase(
        context: Context?,
        order: Order,
        payment_method: String?,
        total: Float,
        promoCode: String?,
        screenName: String?
    ) {
        try {
            // buildPurchaseParams can throw on an unparsable unit price; the catch then sends the
            // exception to CrashLog and no af_purchase is logged.
            val afPurchaseData = buildPurchaseParams(order, total, promoCode)
            AppsFlyerLib.getInstance().logEvent(
                context,
                "af_purchase",
                afPurchaseData
            )
        } catch (e: Exception) {
            CrashLog.logException(e)
        }

        // Adds units, not lines: product lines of 2 and 3 units raise the stored total by 5. Each
        // call adds again, so the same order passed twice is counted twice.
        val purchaseCount: Int = SessionPrefs.getInt("SP_PURCHASE_TOTAL_QUANTITY")
        SessionPrefs.putInt("SP_PURCHASE_TOTAL_QUANTITY", purchaseCount + countProductQuantity(order.bagItems))

        try {
            val properties = AppboyProperties()
            // Braze gets the total passed in by the caller, not a value read from the order.
            properties.addProperty("price", total)
            if (!TextUtils.isEmpty(promoCode)) {
                properties.addProperty("sd_promo_code", promoCode)
            }
            Appboy.getInstance(context).logCustomEvent("af_purchase", properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putFloat("price", total)
            // Counts product lines, as trackPaymentFail does; null items are skipped.
            var quantity1 = 0
            for (item in order.bagItems) {
                if (item != null && item.type != null && item.type == "product") quantity1++
            }
            params.putInt("quantity", quantity1)
            params.putString("order_id", order.id)
            params.putString(
                "payment_method",
                order.paymentTypeForUser
            )
            if ((payment_method != null)) params.putString(
                "secondary_method",
                payment_method
            )
            // order_state is only added when both the state and its code are present.
            if (order.state != null && order.state.code != null) {
                params.putString("order_state", order.state.code)
            }
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("screen_name", screenName)
            params.putInt("octopus_tracking", 1)
            // Logged under the place_order name, not under "others".
            firebaseAnalytics.logEvent("place_order", params)
        } catch (exe: Exception) {
        }

        try {
            val currency = Currency.getInstance(SessionPrefs.getLocale())
            val dyJson = JSONObject()
            dyJson.put(
                "dyType",
                "purchase-v1"
            )
            // value is the passed total; currency comes from the session locale.
            dyJson.put("value", total)
            dyJson.put("currency", currency.currencyCode)
            val cartArray = JSONArray()
            for (items in order.bagItems) {
                val pObject = JSONObject()
                pObject.put("productId", items.variantId.toString())
                pObject.put("quantity", items.quantity)
                // unitPrice is text and passes through PriceFormatter2.stripNonNumeric before
                // toFloat; if the result does not parse, toFloat throws and the whole DyTracker
                // purchase event is skipped.
                val unitPrice =
                    PriceFormatter2.stripNonNumeric(items.unitPrice)
                pObject.put("itemPrice", unitPrice.toFloat())
                cartArray.put(pObject)
            }
            dyJson.put("cart", cartArray)
            DyTracker.trackEvent("Purchase", dyJson)
        } catch (e: Exception) {
        }

        // Pixel purchase tracking
        try {
            val currency = Currency.getInstance(SessionPrefs.getLocale())
            val eventMap = HashMap<String, String>()
            // xtid gets the order id, xcv the stripped order total text, xcc the currency code and
            // xqty the number of order lines rather than units.
            eventMap["xtid"] = order.id
            val priceStr = PriceFormatter2.stripNonNumeric(order.costSummary.total)
            eventMap["xcv"] = priceStr
            eventMap["xcc"] = currency.currencyCode
            eventMap["xqty"] = order.bagItems.size.toString()

            var user_type = ""
            val loyalty_member: String?

            if (SessionPrefs.hasAuthToken()) {
                // A positive SessionPrefs purchase count marks a returning customer, zero a new
                // one.
                user_type = if (SessionPrefs.getPurchaseCount() > 0)
                    "RETURNING CUSTOMER"
                else
                    "NEW CUSTOMER"

                val loginUid = SessionPrefs.getUserCardNumber()
                eventMap["xcuid"] = loginUid

                val purchaseTotal = SessionPrefs.getPurchaseCount()
                eventMap["xstage1"] =
                    if (purchaseTotal > 0) "0" else "1" // 1-New user 0-Returning user

                eventMap["xstage2"] =
                    if (purchaseTotal > 0) "1" else "0" // 1-Returning user 0-New user

                // The loyalty tier is read only for a signed-in session; a null tier is written
                // into the cart lines as the text null.
                loyalty_member = SessionPrefs.getLoyaltyTier()
            } else {
                loyalty_member = ""
            }

            val cart: Array<String?>
            // A null bagItems gives an empty cart array, which joins to an empty xcart string.
            if (order.bagItems != null) {
                cart = arrayOfNulls(order.bagItems.size)
                for (i in order.bagItems.indices) {
                    val item = order.bagItems[i]
                    val numericPrice = PriceFormatter2.stripNonNumeric(item.unitPrice)
                    // The stripped price text is parsed as a float and widened to double;
                    // unparsable text throws and ends the whole pixel block.
                    val item_price = numericPrice.toFloat().toDouble()

                    // Each line becomes eight fields separated by semicolons, with two empty slots
                    // after the brand, e.g. 125.5;2;101;BrandName;;;NEW CUSTOMER;Gold;SAVE10;Card.
                    // A null promo code or tier is written as the text null.
                    cart[i] = String.format(
                        "%s;%s;%s;%s;;;%s;%s;%s;%s",
                        item_price,
                        item.quantity,
                        item.variantId,
                        item.brandName,
                        user_type,
                        loyalty_member,
                        promoCode,
                        order.paymentMethod.name
                    )
                }
            } else {
                cart = arrayOfNulls(0)
            }
            // Lines are joined with a vertical bar, so two items give "line1|line2".
            val cartStr = TextUtils.join("|", cart)
            eventMap["xcart"] = cartStr

            val referrer = TrackingIdProvider.getTrackingId()
            if (!TextUtils.isEmpty(referrer)) {
                // This pixel lookup uses a safe call, so a null tracker sends nothing instead of
                // throwing.
                val tracker = TrackerRegistry.getTracker(referrer)
                tracker?.trackEventMap(eventMap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The Firebase ecommerce purchase events are only built when DyManager.isSeaRegion() is
        // true.
        if (DyManager.isSeaRegion()) {
            try {
                val mFirebaseAnalytics: FirebaseAnalytics =
                    FirebaseAnalytics.getInstance(context!!)
                val currency = Currency.getInstance(SessionPrefs.getLocale())
                val googleParam = Bundle()
                // The merchant id comes from CountryIdResolver, with feed country and language
                // from SessionPrefs.
                googleParam.putInt("aw_merchant_id", CountryIdResolver.INSTANCE.getCountryId())
                googleParam.putString("aw_feed_country", SessionPrefs.getCurrentCountryCode())
                googleParam.putString("aw_feed_language", SessionPrefs.getLanguageCode())

                // One Bundle per order line fills the items parcelable array; a line with an empty
                // unitPrice gets no price key.
                val contents: Array<Bundle?> = arrayOfNulls(order.bagItems.size)
                for (i in order.bagItems.indices) {
                    val item: BagItem = order.bagItems[i]
                    val products = Bundle()
                    products.putString("item_id", item.variantId.toString())
                    if (!TextUtils.isEmpty(item.unitPrice)) {
                        val numericPrice: String = PriceFormatter2.stripNonNumeric(item.unitPrice)
                        products.putDouble("price", numericPrice.toDouble())
                    }
                    products.putString("item_brand", item.brandName)
                    products.putString("item_name", item.productName)
                    products.putString("item_variant", item.variantName)
                    products.putString("currency", currency.currencyCode)
                    products.putLong("quantity", item.quantity.toLong())
                    contents[i] = products
                }
                googleParam.putParcelableArray("items", contents)
                googleParam.putString("currency", currency.currencyCode)
                // shipping is absent when shippingCost is empty, 0.0 for "free" in any case, and
                // otherwise the formatPrice digits, e.g. "$ 12.50" gives 12.5; when formatPrice
                // leaves nothing, 0.0 is sent.
                if (!TextUtils.isEmpty(order.costSummary.shippingCost)) {
                    if (order.costSummary.shippingCost.equals("free", ignoreCase = true)) {
                        googleParam.putDouble("shipping", 0.0)
                    } else {
                        googleParam.putDouble(
                            "shipping",
                            if (!TextUtils.isEmpty(formatPrice(order.costSummary.shippingCost))) formatPrice(
                                order.costSummary.shippingCost
                            ).toDouble() else 0.0
                        )
                    }
                }
                // tax is taken from the gst text through formatPrice and is only added when
                // something numeric remains.
                if (!TextUtils.isEmpty(formatPrice(order.costSummary.gst))) googleParam.putDouble(
                    "tax",
                    formatPrice(order.costSummary.gst).toDouble()
                )
                googleParam.putString("transaction_id", order.id)
                // value is the passed total, widened to double.
                googleParam.putDouble("value", total.toDouble())
                // new_customer comes from UserSession, not from the SessionPrefs purchase count
                // used for the pixel.
                googleParam.putBoolean("new_customer", UserSession.isNewCustomer)
                // The same bundle is logged twice, once as ecommerce_purchase and once as
                // purchase.
                mFirebaseAnalytics.logEvent("ecommerce_purchase", googleParam)
                mFirebaseAnalytics.logEvent("purchase", googleParam)
            } catch (exe: Exception) {
                CrashLog.logException(exe)
            }
        }
    }

    /**
     * Sends a second AppsFlyer purchase event with sd_new_ keys and a Braze event of the same name
     * with no properties. There is no try, so any exception reaches the caller.
     */
    @JvmStatic
    fun trackPurchaseSummary(
        context: Context?,
        order: Order,
        grandTotal: Float,
        promoCode: String?
    ) {
        val afPurchaseData: MutableMap<String, Any> = HashMap()
        afPurchaseData["sd_new_revenue"] = grandTotal
        afPurchaseData["sd_new_content_type"] = "product"
        val contentArray = ArrayList<String>()
        val quantityArray = ArrayList<Int>()
        // Only lines typed "product" contribute ids and quantities; the two lists are filled
        // together, so they stay the same length.
        for (item in order.bagItems) {
            if (!TextUtils.isEmpty(item.type) && item.type == "product") {
                contentArray.add(item.variantId.toString())
                quantityArray.add(item.quantity)
            }
        }
        // The id and quantity lists are only added when at least one product line exists; they go
        // in as ArrayLists, whereas buildPurchaseParams uses arrays.
        if (contentArray.size > 0 && quantityArray.size > 0) {
            afPurchaseData["sd_new_content_id"] = contentArray
            afPurchaseData["sd_new_quantity"] = quantityArray
        }
        // The order number, not the order id, identifies the order here, as in
        // buildPurchaseParams.
        afPurchaseData["sd_new_order_id"] = order.orderNumber
        val currency: Currency = Currency.getInstance(SessionPrefs.getLocale())

        afPurchaseData["sd_new_currency"] = currency.currencyCode
        if (!TextUtils.isEmpty(promoCode)) {
            // The elvis fallback only satisfies the non-null map type, since the empty check has
            // already excluded null.
            afPurchaseData["sd_new_promocode"] = promoCode ?: ""
        }
        AppsFlyerLib.getInstance()
            .logEvent(context, "sd_new_app_purchase", afPurchaseData)

        // The Braze event carries no properties.
        Appboy.getInstance(context).logCustomEvent("sd_new_app_purchase")
    }

    @JvmStatic
    fun trackListView(context: Context?, screen: String?, list_id: String?, page_name: String?) {
        // Nothing at all is sent when page_name is empty; otherwise Firebase gets a list event and
        // DyTracker a screenType event.
        if (TextUtils.isEmpty(page_name)) return
        try {
            val mFirebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val b = Bundle()
            b.putString("list_type", screen)
            b.putString("list_name", list_id)
            b.putString("tracking_id", "UA-00000000-0")
            b.putString("sd_event_name", "list")
            b.putString("screen_name", page_name)
            b.putInt("octopus_tracking", 1)
            mFirebaseAnalytics.logEvent("others", b)
        } catch (e: Exception) {
        }

        var sc: String? = page_name
        // Only the text before the first hyphen is kept: "Makeup - Lips" becomes "Makeup ", which
        // the trim below turns into "Makeup".
        if (sc != null && sc.contains("-")) {
            sc = sc.split("-").toTypedArray()[0]
        }
        var listType = screen
        // A non-empty list type is respaced with FormatUtils.toSpacedWords; a null screen leaves
        // listType null, and the key then ends in the text null.
        if (!TextUtils.isEmpty(listType)) listType =
            FormatUtils.toSpacedWords(listType!!)
        // The trim drops leading and trailing whitespace and control characters, i.e. anything at
        // or below the space character.
        val trimmedScreen = sc?.trim { it <= ' ' }

        // The DyTracker key is the trimmed screen text and the list type joined by " - ", with
        // list_id as the value; sc cannot be null here because page_name was checked non-empty.
        sendScreenType("$trimmedScreen - $listType", list_id)
    }

    /**
     * Logs shipping_details_selected; postal_code is only added when non-empty.
     */
    @JvmStatic
    fun trackShippingDetailsSelected(context: Context?, screenName: String?, postalCode: String?, editSelection: Int) {
        try {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString(
                "sd_event_name",
                "shipping_details_selected"
            )
            params.putString("screen_name", screenName)
            params.putInt("edit_selection", editSelection)

            if (!TextUtils.isEmpty(postalCode)) {
                params.putString("postal_code", postalCode)
            }
            params.putInt("octopus_tracking", 1)
            mFirebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {
        }
    }

    /**
     * Logs shipping_options_selected with the chosen method under shipping_option.
     */
    @JvmStatic
    fun trackShippingOptionSelected(context: Context?, screenName: String?, editSelection: Int, shippingMethod: String?) {
        try {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString(
                "sd_event_name",
                "shipping_options_selected"
            )
            params.putString("screen_name", screenName)
            params.putInt("edit_selection", editSelection)
            params.putString("shipping_option", shippingMethod)
            params.putInt("octopus_tracking", 1)
            mFirebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {
        }
    }

    /**
     * Sends order.paymentType, whereas trackPaymentFail and trackPurchase send
     * order.paymentTypeForUser; this event has no octopus_tracking.
     */
    @JvmStatic
    fun trackPaymentInterrupt(
        context: Context?,
        order: Order,
        paymentMethodTrue: String?,
        cartType: String,
        editSelection: Int
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("sd_event_name", "payment_interrupt")
            params.putString(
                "order_id",
                order.id
            )
            params.putString(
                "payment_method",
                order.paymentType
            )
            if ((paymentMethodTrue != null)) params.putString(
                "secondary_method",
                paymentMethodTrue
            )
            params.putString("cart_type", cartType)
            params.putInt("edit_selection", editSelection)
            params.putString("tracking_id", "UA-00000000-0")
            firebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {
        }
    }

    fun trackExitCheckout(context: Context?, clickValue: String?, screenName: String?) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "exit_checkout")
            params.putString("click_value", clickValue)
            params.putString("screen_name", screenName)
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {
        }
    }

    /**
     * video_message and edit_selection go in as ints chosen by the caller.
     */
    @JvmStatic
    fun trackPackagingOption(
        context: Context?,
        selectedOption: String,
        screenName: String?,
        video_message: Int,
        editSelection: Int
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("packaging_option", selectedOption)

            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "packaging_option_selected")
            params.putString("screen_name", screenName)
            params.putInt("video_message", video_message)
            params.putInt("edit_selection", editSelection)
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {
        }
    }

    /**
     * Logged under its own pay_now name with only edit_selection and the common fields.
     */
    @JvmStatic
    fun trackPlaceOrder(context: Context?, editSelection: Int) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putInt("edit_selection", editSelection)
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("pay_now", params)
        } catch (exe: Exception) {
        }
    }

    /**
     * Patterns trackers
     */
    fun trackPatternSelected(
        context: Context?,
        pattern: String?,
        productId: String?,
        variantId: String?
    ) {
        // Logs selected_pattern with the product and variant ids passed as strings.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "selected_pattern")
            params.putString("product_id", productId)
            params.putString("variant_id", variantId)
            params.putInt("octopus_tracking", 1)
            params.putString("pattern_name", pattern)
            firebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {
        }
    }

    /**
     * Logs click_va_look with the caller's click value.
     */
    fun trackVaLook(context: Context?, value: String?) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "click_va_look")
            params.putString("click_value", value)
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {
        }
    }

    /**
     * Save Looks
     */
    fun trackSaveLook(context: Context?, looks: String?) {
        // Shares sd_event_name click_va_look with trackVaLook; it is told apart by the fixed
        // click_value save_look and the look_products text.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "click_va_look")
            params.putString(
                "click_value",
                "save_look"
            )
            params.putString("look_products", looks)
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {
        }
    }

    // Track Filters click
    @JvmStatic
    fun trackFilterClick(
        context: Context?,
        filter_category: String?,
        filter_value: String?,
        is_added: Boolean,
        screenName: String?
    ) {
        // Logs filter_click without tracking_id or octopus_tracking.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("sd_event_name", "filter_click")
            params.putString("filter_category", filter_category)
            params.putString("click_value", filter_value)
            // index is 1 when the filter value was added and -1 when it was removed.
            params.putInt("index", if (is_added) 1 else -1)
            params.putString("screen_name", screenName)
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
    }

    // Track Sort click
    @JvmStatic
    fun trackSortClick(context: Context?, clickValue: String?, screenName: String?) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("sd_event_name", "sort_click")
            params.putString("click_value", clickValue)
            params.putString("screen_name", screenName)
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
        // The sort value is mapped for DyTracker: "-price" gives price with desc, "price" gives
        // price with asc, and any other value is sent as sortBy with desc. Matching ignores case,
        // and a null clickValue ends in the last case, where the null sortBy makes org.json leave
        // that key out.
        try {
            var sortedBy = clickValue
            var sortedOrder = "desc"
            if (clickValue.equals("-price", ignoreCase = true)) {
                sortedBy = "price"
            } else if (clickValue.equals("price", ignoreCase = true)) {
                sortedOrder = "asc"
                sortedBy = "price"
            }
            val dyJson = JSONObject()
            dyJson.put("dyType", "sort-items-v1")
            dyJson.put("sortBy", sortedBy)
            dyJson.put("sortOrder", sortedOrder)
            DyTracker.trackEvent("Sort Items", dyJson)
        } catch (e: Exception) {
        }
    }

    // Track Free shipping notification
    @JvmStatic
    fun trackFreeShippingNotification(context: Context?, screenName: String?) {
        // impression is always 1; the event marks that the free-shipping notice was shown.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString(
                "sd_event_name",
                "free_shipping_notification"
            )
            params.putInt("impression", 1)
            params.putString("screen_name", screenName)
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
    }

    // Track Filter Reviews
    @JvmStatic
    fun trackFilterReviews(
        context: Context?,
        filter_type: String?,
        filter_value: String?,
        brand: String?,
        product_name: String?,
        product_id: String?,
        product_slug: String?,
        screenName: String?
    ) {
        // A null context skips the event up front instead of failing an assertion inside the try;
        // the same guard appears in the two review events below.
        if (context != null) {
            try {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                val params = Bundle()
                params.putString("tracking_id", "UA-00000000-0")
                params.putString("filter_type", filter_type)
                params.putString("filter_value", filter_value)
                params.putString("brand", brand)
                params.putString("product_id", product_id)
                params.putString("product_name", product_name)
                params.putString("product_slug", product_slug)
                params.putString("screen_name", screenName)
                params.putString("sd_event_name", "filter_reviews")
                params.putInt("octopus_tracking", 1)
                firebaseAnalytics.logEvent("others", params)
            } catch (e: Exception) {
            }
        }
    }

    @JvmStatic
    fun trackSortReviews(
        context: Context?,
        sort_value: String?,
        brand: String?,
        product_name: String?,
        product_id: String?,
        product_slug: String?,
        screenName: String?
    ) {
        // Logs sort_reviews with the chosen sort value and the product fields.
        if (context != null) {
            try {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                val params = Bundle()
                params.putString("tracking_id", "UA-00000000-0")
                params.putString("sort_value", sort_value)
                params.putString("brand", brand)
                params.putString("product_id", product_id)
                params.putString("product_name", product_name)
                params.putString("product_slug", product_slug)
                params.putString("screen_name", screenName)
                params.putString("sd_event_name", "sort_reviews")
                params.putInt("octopus_tracking", 1)
                firebaseAnalytics.logEvent("others", params)
            } catch (e: Exception) {
            }
        }
    }

    @JvmStatic
    fun trackReviewPagination(
        context: Context?,
        pagination: String?,
        brand: String?,
        product_name: String?,
        product_id: String?,
        product_slug: String?,
        screenName: String?
    ) {
        // Review pagination is logged under sd_event_name view_reviews.
        if (context != null) {
            try {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                val params = Bundle()
                params.putString("tracking_id", "UA-00000000-0")
                params.putString("pagination", pagination)
                params.putString("brand", brand)
                params.putString("product_id", product_id)
                params.putString("product_name", product_name)
                params.putString("product_slug", product_slug)
                params.putString("screen_name", screenName)
                params.putString("sd_event_name", "view_reviews")
                params.putInt("octopus_tracking", 1)
                firebaseAnalytics.logEvent("others", params)
            } catch (e: Exception) {
            }
        }
    }

    // Start Shopping
    @JvmStatic
    fun trackStartShopping(context: Context?, type: String) {
        // Logs start_shopping with the caller's type.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "start_shopping")
            params.putString("type", type)
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
    }

    // View Bag
    @JvmStatic
    fun trackViewBag(context: Context?) {
        // Logged under its own view_bag name with only the common fields.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("view_bag", params)
        } catch (e: Exception) {
        }
    }

    /**
     * Logs try_this_shade with variant and product fields but no price or currency.
     */
    @JvmStatic
    fun trackTryShade(
        context: Context?,
        variant: ProductVariant,
        productId: String,
        productSlug: String,
        screen: String?
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "try_this_shade")
            params.putInt("octopus_tracking", 1)
            params.putString("product_name", variant.productName)
            params.putString("brand", variant.brandName)
            params.putString("product_variant", variant.name)
            params.putString("variant_slug", variant.slugUrl)
            params.putString("variant_id", variant.id)
            params.putString("product_id", productId)
            params.putString("product_slug", productSlug)
            params.putString("screen_name", screen)
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
    }

    // Track Foundation shade
    @JvmStatic
    fun trackTryFoundationShade(context: Context?, product: Product) {
        // A null product.brand throws on the name read inside the try, so the event is not logged.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString(
                "sd_event_name",
                "try_this_jalvatra_shade"
            )
            params.putString("product_name", product.name)
            params.putString("brand", product.brand.name)
            params.putString("product_id", product.id)
            params.putString("product_slug", product.slugUrl)
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
    }

    // Add to Wishlist
    @JvmStatic
    fun trackAddToWishlist(
        context: Context?,
        variant: ProductVariant,
        productId: String?,
        productSlug: String?,
        screenName: String?
    ) {
        // Sends the wishlist add to AppsFlyer, Firebase, Braze, DyTracker and the pixel tracker.
        // The Braze part has no try, so a Braze failure ends the call before the DyTracker and
        // pixel events.
        try {
            val datamap: MutableMap<String, Any> = HashMap()

            val currencyCode = Currency.getInstance(SessionPrefs.getLocale()).currencyCode
            datamap["af_currency"] = currencyCode

            // Unit price scaled by 100, e.g. 2450 gives 24.5.
            datamap["af_price"] =
                variant.price * 1.0f / 100
            datamap["af_content_type"] = "product"
            datamap["af_content_id"] = variant.id
            datamap["af_description"] = variant.name
            AppsFlyerLib.getInstance().logEvent(context, "af_add_to_wishlist", datamap)
        } catch (e: Exception) {
        }

        // Firebase event data
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "add_to_wishlist")
            params.putInt("octopus_tracking", 1)
            params.putString("product_name", variant.productName)
            params.putString("brand", variant.brandName)
            params.putString("product_variant", variant.name)
            params.putString("variant_slug", variant.slugUrl)
            params.putString("variant_id", variant.id)
            params.putFloat(
                "price",
                variant.price * 1.0f / 100
            )
            params.putString(
                "currency",
                Currency.getInstance(SessionPrefs.getLocale()).currencyCode
            )
            params.putString("product_id", productId)
            params.putString("product_slug", productSlug)
            params.putString("screen_name", screenName)
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }

        // Braze pixel data
        val properties = AppboyProperties()
        // Braze gets only the variant and product ids, not the name or price fields sent to
        // Firebase.
        properties.addProperty("variant_id", variant.id)
        properties.addProperty("product_id", productId)
        Appboy.getInstance(context).logCustomEvent("af_add_to_wishlist", properties)

        // Dynamic Yield
        try {
            val dyJson = JSONObject()
            dyJson.put("dyType", "add-to-wishlist-v1")
            // DyTracker's productId is the variant id, as in the cart events.
            dyJson.put("productId", variant.id.toString())
            DyTracker.trackEvent("Add to Wishlist", dyJson)
        } catch (e: Exception) {
        }

        // Pixel tracking
        val referrer = TrackingIdProvider.getTrackingId()
        if (!TextUtils.isEmpty(referrer)) {
            // Pixel wishlist sends its own fixed event code.
            TrackerRegistry.getTracker(referrer).trackEvent("6AMDU1")
        }
    }

    // Add to Waitlist
    @JvmStatic
    fun trackAddToWaitlist(
        context: Context?,
        variant: ProductVariant,
        productId: String?,
        productSlug: String?,
        screen: String?
    ) {
        // Sends add_to_waitlist to Firebase and a fixed pixel event; there is no AppsFlyer, Braze
        // or DyTracker event for waitlists.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "add_to_waitlist")
            params.putInt("octopus_tracking", 1)
            params.putString("product_name", variant.productName)
            params.putString("brand", variant.brandName)
            params.putString("product_variant", variant.name)
            params.putString("variant_slug", variant.slugUrl)
            params.putString("variant_id", variant.id)
            params.putFloat(
                "price",
                variant.price * 1.0f / 100
            )
            params.putString(
                "currency",
                Currency.getInstance(SessionPrefs.getLocale()).currencyCode
            )
            params.putString("product_id", productId)
            params.putString("product_slug", productSlug)
            params.putString("screen_name", screen)
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }

        // Pixel tracking
        val referrer = TrackingIdProvider.getTrackingId()
        if (!TextUtils.isEmpty(referrer)) {
            TrackerRegistry.getTracker(referrer).trackEvent("6AMDY5")
        }
    }

    /**
     * Builds the same add_to_waitlist bundle from a string map; absent keys are put as null
     * values.
     */
    fun trackAddToWaitlistMap(
        context: Context?,
        map: HashMap<String, String>,
        screen: String?
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "add_to_waitlist")
            params.putInt("octopus_tracking", 1)

            params.putString(
                "product_name",
                map["product_name"]
            )
            params.putString(
                "brand",
                map["brand"]
            )
            params.putString(
                "product_variant",
                map["product_variant"]
            )
            params.putString(
                "variant_slug",
                map["variant_slug"]
            )
            params.putString(
                "variant_id",
                map["variant_id"]
            )

            // price is required: a missing key fails the !! and a non-numeric value fails toFloat,
            // and either drops the event. The text is used as it is, with no division by 100.
            val pr = map["price"]!!
            params.putFloat("price", pr.toFloat())

            params.putString(
                "currency",
                Currency.getInstance(SessionPrefs.getLocale()).currencyCode
            )
            params.putString(
                "product_id",
                map["product_id"]
            )
            params.putString(
                "product_slug",
                map["product_slug"]
            )
            params.putString("screen_name", screen)
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
    }

    /**
     * screen_name is only added when non-empty; the bundle carries section and the common fields.
     */
    @JvmStatic
    fun trackProductScreenImpression(
        context: Context?,
        section: String,
        productId: String,
        screen_name: String?
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()

            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "product_screen_impressions")
            params.putString("section", section)
            if (!TextUtils.isEmpty(screen_name)) params.putString(
                "screen_name",
                screen_name
            )
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
    }

    /**
     * Product and variant are both optional, and each group of fields is added only when its
     * object is present.
     */
    @JvmStatic
    fun trackProductScreenClick(context: Context?, product: Product?, product_variant: ProductVariant?, section: String, screen_name: String?) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "product_screen_clicks")
            params.putString("section", section)
            if (!TextUtils.isEmpty(screen_name)) params.putString("screen_name", screen_name)
            if (product != null) {
                params.putString("product_name", product.name)
                if (product.brand != null) {
                    params.putString("brand", product.brand.name)
                }
                params.putString("product_id", product.id)
            }
            if (product_variant != null) {
                params.putString("product_variant", product_variant.name)
                params.putString("variant_id", product_variant.id)
            }
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {

        }
    }

    /**
     * Logs brand_banner_impression; billboard_id and brand are skipped when null, and the brand
     * name is title-cased with FormatUtils.toTitleCase.
     */
    @JvmStatic
    fun trackBrandBannerImpression(
        context: Context?,
        brand_impression: String?,
        brand_impression_name: String?,
        page_name: String?
    ) {
        try {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val bundle = Bundle()
            bundle.putString("tracking_id", "UA-00000000-0")
            if (brand_impression != null) bundle.putString(
                "billboard_id",
                brand_impression
            )
            if (brand_impression_name != null) bundle.putString(
                "brand",
                FormatUtils.toTitleCase(brand_impression_name)
            )
            bundle.putInt("octopus_tracking", 1)
            bundle.putString("screen_name", page_name)
            bundle.putString("sd_event_name", "brand_banner_impression")
            mFirebaseAnalytics.logEvent("others", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same event shape as the impression, but billboard_id and brand are put without null checks.
     */
    @JvmStatic
    fun trackBrandBannerClick(
        context: Context?,
        brand_id: String?,
        brand_id_name: String?,
        page_name: String?
    ) {
        try {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val bundle = Bundle()
            bundle.putString("tracking_id", "UA-00000000-0")
            bundle.putString("billboard_id", brand_id)
            bundle.putString(
                "brand",
                FormatUtils.toTitleCase(brand_id_name)
            )
            bundle.putInt("octopus_tracking", 1)
            bundle.putString("screen_name", page_name)
            bundle.putString("sd_event_name", "brand_banner_click")
            mFirebaseAnalytics.logEvent("others", bundle)
        } catch (exe: Exception) {
            exe.printStackTrace()
        }
    }

    // Carousel Impression
    @JvmStatic
    fun trackCarouselImpression(
        context: Context?, aero_id: String?, click_value: String?,
        order: String?, screen_name: String?
    ) {
        // The carousel and widget impression and click methods all pass through trackDyEvent with
        // a fixed action and type; click_value becomes the variation name and order becomes
        // origin.
        trackDyEvent(
            context,
            "impression",
            "carousel",
            click_value,
            aero_id,
            order,
            screen_name
        )
    }

    // Widget Impression
    @JvmStatic
    fun trackWidgetImpression(
        context: Context?, aero_id: String?, click_value: String?,
        order: String?, screen_name: String?
    ) {
        // Widget impression: action impression, type widget.
        trackDyEvent(
            context,
            "impression",
            "widget",
            click_value,
            aero_id,
            order,
            screen_name
        )
    }

    @JvmStatic
    fun trackCarouselClick(
        context: Context?, aero_id: String?, click_value: String?,
        order: String?, screen_name: String?
    ) {
        // Carousel click: action click, type carousel.
        trackDyEvent(
            context,
            "click",
            "carousel",
            click_value,
            aero_id,
            order,
            screen_name
        )
    }

    @JvmStatic
    fun trackWidgetClick(
        context: Context?, aero_id: String?, click_value: String?,
        order: String?, screen_name: String?
    ) {
        // Widget click: action click, type widget.
        trackDyEvent(
            context,
            "click",
            "widget",
            click_value,
            aero_id,
            order,
            screen_name
        )
    }

    /**
     * Logs sd_event_name dy. Each optional field is skipped when null or empty, so the bundle
     * always holds tracking_id, sd_event_name and octopus_tracking plus only the supplied fields.
     * Callers must keep the order: type comes before variation, aero_id and order.
     */
    fun trackDyEvent(
        context: Context?,
        event_name: String?,
        type: String?,
        variation: String?,
        aero_id: String?,
        order: String?,
        screen_name: String?
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "dy")
            if (!TextUtils.isEmpty(event_name)) params.putString(
                "dy_action",
                event_name
            )
            if (!TextUtils.isEmpty(variation)) params.putString(
                "dy_variation_name",
                variation
            )
            if (!TextUtils.isEmpty(aero_id)) params.putString(
                "dy_aero_id",
                aero_id
            )
            if (!TextUtils.isEmpty(type)) params.putString("dy_type", type)
            // order is sent under the origin key.
            if (!TextUtils.isEmpty(order)) params.putString("origin", order)
            if (!TextUtils.isEmpty(screen_name)) params.putString(
                "screen_name",
                screen_name
            )
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {
        }
    }

    // Carousel Clickthrough
    @JvmStatic
    fun trackCarouselClicked(product: Product?, see_more_title: String?) {
        // With a product, its id is sent with type "product"; without one, the see-more title is
        // sent with type "see more".
        try {
            val dyJson = JSONObject()
            if (product != null) {
                dyJson.put("productId", product.id)
                dyJson.put("type", "product")
            } else {
                dyJson.put("title", see_more_title)
                dyJson.put("type", "see more")
            }
            DyTracker.trackEvent("Carousel Clicked", dyJson)
        } catch (e: Exception) {
        }
    }

    // Overlay Impression
    @JvmStatic
    fun trackMessagingOverlayView(
        context: Context?,
        aero_id: String?,
        click_value: String?,
        order: String?,
        screen_name: String?
    ) {
        // Overlay impression goes through trackDyEvent with type overlay.
        trackDyEvent(
            context,
            "impression",
            "overlay",
            click_value,
            aero_id,
            order,
            screen_name
        )
    }

    // Overlay Click
    @JvmStatic
    fun trackMessagingOverlayClick(context: Context?, aero_id: String?, variation: String?, order: String?, screen_name: String?) {
        // Unlike trackDyEvent, variation and aero_id are put even when empty, and a payload-free
        // DyTracker "Overlay Clicked" event follows in its own try.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "dy")
            params.putString("dy_action", "click")
            params.putString("dy_variation_name", variation)
            params.putString("dy_aero_id", aero_id)
            params.putString("dy_type", "overlay")
            if (!TextUtils.isEmpty(order)) params.putString("origin", order)
            if (!TextUtils.isEmpty(screen_name)) params.putString("screen_name", screen_name)
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {
        }

        try {
            DyTracker.trackEvent("Overlay Clicked", null)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun trackFeaturedBrandClick(brand_name: String?) {
        try {
            val dyJsonfb = JSONObject()
            // A null brand name leaves the key out, as org.json drops a key whose value is null.
            dyJsonfb.put("brandName", brand_name)
            DyTracker.trackEvent("Featured Brands Clicked", dyJsonfb)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun setBrazeDeviceId(context: Context?) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            // Stores the Braze device id as the Firebase user property sd_braze_id; failures print
            // a stack trace.
            firebaseAnalytics.setUserProperty(
                "sd_braze_id",
                Appboy.getInstance(context).deviceId
            )
        } catch (exe: Exception) {
            exe.printStackTrace()
        }
    }

    /**
     * product_id and variant_id go in as ints from intId here, while most events send ids as
     * strings; product and variant fields are each skipped when the bag item lacks them.
     */
    @JvmStatic
    fun trackMoveToWishlist(
        context: Context?,
        screenName: String?,
        bagItem: BagItem,
        availability: String?
    ) {
        // Outside the try, so a failing currency lookup throws to the caller.
        val currency = Currency.getInstance(SessionPrefs.getLocale())
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "move_to_wishlist")
            params.putString("screen_name", screenName)
            params.putString("availability", availability)
            params.putString("currency", currency.currencyCode)
            params.putInt("octopus_tracking", 1)
            val product = bagItem.product
            if (product != null) {
                params.putInt("product_id", product.intId)
                params.putString("product_name", product.name)
                params.putString("product_slug", product.slugUrl)
            }
            val selectedVariant = bagItem.selectedVariant
            if (selectedVariant != null) {
                params.putInt("variant_id", selectedVariant.intId)
                params.putString(
                    "product_variant",
                    selectedVariant.name
                )
                params.putString(
                    "brand",
                    selectedVariant.brandName
                )
                params.putString("variant_slug", selectedVariant.slugUrl)
                // The selected variant's price scaled by 100, e.g. 3990 gives 39.9.
                params.putFloat(
                    "price",
                    selectedVariant.price * 1.0f / 100
                )
            }
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
    }

    /**
     * Logs va_product_click; pattern_name is only added when non-empty, and category carries
     * category_id.
     */
    fun trackVaProductClick(context: Context?, pattern: String?, productd: String?, varient_id: String?, category_id: String?) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "va_product_click")
            params.putString("product_id", productd)
            params.putString("variant_id", varient_id)
            params.putString("category", category_id)
            params.putInt("octopus_tracking", 1)

            if (!TextUtils.isEmpty(pattern)) params.putString(
                "pattern_name",
                pattern
            )
            firebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {
        }
    }

    /**
     * sync_completed goes in as a boolean.
     */
    fun trackVaSkuSync(context: Context?, syncCompleted: Boolean) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "va_sku_sync")
            params.putInt("octopus_tracking", 1)
            params.putBoolean("sync_completed", syncCompleted)
            firebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {
        }
    }

    /**
     * Logs maison_click with the step and the clicked value.
     */
    fun trackMaisonClick(
        context: Context?,
        step: String,
        value: String,
        screen_name: String?
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val param = Bundle()
            param.putString("tracking_id", "UA-00000000-0")
            param.putString("click_value", value)
            param.putString("step", step)
            param.putString("screen_name", screen_name)
            param.putString("sd_event_name", "maison_click")
            param.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", param)
        } catch (e: Exception) {
        }
    }

    /**
     * Logs maison_impression with the shown value.
     */
    fun trackMaisonImpression(
        context: Context?,
        value: String,
        screen_name: String?
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val param = Bundle()
            param.putString(
                "tracking_id",
                "UA-00000000-0"
            )
            param.putString("impression_value", value)
            param.putString(
                "screen_name",
                screen_name
            )
            param.putString("sd_event_name", "maison_impression")
            param.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", param)
        } catch (e: Exception) {
        }
    }

    /**
     * Logs authentication_click with the click value.
     */
    fun trackAuthenticationClick(context: Context?, auth_click: String?, screen_name: String?) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("click_value", auth_click)
            params.putString("tracking_id", "UA-00000000-0")
            params.putInt("octopus_tracking", 1)
            params.putString("screen_name", screen_name)    //Login/Signup
            params.putString("sd_event_name", "authentication_click")
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
    }

    /**
     * secondary_method is only added when non-null; cart_type is always sent.
     */
    @JvmStatic
    fun trackPaymentCancel(
        context: Context?,
        paymentMethod: String?,
        secondaryMethod: String?,
        screenName: String?,
        cartType: String
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("payment_method", paymentMethod)
            if (secondaryMethod != null) {
                params.putString("secondary_method", secondaryMethod)
            }
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "payment_cancel")
            params.putString("screen_name", screenName)
            params.putString("cart_type", cartType)
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
    }

    /**
     * Sets one user id on Firebase Analytics, AppsFlyer, Braze, the pixel tracker and Crashlytics,
     * in that order, with no try. A null userId reaches every call until the !! on the Crashlytics
     * line, which then throws to the caller after the others have been updated.
     */
    @JvmStatic
    fun identifyUser(context: Context?, userId: String?) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
        firebaseAnalytics.setUserId(userId)
        AppsFlyerLib.getInstance().setCustomerUserId(userId)
        Appboy.getInstance(context).changeUser(userId)
        // Flushes Braze right after the user switch, as trackLogin does.
        Appboy.getInstance(context).requestImmediateDataFlush()
        val referrer = TrackingIdProvider.getTrackingId()
        if (!TextUtils.isEmpty(referrer)) {
            TrackerRegistry.getTracker(referrer).setIdentity(userId)
        }
        FirebaseCrashlytics.getInstance().setUserId(userId!!)
    }

    /**
     * Logs accept_privacy_policy with the screen name.
     */
    @JvmStatic
    fun trackPrivacyPolicyAccepted(context: Context?, screenName: String?) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "accept_privacy_policy")
            params.putString("screen_name", screenName)
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun trackAppInstalled(context: Context?) {
        // No try here, so a null context or Firebase failure reaches the caller.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
        val params = Bundle()
        params.putString("tracking_id", "UA-00000000-0")
        params.putInt("octopus_tracking", 1)
        firebaseAnalytics.logEvent("app_installed", params)
    }

    @JvmStatic
    fun syncLoyaltyData() {
        // Only runs for a signed-in session; a guest sends nothing.
        if (SessionPrefs.hasAuthToken()) {
            val tierArray = JSONArray()
            val tier = SessionPrefs.getString("SP_USER_LOYALTY_TIER")
            val dyTier = SessionPrefs.getString("DY_USER_LOYALTY_TIER")
            // The tier is sent only when non-empty and different, ignoring case, from the copy
            // stored under DY_USER_LOYALTY_TIER; that copy is updated after sending, so unchanged
            // values send nothing on later calls.
            if (!TextUtils.isEmpty(tier) && !tier.equals(dyTier, ignoreCase = true)) {
                tierArray.put(tier)
                DyUserAttributes.sendLoyaltyTier(tierArray)
                SessionPrefs.putString("DY_USER_LOYALTY_TIER", tier)
            }
            val points = SessionPrefs.getInt("SP_USER_LOYALTY_POINTS")
            // Points compare as ints: a change from 120 to 150 sends [150] and stores 150, and a
            // second call with 150 sends nothing.
            if (points != SessionPrefs.getInt("DY_USER_LOYALTY_POINTS")) {
                val pointsArray = JSONArray()
                pointsArray.put(points)
                DyUserAttributes.sendLoyaltyPoints(pointsArray)
                SessionPrefs.putInt("DY_USER_LOYALTY_POINTS", points)
            }
            val amountToNextTier = SessionPrefs.getInt("SP_USER_AMOUNT_TO_NEXT_TIER")
            // The amount to the next tier follows the same compare, send, then store pattern as
            // points.
            if (amountToNextTier != SessionPrefs.getInt("DY_USER_AMOUNT_TO_NEXT_TIER")) {
                val amountArray = JSONArray()
                amountArray.put(amountToNextTier)
                DyUserAttributes.sendAmountToNextTier(amountArray)
                SessionPrefs.putInt("DY_USER_AMOUNT_TO_NEXT_TIER", amountToNextTier)
            }
        }
    }

    /**
     * rating goes in as the caller's int.
     */
    @JvmStatic
    fun trackAppRating(context: Context?, rating: Int) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "app_rating")
            params.putInt("octopus_tracking", 1)
            params.putInt("rating", rating)
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
    }

    private fun sendDyBirthMonth() {
        val array = JSONArray()
        // Calendar.MONTH counts from 0, so adding 1 makes March 3, matching a stored "3".
        val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
        val birthMonth = SessionPrefs.getString("SP_USER_BIRTH_MONTH")
        // SP_USER_BIRTH_MONTH must hold a month number from 1 to 12 here. A non-numeric value
        // throws NumberFormatException. syncShoppingFlags catches it, but only after the
        // logged-in flag has already been sent.
        if (currentMonth == birthMonth.toInt()) {
            // The flag is sent as the strings "true" or "false" in a one-element array, not as a
            // boolean.
            array.put("true")
        } else {
            array.put("false")
        }
        DyUserAttributes.sendBirthMonth(array)
    }

    @JvmStatic
    fun trackPairItWithAddToCart() {
        try {
            // A DyTracker event with no payload; failures are swallowed.
            DyTracker.trackEvent("Pair It With Add to Cart", null)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun updateDyDeeplinkEvaluator(aaid: String) {
        // Sets the evaluator to "aaid=<id>" only when the id differs, ignoring case, from the one
        // stored under DY_DEEPLINK_EVALUATOR, and then stores it, so the same id is sent once.
        if (!aaid.equals(SessionPrefs.getString("DY_DEEPLINK_EVALUATOR"), ignoreCase = true)) {
            val key = DyAttributeKeys.deeplinkEvaluatorKey()
            val array = JSONArray()
            array.put("aaid=$aaid")
            DyManager.setEvaluator(key, array)
            SessionPrefs.putString("DY_DEEPLINK_EVALUATOR", aaid)
        }
    }

    @JvmStatic
    fun trackPromoCodeEntered(context: Context?, code: String?) {
        try {
            // Only DyTracker gets the promo code event.
            val dyJson = JSONObject()
            dyJson.put("dyType", "enter-promo-code-v1")
            dyJson.put("code", code)
            DyTracker.trackEvent("Promo Code Entered", dyJson)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun syncLanguage() {
        val langCode = SessionPrefs.getLanguageCode()
        val countryCode = SessionPrefs.getCurrentCountryCode()
        val key = DyAttributeKeys.languageKey()
        val language: String
        // Builds a language_COUNTRY tag, e.g. language "EN" and country "sg" give "en_SG"; when
        // either part is empty the value is an empty string.
        if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(langCode)) {
            language = langCode.lowercase(Locale.US) + "_" + countryCode.uppercase(Locale.US)
        } else {
            language = ""
        }
        val array = JSONArray()
        array.put(language)
        // The evaluator is only set when the key is non-empty, but DY_LANGUAGE is stored either
        // way, and nothing is compared against it first.
        if (!TextUtils.isEmpty(key)) {
            DyManager.setEvaluator(key, array)
        }
        SessionPrefs.putString("DY_LANGUAGE", language)
    }

    @JvmStatic
    fun trackPriceFilter(value: String?) {
        try {
            // The price filter value is sent as text under filterNumericValue.
            val dyJson = JSONObject()
            dyJson.put("dyType", "filter-items-v1")
            dyJson.put("filterType", "Price")
            dyJson.put("filterNumericValue", value)
            DyTracker.trackEvent("Filter Items", dyJson)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun setUserLocale(context: Context?, locale: String?) {
        // Braze gets user_locale even when the locale is null or empty; Firebase and Crashlytics
        // only get it when non-empty. There is no try.
        val currentUser = Appboy.getInstance(context).currentUser
        currentUser?.setCustomUserAttribute("user_locale", locale)
        if (!TextUtils.isEmpty(locale)) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            firebaseAnalytics.setUserProperty("user_locale", locale)
            // A locale such as "en-SG" splits into sd_language "en" and sd_country "SG"; anything
            // without exactly one hyphen sets neither property.
            val parts = locale!!.split("-").toTypedArray()
            if (parts.size == 2) {
                firebaseAnalytics.setUserProperty("sd_language", parts[0])
                firebaseAnalytics.setUserProperty("sd_country", parts[1])
            }
            FirebaseCrashlytics.getInstance().setCustomKey("user_locale", locale)
        }
    }

    @JvmStatic
    fun trackBarcodeScan(context: Context?, upcs: Upcs) {
        try {
            // Logs barcode_scan with the product and variant ids of the scanned code.
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "barcode_scan")
            params.putString("product_id", upcs.productId)
            params.putString("variant_id", upcs.variantId)
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun setLoggedInAttribute(context: Context?, loggedIn: Boolean) {
        val currentUser = Appboy.getInstance(context).currentUser
        // Sets is_logged_in on the current Braze user; nothing happens when there is none.
        currentUser?.setCustomUserAttribute("is_logged_in", loggedIn)
    }

    @JvmStatic
    fun trackBarcodeShow(context: Context?, cardNumber: String, screenName: String?) {
        // Logs barcode_show with the card number passed in.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("sd_event_name", "barcode_show")
            params.putString("card_number", cardNumber)
            params.putString("screen_name", screenName)
            params.putInt("octopus_tracking", 1)
            params.putString("tracking_id", "UA-00000000-0")
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun setBrandSlug(brand: String) {
        // Sends the brand under the key from DyAttributeKeys.brandKey() each time, with no stored
        // copy to compare against.
        DyUserAttributes.sendAttribute(DyAttributeKeys.brandKey(), brand)
    }

    /**
     * Sends a product page view to AppsFlyer as sd_view_product_page and to Firebase as
     * product_details_loaded, each in its own try.
     */
    @JvmStatic
    fun trackProductDetailsLoaded(
        context: Context?,
        variant: ProductVariant,
        productId: String,
        productSlug: String,
        screenName: String?
    ) {
        // Outside both try blocks, so a failing lookup throws to the caller.
        val currency = Currency.getInstance(SessionPrefs.getLocale())
        try {
            val datamap: MutableMap<String, Any> = HashMap()
            // AppsFlyer gets the unit price scaled by 100 and the variant id as content id.
            datamap["af_price"] = variant.price * 1.0f / 100
            datamap["af_content_type"] = "product"
            datamap["af_content_id"] = variant.id
            datamap["af_currency"] = currency.currencyCode
            AppsFlyerLib.getInstance().logEvent(context, "sd_view_product_page", datamap)
        } catch (e: Exception) {
        }
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("product_name", variant.productName)
            params.putString("brand", variant.brandName)
            params.putString("product_variant", variant.name)
            params.putFloat("price", variant.price * 1.0f / 100)
            params.putString("currency", currency.currencyCode)
            params.putString("product_id", productId)
            params.putString("variant_id", variant.id)
            params.putString("product_slug", productSlug)
            // inventory_count is the variant's inventory as an int.
            params.putInt("inventory_count", variant.inventory)
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "product_details_loaded")
            params.putString("screen_name", screenName)
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun setParentCategoryIds(l2CatIds: String) {
        // Level-two category ids go under the key from DyAttributeKeys.l2CategoryKey().
        DyUserAttributes.sendAttribute(DyAttributeKeys.l2CategoryKey(), l2CatIds)
    }

    @JvmStatic
    fun trackLoyaltyWidgetClicked() {
        // A DyTracker event with no payload.
        try {
            DyTracker.trackEvent("HP Loyalty Widget Clicked", null)
        } catch (e: Exception) {
        }
    }

    /**
     * Private; only trackListView calls it. The payload has a single entry whose key is the screen
     * text, so the key changes per screen, and a null value leaves the JSON object empty.
     */
    private fun sendScreenType(key: String, value: String?) {
        try {
            val dyJson = JSONObject()
            dyJson.put(key, value)
            DyTracker.trackEvent("screenType", dyJson)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun setCategoryIds(l3CatIds: String) {
        // Level-three category ids go under the key from DyAttributeKeys.l3CategoryKey().
        DyUserAttributes.sendAttribute(DyAttributeKeys.l3CategoryKey(), l3CatIds)
    }

    @JvmStatic
    fun setIsNew(newArrival: String) {
        // The new-arrival flag is sent as the caller's string.
        DyUserAttributes.sendAttribute(DyAttributeKeys.newArrivalKey(), newArrival)
    }

    @JvmStatic
    fun setIsOnSale(onSale: String) {
        // The on-sale flag is sent as the caller's string.
        DyUserAttributes.sendAttribute(DyAttributeKeys.onSaleKey(), onSale)
    }

    /**
     * Logs dy_category_page_navigation with action click. Extra map entries are put after the
     * fixed parameters, so a map key such as type or screen_name replaces the value set above;
     * null values are put as null.
     */
    @JvmStatic
    fun trackDyCategoryClick(
        context: Context?,
        variationName: String?,
        type: String?,
        screenName: String?,
        map: Map<String, Any?>?
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "dy_category_page_navigation")
            params.putString("dy_action", "click")
            params.putString("type", type)
            if (!TextUtils.isEmpty(screenName)) {
                params.putString("screen_name", screenName)
            }
            params.putString("dy_variation_name", variationName)
            params.putInt("octopus_tracking", 1)
            if (map != null) {
                for ((key, value) in map) {
                    params.putString(key, value?.toString())
                }
            }
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
    }

    /**
     * Pushes the stored profile to the SDKs in a fixed order: the hashed email through
     * setUserEmail, a user id through identifyUser, then Braze gender, names and birth date, then
     * the Firebase IP and installation id properties. The user id is the card number when one is
     * stored, otherwise the MD5 email hash, and with neither it ends up null or empty.
     */
    @JvmStatic
    fun setUserProfile(context: Context?) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
        var userId: String?
        if (!TextUtils.isEmpty(SessionPrefs.getUserEmail())) {
            // The email is read twice; the value passed on is its FormatUtils.md5Base64 hash.
            userId = FormatUtils.md5Base64(SessionPrefs.getUserEmail())
        } else {
            userId = null
        }
        // setUserEmail runs before identifyUser, so each SDK gets the email property before its
        // user id changes.
        setUserEmail(context, userId)
        val crmNo = SessionPrefs.getUserCardNumber()
        if (!TextUtils.isEmpty(crmNo)) {
            // A stored card number becomes the sd_card_number user property and replaces the email
            // hash as the user id.
            firebaseAnalytics.setUserProperty("sd_card_number", crmNo)
            userId = crmNo
        } else if (TextUtils.isEmpty(userId)) {
            // Without a card number and without an email hash, userId becomes crmNo itself, which
            // is then null or empty.
            userId = crmNo
        }
        // A null userId makes identifyUser throw on its Crashlytics line, so the Braze profile and
        // Firebase properties below are not set.
        identifyUser(context, userId)
        val firstName = SessionPrefs.getStringOr("SP_USER_FIRST_NAME", null)
        val lastName = SessionPrefs.getStringOr("SP_USER_LAST_NAME", null)
        val currentUser = Appboy.getInstance(context).currentUser
        if (currentUser != null) {
            // getGender maps only a few spellings and sends UNKNOWN for anything else.
            currentUser.setGender(getGender())
            if (!TextUtils.isEmpty(firstName)) {
                currentUser.setFirstName(firstName)
            }
            if (!TextUtils.isEmpty(lastName)) {
                currentUser.setLastName(lastName)
            }
            // The birth year is read as an int; getBirthMonth returns null for text it does not
            // recognise, and getBirthDay returns 0 when no day is stored.
            currentUser.setDateOfBirth(SessionPrefs.getInt("SP_USER_BIRTH_YEAR"), getBirthMonth(), getBirthDay())
        }
        // The device IP address from DeviceInfo.getIpAddress2 becomes the sd_ip user property.
        firebaseAnalytics.setUserProperty("sd_ip", DeviceInfo.getIpAddress2(context))
        // The listener runs after this method has returned. A failed installation id task sets
        // nothing.
        FirebaseInstallations.getInstance().id.addOnCompleteListener {
            if (it.isSuccessful) firebaseAnalytics.setUserProperty("sd_id", it.result)
        }
    }

    /**
     * Same bundle as trackDyCategoryClick with action impression; map defaults to null, which the
     * three wrappers near the end rely on.
     */
    @JvmStatic
    fun trackDyCategoryImpression(
        context: Context?,
        variationName: String?,
        type: String?,
        screenName: String?,
        map: Map<String, Any?>? = null
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "dy_category_page_navigation")
            params.putString("dy_action", "impression")
            params.putString("type", type)
            if (!TextUtils.isEmpty(screenName)) {
                params.putString("screen_name", screenName)
            }
            params.putString("dy_variation_name", variationName)
            params.putInt("octopus_tracking", 1)
            if (map != null) {
                for ((key, value) in map) {
                    params.putString(key, value?.toString())
                }
            }
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun trackQrScan(context: Context?, deeplink: String?) {
        try {
            // Logs scan with the deeplink, then a Braze scan_qrcode event outside the try.
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "scan")
            params.putString("deeplink", deeplink)
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
        val properties = AppboyProperties()
        properties.addProperty("deeplinkUrl", deeplink)
        Appboy.getInstance(context).logCustomEvent("scan_qrcode", properties)
    }

    @JvmStatic
    fun sendDyAttribute(name: String?, value: String?) {
        // Both name and value must be non-empty before DyTracker.trackRecomItemClick is called.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            DyTracker.trackRecomItemClick(name, value)
        }
    }

    /**
     * Also sets sd_email in Firebase and, when a tracking id exists, on the pixel tracker with a
     * true flag. The context assertion comes after the AppsFlyer call, so a null context still
     * updates AppsFlyer before throwing.
     */
    private fun setUserEmail(context: Context?, email: String?) {
        // The value goes to AppsFlyer unencrypted, with crypt type NONE. setUserProfile passes
        // an MD5 hash here, not a plain address.
        AppsFlyerLib.getInstance().setUserEmails(AppsFlyerProperties.EmailsCryptType.NONE, email)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
        firebaseAnalytics.setUserProperty("sd_email", email)
        val referrer = TrackingIdProvider.getTrackingId()
        if (!TextUtils.isEmpty(referrer)) {
            TrackerRegistry.getTracker(referrer).setEmail(email, true)
        }
    }

    @JvmStatic
    fun trackChangeAttribute(attributeType: String?, attributeValue: String?, productId: String?) {
        // DyTracker change-attr-v1 payload; null values are dropped from the JSON by org.json.
        try {
            val dyJson = JSONObject()
            dyJson.put("dyType", "change-attr-v1")
            dyJson.put("attributeType", attributeType)
            dyJson.put("attributeValue", attributeValue)
            dyJson.put("productId", productId)
            DyTracker.trackEvent("Change Attribute", dyJson)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun sendDyTag(name: String?, value: String?) {
        // Skipped unless both name and value are non-empty; the single value is wrapped in a
        // one-element array for trackRecomItemImpressions.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            val values = ArrayList<String?>()
            values.add(value)
            DyTracker.trackRecomItemImpressions(name, values.toTypedArray())
        }
    }

    @JvmStatic
    fun setPushSubscription(context: Context?, optedIn: Boolean) {
        // OPTED_IN when optedIn is true and UNSUBSCRIBED otherwise; nothing is set when there is
        // no Braze user.
        val currentUser = Appboy.getInstance(context).currentUser
        if (currentUser != null) {
            if (optedIn) {
                currentUser.setPushNotificationSubscriptionType(NotificationSubscriptionType.OPTED_IN)
            } else {
                currentUser.setPushNotificationSubscriptionType(NotificationSubscriptionType.UNSUBSCRIBED)
            }
        }
    }

    /**
     * Collects the bag's product lines into three lists that stay the same length: variant ids,
     * line prices divided by 100 but not by quantity, and quantities; quantity counts those lines.
     */
    @JvmStatic
    fun trackInitiateCheckout(context: Context?, bag: Bag, screenName: String?) {
        val prices = ArrayList<Float>()
        val quantities = ArrayList<Int>()
        val contentIds = ArrayList<String>()
        var quantity = 0
        for (item in bag.bagItems) {
            if (item.type != null && item.type == "product") {
                contentIds.add(item.variantId.toString())
                prices.add(item.price * 1.0f / 100)
                quantities.add(item.quantity)
                quantity++
            }
        }
        try {
            val afData: MutableMap<String, Any> = HashMap()
            // The three lists only go to AppsFlyer when at least one product line exists; content
            // type, currency and any discount code are sent regardless.
            if (quantity > 0) {
                afData["af_content_id"] = contentIds
                afData["af_price"] = prices
                afData["af_quantity"] = quantities
            }
            afData["af_content_type"] = "order"
            afData["af_currency"] = Currency.getInstance(SessionPrefs.getLocale()).currencyCode
            if (!TextUtils.isEmpty(bag.discountCode)) {
                afData["sd_promo_code"] = bag.discountCode
            }
            AppsFlyerLib.getInstance().logEvent(context, "af_initiated_checkout", afData)
        } catch (e: Exception) {
        }
        // Outside any try, so a Braze failure skips the Firebase checkout event that follows.
        Appboy.getInstance(context).logCustomEvent("af_initiated_checkout")
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            // Firebase price is the bag's totalPreShipping scaled by 100, e.g. 45990 gives 459.9,
            // with quantity as the number of product lines.
            params.putFloat("price", bag.totalPreShipping * 1.0f / 100)
            params.putInt("quantity", quantity)
            params.putString("tracking_id", "UA-00000000-0")
            params.putInt("octopus_tracking", 1)
            params.putString("screen_name", screenName)
            firebaseAnalytics.logEvent("checkout", params)
        } catch (e: Exception) {
        }
    }

    /**
     * Logs remove_from_cart to Firebase and DyTracker; product fields from a missing product are
     * sent as empty strings rather than left out.
     */
    @JvmStatic
    fun trackRemoveFromCart(context: Context?, bagItem: BagItem, screenName: String?) {
        // Outside both try blocks, so a failing currency lookup throws to the caller.
        val currency = Currency.getInstance(SessionPrefs.getLocale())
        val product = bagItem.product
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("sd_event_name", "remove_from_cart")
            params.putString("product_name", if (product != null) product.name else "")
            params.putString("brand", if (!TextUtils.isEmpty(bagItem.brandName)) bagItem.brandName else "")
            params.putString("product_variant", if (product != null) product.name else "")
            params.putInt("quantity", bagItem.quantity)
            params.putString("currency", currency.currencyCode)
            // The line price is scaled by 100 without dividing by quantity, and DyTracker gets the
            // same value below.
            params.putFloat("price", bagItem.price * 1.0f / 100)
            params.putString("variant_id", bagItem.variantId.toString())
            params.putString("product_slug", if (product != null) product.slugUrl else "")
            params.putString("product_id", if (product != null) product.id else "")
            params.putString("screen_name", screenName)
            params.putString("tracking_id", "UA-00000000-0")
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
        try {
            val dyJson = JSONObject()
            dyJson.put("dyType", "remove-from-cart-v1")
            dyJson.put("value", bagItem.price * 1.0f / 100)
            dyJson.put("currency", currency.currencyCode)
            dyJson.put("productId", bagItem.variantId.toString())
            dyJson.put("quantity", bagItem.quantity)
            DyTracker.trackEvent("Remove from Cart", dyJson)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun trackDyBannerClick(
        context: Context?,
        screenName: String?,
        campaign: String?,
        variation: String?,
        experience: String?
    ) {
        // A null context skips the event up front.
        if (context != null) {
            try {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                val params = Bundle()
                params.putString("tracking_id", "UA-00000000-0")
                params.putString("sd_event_name", "dy_banner_click")
                // banner joins the three values with "||", and nulls appear as the text null, e.g.
                // campaign "c1", variation "v2" and no experience give "c1||v2||null".
                params.putString("banner", String.format("%s||%s||%s", campaign, variation, experience))
                params.putInt("octopus_tracking", 1)
                params.putString("screen_name", screenName)
                firebaseAnalytics.logEvent("others", params)
            } catch (e: Exception) {
            }
        }
    }

    @JvmStatic
    fun trackDeepLink(
        context: Context?,
        deepLink: String,
        locale: String?,
        params: Map<String, *>
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val bundle = Bundle()
            bundle.putString("sd_event_name", "deferred_link_received")
            bundle.putString("deep_link", deepLink)
            bundle.putString("sd_locale", locale)
            // The extra parameters are flattened into one string with Arrays.toString, e.g. "[a=1,
            // b=2]" for the standard map entry types.
            bundle.putString("other_params", Arrays.toString(params.entries.toTypedArray()))
            firebaseAnalytics.logEvent("others", bundle)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun trackOthersFilter(value: String?) {
        try {
            val dyJson = JSONObject()
            // Same filter-items-v1 payload as trackPriceFilter, with filterType "Others".
            dyJson.put("dyType", "filter-items-v1")
            dyJson.put("filterType", "Others")
            dyJson.put("filterNumericValue", value)
            DyTracker.trackEvent("Filter Items", dyJson)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun trackGiftCardPayment(context: Context?, action: AnalyticsAction, screenName: String?) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "gift_card_payment")
            params.putString("screen_name", screenName)
            // The action enum is sent as its label text.
            params.putString("action", action.label)
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun trackDeviceAttestation(context: Context?, status: String) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            // The attestation status is sent as text under check_status; this event has no
            // octopus_tracking.
            params.putString("check_status", status)
            params.putString("sd_event_name", "device_attestation")
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun trackBrazeScreen(context: Context?, screenName: String?, map: Map<String, Any>? = null) {
        // Map values are converted with toString, and screen_name is added after them; there is no
        // try, so a Braze failure reaches the caller.
        val properties = AppboyProperties()
        if (map != null) {
            for ((key, value) in map) {
                properties.addProperty(key, value.toString())
            }
        }
        properties.addProperty("screen_name", screenName)
        Appboy.getInstance(context).logCustomEvent("current_screen", properties)
    }

    @JvmStatic
    fun trackDyCustomEvent(name: String?, json: JSONObject?) {
        // No try, unlike sendDyEventNoPayload, so DyTracker exceptions reach the caller.
        DyTracker.trackEvent(name, json)
    }

    @JvmStatic
    fun sendDyEventNoPayload(name: String?) {
        try {
            // A named DyTracker event with no payload; failures are swallowed.
            DyTracker.trackEvent(name, null)
        } catch (e: Exception) {
        }
    }

    /**
     * Replaces the Braze cart attributes with the whole bag: cart_value is bag.total scaled by
     * 100, e.g. 45990 gives 459.9, and cart_info lists id, brand, product name and variant name of
     * every line, lowercased and skipping empty ones.
     */
    @JvmStatic
    fun updateBrazeCart(context: Context?, bag: Bag) {
        val brazeInstance = Appboy.getInstance(context)
        if (brazeInstance != null) {
            val currentUser = brazeInstance.currentUser
            if (currentUser != null) {
                try {
                    currentUser.setCustomUserAttribute("cart_value", bag.total * 1.0f / 100)
                    val cartInfo = ArrayList<String>()
                    // A line whose selectedVariant is null throws inside the try, leaving
                    // cart_value already set but cart_info unchanged.
                    for (bagItem in bag.bagItems) {
                        if (!TextUtils.isEmpty(bagItem.selectedVariant.id)) {
                            cartInfo.add(bagItem.selectedVariant.id)
                        }
                        if (!TextUtils.isEmpty(bagItem.selectedVariant.brandName)) {
                            cartInfo.add(bagItem.selectedVariant.brandName.lowercase(Locale.US))
                        }
                        if (!TextUtils.isEmpty(bagItem.selectedVariant.productName)) {
                            cartInfo.add(bagItem.selectedVariant.productName.lowercase(Locale.US))
                        }
                        if (!TextUtils.isEmpty(bagItem.selectedVariant.name)) {
                            cartInfo.add(bagItem.selectedVariant.name.lowercase(Locale.US))
                        }
                    }
                    currentUser.setCustomAttributeArray("cart_info", cartInfo.toTypedArray())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    @JvmStatic
    fun trackSearch(context: Context?, type: String, term: String?, screenName: String?) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            // Logs search with the search type and term.
            params.putString("sd_event_name", "search")
            params.putString("search_type", type)
            params.putString("search_term", term)
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("screen_name", screenName)
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun trackDySmartObject(
        context: Context?,
        screenName: String?,
        campaign: String?,
        variation: String?,
        experience: String?
    ) {
        // campaign, variation and experience are each added only when non-empty.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "dy_smart_object")
            params.putInt("octopus_tracking", 1)
            params.putString("screen_name", screenName)
            if (!TextUtils.isEmpty(campaign)) {
                params.putString("campaign", campaign)
            }
            if (!TextUtils.isEmpty(variation)) {
                params.putString("variation", variation)
            }
            if (!TextUtils.isEmpty(experience)) {
                params.putString("experience", experience)
            }
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun trackDySearchTermClick(
        context: Context?,
        screenName: String?,
        variationName: String?,
        key: String?,
        value: String?
    ) {
        // The caller's key and value are added as one extra parameter after the fixed ones.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "dy_search_term_navigation")
            params.putString("dy_action", "click")
            params.putString("dy_variation_name", variationName)
            params.putInt("octopus_tracking", 1)
            params.putString(key, value)
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun clearLoginAttribute(context: Context?) {
        val currentUser = Appboy.getInstance(context).currentUser
        // Same effect as setLoggedInAttribute with false.
        currentUser?.setCustomUserAttribute("is_logged_in", false)
    }

    @JvmStatic
    fun trackDySearchTermImpression(
        context: Context?,
        screenName: String?,
        variationName: String?,
        key: String?,
        value: String?
    ) {
        // Impression form of trackDySearchTermClick, with the same extra key and value.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "dy_search_term_navigation")
            params.putString("dy_action", "impression")
            params.putString("dy_variation_name", variationName)
            params.putInt("octopus_tracking", 1)
            params.putString(key, value)
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
    }

    /**
     * Sums units over product lines: lines (product, 2), (product, 3) and (another type, 1) give
     * 5. Only trackPurchase's running counter uses it.
     */
    private fun countProductQuantity(list: List<BagItem>): Int {
        var quantity = 0
        for (item in list) {
            if (!TextUtils.isEmpty(item.type) && item.type == "product") {
                quantity += item.quantity
            }
        }
        return quantity
    }

    private fun getBirthMonth(): Month? {
        // Maps English month names in lower or capitalised form to Braze's Month; any other text,
        // such as "JANUARY" or "3", gives null. sendDyBirthMonth reads the same
        // SP_USER_BIRTH_MONTH key as a number.
        val month = SessionPrefs.getStringOr("SP_USER_BIRTH_MONTH", null)
        if (!TextUtils.isEmpty(month) && month != null) {
            return when (month) {
                "january", "January" -> Month.JANUARY
                "february", "February" -> Month.FEBRUARY
                "march", "March" -> Month.MARCH
                "april", "April" -> Month.APRIL
                "may", "May" -> Month.MAY
                "june", "June" -> Month.JUNE
                "july", "July" -> Month.JULY
                "august", "August" -> Month.AUGUST
                "september", "September" -> Month.SEPTEMBER
                "october", "October" -> Month.OCTOBER
                "november", "November" -> Month.NOVEMBER
                "december", "December" -> Month.DECEMBER
                else -> null
            }
        }
        return null
    }

    // Keeps only the numeric part of a price; Indonesian prices also drop the dot separator.
    private fun formatPrice(price: String?): String {
        // Only leading characters other than digits and '.' are removed, then spaces and commas
        // anywhere: "S$ 1,234.50" gives "1234.50". Text after the number is kept, and null or
        // empty input gives "".
        if (!(price == null || price.length == 0)) {
            val sb = StringBuilder(price)
            val allowed = listOf('1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '.')
            while (sb.length > 0 && !allowed.contains(sb[0])) {
                sb.deleteCharAt(0)
            }
            val stripped = sb.toString().replace(" ", "").replace(",", "")
            val countryCode = SessionPrefs.getCurrentCountryCode()
            // For country code id the dot is also removed, so "Rp 15.000" gives "15000".
            return if (countryCode.equals("id", ignoreCase = true)) stripped.replace(".", "") else stripped
        }
        return ""
    }

    @JvmStatic
    fun syncShoppingFlags() {
        // Sends the logged-in flag and then the birth-month flag on every call, with no stored
        // copy to compare against; any exception is swallowed here.
        try {
            val array = JSONArray()
            // A signed-in session first calls DyManager.identifyUser and then sends ["true"]; a
            // guest sends ["false"].
            if (SessionPrefs.hasAuthToken()) {
                DyManager.identifyUser()
                array.put("true")
            } else {
                array.put("false")
            }
            DyUserAttributes.sendLoggedIn(array)
            // Runs after the logged-in flag is sent, so a bad stored birth month loses only the
            // birth-month flag.
            sendDyBirthMonth()
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun trackLog(context: Context?, eventName: String, message: String) {
        try {
            // A free-form event: the caller's name goes under sd_event_name, with no tracking_id
            // or octopus_tracking.
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("sd_event_name", eventName)
            params.putString("message", message)
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun trackCountrySelection(context: Context?, locale: String?) {
        // Braze only; device is always "android".
        val properties = AppboyProperties()
        properties.addProperty("locale", locale)
        properties.addProperty("device", "android")
        Appboy.getInstance(context).logCustomEvent("sd_country_selection", properties)
    }

    /**
     * Builds the af_purchase map. Ids, unit prices, quantities and the af_content JSON string are
     * only added when at least one product line exists, and ids, prices and quantities go in as
     * typed arrays. A product line whose stripped unitPrice does not parse throws out of this
     * method, and trackPurchase's catch sends it to CrashLog.
     */
    private fun buildPurchaseParams(order: Order, revenue: Float, promoCode: String?): Map<String, Any> {
        val afPurchaseData: MutableMap<String, Any> = HashMap()
        afPurchaseData["af_revenue"] = revenue
        afPurchaseData["af_content_type"] = "product"
        // The user-facing payment type, or an empty string when the order has none.
        afPurchaseData["af_description"] = order.paymentTypeForUser ?: ""
        val contentArray = ArrayList<String>()
        val priceArray = ArrayList<Float>()
        val quantityArray = ArrayList<Int>()
        val jsonArray = JSONArray()

        var quantity = 0
        for (item in order.bagItems) {
            if (!TextUtils.isEmpty(item.type) && item.type == "product") {
                contentArray.add(item.variantId.toString())
                // Unit prices come from the text unitPrice after PriceFormatter2.stripNonNumeric,
                // not from a scaled integer price.
                val itemPrice = PriceFormatter2.stripNonNumeric(item.unitPrice)
                priceArray.add(itemPrice.toFloat())
                quantityArray.add(item.quantity)
                // Only the af_content entry is guarded; a JSON failure here leaves out that line's
                // object but keeps the line in the other lists.
                try {
                    val afContentJson = JSONObject()
                    afContentJson.put("id", item.variantId)
                    afContentJson.put("quantity", item.quantity)
                    jsonArray.put(afContentJson)
                } catch (e: Exception) {
                }
                quantity++
            }
        }
        if (quantity > 0) {
            afPurchaseData["af_content_id"] = contentArray.toTypedArray()
            afPurchaseData["af_price"] = priceArray.toTypedArray()
            afPurchaseData["af_quantity"] = quantityArray.toTypedArray()
            afPurchaseData["af_content"] = jsonArray.toString()
        }
        // The order number, not the order id, identifies the purchase for AppsFlyer.
        afPurchaseData["af_order_id"] = order.orderNumber
        afPurchaseData["af_currency"] = Currency.getInstance(SessionPrefs.getLocale()).currencyCode
        if (!TextUtils.isEmpty(promoCode)) {
            afPurchaseData["sd_promo_code"] = promoCode ?: ""
        }
        return afPurchaseData
    }

    @JvmStatic
    fun trackInAppTrigger(context: Context?, campaignName: String?) {
        // Braze event with the session locale tag, device "android" and the campaign name.
        val properties = AppboyProperties()
        properties.addProperty("locale", SessionPrefs.getLocaleTag())
        properties.addProperty("device", "android")
        properties.addProperty("campaign_name", campaignName)
        Appboy.getInstance(context).logCustomEvent("trigger_in_app", properties)
    }

    @JvmStatic
    fun syncDefaultAttribute() {
        // Sets the segment evaluator to the fixed value ["1954"] on every call, with no stored
        // copy to compare against.
        val array = JSONArray()
        array.put("1954")
        DyManager.setEvaluator(DyAttributeKeys.segmentKey(), array)
    }

    @JvmStatic
    fun trackDyImageEvent(eventName: String, position: Int, link: String?, imageUrl: String?) {
        // Skipped unless both link and imageUrl are non-empty; position goes in as an int.
        if (!TextUtils.isEmpty(link) && !TextUtils.isEmpty(imageUrl)) {
            try {
                val dyJson = JSONObject()
                dyJson.put("position", position)
                dyJson.put("link", link)
                dyJson.put("image_url", imageUrl)
                DyTracker.trackEvent(eventName, dyJson)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun trackGamificationWidget(
        context: Context?,
        screenName: String?,
        campaign: String?,
        variation: String?,
        experience: String?
    ) {
        // Logs the Firebase dy_banner_click bundle through trackDyBannerClick, then a DyTracker
        // event with the screen name. The DyTracker part has no try, so its exceptions reach the
        // caller.
        trackDyBannerClick(context, screenName, campaign, variation, experience)
        val dyJson = JSONObject()
        dyJson.put("screen_name", screenName)
        DyTracker.trackEvent("Gamification HP widget CTR", dyJson)
    }

    fun trackReview(context: Context?, variant: ProductVariant) {
        try {
            // Braze af_review event with variant, product, name and brand fields; a null
            // variant.product throws inside the try and the event is dropped.
            val properties = AppboyProperties()
            properties.addProperty("variant_id", variant.id)
            properties.addProperty("product_id", variant.product.id)
            properties.addProperty("product_name", variant.productName)
            properties.addProperty("variant_name", variant.name)
            properties.addProperty("brand", variant.brandName)
            Appboy.getInstance(context).logCustomEvent("af_review", properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackDyExperience(
        context: Context?,
        screenName: String?,
        campaign: String?,
        experience: String?,
        variation: String?
    ) {
        // Parameter order differs: this method takes campaign, experience, variation, and it
        // passes campaign, variation, experience to trackDySmartObject.
        trackDySmartObject(context, screenName, campaign, variation, experience)
    }

    fun getBirthDay(): Int {
        // Returns 0 when nothing is stored; non-numeric text makes toInt throw, and setUserProfile
        // calls this outside any try.
        val date = SessionPrefs.getStringOr("SP_USER_BIRTH_DAY", null)
        val day: Int
        if (!TextUtils.isEmpty(date)) {
            day = date.toInt()
        } else {
            day = 0
        }
        return day
    }

    fun getGender(): Gender {
        val gender = SessionPrefs.getStringOr("SP_USER_GENDER", null)
        // Matching is exact: "female", "f" and "Female" give FEMALE and "m", "Male" and "male"
        // give MALE, while "F", "M" or "FEMALE" give UNKNOWN.
        if (TextUtils.isEmpty(gender)) {
            return Gender.UNKNOWN
        }
        return when (gender) {
            "female", "f", "Female" -> Gender.FEMALE
            "m", "Male", "male" -> Gender.MALE
            else -> Gender.UNKNOWN
        }
    }

    fun getFirebaseInstallationId(): Task<String> {
        // Returns the pending Task; callers read the id in a completion listener, as
        // setUserProfile does.
        return FirebaseInstallations.getInstance().id
    }

    fun trackValnoRenClick(context: Context?, articleName: String?, articleType: String?, screenName: String?) {
        try {
            // Logs valnoren_click with the article name and type.
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("article_name", articleName)
            params.putString("article_type", articleType)
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "valnoren_click")
            params.putString("screen_name", screenName)
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
    }

    /**
     * Logs cybelia_click with the clicked value.
     */
    fun trackCybeliaClick(context: Context?, value: String, screenName: String?) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("click_value", value)
            params.putString("screen_name", screenName)
            params.putString("sd_event_name", "cybelia_click")
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
    }

    /**
     * Logs cybelia_impression with the shown value.
     */
    fun trackCybeliaImpression(context: Context?, value: String, screenName: String?) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("impression_value", value)
            params.putString("screen_name", screenName)
            params.putString("sd_event_name", "cybelia_impression")
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun trackWriteReview(
        context: Context?,
        variant: ProductVariant,
        productId: String?,
        productSlug: String,
        screenName: String?
    ) {
        // Outside the try, so a failing currency lookup throws to the caller.
        val currency = Currency.getInstance(SessionPrefs.getLocale())
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            // Logs write_review with the variant fields, the price scaled by 100 and the product
            // id and slug passed in.
            params.putString("sd_event_name", "write_review")
            params.putString("product_name", variant.productName)
            params.putString("brand", variant.brandName)
            params.putString("product_variant", variant.name)
            params.putString("currency", currency.currencyCode)
            params.putFloat("price", variant.price * 1.0f / 100)
            params.putString("variant_id", variant.id)
            params.putString("variant_slug", variant.slugUrl)
            params.putString("product_slug", productSlug)
            params.putString("product_id", productId)
            params.putString("screen_name", screenName)
            params.putString("tracking_id", "UA-00000000-0")
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun updateBrazeWishlist(context: Context?, variantIds: List<String>) {
        // Replaces wishlist_info with exactly the ids passed in; nothing happens when there is no
        // Braze user.
        val currentUser = Appboy.getInstance(context).currentUser
        if (currentUser != null) {
            try {
                currentUser.setCustomAttributeArray("wishlist_info", variantIds.toTypedArray())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun setCustomAttribute(context: Context?, key: String?, value: Boolean) {
        try {
            // Sets a boolean Braze attribute under the caller's key; failures are passed to
            // Logger.
            val currentUser = Appboy.getInstance(context).currentUser
            currentUser?.setCustomUserAttribute(key, value)
        } catch (e: Exception) {
            Logger.log(e.message!!)
        }
    }

    @JvmStatic
    fun setCardNumberLanding(context: Context?, cardNumber: String?) {
        // No try, so a null context throws to the caller; the value becomes the
        // sd_card_number_landing user property.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
        firebaseAnalytics.setUserProperty("sd_card_number_landing", cardNumber)
    }

    /**
     * The campaign ("cn") of the link that opened the app.
     */
    @JvmStatic
    fun trackCampaignName(context: Context?, campaignName: String?) {
        try {
            // Sends the campaign name to Firebase as campaign_name and to Braze as
            // sd_campaign_name, each in its own try.
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "campaign_name")
            params.putString("campaign_name", campaignName)
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (e: Exception) {
        }
        try {
            val properties = AppboyProperties()
            properties.addProperty("campaign_name", campaignName)
            Appboy.getInstance(context).logCustomEvent("sd_campaign_name", properties)
        } catch (e: Exception) {
        }
    }

    // Part checkout: the checkout view model's tracking calls (trackShippingAddress, trackShippingDetails,
    // trackShippingMethod) are extensions of this object in app/res/CheckoutTracking.kt, next to the
    // view model they take, so that this object compiles without it.

    /** A product opened from the order review list. */
    fun trackProductView(context: Context?, screenName: String?, product: Product) =
        trackProductScreenClick(context, product, null, "review_order", screenName)
    // ---- Members that callers across the tree use under these names ----

    /** The tracker itself, for callers that reach it as AnalyticsTracker.instance. */
    val instance: AnalyticsTracker
        get() = this

    /** The Firebase installation id, under the names its callers use. */
    @get:JvmName("firebaseIdTask")
    val firebaseId: Task<String>
        get() = getFirebaseInstallationId()

    /**
     * Alias for getFirebaseInstallationId, returning the Task from
     * FirebaseInstallations.getInstance().id.
     */
    fun getFirebaseId(): Task<String> = getFirebaseInstallationId()

    /**
     * Another alias returning the same installation id Task.
     */
    fun fetchToken(): Task<String> = getFirebaseInstallationId()

    /** Entries without a value are left out. */
    @JvmStatic
    fun trackCurrentScreen(context: Context?, screenName: String?, params: Map<String, String?>? = null) {
        // A null params map stays null; otherwise a fresh HashMap is built, so trackScreenView's
        // removal of dy_context does not touch the caller's map.
        val values = params?.let { HashMap<String, String>().apply { for ((k, v) in it) if (v != null) put(k, v) } }
        trackScreenView(context, screenName, values)
    }

    @JvmStatic
    fun trackScreen(context: Context?, screenName: String?, params: HashMap<String, String>? = null) {
        // Passes the caller's own map through, so trackScreenView removes any dy_context entry
        // from it.
        trackScreenView(context, screenName, params)
    }

    /** A category page variation shown: the category navigation impression without extra fields. */
    @JvmStatic
    fun trackDyVariation(context: Context?, variationName: String?, type: String?, screenName: String?) {
        // Forwards with map left at its null default, so no extra fields are sent.
        trackDyCategoryImpression(context, variationName, type, screenName)
    }

    @JvmStatic
    fun trackDyVariationImpression(context: Context?, variationName: String?, type: String?, screenName: String?) {
        // Identical to trackDyVariation; both send the impression form.
        trackDyCategoryImpression(context, variationName, type, screenName)
    }

    @JvmStatic
    fun trackDyCategoryEvent(context: Context?, variationName: String?, type: String?, screenName: String?) {
        // Also sends the impression form, not the click form, despite taking the same arguments as
        // trackDyCategoryClick minus the map.
        trackDyCategoryImpression(context, variationName, type, screenName)
    }

    @JvmStatic
    fun trackDySearch(context: Context?, screenName: String?, campaign: String?, experience: String?, variation: String?) {
        // Arguments keep trackDyExperience's order, campaign then experience then variation, which
        // that method then reorders for trackDySmartObject.
        trackDyExperience(context, screenName, campaign, experience, variation)
    }

    @JvmStatic
    fun trackFeaturedAd(context: Context?, ads: Ads, product: Product, variant: ProductVariant) {
        // Forwards to trackAdImpression, so a featured ad is logged as ad_impression.
        trackAdImpression(context, ads, product, variant)
    }

    @JvmStatic
    fun trackPaymentType(
        context: Context?, paymentSelectionText: String?,
        paymentMethodLabel: String?, screenName: String?, editSelection: Int
    ) {
        // Same arguments, same order, as trackPaymentSelected.
        trackPaymentSelected(context, paymentSelectionText, paymentMethodLabel, screenName, editSelection)
    }

    @JvmStatic
    fun trackAddBundleSuccess(context: Context?, promotionId: String?, bundleNumber: String?, screenName: String?) {
        // messageInfo stays at its null default, so no error_message is sent.
        trackAddBundleToCart(context, promotionId, bundleNumber, screenName)
    }

    @JvmStatic
    fun trackProductClicked(context: Context?, screen: String?, product: Product) {
        // listName stays at its empty default.
        trackProductClick(context, screen, product)
    }

    /**
     * A shade (SKU) picked in the try-on patterns, with the screen it was picked on.
     */
    @JvmStatic
    fun trackSkuSelected(context: Context?, pattern: String?, productId: String?, variantId: String?, screenName: String?) {
        // Logs selected_sku with the pattern, ids and screen name.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val params = Bundle()
            params.putString("tracking_id", "UA-00000000-0")
            params.putString("sd_event_name", "selected_sku")
            params.putString("product_id", productId)
            params.putString("variant_id", variantId)
            params.putString("pattern_name", pattern)
            params.putString("screen_name", screenName)
            params.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", params)
        } catch (exe: Exception) {
        }
    }

    /**
     * A product page variant in view; the params (brand, names, ids, price) go to Firebase as they
     * are.
     */
    @JvmStatic
    fun trackProductVariantView(context: Context?, screenName: String?, params: Map<String, Any?>) {
        // Float values go in as floats; every other value, Int and Double included, is stored as
        // its toString text, and null as null.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
            val bundle = Bundle()
            bundle.putString("tracking_id", "UA-00000000-0")
            bundle.putString("sd_event_name", "product_variant_view")
            bundle.putString("screen_name", screenName)
            // Entries are put after screen_name, so a screen_name key in params replaces it, while
            // octopus_tracking is put last and overrides any params entry with that key.
            for ((key, value) in params) {
                when (value) {
                    is Float -> bundle.putFloat(key, value)
                    else -> bundle.putString(key, value?.toString())
                }
            }
            bundle.putInt("octopus_tracking", 1)
            firebaseAnalytics.logEvent("others", bundle)
        } catch (e: Exception) {
        }
    }
}
