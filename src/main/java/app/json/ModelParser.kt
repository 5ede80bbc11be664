/*
 * Turns JSON payloads into the app's model objects, in two styles. Billboards, brands, quick
 * links, products and categories are walked by hand with org.json: each reads an array (mostly
 * under a "variationData" wrapper) and copies only the keys that are present onto a fresh model.
 * The widget and search-term methods instead serialize the JSONObject back to a string and let
 * Gson bind it to the target class. toProducts maps recommendation objects that are already
 * deserialized into the same Product shape that parseProducts builds. The object holds no state,
 * so the methods can be called in any order, and the hand-walked parsers catch JSON exceptions,
 * print the trace and return whatever they had already collected.
 */
package app.json

import android.text.TextUtils
import com.google.gson.Gson
import com.valnodor.digital.network.models.Billboard
import com.valnodor.digital.network.models.Brand
import com.valnodor.digital.network.models.Category
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.QuickLink
import com.valnodor.digital.network.models.categorytests.IconsAndCarousel
import com.valnodor.digital.network.models.categorytests.ImageTabsAndCarousel
import com.valnodor.digital.network.models.categorytests.ProductGrid
import com.valnodor.digital.network.models.categorytests.RecommendationWidget
import com.valnodor.digital.network.models.categorytests.TabsAndCarousel
import com.valnodor.digital.network.models.personalisationapi.PersonalisationRecommendationProducts
import com.valnodor.digital.network.models.searchtermnavigation.SearchTermNavigation
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import images.toImages225

object ModelParser {
    @JvmStatic
    fun parseBillboards(`object`: JSONObject?): List<Billboard> {
        // Items are added one at a time, so if an exception stops the loop, the billboards parsed
        // before it are still returned.
        val billboards: MutableList<Billboard> = ArrayList()
        // A null object or a missing "variationData" key both give an empty list rather than an
        // exception.
        if (`object` != null) {
            if (`object`.has("variationData")) {
                try {
                    val dataObject = `object`.getJSONObject("variationData")
                    if (dataObject.has("data")) {
                        val jsonArray = dataObject.getJSONArray("data")
                        val size = jsonArray.length()
                        if (size > 0) {
                            var i = 0
                            while (i < size) {
                                val billboard = Billboard()
                                val jsonObject = jsonArray.getJSONObject(i)
                                if (jsonObject.has("position")) {
                                    // "position" is read as a string and converted with toInt, so
                                    // a value like "3" becomes 3, while a non-numeric value throws
                                    // NumberFormatException. That ends the whole loop through the
                                    // catch of Exception below.
                                    billboard.position = jsonObject.getString("position").toInt()
                                }
                                if (jsonObject.has("link")) {
                                    billboard.url = jsonObject.getString("link")
                                }
                                if (jsonObject.has("image_url")) {
                                    billboard.imageUrl = jsonObject.getString("image_url")
                                }
                                if (jsonObject.has("dy_campaign_name")) {
                                    billboard.setDyCampaignName(jsonObject.getString("dy_campaign_name"))
                                }
                                if (jsonObject.has("dy_variation_name")) {
                                    billboard.setDyVariationName(jsonObject.getString("dy_variation_name"))
                                }
                                if (jsonObject.has("dy_experience_name")) {
                                    billboard.setDyExperienceName(jsonObject.getString("dy_experience_name"))
                                }
                                // Every billboard built here is flagged with setIsDy(true),
                                // whichever of the optional keys were present.
                                billboard.setIsDy(true)
                                billboards.add(billboard)
                                ++i
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return billboards
    }

    @JvmStatic
    fun parseBrands(`object`: JSONObject?): List<Brand> {
        val brands: MutableList<Brand> = ArrayList()
        if (`object` != null) {
            try {
                // Unlike the other list parsers, this does not check for "variationData" first. If
                // the key is missing, getJSONObject throws JSONException, which the catch turns
                // into an empty list.
                val dataObject = `object`.getJSONObject("variationData")
                if (dataObject.has("Brands")) {
                    val jsonArray = dataObject.getJSONArray("Brands")
                    val size = jsonArray.length()
                    if (size > 0) {
                        var i = 0
                        while (i < size) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            val brand = Brand()
                            if (jsonObject.has("name")) {
                                brand.name = jsonObject.getString("name")
                            }
                            if (jsonObject.has("slugUrl")) {
                                brand.slugUrl = jsonObject.getString("slugUrl")
                            }
                            // Both spellings of the key are accepted. When both are present,
                            // "slugurl" is read second and overwrites the value from "slugUrl".
                            if (jsonObject.has("slugurl")) {
                                brand.slugUrl = jsonObject.getString("slugurl")
                            }
                            if (jsonObject.has("imageUrl")) {
                                brand.bannerImageUrl = jsonObject.getString("imageUrl")
                            }
                            brands.add(brand)
                            ++i
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return brands
    }

    @JvmStatic
    fun parseIconsAndCarousel(jsonObject: JSONObject): IconsAndCarousel {
        // A new Gson instance is built on each call. Which fields get filled depends on how
        // IconsAndCarousel declares them, since Gson binds by the target class.
        val gson = Gson()
        // The round trip through toString() lets an org.json object be bound by Gson, which reads
        // JSON text rather than JSONObject.
        return gson.fromJson(jsonObject.toString(), IconsAndCarousel::class.java)
    }

    @JvmStatic
    fun parseImageTabsAndCarousel(jsonObject: JSONObject): ImageTabsAndCarousel {
        // Same Gson round trip as parseIconsAndCarousel, bound to ImageTabsAndCarousel.
        val gson = Gson()
        return gson.fromJson(jsonObject.toString(), ImageTabsAndCarousel::class.java)
    }

    @JvmStatic
    fun parseProductGrid(jsonObject: JSONObject): ProductGrid {
        // Same Gson round trip, bound to ProductGrid.
        val gson = Gson()
        return gson.fromJson(jsonObject.toString(), ProductGrid::class.java)
    }

    @JvmStatic
    fun parseQuickLinks(`object`: JSONObject?): List<QuickLink> {
        // Walks the same "variationData" → "data" shape as parseBillboards, but fills QuickLink,
        // and the image goes to the image field rather than imageUrl.
        val links: MutableList<QuickLink> = ArrayList()
        if (`object` != null) {
            if (`object`.has("variationData")) {
                try {
                    val dataObject = `object`.getJSONObject("variationData")
                    if (dataObject.has("data")) {
                        val jsonArray = dataObject.getJSONArray("data")
                        val size = jsonArray.length()
                        if (size > 0) {
                            var i = 0
                            while (i < size) {
                                val quickLink = QuickLink()
                                val jsonObject = jsonArray.getJSONObject(i)
                                if (jsonObject.has("position")) {
                                    // A numeric string such as "2" becomes 2. Anything else
                                    // throws, ends the loop and leaves only the links gathered so
                                    // far.
                                    quickLink.position = jsonObject.getString("position").toInt()
                                }
                                if (jsonObject.has("link")) {
                                    quickLink.url = jsonObject.getString("link")
                                }
                                if (jsonObject.has("image_url")) {
                                    quickLink.image = jsonObject.getString("image_url")
                                }
                                if (jsonObject.has("dy_campaign_name")) {
                                    quickLink.setDyCampaignName(jsonObject.getString("dy_campaign_name"))
                                }
                                if (jsonObject.has("dy_variation_name")) {
                                    quickLink.setDyVariationName(jsonObject.getString("dy_variation_name"))
                                }
                                if (jsonObject.has("dy_experience_name")) {
                                    quickLink.setDyExperienceName(jsonObject.getString("dy_experience_name"))
                                }
                                // Each quick link is flagged with setIsDy(true), as billboards
                                // are.
                                quickLink.setIsDy(true)
                                links.add(quickLink)
                                ++i
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return links
    }

    @JvmStatic
    fun parseRecommendationWidget(jsonObject: JSONObject): RecommendationWidget {
        // Same Gson round trip, bound to RecommendationWidget.
        val gson = Gson()
        return gson.fromJson(jsonObject.toString(), RecommendationWidget::class.java)
    }

    @JvmStatic
    fun parseProducts(jsonArray: JSONArray): ArrayList<Product> {
        // Each array element is expected to wrap its fields in an "item" object. Elements without
        // one are skipped and produce no Product.
        val products = ArrayList<Product>()
        try {
            val size = jsonArray.length()
            if (size > 0) {
                var i = 0
                while (i < size) {
                    if (jsonArray.getJSONObject(i).has("item")) {
                        val itemObject = jsonArray.getJSONObject(i).getJSONObject("item")
                        val product = Product()
                        if (itemObject.has("product_id")) {
                            product.id = itemObject.getString("product_id")
                        }
                        if (itemObject.has("image_url")) {
                            // The raw image URL is passed through toImages225 before it is stored
                            // in images225.
                            product.images225 = itemObject.getString("image_url").toImages225()
                        }
                        if (itemObject.has("name")) {
                            // An empty name is stored as "" and any other value is copied as is,
                            // so the two branches give the same result for a present key.
                            product.name = if (TextUtils.isEmpty(itemObject.getString("name"))) "" else itemObject.getString(
                                "name"
                            )
                        }
                        // A Brand is attached only when both "brand" and "brand_url" exist. With
                        // just one of them, product.brand is left unset.
                        if (itemObject.has("brand") && itemObject.has("brand_url")) {
                            val brand = Brand()
                            brand.name = itemObject.getString("brand")
                            brand.slugUrl = itemObject.getString("brand_url")
                            product.brand = brand
                        }
                        // Prices are set only when "under_sale" is present. A product without that
                        // key keeps its default price and originalPrice.
                        if (itemObject.has("under_sale")) {
                            if (itemObject.getBoolean("under_sale")) {
                                if (itemObject.has("price") && !TextUtils.isEmpty(itemObject.getString("price"))) {
                                    // The price string is parsed as a double, truncated to an int
                                    // and then multiplied by 100. So "12.99" gives 12, then 1200,
                                    // and the fractional part is lost before scaling.
                                    product.price = itemObject.getString("price").toDouble().toInt() * 100
                                }
                                if (itemObject.has("crossed_price") && !TextUtils.isEmpty(itemObject.getString("crossed_price"))) {
                                    // On sale, originalPrice comes from "crossed_price": for
                                    // example "19.99" gives 1900 while price "12.99" gives 1200.
                                    product.originalPrice = itemObject.getString("crossed_price").toDouble().toInt() * 100
                                }
                            } else {
                                if (itemObject.has("price") && !TextUtils.isEmpty(itemObject.getString("price"))) {
                                    // When not on sale, price and originalPrice are the same
                                    // value, e.g. "15.50" gives 1500 for both.
                                    val price = itemObject.getString("price").toDouble().toInt() * 100
                                    product.originalPrice = price
                                    product.price = price
                                }
                            }
                        }
                        if (itemObject.has("rating")) {
                            // An empty rating string becomes 0f. Any other value must parse as a
                            // float, e.g. "4.5" gives 4.5f.
                            product.rating =
                                if (TextUtils.isEmpty(itemObject.getString("rating"))) 0f else itemObject.getString(
                                    "rating"
                                ).toFloat()
                        }
                        if (itemObject.has("product_slug")) {
                            product.setSlugUrl(itemObject.getString("product_slug"))
                        }
                        if (itemObject.has("sale_text")) {
                            product.saleText = itemObject.getString("sale_text")
                        }
                        if (itemObject.has("sku")) {
                            // The sku is kept as a string and also tried as an integer variant id.
                            product.sku = itemObject.getString("sku")
                            // The inner try means a non-numeric sku such as "AB-12" leaves
                            // featuredVariantId unset and does not stop the product from being
                            // added.
                            try {
                                product.featuredVariantId = itemObject.getString("sku").toInt()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (itemObject.has("variant")) {
                            // A single-element variant list is built from "variant" for the name
                            // and "sku" for the id.
                            val productVariant = ProductVariant()
                            productVariant.name = itemObject.getString("variant")
                            productVariant.id = itemObject.getString("sku")
                            val productVariants = ArrayList<ProductVariant>()
                            productVariants.add(productVariant)
                            product.setVariants(productVariants)
                        }
                        if (itemObject.has("reviews_count")) {
                            // An empty reviews_count becomes 0. Otherwise the string is converted
                            // with toInt, e.g. "37" gives 37.
                            product.setReviewsCount(if (TextUtils.isEmpty(itemObject.getString("reviews_count"))) 0 else itemObject.getString("reviews_count").toInt())
                        }
                        if (itemObject.has("new_arrival")) {
                            // Only a true value sets isNew. A false or missing "new_arrival"
                            // leaves the Product's default.
                            if (itemObject.getBoolean("new_arrival")) {
                                product.isNew = true
                            }
                        }
                        products.add(product)
                    }
                    // The index advances outside the "item" check, so skipped elements do not
                    // stall the loop.
                    ++i
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return products
    }

    @JvmStatic
    fun parseCategories(`object`: JSONObject?, showSale: Boolean): List<Category> {
        val categories: MutableList<Category> = ArrayList()
        if (`object` != null) {
            if (`object`.has("variationData")) {
                try {
                    val dataObject = `object`.getJSONObject("variationData")
                    val categoriesArray =
                        if (dataObject.has("Categories")) dataObject.getJSONArray("Categories") else JSONArray()
                    val catsSize = categoriesArray.length()
                    if (catsSize > 0) {
                        var i = 0
                        while (i < catsSize) {
                            val category = Category()
                            // Every entry from "Categories" gets the fixed id "1", whatever the
                            // JSON holds, and is always added. No "enabled" check applies to this
                            // list.
                            category.id = "1"
                            val categoryObject = categoriesArray.getJSONObject(i)
                            if (categoryObject.has("name")) {
                                category.label = categoryObject.getString("name")
                            }
                            if (categoryObject.has("slug")) {
                                category.setSlugUrl(categoryObject.getString("slug"))
                            }
                            categories.add(category)
                            ++i
                        }
                    }
                    // Entries from "Others" are appended after all "Categories" entries, so the
                    // list keeps that order.
                    if (dataObject.has("Others")) {
                        val jsonArray = dataObject.getJSONArray("Others")
                        val size = jsonArray.length()
                        if (size > 0) {
                            var i = 0
                            while (i < size) {
                                val category = Category()
                                val jsonObject = jsonArray.getJSONObject(i)
                                if (jsonObject.has("title")) {
                                    // The sale entry is only listed when requested
                                    if (jsonArray.getJSONObject(i).getString("title")
                                            .lowercase(Locale.US) == "sale" && !showSale
                                    ) {
                                        // The index must be advanced before continue, because the
                                        // loop only increments at its end. Without it the same
                                        // entry would be checked forever.
                                        ++i
                                        continue
                                    }
                                    category.label = jsonArray.getJSONObject(i).getString("title")
                                }
                                // An id of "0" is ignored, and so is a missing id. In either case
                                // the category keeps whatever id Category starts with.
                                if (jsonArray.getJSONObject(i).has("id") && !jsonArray.getJSONObject(i)
                                        .getString("id").equals("0", ignoreCase = true)
                                ) {
                                    category.id = jsonArray.getJSONObject(i).getString("id")
                                }
                                if (jsonArray.getJSONObject(i).has("slugurl")) {
                                    category.setSlugUrl(jsonArray.getJSONObject(i).getString("slugurl"))
                                }
                                if (jsonArray.getJSONObject(i).has("imageUrl")) {
                                    category.mobileImageUrl =
                                        jsonArray.getJSONObject(i).getString("imageUrl")
                                }
                                // An entry is added only when "enabled" exists and is true.
                                // Entries with the key missing or false are parsed but dropped.
                                if (jsonArray.getJSONObject(i)
                                        .has("enabled") && jsonArray.getJSONObject(i)
                                        .getBoolean("enabled")
                                ) {
                                    categories.add(category)
                                }
                                ++i
                            }
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        return categories
    }

    @JvmStatic
    fun parseSearchTermNavigation(jsonObject: JSONObject): SearchTermNavigation {
        // Same Gson round trip, bound to SearchTermNavigation.
        val gson = Gson()
        return gson.fromJson(jsonObject.toString(), SearchTermNavigation::class.java)
    }

    @JvmStatic
    fun parseTabsAndCarousel(jsonObject: JSONObject): TabsAndCarousel {
        // Same Gson round trip, bound to TabsAndCarousel.
        val gson = Gson()
        return gson.fromJson(jsonObject.toString(), TabsAndCarousel::class.java)
    }

    fun toProducts(recommendations: List<PersonalisationRecommendationProducts>): ArrayList<Product> {
        val products = ArrayList<Product>()
        val size = recommendations.size
        if (size > 0) {
            var i = 0
            while (i < size) {
                val item = recommendations[i].item
                val product = Product()
                // A recommendation with a null item still adds an empty Product, so the output has
                // exactly one entry per input.
                if (item != null) {
                    product.id = item.id
                    product.sku = item.sku
                    product.saleText = item.saleText
                    product.name = item.name
                    product.setSlugUrl(item.slug)
                    product.setFeaturedVariantName(item.variant)
                    product.saleText = item.saleText
                    if (item.rating != null) {
                        // A null rating leaves the default, an empty one gives 0f, and any other
                        // value is parsed as a float.
                        product.rating =
                            (if (TextUtils.isEmpty(item.rating)) 0f else item.rating!!.toFloat())
                    }
                    if (item.imageUrl != null) {
                        product.images225 = item.imageUrl!!.toImages225()
                    }
                    // underSale is compared with equals("true"), so only that exact value takes
                    // the on-sale branch.
                    if (item.underSale.equals("true")) {
                        if (item.price != null && !TextUtils.isEmpty(item.price)) {
                            // Both prices are first set from price. originalPrice is then replaced
                            // by crossedPrice when it is present, so a missing crossedPrice leaves
                            // them equal.
                            val price = item.price!!.toDouble().toInt() * 100
                            product.originalPrice = price
                            product.price = price
                        }
                        if (item.crossedPrice != null && !TextUtils.isEmpty(item.crossedPrice)) {
                            // Example: price "8.50" and crossedPrice "10" give price 800 and
                            // originalPrice 1000, after truncation and multiplying by 100.
                            product.originalPrice = item.crossedPrice!!.toDouble().toInt() * 100
                        }
                    } else if (item.price != null && !TextUtils.isEmpty(item.price)) {
                        val price = item.price!!.toDouble().toInt() * 100
                        product.originalPrice = price
                        product.price = price
                    }
                    // A variant and a brand are always attached to a non-null item, even when
                    // their source fields are null, unlike parseProducts, which needs the keys to
                    // be present.
                    val variant = ProductVariant()
                    variant.name = item.variant
                    variant.id = item.sku
                    val variants = ArrayList<ProductVariant>()
                    variants.add(variant)
                    product.setVariants(variants)
                    val brand = Brand()
                    brand.name = item.brand
                    brand.slugUrl = item.brandUrl
                    product.brand = brand
                }
                products.add(product)
                ++i
            }
        }
        return products
    }
}
