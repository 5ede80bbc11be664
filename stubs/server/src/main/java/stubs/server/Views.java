package stubs.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stand-in for the app's REST backend: turns the in-memory state into JSON:API
 * resources with the type, attribute and relationship names that the app's models declare
 * (com.valnodor.digital.network.models). One Views serves one request; each resource is built once
 * per request, so relationships that point back (variant to product) share the same object.
 */
final class Views {
    /** The packaging choices of a cart (PackagingOption.key to name and description); both are free. */
    static final Map<String, String[]> PACKAGING = new java.util.LinkedHashMap<>();

    static {
        PACKAGING.put("regular", new String[]{"Standard box", "Your order in our standard box."});
        PACKAGING.put("gift", new String[]{"Gift wrap", "Wrapped, with a card for your message."});
    }

    private final Store store;
    private final String baseUrl;
    private final Store.User user;
    private final Map<String, Resource> built = new HashMap<>();

    Views(Store store, String baseUrl, Store.User user) {
        this.store = store;
        this.baseUrl = baseUrl;
        this.user = user;
    }

    String url(String path) {
        if (path == null || path.isEmpty()) return "";
        return baseUrl + (path.startsWith("/") ? path.substring(1) : path);
    }

    static String money(int cents) {
        return String.format(Locale.US, "%.2f", cents / 100.0);
    }

    /** What the payment gateway charges (PayPal's amount): the total in the shop's currency. */
    static Map<String, Object> settlement(int cents, String currency) {
        Map<String, Object> settlement = new java.util.LinkedHashMap<>();
        settlement.put("total", money(cents));
        settlement.put("currency", currency);
        return settlement;
    }

    static String date(String day) {
        if (day == null) return null;
        return day.length() == 10 ? day + "T00:00:00.000Z" : day;
    }

    private Resource cached(String type, Object id) {
        return built.get(type + ":" + id);
    }

    Resource start(String type, Object id) {
        Resource r = new Resource(type, id);
        built.put(r.key(), r);
        return r;
    }

    Resource brand(Store.Brand b) {
        Resource r = cached("brands", b.id);
        if (r != null) return r;
        r = start("brands", b.id);
        r.attr("name", b.name).attr("slug-url", b.slug).attr("mobile-app-banner-image", url(b.banner));
        r.many("billboards", new ArrayList<>());
        return r;
    }

    Resource category(Store.Category c) {
        Resource r = cached("categories", c.id);
        if (r != null) return r;
        r = start("categories", c.id);
        r.attr("label", c.label).attr("slug-url", c.slug).attr("parent-id", c.parent)
                .attr("top-level", c.parent == 0).attr("mobile-app-menu-image-android", url(c.menuImage));
        List<Resource> children = new ArrayList<>();
        for (Store.Category child : store.categories.values()) {
            if (child.parent == c.id) children.add(category(child));
        }
        r.many("children", children);
        return r;
    }

    Resource filterValue(Store.FilterValue v) {
        Resource r = cached("filter-values", v.id);
        if (r != null) return r;
        r = start("filter-values", v.id);
        r.attr("value", v.value).attr("filter-type-id", store.filterTypeOfValue.get(v.id).id);
        return r;
    }

    Resource filterType(Store.FilterType t, List<Store.FilterValue> values) {
        Resource r = cached("filter-types", t.id);
        if (r != null) return r;
        r = start("filter-types", t.id);
        List<Resource> vs = new ArrayList<>();
        for (Store.FilterValue v : values) vs.add(filterValue(v));
        r.attr("name", t.name).many("filter-values", vs);
        return r;
    }

    private void images(Resource r, String image) {
        List<String> urls = List.of(url(image));
        r.attr("image-urls", urls).attr("image-urls-without-fallbacks", urls).attr("default-image-urls", urls)
                .attr("featured-image-urls", urls).attr("closeup-image-urls", urls).attr("zoom-image-urls", urls);
    }

    private static List<String> labels(boolean isNew, boolean sale) {
        List<String> labels = new ArrayList<>();
        if (isNew) labels.add("New");
        if (sale) labels.add("Sale");
        return labels;
    }

    private int[] reviewStats(Store.Product p) {
        int count = 0, sum = 0;
        for (Store.Review rv : store.reviews.values()) {
            Store.Variant v = store.variants.get(rv.variant);
            if (v != null && v.product == p && "approved".equals(rv.state)) {
                count++;
                sum += rv.rating;
            }
        }
        return new int[]{count, sum};
    }

    /** The mean of the product's approved reviews, or the seed's rating while it has none. */
    private double rating(Store.Product p) {
        int[] stats = reviewStats(p);
        return stats[0] == 0 ? p.rating : Math.round(10.0 * stats[1] / stats[0]) / 10.0;
    }

    Resource product(Store.Product p) {
        Resource r = cached("products", p.id);
        if (r != null) return r;
        r = start("products", p.id);
        Store.Variant featured = Store.featured(p);
        Store.Brand brand = store.brands.get(p.brand);
        boolean isNew = p.groups.contains("new-arrivals");
        boolean sale = Store.onSale(p);
        int[] stats = reviewStats(p);
        r.attr("name", p.name).attr("slug-url", p.slug).attr("brand-name", brand == null ? "" : brand.name)
                .attr("price", featured.price).attr("original-price", featured.originalPrice)
                .attr("rating", rating(p))
                .attr("reviews-count", stats[0])
                .attr("description", p.description).attr("how-to-text", p.howTo)
                .attr("ingredients", p.ingredients).attr("new-arrival", isNew).attr("under-sale", sale)
                .attr("sale-text", sale ? "Sale" : "").attr("labels", labels(isNew, sale))
                .attr("sold-out", !Store.inStock(p)).attr("variants-count", p.variants.size())
                .attr("featured-variant-id", featured.id).attr("featured-variant-name", featured.name)
                .attr("sku", featured.sku).attr("web-url", url("products/" + p.slug))
                .attr("option-type-categories", List.of(p.optionType))
                .attr("available-on-modiface", p.modiface).attr("available-on-jalvatra", p.jalvatra);
        images(r, featured.image);
        List<Resource> variants = new ArrayList<>();
        for (Store.Variant v : p.variants) variants.add(variant(v));
        List<Resource> categories = new ArrayList<>();
        for (Integer id : p.categories) {
            Store.Category c = store.categories.get(id);
            if (c != null) categories.add(category(c));
        }
        r.one("brand", brand == null ? null : brand(brand));
        r.many("variants", variants).many("categories", categories).one("featured-variant", variant(featured));
        r.many("option-types", List.of(optionType(p))).many("filter-types", productFilterTypes(p));
        r.many("product-articles", productArticles(p)).one("featured-ad", bundleAd(p));
        r.one("featured-review", featuredReview(p));
        return r;
    }

    /** The ad of the virtual bundle that has the product in one of its elements, or null. */
    private Resource bundleAd(Store.Product p) {
        for (Store.VirtualBundle b : store.seed.virtualBundles) {
            for (Store.BundleElement e : b.elements) {
                if (!e.products.contains(p.id)) continue;
                Resource ad = cached("ads", b.id);
                return ad != null ? ad : (Resource) virtualBundle(b, null).relationships.get("ad");
            }
        }
        return null;
    }

    /** The product's approved review with the most helpful votes (the first of equals), or null while it has none. */
    private Resource featuredReview(Store.Product p) {
        Store.Review best = null;
        for (Store.Review rv : store.reviews.values()) {
            Store.Variant v = store.variants.get(rv.variant);
            if (v != null && v.product == p && "approved".equals(rv.state) && (best == null || rv.votesFor > best.votesFor)) best = rv;
        }
        return best == null ? null : review(best);
    }

    private List<Resource> productArticles(Store.Product p) {
        List<Resource> out = new ArrayList<>();
        for (int i = 0; i < p.articles.size(); i++) {
            Store.ProductArticle a = p.articles.get(i);
            Resource r = start("product-articles", p.id * 100 + i + 1);
            r.attr("type", a.type).attr("title", a.title).attr("text", a.text)
                    .attr("image", a.image == null ? null : url(a.image)).attr("thumbnail", a.image == null ? null : url(a.image))
                    .attr("youtube-id", a.youtubeId);
            out.add(r);
        }
        return out;
    }

    private Resource optionType(Store.Product p) {
        Resource r = cached("option-types", p.id);
        if (r != null) return r;
        r = start("option-types", p.id);
        List<Resource> values = new ArrayList<>();
        for (Store.Variant v : p.variants) {
            Resource ov = start("option-values", v.id);
            ov.attr("value", v.name);
            values.add(ov);
        }
        r.attr("name", "shade".equals(p.optionType) ? "Shade" : "Size").attr("category", p.optionType)
                .many("option-values", values);
        return r;
    }

    private List<Resource> productFilterTypes(Store.Product p) {
        Map<Store.FilterType, List<Store.FilterValue>> byType = new java.util.LinkedHashMap<>();
        for (Store.Variant v : p.variants) {
            for (Integer id : v.filterValues) {
                Store.FilterValue fv = store.filterValues.get(id);
                List<Store.FilterValue> list = byType.computeIfAbsent(store.filterTypeOfValue.get(id), k -> new ArrayList<>());
                if (!list.contains(fv)) list.add(fv);
            }
        }
        List<Resource> out = new ArrayList<>();
        byType.forEach((t, values) -> out.add(filterType(t, values)));
        return out;
    }

    Resource variant(Store.Variant v) {
        Resource r = cached("variants", v.id);
        if (r != null) return r;
        r = start("variants", v.id);
        Store.Product p = v.product;
        Store.Brand brand = store.brands.get(p.brand);
        boolean sale = v.price < v.originalPrice;
        boolean isNew = p.groups.contains("new-arrivals");
        r.attr("name", v.name).attr("slug-url", p.slug).attr("product-name", p.name)
                .attr("brand-name", brand == null ? "" : brand.name).attr("price", v.price)
                .attr("original-price", v.originalPrice).attr("sale-text", sale ? "Sale" : "")
                .attr("labels", labels(isNew, sale)).attr("new-arrival", isNew)
                .attr("inventory", v.stock).attr("sold-out", v.stock <= 0)
                .attr("image-url", url(v.image)).attr("icon-url", url(v.image))
                .attr("rating", rating(p)).attr("reviews-count", reviewStats(p)[0])
                .attr("waitlisted", user != null && user.waitlist.contains(v.id));
        images(r, v.image);
        List<Resource> values = new ArrayList<>();
        for (Integer id : v.filterValues) values.add(filterValue(store.filterValues.get(id)));
        Resource ad = bundleAd(p);
        r.one("product", product(p)).many("filter-values", values).many("ads", ad == null ? List.of() : List.of(ad));
        return r;
    }

    Resource review(Store.Review rv) {
        Resource r = cached("reviews", rv.id);
        if (r != null) return r;
        r = start("reviews", rv.id);
        r.attr("name", rv.title).attr("title", rv.title).attr("text", rv.text).attr("rating", rv.rating)
                .attr("reviewer-name", rv.reviewer).attr("country-name", "Singapore").attr("state", rv.state)
                .attr("votes-for", rv.votesFor).attr("votes-against", rv.votesAgainst)
                .attr("votes-count", rv.votesFor + rv.votesAgainst).attr("created-at", date(rv.createdAt));
        Store.Variant v = store.variants.get(rv.variant);
        r.one("variant", v == null ? null : variant(v));
        return r;
    }

    Resource sample(Store.Sample s) {
        Resource r = cached("samples", s.id);
        if (r != null) return r;
        r = start("samples", s.id);
        Store.Variant v = store.variants.get(s.variant);
        r.attr("name", s.name).attr("brand", s.brand).attr("editors-note", s.note)
                .many("variants", v == null ? List.of() : List.of(variant(v)));
        return r;
    }

    private Resource rewardSample(Store.Redeemable rd, Store.Variant v, Store.Brand brand) {
        Resource r = start("samples", "reward-" + rd.id);
        r.attr("name", v.product.name).attr("brand", brand == null ? "" : brand.name).attr("editors-note", rd.note)
                .many("variants", List.of(variant(v)));
        return r;
    }

    Resource coupon(Store.Coupon c, List<Integer> selectedGifts) {
        int id = store.seed.coupons.indexOf(c) + 1;
        Resource r = cached("discount-coupons", id);
        if (r != null) return r;
        r = start("discount-coupons", id);
        r.attr("code", c.code).attr("auto-apply", false)
                .many("multiple-gwps", c.gwp == null ? new ArrayList<>() : List.of(multipleGifts(c, selectedGifts)));
        return r;
    }

    /** The coupon's multiple GWP, with the gift variants the cart holds. */
    Resource multipleGifts(Store.Coupon c, List<Integer> selected) {
        Resource r = cached("multiple-gwps", c.gwp.id);
        if (r != null) return r;
        r = start("multiple-gwps", c.gwp.id);
        List<Resource> variants = new ArrayList<>();
        for (Integer id : c.gwp.variants) {
            Store.Variant v = store.variants.get(id);
            if (v != null) variants.add(variant(v));
        }
        r.attr("max-selectable", c.gwp.maxSelectable).attr("title", c.gwp.title).attr("description", c.gwp.description)
                .attr("code", c.code).attr("gwps-selected", selected).many("variants", variants);
        return r;
    }

    Resource insiderGift(Store.InsiderGift g, String state) {
        Resource r = cached("insider-gifts", g.id);
        if (r != null) return r;
        r = start("insider-gifts", g.id);
        r.attr("name", g.name).attr("source", g.source).attr("state", state).attr("unstackable", g.unstackable);
        return r;
    }

    Resource redeemable(Store.Redeemable rd) {
        Resource r = cached("brinevik", rd.id);
        if (r != null) return r;
        r = start("brinevik", rd.id);
        Store.Variant v = store.variants.get(rd.variant);
        int off = rd.originalPoints > rd.points ? 100 - rd.points * 100 / rd.originalPoints : 0;
        r.attr("point-value", rd.points).attr("original-point-value", rd.originalPoints)
                .attr("discount-label", off > 0 ? off + "% off" : null).attr("description", rd.description)
                .attr("is-redeemable-by-tier", true).attr("tnc", rd.tnc).attr("is-teaser", false)
                .attr("editors-note", rd.note).attr("unstackable", rd.unstackable);
        List<Resource> labels = new ArrayList<>();
        if (rd.tierLabel != null) {
            Resource label = start("tier-exclusive-labels", rd.id);
            label.attr("text", rd.tierLabel).attr("hex-code", "#B8860B");
            labels.add(label);
        }
        r.one("variant", v == null ? null : variant(v)).many("tier-exclusive-labels", labels);
        return r;
    }

    /**
     * A virtual bundle. With a selection (one variant an element) it is priced: the total of the
     * variants' prices, the total at the bundle's discount and the saving.
     */
    Resource virtualBundle(Store.VirtualBundle b, List<Store.Variant> selection) {
        Resource r = start("virtual-bundles", b.id);
        r.attr("name", b.name).attr("bundle-description", b.description);
        if (selection != null) {
            int total = 0, discounted = 0;
            for (Store.Variant v : selection) {
                total += v.price;
                discounted += Carts.bundleUnitPrice(b, v);
            }
            r.attr("total-price", total).attr("total-discounted-price", discounted).attr("saving-price", total - discounted)
                    .attr("display-total-price", money(total)).attr("display-total-discounted-price", money(discounted))
                    .attr("display-saving-price", money(total - discounted));
        }
        Resource ad = start("ads", b.id);
        ad.attr("title", b.adTitle).attr("short-title", b.name).attr("details", b.description)
                .attr("icon-type", "virtual_bundle").one("virtual-bundle", r);
        List<Resource> elements = new ArrayList<>();
        for (Store.BundleElement e : b.elements) {
            Resource er = start("bundle-elements", e.id);
            List<Integer> variantIds = new ArrayList<>();
            for (Integer id : e.products) {
                Store.Product p = store.products.get(id);
                if (p != null) for (Store.Variant v : p.variants) variantIds.add(v.id);
            }
            er.attr("title", e.title).attr("variant-ids", variantIds);
            elements.add(er);
        }
        r.one("ad", ad).many("bundle-elements", elements);
        return r;
    }

    Resource lineItem(Store.Line line) {
        Resource r = cached("line-items", line.id);
        if (r != null) return r;
        r = start("line-items", line.id);
        Store.Variant v = store.variants.get(line.variantId);
        Store.Product p = v.product;
        Store.Brand brand = store.brands.get(p.brand);
        int unit = !"product".equals(line.type) ? 0 : line.bundleNumber > 0 ? line.bundlePrice : v.price;
        r.attr("line-item-type", line.type).attr("bundle-number", line.bundleNumber).attr("variant-id", v.id).attr("variant-name", v.name)
                .attr("variant-icon", url(v.image)).attr("product-id", p.id).attr("product-name", p.name)
                .attr("product-slug", p.slug).attr("brand-name", brand == null ? "" : brand.name)
                .attr("sold-out", v.stock <= 0).attr("quantity", line.quantity).attr("price", unit)
                .attr("unit-price", money(unit)).attr("total", money(unit * line.quantity));
        r.one("product", product(p));
        Store.Sample s = line.sampleId == 0 ? null : store.sample(line.sampleId);
        Store.InsiderGift g = line.insiderGiftId == 0 ? null : store.insiderGift(line.insiderGiftId);
        r.one("insider-gift", g == null ? null : insiderGift(g, "rewarded"));
        Store.Redeemable rd = line.redeemableId == 0 ? null : store.redeemable(line.redeemableId);
        r.one("redeemable", rd == null ? null : redeemable(rd));
        // A reward line comes as a sample of the rewarded variant, as the rewards boutique reads it.
        r.one("sample", s != null ? sample(s) : rd != null ? rewardSample(rd, v, brand) : null);
        return r;
    }

    /**
     * The cart as both Bag (the bag screen) and Cart (checkout) read it: the two models share the
     * type "carts", so one resource carries the attributes of both.
     */
    Resource cart(Store.Cart cart, Carts.Totals t) {
        Resource r = start("carts", cart.token);
        Store.Settings s = store.seed.settings;
        List<Resource> lines = new ArrayList<>();
        List<String> oos = new ArrayList<>();
        for (Store.Line l : cart.lines) {
            lines.add(lineItem(l));
            if (store.variants.get(l.variantId).stock < l.quantity) oos.add(String.valueOf(l.id));
        }
        Store.Coupon coupon = cart.couponCode == null ? null : store.coupon(cart.couponCode);
        r.attr("token", cart.token).attr("cart-type", cart.cartType)
                .attr("subtotal", t.subtotal).attr("discount", t.discount).attr("total", t.total)
                .attr("total-pre-shipping", t.subtotal - t.discount).attr("gst-amount", t.gst)
                .attr("gst-percent", s.gstPercent).attr("discount-coupon-code", cart.couponCode)
                .attr("free-shipping-amount-remaining", t.freeShippingRemaining)
                .attr("free-shipping-progress-percent", t.freeShippingPercent)
                .attr("points-earned", t.points).attr("points-earned-formatted", String.valueOf(t.points))
                .attr("max-free-samples", s.maxFreeSamples).attr("oos-line-items", oos)
                .attr("unavailable-line-items", new ArrayList<String>())
                .attr("guest-email", cart.guestEmail).attr("shipping-address-id", cart.shippingAddressId)
                .attr("payment-method-id", cart.paymentMethodId).attr("shipping-tier-id", cart.shippingTierId)
                .attr("self-collect-station-id", cart.stationId).attr("package-option", cart.packageOption)
                .attr("amount-payable", money(t.total)).attr("is-partial-payment", false);
        Map<String, Object> cost = new java.util.LinkedHashMap<>();
        cost.put("subtotal", money(t.subtotal));
        cost.put("discount", money(t.discount));
        cost.put("shipping-cost", money(t.shipping));
        cost.put("gst", money(t.gst));
        cost.put("gst-percent", String.valueOf(s.gstPercent));
        cost.put("total-pre-gst", money(t.total - t.gst));
        cost.put("total", money(t.total));
        cost.put("points-earned", String.valueOf(t.points));
        cost.put("settlement", settlement(t.total, s.currency));
        r.attr("cost-summary", cost);
        Map<String, Object> free = new java.util.LinkedHashMap<>();
        free.put("eligible", t.freeShippingRemaining == 0);
        free.put("message", t.freeShippingRemaining == 0 ? "You get free shipping."
                : "Spend " + money(t.freeShippingRemaining) + " more for free shipping.");
        r.attr("free-shipping-info", free);
        r.many("line-items", lines).one("discount-coupon", coupon == null ? null : coupon(coupon, Carts.selectedGifts(cart)));
        Map<Integer, int[]> bundles = new java.util.TreeMap<>();
        for (Store.Line l : cart.lines) {
            if (l.bundleNumber == 0) continue;
            int[] prices = bundles.computeIfAbsent(l.bundleNumber, k -> new int[2]);
            prices[0] += store.variants.get(l.variantId).price * l.quantity;
            prices[1] += l.bundlePrice * l.quantity;
        }
        List<Resource> cartBundles = new ArrayList<>();
        bundles.forEach((number, prices) -> {
            // The bag groups a bundle's lines by this id: it is the lines' bundle number.
            Resource b = start("cart-virtual-bundles", number);
            b.attr("total-price", prices[0]).attr("total-discounted-price", prices[1]).attr("saving-price", prices[0] - prices[1])
                    .attr("display-total-price", money(prices[0])).attr("display-total-discounted-price", money(prices[1]))
                    .attr("display-saving-price", money(prices[0] - prices[1]));
            cartBundles.add(b);
        });
        r.many("cart-virtual-bundles", cartBundles);
        if (cart.giftMessage != null || cart.giftSender != null || cart.giftRecipient != null) {
            Map<String, Object> details = new java.util.LinkedHashMap<>();
            details.put("message", cart.giftMessage);
            details.put("sender-name", cart.giftSender);
            details.put("recipient-name", cart.giftRecipient);
            r.attr("package-option-details", details);
        }
        r.many("available-payment-methods", paymentMethods());
        r.many("available-shipping-tiers", shippingTiers(t.standardShipping));
        List<Resource> packaging = new ArrayList<>();
        int n = 0;
        for (Map.Entry<String, String[]> e : PACKAGING.entrySet()) {
            Resource o = start("packaging-options", ++n);
            o.attr("key", e.getKey()).attr("name", e.getValue()[0]).attr("description", e.getValue()[1]).attr("price", money(0));
            packaging.add(o);
        }
        r.many("available-packaging-options", packaging);
        return r;
    }

    private List<Resource> paymentMethods() {
        List<Resource> out = new ArrayList<>();
        String[][] methods = {{"1", "Credit card"}, {"2", "PayPal"}};
        for (String[] m : methods) {
            Resource r = cached("payment-methods", m[0]);
            if (r == null) {
                r = start("payment-methods", m[0]);
                r.attr("name", m[1]).attr("enabled", true).attr("failure-supported", true)
                        .attr("secondary-payment-supported", false);
            }
            out.add(r);
        }
        return out;
    }

    private Resource shippingTier(int id, String name, String interval, int cost) {
        Resource r = start("shipping-tiers", id);
        r.attr("name", name).attr("title", name).attr("subtitle", interval).attr("delivery-interval", interval)
                .attr("shipping-cost", money(cost)).attr("fee", cost).attr("enabled", true);
        return r;
    }

    List<Resource> shippingTiers(int shipping) {
        return List.of(shippingTier(1, "Standard", "3 - 5 working days", shipping),
                shippingTier(2, "Express", "1 - 2 working days", shipping + 1000));
    }

    Resource user(Store.User u) {
        Resource r = cached("users", u.id);
        if (r != null) return r;
        r = start("users", u.id);
        r.attr("email", u.email).attr("first-name", u.firstName).attr("last-name", u.lastName)
                .attr("gender", u.gender).attr("mobile-phone", u.mobilePhone).attr("country-calling-code", u.callingCode)
                .attr("dob", u.dob).attr("date-of-birth", u.dob).attr("email-opt-in", u.emailOptIn)
                .attr("points", u.points).attr("points-in-decimal", (float) u.points)
                .attr("points-formatted", String.valueOf(u.points)).attr("loyalty-tier", tier(u))
                .attr("card-number", u.cardNumber).attr("crm-id", u.cardNumber)
                .attr("accepted-latest-privacy-policy", u.acceptedPrivacy == null || u.acceptedPrivacy);
        return r;
    }

    Resource card(Store.Card c) {
        Resource r = start("credit-cards", c.id);
        r.attr("card-type", c.cardType).attr("card-number", c.cardNumber).attr("expiry-date", c.expiryDate)
                .attr("payment-token", c.paymentToken);
        return r;
    }

    Resource member(Store.Member m) {
        Resource r = start("retail-users", m.cardNumber);
        r.attr("card-number", m.cardNumber).attr("email", m.email).attr("first-name", m.firstName)
                .attr("last-name", m.lastName).attr("dob", m.dob);
        return r;
    }

    static String tier(Store.User u) {
        return u.points >= 1000 ? "gold" : u.points >= 300 ? "silver" : "member";
    }

    Resource session(String token, Store.User u) {
        Resource r = start("sessions", u.id);
        r.attr("token", token).one("user", user(u));
        return r;
    }

    Resource address(Store.Address a) {
        Resource r = start("user_addresses", a.id);
        for (String k : a.fields.keySet()) r.attr(k, a.fields.get(k));
        r.attr("user_id", a.userId).attr("created_at", a.createdAt).attr("updated_at", a.updatedAt)
                .attr("last_used_at", a.lastUsedAt == null ? a.createdAt : a.lastUsedAt);
        return r;
    }

    Resource order(Store.Order o, boolean withLines) {
        Resource r = cached("orders", o.id);
        if (r != null) return r;
        r = start("orders", o.id);
        r.attr("order-number", o.number).attr("order-token", o.token).attr("email", o.email)
                .attr("created-at", o.createdAt).attr("tracking-state", o.state).attr("subtotal", o.subtotal)
                .attr("discount", o.discount).attr("shipping-cost", o.shipping).attr("gst", o.gst)
                .attr("gst-percent", (double) store.seed.settings.gstPercent).attr("total", money(o.total))
                .attr("amount-payable", money(o.total)).attr("points", o.points)
                .attr("payment-method-id", o.paymentMethodId).attr("is-partial-payment", false);
        if (withLines) {
            List<Resource> lines = new ArrayList<>();
            for (Store.Line l : o.lines) lines.add(lineItem(l));
            r.many("line-items", lines);
        }
        return r;
    }

    Resource pointLog(Store.PointLog p) {
        Resource r = start("points-logs", p.id);
        r.attr("source", p.source).attr("points", p.points).attr("points-in-decimal", (float) p.points)
                .attr("points-formatted", String.valueOf(p.points)).attr("created-at", p.createdAt);
        return r;
    }

    Resource store(Store.StoreLocation s) {
        Resource r = start("valnodor-retail-stores", s.id);
        r.attr("store-no", s.storeNo).attr("name", s.name).attr("address", s.address).attr("hours", s.hours)
                .attr("phone", s.phone).attr("latitude", s.latitude).attr("longitude", s.longitude)
                .attr("store-message", s.message).attr("online-store", s.online);
        return r;
    }

    Resource billboard(Store.Banner b) {
        Resource r = start("billboards", b.id);
        r.attr("image-url", url(b.image)).attr("link", b.link).attr("alt-text", b.alt).attr("position", b.position)
                .attr("new-tab", false);
        return r;
    }

    Resource quickLink(Store.Banner b) {
        Resource r = start("homepage-quick-links", b.id);
        r.attr("image", url(b.image)).attr("link", b.link).attr("position", b.position);
        return r;
    }

    Resource productGroup(Store.ProductGroup g) {
        Resource r = start("product-groups", g.id);
        r.attr("name", g.name).attr("slug-url", g.slug).attr("banner-image-url", url(g.banner));
        return r;
    }

    Resource landingPage(Store.LandingPage lp) {
        Resource r;
        switch (lp.layout) {
            case "promo_list_2": {
                r = start("landing-pages-promo-list-twos", lp.id);
                r.attr("mobile-banner-image-url", url(lp.banner));
                List<Resource> promos = new ArrayList<>();
                for (Store.Promotion p : lp.promotions) {
                    Resource pr = start("landing-pages-landing-page-promotions", p.id);
                    pr.attr("title", p.title).attr("description", p.description).attr("url", p.url)
                            .attr("image", url(p.image)).attr("button-text", p.button).attr("image-alt-text", p.title);
                    promos.add(pr);
                }
                r.many("landing-page-promotions", promos);
                break;
            }
            case "variant_selection": {
                r = start("landing-pages-variant-selections", lp.id);
                r.attr("name", lp.name).attr("banner-image", url(lp.banner)).attr("banner-alt-text", lp.name)
                        .attr("banner-link", lp.link).attr("tnc-text", lp.tnc);
                List<Resource> vs = new ArrayList<>();
                for (Integer id : lp.variants) {
                    Store.Variant v = store.variants.get(id);
                    if (v != null) vs.add(variant(v));
                }
                r.many("variants", vs);
                break;
            }
            default: {
                r = start("landing-pages-defaults", lp.id);
                r.attr("banner-image", url(lp.banner)).attr("banner-alt-text", lp.name).attr("banner-link", lp.link)
                        .attr("product-box-title", lp.productBoxTitle).attr("tnc-text", lp.tnc);
                List<Resource> ps = new ArrayList<>();
                for (Integer id : lp.products) {
                    Store.Product p = store.products.get(id);
                    if (p != null) ps.add(product(p));
                }
                r.many("products", ps);
            }
        }
        r.attr("layout", lp.layout).attr("slug-url", lp.slug);
        return r;
    }

    Resource article(Store.Article a, boolean full) {
        Resource r = start("articles", a.id);
        r.attr("title", a.title).attr("text_snippet", a.snippet).attr("slug", a.slug)
                .attr("banner_image_url", url(a.banner)).attr("published_at", a.publishedAt)
                .attr("has_video", a.contents.stream().anyMatch(c -> "videos".equals(c.type))).attr("has_vudoo", false);
        List<Resource> types = new ArrayList<>();
        for (Store.Named t : store.seed.contentTypes) if (t.id == a.contentType) types.add(named("content_types", t));
        r.many("content_types", types);
        if (full) {
            List<Resource> contents = new ArrayList<>();
            int n = 0;
            for (Store.ArticleContent c : a.contents) {
                n++;
                int id = a.id * 100 + n;
                Resource part = start(c.type, id);
                if ("videos".equals(c.type)) part.attr("youtube_id", c.youtubeId);
                else part.attr("content", c.text);
                Resource content = start("article_contents", id);
                content.attr("content_type", c.type);
                content.one("titles".equals(c.type) ? "title" : "videos".equals(c.type) ? "video" : "text", part);
                contents.add(content);
            }
            List<Resource> filters = new ArrayList<>();
            for (Store.Named f : store.seed.articleFilters) if (f.id == a.filter) filters.add(named("article_filters", f));
            List<Resource> tags = new ArrayList<>();
            for (String tag : a.tags) tags.add(start("tags", store.seed.tagId(tag)).attr("name", tag));
            r.many("article_contents", contents).many("article_filters", filters).many("tags", tags);
        }
        return r;
    }

    Resource named(String type, Store.Named n) {
        Resource r = cached(type, n.id);
        if (r != null) return r;
        r = start(type, n.id);
        r.attr("name", n.name);
        if (n.description != null) r.attr("description", n.description);
        return r;
    }
}
