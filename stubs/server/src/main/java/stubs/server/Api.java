package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import stubs.server.Http.Reply;
import stubs.server.Http.Request;

/**
 * Part of the stand-in for the app's REST backend: the handlers of the v2.5 paths that the app's
 * Retrofit interfaces (api/*, CartService, ArticleService) call. Each answers a JSON:API document
 * made from the in-memory state, or a JSON:API error document.
 */
final class Api {
    private final Store store;
    private final Catalogue catalogue;
    private final Carts carts;
    private final Checkout checkout;
    private final RemoteConfig remoteConfig;
    final Http.Router router = new Http.Router();

    Api(Store store) {
        this.store = store;
        this.catalogue = new Catalogue(store);
        this.carts = new Carts(store);
        this.checkout = new Checkout(store);
        catalogueRoutes();
        cartRoutes();
        accountRoutes();
        contentRoutes();
        new Jalvatra(store.seed.jalvatra).routes(router);
        new Quiz(store).routes(router);
        checkout.routes(router, this::currentUser);
        new HelpCenter(store).routes(router);
        new Gallery(store).routes(router);
        new Personalisation(store).routes(router);
        remoteConfig = new RemoteConfig(store);
        remoteConfig.routes(router);
    }

    Reply handle(Request req) {
        synchronized (store) {
            try {
                return router.dispatch(req);
            } catch (ApiError e) {
                return Reply.error(e);
            }
        }
    }

    private void get(String path, Function<Request, Reply> h) {
        router.add("GET", path, h);
    }

    private void post(String path, Function<Request, Reply> h) {
        router.add("POST", path, h);
    }

    private void put(String path, Function<Request, Reply> h) {
        router.add("PUT", path, h);
    }

    private void patch(String path, Function<Request, Reply> h) {
        router.add("PATCH", path, h);
    }

    private void delete(String path, Function<Request, Reply> h) {
        router.add("DELETE", path, h);
    }

    // ---------------------------------------------------------------- helpers

    private Views views(Request req) {
        return new Views(store, req.baseUrl, currentUser(req));
    }

    /** The signed-in user of the Authorization header ("<token>" or "Bearer <token>"), or null. */
    private Store.User currentUser(Request req) {
        String auth = req.header("Authorization");
        if (auth == null) return null;
        String token = auth.startsWith("Bearer ") ? auth.substring(7).trim() : auth;
        Integer id = store.authTokens.get(token);
        return id == null ? null : store.users.get(id);
    }

    private Store.User requireUser(Request req) {
        Store.User u = currentUser(req);
        if (u == null) throw ApiError.unauthorized();
        return u;
    }

    /** One page of a list, with meta (total, total-items, total-pages, current-page) and page links. */
    private <T> Reply page(Request req, List<T> items, int defaultSize, Function<T, Resource> view, JsonObject extraMeta) {
        int size = Math.max(1, req.intParam("page[size]", defaultSize));
        int number = Math.max(1, req.intParam("page[number]", 1));
        int pages = Math.max(1, (items.size() + size - 1) / size);
        List<Resource> data = new ArrayList<>();
        for (int i = (number - 1) * size; i < Math.min(items.size(), number * size); i++) data.add(view.apply(items.get(i)));
        JsonObject meta = extraMeta == null ? new JsonObject() : extraMeta;
        meta.addProperty("total", items.size());
        meta.addProperty("total-items", items.size());
        meta.addProperty("total-pages", pages);
        meta.addProperty("current-page", number);
        JsonObject links = new JsonObject();
        links.add("self", link(req.urlWith("page[number]", String.valueOf(number))));
        if (number < pages) links.add("next", link(req.urlWith("page[number]", String.valueOf(number + 1))));
        if (number > 1) links.add("prev", link(req.urlWith("page[number]", String.valueOf(number - 1))));
        return Reply.doc(Resource.document(data, req.param("include"), meta, links));
    }

    private static JsonObject link(String href) {
        JsonObject o = new JsonObject();
        o.addProperty("href", href);
        return o;
    }

    private static Reply doc(Request req, Object data) {
        return Reply.doc(Resource.document(data, req.param("include"), null, null));
    }

    private static Reply doc(Request req, Object data, String message) {
        JsonObject meta = new JsonObject();
        meta.addProperty("message", message);
        return Reply.doc(Resource.document(data, req.param("include"), meta, null));
    }

    /** The object under one of the keys (e.g. {"user": {...}}), or the JSON:API data.attributes, or the body itself. */
    static JsonObject section(JsonObject body, String... keys) {
        for (String k : keys) {
            if (body.has(k) && body.get(k).isJsonObject()) return body.getAsJsonObject(k);
        }
        if (body.has("data") && body.get("data").isJsonObject()) {
            JsonObject data = body.getAsJsonObject("data");
            if (data.has("attributes") && data.get("attributes").isJsonObject()) return data.getAsJsonObject("attributes");
        }
        return body;
    }

    /** A string field under its snake_case or dashed name. */
    static String str(JsonObject o, String snakeName) {
        for (String k : new String[]{snakeName, snakeName.replace('_', '-')}) {
            if (o.has(k) && !o.get(k).isJsonNull()) {
                JsonElement e = o.get(k);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        return null;
    }

    private static int intField(JsonObject o, String name, int fallback) {
        String s = str(o, name);
        if (s == null) return fallback;
        try {
            return (int) Math.round(Double.parseDouble(s));
        } catch (NumberFormatException e) {
            throw ApiError.invalid(name, name + " must be a number.");
        }
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
    }

    // ---------------------------------------------------------------- catalogue

    private void catalogueRoutes() {
        get("v2.5/products", req -> {
            Views v = views(req);
            return page(req, catalogue.products(req.params), 30, v::product, null);
        });
        get("v2.5/search/products", req -> {
            Views v = views(req);
            return page(req, catalogue.products(req.params), 30, v::product, null);
        });
        get("v2.5/variants", req -> {
            Views v = views(req);
            return page(req, catalogue.variants(req.params), 30, v::variant, null);
        });
        get("v2.5/products/filters", req -> doc(req, filters(req, "product-filters")));
        get("v2.5/variants/filters", req -> doc(req, filters(req, "variant-filters")));
        get("v2.5/products/{id}", req -> {
            Store.Product p = store.product(req.path("id"));
            if (p == null) throw ApiError.notFound("Product " + req.path("id"));
            return doc(req, views(req).product(p));
        });
        get("v2.5/products/{slug}/reviews", this::productReviews);
        get("v2.5/search/popular_queries", req -> {
            List<Resource> out = new ArrayList<>();
            int id = 0;
            for (String q : store.seed.popularQueries) {
                Resource r = new Resource("search-queries", ++id);
                r.attr("keyword", q).attr("model-name", "search").attr("slug-url", q);
                out.add(r);
            }
            return doc(req, out);
        });
        get("v2.5/search", req -> {
            String term = Catalogue.term(req.params);
            if (term == null) throw ApiError.invalid("query", "Enter something to search for.");
            Views v = views(req);
            Resource r = new Resource("search-result-serializer", 1);
            List<Resource> products = new ArrayList<>();
            for (Store.Product p : catalogue.products(req.params)) if (products.size() < 10) products.add(v.product(p));
            List<Resource> brands = new ArrayList<>();
            for (Store.Brand b : catalogue.brandsMatching(term)) brands.add(v.brand(b));
            List<Resource> categories = new ArrayList<>();
            for (Store.Category c : catalogue.categoriesMatching(term)) categories.add(v.category(c));
            r.many("products", products).many("brands", brands).many("categories", categories);
            return doc(req, r);
        });
        get("v2.5/categories", req -> {
            Views v = views(req);
            return page(req, new ArrayList<>(store.categories.values()), 1000, v::category, null);
        });
        get("v2.5/brands", req -> {
            Views v = views(req);
            return page(req, new ArrayList<>(store.brands.values()), 400, v::brand, null);
        });
        get("v2.5/brands/{brand}", req -> {
            Store.Brand b = store.brand(req.path("brand"));
            if (b == null) throw ApiError.notFound("Brand " + req.path("brand"));
            return doc(req, views(req).brand(b));
        });
        get("v2.5/product_groups/{id}", req -> {
            for (Store.ProductGroup g : store.seed.productGroups) {
                if (String.valueOf(g.id).equals(req.path("id")) || g.slug.equals(req.path("id"))) return doc(req, views(req).productGroup(g));
            }
            throw ApiError.notFound("Product group " + req.path("id"));
        });
        get("v2.5/upcs/{query}", req -> {
            String q = req.path("query");
            for (Store.Variant v : store.variants.values()) {
                if (v.sku.equalsIgnoreCase(q) || String.valueOf(v.id).equals(q)) {
                    Resource r = new Resource("upcs", v.id);
                    r.attr("product-id", String.valueOf(v.product.id)).attr("variant-id", String.valueOf(v.id));
                    r.one("variant", views(req).variant(v));
                    return doc(req, r);
                }
            }
            throw ApiError.notFound("Barcode " + q);
        });
        get("v2.5/billboards", req -> {
            Views v = views(req);
            List<Resource> out = new ArrayList<>();
            for (Store.Banner b : store.seed.billboards) out.add(v.billboard(b));
            return doc(req, out);
        });
        get("billboards/rewards_boutique_banner_url", req -> {
            Resource r = new Resource("rewards-boutique-banner", 1);
            r.attr("banner-url", views(req).url(store.seed.settings.rewardsBanner));
            return doc(req, r);
        });
        get("v2.5/homepage_quick_links", req -> {
            Views v = views(req);
            List<Resource> out = new ArrayList<>();
            for (Store.Banner b : store.seed.quickLinks) out.add(v.quickLink(b));
            return doc(req, out);
        });
        get("v2.5/long_tail_keywords/{keyword}", req -> {
            Store.LongTailKeyword k = store.longTailKeyword(req.path("keyword"));
            if (k == null) throw ApiError.notFound("Keyword " + req.path("keyword"));
            Views v = views(req);
            Resource r = new Resource("long-tail-keywords", k.id);
            r.attr("keyword", k.id.replace('-', ' '));
            Store.Category c = store.categories.get(k.category);
            if (c != null) r.one("category", v.category(c));
            List<Resource> related = new ArrayList<>();
            for (String id : k.related) related.add(new Resource("long-tail-keywords", id).attr("keyword", id.replace('-', ' ')));
            r.many("related-keywords", related);
            return doc(req, r);
        });
        get("v2.5/landing_pages/sale_status", req -> {
            boolean sale = false;
            for (Store.Product p : store.products.values()) sale |= Store.onSale(p);
            JsonObject meta = new JsonObject();
            meta.addProperty("enabled", sale);
            JsonObject o = new JsonObject();
            o.add("meta", meta);
            return Reply.json(o);
        });
        get("v2.5/landing_pages/{id}", req -> doc(req, views(req).landingPage(landingPage(req))));
        get("v2.5/landing_pages/{id}/layout", req -> {
            Store.LandingPage lp = landingPage(req);
            Resource r = new Resource("landing-pages-layouts", lp.id);
            r.attr("title", lp.name).attr("layout", lp.layout).attr("slug-url", lp.slug);
            return doc(req, r);
        });
        get("v2.5/retail_stores", req -> {
            Views v = views(req);
            return page(req, store.seed.stores, 50, v::store, null);
        });
    }

    private Store.LandingPage landingPage(Request req) {
        Store.LandingPage lp = store.landingPage(req.path("id"));
        if (lp == null) throw ApiError.notFound("Landing page " + req.path("id"));
        return lp;
    }

    private Resource filters(Request req, String type) {
        Catalogue.Facets f = catalogue.facets(req.params);
        Views v = views(req);
        Resource r = new Resource(type, 1);
        List<Resource> brands = new ArrayList<>();
        for (Store.Brand b : f.brands) brands.add(v.brand(b));
        List<Resource> categories = new ArrayList<>();
        for (Store.Category c : f.categories) categories.add(v.category(c));
        List<Resource> types = new ArrayList<>();
        f.filterValues.forEach((t, values) -> types.add(v.filterType(t, values)));
        r.attr("min-price", f.minPrice).attr("max-price", f.maxPrice).attr("other-filters", f.others);
        r.many("brands", brands).many("categories", categories).many("filter-types", types);
        return r;
    }

    /** Reviews of a product: filter[rating], filter[variants], sort recent / -recent / helpful; paged. */
    private Reply productReviews(Request req) {
        Store.Product p = store.product(req.path("slug"));
        if (p == null) throw ApiError.notFound("Product " + req.path("slug"));
        String rating = req.param("filter[rating]");
        String variant = req.param("filter[variants]");
        List<Store.Review> list = new ArrayList<>();
        int[] distribution = new int[5];
        for (Store.Review r : store.reviews.values()) {
            Store.Variant v = store.variants.get(r.variant);
            if (v == null || v.product != p || !"approved".equals(r.state)) continue;
            distribution[Math.max(1, Math.min(5, r.rating)) - 1]++;
            if (rating != null && !rating.equals(String.valueOf(r.rating))) continue;
            if (variant != null && !variant.equals(String.valueOf(r.variant))) continue;
            list.add(r);
        }
        String sort = req.param("sort") == null ? "recent" : req.param("sort");
        if ("helpful".equals(sort)) {
            list.sort((a, b) -> Integer.compare(b.votesFor - b.votesAgainst, a.votesFor - a.votesAgainst));
        } else {
            list.sort((a, b) -> "-recent".equals(sort) ? a.createdAt.compareTo(b.createdAt) : b.createdAt.compareTo(a.createdAt));
        }
        JsonObject meta = new JsonObject();
        JsonArray dist = new JsonArray();
        for (int star = 5; star >= 1; star--) {
            JsonObject d = new JsonObject();
            d.addProperty("rating-value", star);
            d.addProperty("count", distribution[star - 1]);
            dist.add(d);
        }
        meta.add("rating-distribution", dist);
        Views v = views(req);
        return page(req, list, 10, v::review, meta);
    }

    // ---------------------------------------------------------------- cart

    private static final String CART_CHECKOUT_INCLUDE = "available_payment_methods,available_packaging_options,gift_card_detail,"
            + "available_shipping_tiers,line_items,self_collect_station,discount_coupon,discount_coupon.multiple_gwps";

    private Reply cartDoc(Request req, Store.Cart cart) {
        Views v = views(req);
        Carts.Totals t = carts.totals(cart);
        Resource r = v.cart(cart, t);
        checkout.decorate(v, r, cart, t);
        return doc(req, r);
    }

    private Store.Cart headerCart(Request req) {
        return carts.obtain(req.header("X-Cart-Token"));
    }

    private Store.Cart existingHeaderCart(Request req) {
        return carts.require(req.header("X-Cart-Token"));
    }

    private void cartRoutes() {
        patch("v2.5/cart/validate", req -> {
            requireUser(req);
            return Reply.json(carts.validate(existingHeaderCart(req)));
        });
        get("v2.5/cart", req -> {
            Store.User u = currentUser(req);
            // Asked without a cart token, a signed-in shopper gets the cart their account holds.
            Store.Cart cart = req.header("X-Cart-Token") == null && u != null && u.cartToken != null
                    && store.carts.containsKey(u.cartToken) ? store.carts.get(u.cartToken) : headerCart(req);
            if (u != null) {
                if ("true".equals(req.param("merge_cart")) && u.cartToken != null && !u.cartToken.equals(cart.token)) {
                    carts.merge(cart, store.carts.get(u.cartToken));
                }
                cart.userId = u.id;
                u.cartToken = cart.token;
            }
            return cartDoc(req, cart);
        });
        post("v2.5/cart/line_items", req -> {
            Store.Cart cart = headerCart(req);
            JsonObject line = section(req.body(), "line_items", "line_item");
            int variantId = intField(line, "variant_id", 0);
            carts.addLine(cart, variantId, intField(line, "quantity", 1));
            Store.User u = currentUser(req);
            if (u != null) {
                // A signed-in shopper's bag is their account's cart.
                cart.userId = u.id;
                u.cartToken = cart.token;
            }
            return cartDoc(req, cart);
        });
        put("v2.5/cart/line_items/{lineItemId}", req -> {
            Store.Cart cart = existingHeaderCart(req);
            JsonObject line = section(req.body(), "line_items", "line_item");
            // A variant_id of the same product changes the line's shade or size.
            int variantId = intField(line, "variant_id", 0);
            if (variantId != 0) carts.changeVariant(cart, req.path("lineItemId"), variantId);
            carts.updateLine(cart, req.path("lineItemId"), intField(line, "quantity", carts.line(cart, req.path("lineItemId")).quantity));
            return cartDoc(req, cart);
        });
        delete("v2.5/cart/line_items/{lineItemId}", req -> {
            Store.Cart cart = existingHeaderCart(req);
            carts.removeLine(cart, req.path("lineItemId"));
            return cartDoc(req, cart);
        });
        post("v2.5/cart/discount_coupon", req -> {
            Store.Cart cart = existingHeaderCart(req);
            JsonObject body = section(req.body(), "cart");
            carts.applyCoupon(cart, str(body, "coupon_code"));
            // The gifts chosen on the multiple-gifts screen come with the code again.
            if (body.has("multiple_gwps_selection") && body.get("multiple_gwps_selection").isJsonArray()) {
                carts.selectGifts(cart, ints(body.getAsJsonArray("multiple_gwps_selection")));
            }
            return cartDoc(req, cart);
        });
        delete("v2.5/cart/discount_coupon", req -> {
            Store.Cart cart = existingHeaderCart(req);
            carts.removeCoupon(cart);
            return cartDoc(req, cart);
        });
        get("v2.5/cart/samples", req -> {
            Views v = views(req);
            List<Resource> out = new ArrayList<>();
            for (Store.Sample s : store.seed.samples) out.add(v.sample(s));
            return doc(req, out);
        });
        post("v2.5/cart/samples", req -> {
            Store.Cart cart = existingHeaderCart(req);
            JsonObject body = section(req.body(), "cart");
            JsonElement ids = body.has("sample_ids") ? body.get("sample_ids") : null;
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) carts.addSample(cart, id.getAsInt());
            } else {
                carts.addSample(cart, intField(body, "sample_id", 0));
            }
            return cartDoc(req, cart);
        });
        get("v2.5/cart/insider_gifts", req -> {
            Store.Cart cart = headerCart(req);
            Store.User user = currentUser(req);
            Views v = views(req);
            List<Resource> out = new ArrayList<>();
            for (Store.InsiderGift g : store.seed.insiderGifts) out.add(v.insiderGift(g, carts.giftState(cart, user, g)));
            return doc(req, out);
        });
        post("v2.5/cart/insider_gifts", req -> {
            Store.Cart cart = existingHeaderCart(req);
            JsonObject body = section(req.body(), "cart");
            JsonElement ids = body.get("insider_gift_ids");
            carts.setInsiderGifts(cart, currentUser(req), ids != null && ids.isJsonArray() ? ints(ids.getAsJsonArray()) : List.of());
            return cartDoc(req, cart);
        });
        delete("v2.5/cart/insider_gifts/destroy_all", req -> {
            Store.Cart cart = existingHeaderCart(req);
            carts.clearInsiderGifts(cart);
            return cartDoc(req, cart);
        });
        get("v2.5/multiple_gwps/{gwpId}", req -> {
            Store.Coupon c = store.couponOfGwp(req.path("gwpId"));
            if (c == null) throw ApiError.notFound("Gift offer " + req.path("gwpId"));
            Store.Cart cart = headerCart(req);
            List<Integer> selected = c.code.equalsIgnoreCase(String.valueOf(cart.couponCode)) ? Carts.selectedGifts(cart) : List.of();
            return doc(req, views(req).multipleGifts(c, selected));
        });
        // The rewards boutique: rewards in points order; the shopper's points and tier come in meta.
        get("v2.5/brinevik", req -> {
            List<Store.Redeemable> list = new ArrayList<>(store.seed.redeemables);
            list.sort((a, b) -> Integer.compare(a.points, b.points));
            Store.User user = currentUser(req);
            JsonObject meta = new JsonObject();
            if (user != null) {
                meta.addProperty("points", user.points - carts.redeemedPoints(headerCart(req)));
                meta.addProperty("tier", Views.tier(user));
            }
            Views v = views(req);
            return page(req, list, 30, v::redeemable, meta);
        });
        post("v2.5/cart/brinevik", req -> {
            Store.Cart cart = existingHeaderCart(req);
            carts.redeem(cart, currentUser(req), intField(section(req.body(), "cart"), "redeemable_id", 0));
            return cartDoc(req, cart);
        });

        // service.VirtualBundleService: a bundle, its price for a selection, an element's products, add to bag.
        get("v2.5/virtual_bundles/{id}", req -> {
            Store.VirtualBundle b = store.virtualBundle(req.path("id"));
            if (b == null) throw ApiError.notFound("Bundle " + req.path("id"));
            Map<String, String> chosen = new java.util.HashMap<>();
            req.params.forEach((k, val) -> {
                if (k.startsWith("selected[") && k.endsWith("]")) chosen.put(k.substring(9, k.length() - 1), val);
            });
            List<Store.Variant> selection = chosen.isEmpty() ? null : carts.bundleSelection(b, chosen);
            return doc(req, views(req).virtualBundle(b, selection));
        });
        get("v2.5/bundle_elements/{id}/products", req -> {
            Store.BundleElement e = store.bundleElement(req.path("id"));
            if (e == null) throw ApiError.notFound("Bundle element " + req.path("id"));
            List<Store.Product> products = new ArrayList<>();
            for (Integer id : e.products) if (store.products.get(id) != null) products.add(store.products.get(id));
            // The product of the variant already chosen on the page comes first.
            Integer selected = parseId(String.valueOf(req.param("selected_variant_id")));
            Store.Variant chosen = selected == null ? null : store.variants.get(selected);
            if (chosen != null && products.remove(chosen.product)) products.add(0, chosen.product);
            Views v = views(req);
            return page(req, products, 10, v::product, null);
        });
        post("v2.5/cart/virtual_bundles/{id}", req -> {
            Store.VirtualBundle b = store.virtualBundle(req.path("id"));
            if (b == null) throw new ApiError(404, "not_found", "id", "This bundle is no longer available.");
            Store.Cart cart = headerCart(req);
            JsonObject ids = section(req.body(), "line_items");
            ids = ids.has("bundle_element_variant_ids") && ids.get("bundle_element_variant_ids").isJsonObject()
                    ? ids.getAsJsonObject("bundle_element_variant_ids") : new JsonObject();
            Map<String, String> chosen = new java.util.HashMap<>();
            for (String k : ids.keySet()) chosen.put(k.trim(), ids.get(k).isJsonNull() ? null : ids.get(k).getAsString());
            carts.addBundle(cart, b, chosen);
            return cartDoc(req, cart);
        });
        get("v2.5/order/shipping_tiers", req -> {
            Store.Cart cart = existingHeaderCart(req);
            return doc(req, views(req).shippingTiers(carts.totals(cart).standardShipping));
        });

        // webservices.CartService: the cart token travels in the path.
        post("v2.5/carts", req -> {
            JsonObject body = section(req.body(), "carts", "cart");
            Store.Cart cart = carts.obtain(null);
            String type = str(body, "cart_type");
            if (type != null) cart.cartType = type;
            if (body.has("line_items_attributes") && body.get("line_items_attributes").isJsonArray()) {
                for (JsonElement e : body.getAsJsonArray("line_items_attributes")) {
                    JsonObject l = e.getAsJsonObject();
                    carts.addLine(cart, intField(l, "variant_id", 0), intField(l, "quantity", 1));
                }
            }
            return cartDoc(req, cart);
        });
        get("v2.5/carts/{cart_token}", req -> cartDoc(req, carts.require(req.path("cart_token"))));
        put("v2.5/carts/{cart_token}", req -> {
            Store.Cart cart = carts.require(req.path("cart_token"));
            updateCheckout(req, cart, section(req.body(), "carts", "cart"));
            if (req.param("include") != null) return cartDoc(req, cart);
            // Without an include list the cart comes with its checkout relations (the checkout
            // screen's updateCart calls name none and read the lines, methods and tiers).
            Views v = views(req);
            Carts.Totals t = carts.totals(cart);
            Resource r = v.cart(cart, t);
            checkout.decorate(v, r, cart, t);
            return Reply.doc(Resource.document(r, CART_CHECKOUT_INCLUDE, null, null));
        });
        post("v2.5/carts/{cart_token}/line_items", req -> {
            Store.Cart cart = carts.require(req.path("cart_token"));
            JsonObject line = section(req.body(), "line_items", "line_item");
            if ("gwp".equals(str(line, "type"))) {
                carts.addGift(cart, intField(line, "variant_id", 0));
                return cartDoc(req, cart);
            }
            carts.addLine(cart, intField(line, "variant_id", 0), intField(line, "quantity", 1));
            return cartDoc(req, cart);
        });
        delete("v2.5/carts/{cart_token}/line_items/{id}", req -> {
            Store.Cart cart = carts.require(req.path("cart_token"));
            carts.removeLine(cart, req.path("id"));
            return cartDoc(req, cart);
        });
    }

    /** The checkout fields of CartService's Put* bodies. */
    private void updateCheckout(Request req, Store.Cart cart, JsonObject body) {
        String email = str(body, "guest_email");
        if (email != null) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw ApiError.invalid("guest_email", "Enter a valid email address.");
            cart.guestEmail = email;
        }
        String pkg = str(body, "package_option");
        if (pkg != null) {
            if (!Views.PACKAGING.containsKey(pkg)) throw ApiError.invalid("package_option", "Choose a packaging option.");
            cart.packageOption = pkg;
        }
        String address = str(body, "shipping_address_id");
        if (address != null) {
            Store.Address a = parseId(address) == null ? null : store.addresses.get(parseId(address));
            Store.User u = currentUser(req);
            // A guest's address is known by the guest's email.
            boolean own = a != null && (u != null ? a.userId == u.id
                    : a.userId == 0 && cart.guestEmail != null && cart.guestEmail.equalsIgnoreCase(str(a.fields, "email")));
            if (!own) throw ApiError.invalid("shipping_address_id", "Choose one of your addresses.");
            cart.shippingAddressId = address;
            cart.stationId = null;
            a.lastUsedAt = now();
        } else if (body.has("shipping_address_id")) {
            cart.shippingAddressId = null;
        }
        if (body.has("package_option_details") && body.get("package_option_details").isJsonObject()) {
            JsonObject d = body.getAsJsonObject("package_option_details");
            String message = str(d, "message");
            if (message != null && message.length() > 200) throw ApiError.invalid("message", "A gift message can have up to 200 characters.");
            cart.giftMessage = message;
            cart.giftSender = str(d, "sender_name");
            cart.giftRecipient = str(d, "recipient_name");
        }
        String station = str(body, "self_collect_station_id");
        if (station != null) {
            if (checkout.station(station) == null) throw ApiError.invalid("self_collect_station_id", "Choose a collection point.");
            cart.stationId = station;
            cart.shippingAddressId = null;
        } else if (body.has("self_collect_station_id")) {
            cart.stationId = null;
        }
        String tier = str(body, "shipping_tier_id");
        if (tier != null) {
            if (!"1".equals(tier) && !"2".equals(tier)) throw ApiError.invalid("shipping_tier_id", "Choose a delivery option.");
            cart.shippingTierId = Integer.parseInt(tier);
        }
        String payment = str(body, "payment_method_id");
        if (payment != null) {
            if (checkout.method(payment) == null) throw ApiError.invalid("payment_method_id", "Choose a payment method.");
            cart.paymentMethodId = payment;
        } else if (body.has("payment_method_id")) {
            cart.paymentMethodId = null;
        }
        checkout.update(cart, body);
        String coupon = str(body, "coupon_code");
        if (coupon != null) carts.applyCoupon(cart, coupon);
    }

    private static List<Integer> ints(JsonArray array) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : array) {
            try {
                out.add(e.getAsInt());
            } catch (RuntimeException ex) {
                throw ApiError.invalid("ids", "Ids must be numbers.");
            }
        }
        return out;
    }

    static Integer parseId(String s) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- accounts, lists, reviews, orders

    private void accountRoutes() {
        post("v2.5/auth/login", req -> {
            JsonObject u = section(req.body(), "user");
            String email = str(u, "email");
            String password = str(u, "password");
            Store.User user = email == null ? null : store.usersByEmail.get(email.trim().toLowerCase(Locale.ROOT));
            if (user != null && (user.passwordHash == null || user.insecure)) return insecureAccount(user);
            if (user == null || password == null || !user.passwordHash.equals(Store.hash(password))) {
                throw new ApiError(401, "invalid_credentials", "password", "The email or password is incorrect.");
            }
            boolean merge = Boolean.parseBoolean(str(req.body(), "merge"));
            return signIn(req, user, merge, "Welcome back, " + user.firstName + ".");
        });
        post("v2.5/auth/register", req -> {
            JsonObject u = section(req.body(), "user");
            String email = str(u, "email");
            String password = str(u, "password");
            if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw ApiError.invalid("email", "Enter a valid email address.");
            if (password == null || password.length() < 8) throw ApiError.invalid("password", "The password needs at least 8 characters.");
            if (store.usersByEmail.containsKey(email.trim().toLowerCase(Locale.ROOT))) {
                throw ApiError.invalid("email", "An account with this email already exists.");
            }
            Store.User user = new Store.User();
            user.id = store.nextId();
            user.email = email.trim();
            user.passwordHash = Store.hash(password);
            applyProfile(user, u);
            // A loyalty member's email activates the online account on the member's card.
            String card = str(u, "card_number");
            Store.Member member = store.member(email);
            if (card != null && !card.isBlank() && (member == null || !member.cardNumber.equals(card.trim()))) {
                throw ApiError.invalid("card_number", "This card number does not belong to this email.");
            }
            if (member != null) {
                user.cardNumber = member.cardNumber;
                user.points = member.points;
            }
            store.usersByEmail.put(user.email.toLowerCase(Locale.ROOT), user);
            store.users.put(user.id, user);
            return signIn(req, user, false, "Your account has been created.");
        });
        post("v2.5/auth/social/login", req -> {
            JsonObject social = section(req.body(), "social");
            String provider = str(social, "provider");
            String email = socialEmail(provider, str(social, "provider_token") != null ? str(social, "provider_token") : str(social, "token"));
            Store.User user = store.userByEmail(email);
            if (user == null || !user.socialAccounts.contains(provider + ":" + email.toLowerCase(Locale.ROOT))) {
                throw new ApiError(404, "not_found", "provider", "No account is joined to this " + provider + " sign-in yet.");
            }
            boolean merge = social.has("merge") && social.get("merge").getAsBoolean();
            return signIn(req, user, merge, "Welcome back, " + user.firstName + ".");
        });
        post("v2.5/auth/social/register", req -> {
            JsonObject social = section(req.body(), "social");
            String provider = str(social, "provider");
            String email = socialEmail(provider, str(social, "token") != null ? str(social, "token") : str(social, "provider_token"));
            JsonObject u = req.body().has("user") && req.body().get("user").isJsonObject() ? req.body().getAsJsonObject("user") : new JsonObject();
            Store.User user = store.userByEmail(email);
            String message = "Your account is now joined to " + provider + ".";
            if (user == null) {
                // Only Apple's first sign-in sends the names (the social terms form asks for them);
                // Facebook and Google give theirs with the provider's profile, which the stand-in's
                // token (the account's email) stands for: "facebook.user@..." is Facebook User.
                String[] profile = email.substring(0, email.indexOf('@')).split("[._-]+", 2);
                if ("apple".equals(provider) && (str(u, "first_name") == null || str(u, "last_name") == null)) {
                    throw ApiError.invalid("first_name", "Enter your first and last name.");
                }
                user = new Store.User();
                user.id = store.nextId();
                user.email = email;
                user.firstName = capitalized(profile[0]);
                user.lastName = profile.length > 1 ? capitalized(profile[1]) : "";
                applyProfile(user, u);
                store.usersByEmail.put(email.toLowerCase(Locale.ROOT), user);
                store.users.put(user.id, user);
                message = "Your account has been created.";
            }
            user.socialAccounts.add(provider + ":" + email.toLowerCase(Locale.ROOT));
            return signIn(req, user, false, message);
        });
        post("v2.5/auth/request_reset_password", req -> {
            String email = str(section(req.body(), "user"), "email");
            Store.User user = email == null ? null : store.usersByEmail.get(email.trim().toLowerCase(Locale.ROOT));
            if (user != null) {
                String token = store.newToken();
                resetTokens.put(token, user.id);
                // The stand-in sends no mail: the reset link's token goes to the server log.
                System.out.println("stub-server: password reset token for " + user.email + ": " + token);
                mailedResetTokens.put(user.email.toLowerCase(Locale.ROOT), token);
            }
            return Reply.message("If an account exists for this email, we have sent a link to reset the password.");
        });
        patch("v2.5/auth/reset_password", req -> {
            JsonObject u = section(req.body(), "user");
            String token = str(u, "reset_password_token");
            if (token == null) token = str(u, "token");
            Integer userId = token == null ? null : resetTokens.get(token);
            if (userId == null) throw ApiError.invalid("reset_password_token", "This reset link has expired.");
            String password = str(u, "password");
            if (password == null || password.length() < 8) throw ApiError.invalid("password", "The password needs at least 8 characters.");
            String confirm = str(u, "password_confirmation");
            if (confirm != null && !confirm.equals(password)) throw ApiError.invalid("password_confirmation", "The passwords do not match.");
            Store.User user = store.users.get(userId);
            user.passwordHash = Store.hash(password);
            user.insecure = false;
            resetTokens.remove(token);
            return signIn(req, user, false, "Your password has been changed.");
        });
        get("v2.5/passwords/reset_tokens/{token}", req -> {
            JsonObject meta = new JsonObject();
            meta.addProperty("valid", resetTokens.containsKey(req.path("token")));
            JsonObject o = new JsonObject();
            o.add("meta", meta);
            return Reply.json(o);
        });
        post("v2.5/password/validators", req -> {
            JsonObject body = section(req.body(), "user", "password");
            String password = str(body, "password");
            String confirm = str(body, "password_confirmation");
            if (confirm == null) confirm = str(body, "confirm_password");
            Resource r = new Resource("password-validator", 1);
            r.attr("password_validations", List.of(
                    check("At least 8 characters", password == null || password.length() < 8),
                    check("At least one letter", password == null || !password.matches(".*[A-Za-z].*")),
                    check("At least one number", password == null || !password.matches(".*[0-9].*"))));
            r.attr("confirm_password_validations", List.of(
                    check("Passwords match", confirm != null && !confirm.equals(password))));
            return doc(req, r);
        });
        post("v2.5/accounts/check_existence", req -> {
            String email = str(section(req.body(), "user"), "email");
            if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw ApiError.invalid("email", "Enter a valid email address.");
            Store.User user = store.userByEmail(email);
            Resource r = new Resource("users", user == null ? 0 : user.id);
            r.attr("email", email.trim()).attr("user-exists-online", user != null)
                    .attr("user-exists-in-crm", store.member(email) != null);
            if (user != null) r.attr("first-name", user.firstName);
            return doc(req, r);
        });
        post("v2.5/accounts/check_membership", req -> {
            JsonObject m = section(req.body(), "membership_checker");
            Store.Member member = store.member(str(m, "email"));
            String card = str(m, "card_number");
            if (member == null || card == null || !member.cardNumber.equals(card.trim())) {
                throw new ApiError(404, "not_found", "card_number", "We could not find a membership with this email and card number.");
            }
            return doc(req, views(req).member(member));
        });
        get("v2.5/check_token", req -> {
            requireUser(req);
            return Reply.message("The session is valid.");
        });
        get("v2.5/account/user", req -> doc(req, views(req).user(requireUser(req))));
        Function<Request, Reply> updateUser = req -> {
            Store.User user = requireUser(req);
            JsonObject u = section(req.body(), "user");
            String password = str(u, "password");
            if (password != null) {
                String current = str(u, "current_password");
                if (user.passwordHash != null && (current == null || !user.passwordHash.equals(Store.hash(current)))) {
                    throw ApiError.invalid("current_password", "The current password is incorrect.");
                }
                if (password.length() < 8) throw ApiError.invalid("password", "The password needs at least 8 characters.");
                String confirm = str(u, "password_confirmation");
                if (confirm != null && !confirm.equals(password)) throw ApiError.invalid("password_confirmation", "The passwords do not match.");
                user.passwordHash = Store.hash(password);
                user.insecure = false;
                return doc(req, views(req).user(user), "Your password has been changed.");
            }
            applyProfile(user, u);
            return doc(req, views(req).user(user), "Your details have been saved.");
        };
        patch("v2.5/account/user", updateUser);
        patch("v2.5/users", updateUser);

        get("v2.5/user_addresses", req -> {
            Store.User user = requireUser(req);
            String country = req.param("filter[where][country]");
            Views v = views(req);
            List<Resource> out = new ArrayList<>();
            for (Store.Address a : store.addresses.values()) {
                if (a.userId != user.id) continue;
                if (country != null && !country.equalsIgnoreCase(str(a.fields, "country"))) continue;
                out.add(v.address(a));
            }
            return doc(req, out);
        });
        post("v2.5/user_addresses", req -> {
            Store.User user = currentUser(req);
            JsonObject fields = section(req.body(), "user_address");
            // A guest checking out keeps the address under the guest's email.
            if (user == null && str(fields, "email") == null) throw ApiError.unauthorized();
            if (user != null) {
                int count = 0;
                for (Store.Address a : store.addresses.values()) if (a.userId == user.id) count++;
                if (count >= MAX_ADDRESSES) {
                    throw ApiError.invalid("base", "You can keep at most " + MAX_ADDRESSES + " addresses. Delete one to add another.");
                }
            }
            Store.Address a = new Store.Address();
            a.id = store.nextId();
            a.userId = user == null ? 0 : user.id;
            a.createdAt = now();
            a.updatedAt = a.createdAt;
            setAddress(a, fields);
            store.addresses.put(a.id, a);
            return Reply.created(Resource.document(views(req).address(a), null, null, null));
        });
        patch("v2.5/user_addresses/{id}", req -> {
            Store.Address a = ownAddress(req);
            setAddress(a, section(req.body(), "user_address"));
            a.updatedAt = now();
            return doc(req, views(req).address(a));
        });
        delete("v2.5/user_addresses/{id}", req -> {
            store.addresses.remove(ownAddress(req).id);
            return Reply.message("The address has been deleted.");
        });

        get("v2.5/my/wishlist/variants", req -> {
            Store.User user = requireUser(req);
            Views v = views(req);
            return page(req, listed(req, user.wishlist), 30, v::variant, null);
        });
        put("v2.5/wishlist/variants/{variant_id}", req -> {
            requireUser(req).wishlist.add(listVariant(req).id);
            return Reply.message("Added to your wishlist.");
        });
        delete("v2.5/wishlist/variants/{variant_id}", req -> {
            requireUser(req).wishlist.remove(listVariant(req).id);
            return Reply.message("Removed from your wishlist.");
        });
        get("v2.5/my/wishlist/filters", req -> doc(req, listFilters(req, "wishlist-filters", requireUser(req).wishlist)));
        get("v2.5/my/waitlist/variants", req -> {
            Store.User user = requireUser(req);
            Views v = views(req);
            return page(req, listed(req, user.waitlist), 30, v::variant, null);
        });
        put("v2.5/waitlist/variants/{variant_id}", req -> {
            Store.Variant v = listVariant(req);
            if (v.stock > 0) throw ApiError.invalid("variant_id", "This item is in stock; add it to your bag instead.");
            requireUser(req).waitlist.add(v.id);
            return Reply.message("We will let you know when it is back in stock.");
        });
        delete("v2.5/waitlist/variants/{variant_id}", req -> {
            requireUser(req).waitlist.remove(listVariant(req).id);
            return Reply.message("Removed from your waitlist.");
        });
        get("v2.5/my/waitlist/filters", req -> doc(req, listFilters(req, "waitlist-filters", requireUser(req).waitlist)));

        post("v2.5/reviews", req -> {
            Store.User user = requireUser(req);
            JsonObject body = section(req.body(), "review");
            Store.Variant v = store.variants.get(intField(body, "variant_id", 0));
            if (v == null) throw ApiError.invalid("variant_id", "Choose the product you are reviewing.");
            int rating = intField(body, "rating", 0);
            if (rating < 1 || rating > 5) throw ApiError.invalid("rating", "Give a rating from 1 to 5 stars.");
            String text = str(body, "text");
            if (text == null || text.isBlank()) throw ApiError.invalid("text", "Write a few words about the product.");
            Store.Review r = new Store.Review();
            r.id = store.nextId();
            r.variant = v.id;
            r.rating = rating;
            r.title = str(body, "title");
            r.text = text;
            r.reviewer = str(body, "name") == null ? user.firstName : str(body, "name");
            r.createdAt = now();
            r.state = "unapproved";
            r.userEmail = user.email;
            store.reviews.put(r.id, r);
            return Reply.created(Resource.document(views(req).review(r), req.param("include"), null, null));
        });
        patch("v2.5/reviews/{reviewID}", req -> {
            Store.Review r = ownReview(req, req.path("reviewID"));
            JsonObject body = section(req.body(), "review");
            if (str(body, "title") != null) r.title = str(body, "title");
            if (str(body, "text") != null) r.text = str(body, "text");
            int rating = intField(body, "rating", r.rating);
            if (rating < 1 || rating > 5) throw ApiError.invalid("rating", "Give a rating from 1 to 5 stars.");
            r.rating = rating;
            r.state = "unapproved";
            return Reply.message("Your review has been updated and is waiting for approval.");
        });
        get("v2.5/account/reviews", req -> {
            Store.User user = requireUser(req);
            Views v = views(req);
            List<Resource> out = new ArrayList<>();
            for (Store.Review r : store.reviews.values()) if (user.email.equals(r.userEmail)) out.add(v.review(r));
            return doc(req, out);
        });
        get("v2.5/account/reviews/{id}", req -> doc(req, views(req).review(ownReview(req, req.path("id")))));
        get("v2.5/account/purchases", req -> {
            Store.User user = requireUser(req);
            String reviewed = req.param("filter[reviewed]");
            List<Store.Variant> bought = new ArrayList<>();
            for (Store.Order o : store.orders.values()) {
                if (o.userId != user.id) continue;
                for (Store.Line l : o.lines) {
                    Store.Variant v = store.variants.get(l.variantId);
                    if (v == null || bought.contains(v) || !"product".equals(l.type)) continue;
                    boolean hasReview = false;
                    for (Store.Review r : store.reviews.values()) hasReview |= r.variant == v.id && user.email.equals(r.userEmail);
                    if (reviewed != null && Boolean.parseBoolean(reviewed) != hasReview) continue;
                    bought.add(v);
                }
            }
            Views v = views(req);
            return page(req, bought, 30, v::variant, null);
        });

        post("v2.5/orders", this::createOrder);
        get("v2.5/orders/{order_id}", req -> doc(req, orderView(req, orderWithToken(req), true)));
        // A payment retry: the order is paid again with the method and details of the body.
        patch("v2.5/orders/{order_id}", req -> {
            Store.Order o = orderWithToken(req);
            if (!"payment_failed".equals(o.state) && !"payment_pending".equals(o.state)) {
                throw ApiError.invalid("base", "This order has been paid.");
            }
            String method = str(req.body(), "payment_method_id");
            if (method != null) o.paymentMethodId = method;
            return paid(req, o, false);
        });
        patch("v2.5/orders/{order_id}/mark_payment_failed", req -> {
            Store.Order o = orderWithToken(req);
            o.state = "payment_failed";
            return doc(req, orderView(req, o, false));
        });
        post("v2.5/orders/{order_id}/gift_card", req -> {
            Store.Order o = orderWithToken(req);
            checkout.addGiftCard(o, req.body());
            return doc(req, orderView(req, o, true));
        });
        delete("v2.5/orders/{order_id}/gift_card", req -> {
            Store.Order o = orderWithToken(req);
            checkout.removeGiftCard(o);
            return doc(req, orderView(req, o, true));
        });
        get("v2.5/user/orders", req -> {
            Store.User user = requireUser(req);
            List<Store.Order> mine = new ArrayList<>();
            for (Store.Order o : store.orders.values()) if (o.userId == user.id) mine.add(0, o);
            Views v = views(req);
            return page(req, mine, 100, o -> {
                Resource r = v.order(o, true);
                checkout.decorate(v, r, o, true);
                return r;
            }, null);
        });
        get("v2.5/account/point_logs", req -> {
            Store.User user = requireUser(req);
            String kind = req.param("filter[points]");
            List<Store.PointLog> mine = new ArrayList<>();
            for (Store.PointLog p : store.pointLogs) {
                if (p.userId != user.id) continue;
                if ("positive_pts".equals(kind) && p.points < 0 || "negative_pts".equals(kind) && p.points > 0) continue;
                mine.add(0, p);
            }
            Views v = views(req);
            return page(req, mine, 30, v::pointLog, null);
        });
        post("v2.5/mobile_app_feedbacks", req -> {
            JsonObject body = section(req.body(), "mobile_app_feedback");
            String comments = str(body, "comments");
            if (comments == null || comments.isBlank()) throw ApiError.invalid("comments", "Please tell us what we can improve.");
            int rating = intField(body, "rating", 0);
            if (rating < 1 || rating > 5) throw ApiError.invalid("rating", "Please rate the app from 1 to 5 stars.");
            store.feedbacks.add(body);
            return Reply.message("Thank you for your feedback.");
        });
    }

    private final Map<String, Integer> resetTokens = new java.util.HashMap<>();
    /** The last reset link's token mailed to each account email (the stand-in's outbox). */
    private final Map<String, String> mailedResetTokens = new java.util.concurrent.ConcurrentHashMap<>();

    String mailedResetToken(String email) {
        return mailedResetTokens.get(email.toLowerCase(Locale.ROOT));
    }

    void publishRemoteConfig(String key, String value) {
        synchronized (store) {
            remoteConfig.publish(key, value);
        }
    }

    static final int MAX_ADDRESSES = 2;

    /**
     * The account email of a social sign-in's provider token. The stand-in sign-in services hand
     * out the signed-in account's email as the provider token; the real backend asks the provider.
     */
    private static String capitalized(String word) {
        return word.isEmpty() ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1);
    }

    private static String socialEmail(String provider, String token) {
        if (provider == null || !List.of("facebook", "google", "apple").contains(provider)) {
            throw ApiError.invalid("provider", "This sign-in provider is not supported.");
        }
        if (token == null || !token.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(401, "invalid_token", "provider_token", "The " + provider + " sign-in could not be verified.");
        }
        return token.trim();
    }

    /**
     * The answer to a password sign-in of an account that has no password of its own yet (made
     * through a social sign-in, or migrated): it must reset its password, or use a joined sign-in.
     */
    private Reply insecureAccount(Store.User user) {
        JsonObject doc = Resource.error(403, "insecure_account", "password", "Please set a new password for your account.");
        JsonObject insecure = new JsonObject();
        JsonArray descriptions = new JsonArray();
        descriptions.add("For your security, please set a new password for your account.");
        JsonArray providers = new JsonArray();
        for (String s : user.socialAccounts) providers.add(s.substring(0, s.indexOf(':')));
        if (providers.size() > 0) descriptions.add("You can also sign in with the account you joined.");
        insecure.add("descriptions", descriptions);
        insecure.add("providers", providers);
        JsonObject meta = new JsonObject();
        meta.add("insecure_account", insecure);
        doc.add("meta", meta);
        return new Reply(403, doc, "application/vnd.api+json");
    }

    private static Map<String, Object> check(String message, boolean isError) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        m.put("message", message);
        m.put("is_error", isError);
        return m;
    }

    /**
     * Gives the user a new auth token. The cart of this device (X-Cart-Token) becomes the user's
     * cart; with merge, the user's previous cart is merged into it (GET cart?merge_cart=true does
     * the same later).
     */
    private Reply signIn(Request req, Store.User user, boolean merge, String message) {
        String token = store.newToken();
        store.authTokens.put(token, user.id);
        String cartToken = req.header("X-Cart-Token");
        Store.Cart cart = cartToken == null ? null : store.carts.get(cartToken);
        if (cart != null) {
            if (merge && user.cartToken != null && !user.cartToken.equals(cart.token)) carts.merge(cart, store.carts.get(user.cartToken));
            cart.userId = user.id;
            user.cartToken = cart.token;
        }
        // The session always carries its user, which the app reads from the reply.
        JsonObject meta = new JsonObject();
        meta.addProperty("message", message);
        return Reply.doc(Resource.document(views(req).session(token, user), "user", meta, null));
    }

    private static void applyProfile(Store.User user, JsonObject u) {
        if (str(u, "first_name") != null) user.firstName = str(u, "first_name");
        if (str(u, "last_name") != null) user.lastName = str(u, "last_name");
        if (str(u, "gender") != null) user.gender = str(u, "gender");
        if (str(u, "mobile_phone") != null) user.mobilePhone = str(u, "mobile_phone");
        if (str(u, "country_calling_code") != null) user.callingCode = str(u, "country_calling_code");
        if (str(u, "dob") != null) user.dob = str(u, "dob");
        if (str(u, "date_of_birth") != null) user.dob = str(u, "date_of_birth");
        if (str(u, "email_opt_in") != null) user.emailOptIn = Boolean.parseBoolean(str(u, "email_opt_in"));
        if (str(u, "accepted_latest_privacy_policy") != null) {
            user.acceptedPrivacy = Boolean.parseBoolean(str(u, "accepted_latest_privacy_policy"));
        }
    }

    private static void setAddress(Store.Address a, JsonObject attributes) {
        for (String k : attributes.keySet()) {
            if (!"id".equals(k) && !"user_id".equals(k)) a.fields.add(k, attributes.get(k));
        }
        for (String required : new String[]{"first_name", "last_name", "address_1", "postal_code", "country"}) {
            // Hong Kong addresses have no postal code; the form sends the district instead.
            if (required.equals("postal_code") && "Hong Kong SAR".equals(str(a.fields, "country"))) continue;
            String v = str(a.fields, required);
            if (v == null || v.isBlank()) throw ApiError.invalid(required, required.replace('_', ' ') + " is required.");
        }
    }

    private Store.Address ownAddress(Request req) {
        Store.User user = requireUser(req);
        Integer id = parseId(req.path("id"));
        Store.Address a = id == null ? null : store.addresses.get(id);
        if (a == null || a.userId != user.id) throw ApiError.notFound("Address " + req.path("id"));
        return a;
    }

    private Store.Review ownReview(Request req, String id) {
        Store.User user = requireUser(req);
        Integer key = parseId(id);
        Store.Review r = key == null ? null : store.reviews.get(key);
        if (r == null || !user.email.equals(r.userEmail)) throw ApiError.notFound("Review " + id);
        return r;
    }

    private Store.Variant listVariant(Request req) {
        Integer id = parseId(req.path("variant_id"));
        Store.Variant v = id == null ? null : store.variants.get(id);
        if (v == null) throw ApiError.notFound("Variant " + req.path("variant_id"));
        return v;
    }

    /** The variants of a wishlist or waitlist, filtered by filter[brand] and filter[availability] (in_stock / out_of_stock). */
    private List<Store.Variant> listed(Request req, java.util.Set<Integer> ids) {
        String brands = req.param("filter[brand]");
        String availability = req.param("filter[availability]");
        List<Store.Variant> out = new ArrayList<>();
        for (Integer id : ids) {
            Store.Variant v = store.variants.get(id);
            if (v == null) continue;
            if (brands != null) {
                Store.Brand b = store.brands.get(v.product.brand);
                boolean any = false;
                for (String s : brands.split(",")) any |= s.equals(String.valueOf(b.id)) || s.equalsIgnoreCase(b.slug);
                if (!any) continue;
            }
            if (availability != null) {
                String state = v.stock > 0 ? "in_stock" : "out_of_stock";
                List<String> wanted = List.of(availability.split(","));
                // "available" is the app's name for the waitlisted items back in stock.
                if (!wanted.contains(state) && !(v.stock > 0 && wanted.contains("available"))) continue;
            }
            out.add(v);
        }
        return out;
    }

    private Resource listFilters(Request req, String type, java.util.Set<Integer> ids) {
        Views v = views(req);
        java.util.Set<Store.Brand> brands = new java.util.LinkedHashSet<>();
        for (Integer id : ids) {
            Store.Variant variant = store.variants.get(id);
            if (variant != null) brands.add(store.brands.get(variant.product.brand));
        }
        List<Resource> brandViews = new ArrayList<>();
        for (Store.Brand b : brands) brandViews.add(v.brand(b));
        List<Resource> availabilities = new ArrayList<>();
        String[][] states = {{"1", "in_stock", "In stock"}, {"2", "out_of_stock", "Out of stock"}};
        for (String[] s : states) {
            Resource a = new Resource("availabilities", s[0]);
            a.attr("name", s[1]).attr("display-text", s[2]);
            availabilities.add(a);
        }
        Resource r = new Resource(type, 1);
        r.many("brands", brandViews).many("availabilities", availabilities);
        return r;
    }

    /**
     * Makes an order of the cart named by the body's "token" (OrderApi.CheckoutRequest): checks
     * stock, takes it off, empties the cart and credits the user's loyalty points.
     */
    private Reply createOrder(Request req) {
        JsonObject body = req.body();
        String token = str(body, "token");
        if (token == null) token = req.header("X-Cart-Token");
        Store.Cart cart = carts.require(token);
        Store.User user = currentUser(req);
        if (cart.lines.isEmpty()) throw ApiError.invalid("base", "Your bag is empty.");
        String email = user != null ? user.email : cart.guestEmail;
        if (email == null) throw ApiError.invalid("guest_email", "Enter your email address to check out as a guest.");
        for (Store.Line l : cart.lines) {
            Store.Variant v = store.variants.get(l.variantId);
            if (v.stock < l.quantity) {
                throw ApiError.invalid("base", "Only " + Math.max(0, v.stock) + " of " + v.product.name + " (" + v.name + ") left in stock.");
            }
        }
        Carts.Totals t = carts.totals(cart);
        Store.Address address = cart.shippingAddressId == null ? null : store.addresses.get(parseId(cart.shippingAddressId));
        if (address == null && checkout.station(cart.stationId) == null) {
            throw ApiError.invalid("base", "Choose a delivery address or a collection point.");
        }
        if (cart.paymentMethodId == null && checkout.giftCardAmount(checkout.choice(cart).giftCardNumber, t.total) < t.total) {
            throw ApiError.invalid("payment_method_id", "Choose a payment method.");
        }
        Store.Order o = new Store.Order();
        o.id = store.nextId();
        o.number = "VN" + o.id;
        o.token = store.newToken();
        o.userId = user == null ? 0 : user.id;
        o.email = email;
        o.subtotal = t.subtotal;
        o.discount = t.discount;
        o.shipping = t.shipping;
        o.gst = t.gst;
        o.total = t.total;
        o.points = t.points;
        o.couponCode = cart.couponCode;
        o.paymentMethodId = cart.paymentMethodId;
        o.createdAt = now();
        int redeemed = carts.redeemedPoints(cart);
        if (redeemed > 0 && (user == null || user.points < redeemed)) {
            throw ApiError.invalid("base", "You do not have enough points for the rewards in your bag.");
        }
        for (Store.Line l : cart.lines) {
            Store.Variant v = store.variants.get(l.variantId);
            v.stock -= l.quantity;
            o.lines.add(l);
            o.unitPrices.put(l.id, carts.unitPrice(l));
        }
        if (redeemed > 0) {
            user.points -= redeemed;
            Store.PointLog spent = new Store.PointLog();
            spent.id = store.nextId();
            spent.userId = user.id;
            spent.points = -redeemed;
            spent.source = "Rewards in order " + o.number;
            spent.createdAt = o.createdAt;
            store.pointLogs.add(spent);
        }
        cart.lines.clear();
        cart.couponCode = null;
        store.orders.put(o.id, o);
        if (user != null && o.points > 0) {
            user.points += o.points;
            Store.PointLog log = new Store.PointLog();
            log.id = store.nextId();
            log.userId = user.id;
            log.points = o.points;
            log.source = "Order " + o.number;
            log.createdAt = o.createdAt;
            store.pointLogs.add(log);
        }
        checkout.ordered(cart, o, address == null ? null : address.fields, t.total);
        return paid(req, o, true);
    }

    private Resource orderView(Request req, Store.Order o, boolean withRelationships) {
        Views v = views(req);
        Resource r = v.order(o, withRelationships);
        checkout.decorate(v, r, o, withRelationships);
        return r;
    }

    /**
     * Pays the order and answers with it and meta.payment-request; a refusal answers the error
     * with meta.order (id and retry_payment_token), so the app can retry the payment.
     */
    private Reply paid(Request req, Store.Order o, boolean created) {
        JsonObject meta;
        try {
            meta = checkout.pay(o, currentUser(req), req.body(), req.baseUrl);
        } catch (ApiError e) {
            JsonObject doc = Resource.error(e.status, e.code, e.attribute, e.getMessage());
            JsonObject order = new JsonObject();
            order.addProperty("id", o.id);
            order.addProperty("retry_payment_token", o.token);
            JsonObject errorMeta = new JsonObject();
            errorMeta.add("order", order);
            doc.add("meta", errorMeta);
            return new Reply(e.status, doc, "application/vnd.api+json");
        }
        // The app reads this reply with a converter that knows only the order type: no includes.
        JsonObject doc = Resource.document(orderView(req, o, false), null, meta, null);
        return created ? Reply.created(doc) : Reply.doc(doc);
    }

    private Store.Order orderWithToken(Request req) {
        Integer id = parseId(req.path("order_id"));
        Store.Order o = id == null ? null : store.orders.get(id);
        String token = req.header("X-Order-Token");
        if (o == null || token == null || !token.equals(o.token)) throw ApiError.notFound("Order " + req.path("order_id"));
        return o;
    }

    // ---------------------------------------------------------------- content platform (articles)

    /** app.article.api.ArticleService, whose base URL is this server's content/api/v1/. */
    private void contentRoutes() {
        // The shop's image host: its pictures can't be had, so each one that the seed names is a
        // plain square in a colour of its own, as the gallery's are; any other path is not found.
        get("images/{kind}/{file}", req -> {
            if (!store.pictures.contains("/" + req.path)) throw ApiError.notFound("/" + req.path);
            return Reply.png(Gallery.swatch(req.path));
        });
        get("content/api/v1/articles", req -> {
            // The feed's query: article-filters (ids, comma-separated), content-types, tags (a tag's id or name).
            String filter = req.param("article-filters");
            String type = req.param("content-types");
            String tag = req.param("tags");
            List<Store.Article> list = new ArrayList<>();
            for (Store.Article a : store.seed.articles) {
                if (filter != null && !java.util.Arrays.asList(filter.split(",")).contains(String.valueOf(a.filter))) continue;
                if (type != null && !type.equals(String.valueOf(a.contentType))) continue;
                boolean tagged = tag == null;
                for (String t : a.tags) tagged |= t.equalsIgnoreCase(tag) || String.valueOf(store.seed.tagId(t)).equals(tag);
                if (!tagged) continue;
                list.add(0, a);
            }
            list.sort((a, b) -> b.publishedAt.compareTo(a.publishedAt));
            Views v = views(req);
            return page(req, list, 10, a -> v.article(a, false), null);
        });
        get("content/api/v1/articles/{article_id}", req -> {
            String id = req.path("article_id");
            for (Store.Article a : store.seed.articles) {
                if (String.valueOf(a.id).equals(id) || a.slug.equals(id)) {
                    JsonObject meta = new JsonObject();
                    Store.Article next = null;
                    for (Store.Article b : store.seed.articles) {
                        if (b.publishedAt.compareTo(a.publishedAt) < 0 && (next == null || b.publishedAt.compareTo(next.publishedAt) > 0)) next = b;
                    }
                    if (next != null) {
                        JsonObject n = new JsonObject();
                        n.addProperty("id", String.valueOf(next.id));
                        n.addProperty("title", next.title);
                        n.addProperty("slug", next.slug);
                        n.addProperty("subtitle", next.snippet);
                        for (Store.Named t : store.seed.contentTypes) if (t.id == next.contentType) n.addProperty("source", t.name);
                        n.addProperty("date", next.publishedAt);
                        n.addProperty("image_url", views(req).url(next.banner));
                        n.addProperty("url", next.slug);
                        meta.add("next_article", n);
                    }
                    // A content block's title, text or video resource always comes with the block.
                    String include = req.param("include");
                    if (include != null && include.contains("article_contents")) include += ",article_contents.title,article_contents.text,article_contents.video";
                    return Reply.doc(Resource.document(views(req).article(a, true), include, meta, null));
                }
            }
            throw ApiError.notFound("Article " + id);
        });
        get("content/api/v1/banners", req -> {
            List<Resource> out = new ArrayList<>();
            Views v = views(req);
            for (Store.Banner b : store.seed.billboards) {
                Resource r = new Resource("banners", b.id);
                r.attr("link_url", b.link).attr("mobile_banner_url", v.url(b.image));
                out.add(r);
            }
            return doc(req, out);
        });
        get("content/api/v1/article_filters", req -> {
            Views v = views(req);
            List<Resource> out = new ArrayList<>();
            for (Store.Named n : store.seed.articleFilters) out.add(v.named("article_filters", n));
            return doc(req, out);
        });
        get("content/api/v1/content_types", req -> {
            Views v = views(req);
            List<Resource> out = new ArrayList<>();
            for (Store.Named n : store.seed.contentTypes) out.add(v.named("content_types", n));
            return doc(req, out);
        });
    }
}
