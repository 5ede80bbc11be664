package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's REST backend: the in-memory state. The catalogue (brands,
 * categories, products with variants, prices and stock, stores, articles, landing pages, coupons)
 * comes from the one data file seed.json; carts, accounts, addresses, lists, reviews and orders
 * are made at run time. Every handler works on it under the store's lock.
 */
final class Store {

    static final class Settings {
        String currency = "SGD";
        int gstPercent;
        int shippingCost;
        int freeShippingThreshold;
        int maxFreeSamples = 2;
        /** The rewards boutique's banner picture. */
        String rewardsBanner;
    }

    static final class Brand {
        int id;
        String name, slug, banner;
    }

    static final class Category {
        int id, parent;
        String label, slug, menuImage;
    }

    static final class FilterValue {
        int id;
        String value;
    }

    static final class FilterType {
        int id;
        String name;
        List<FilterValue> values = new ArrayList<>();
    }

    static final class Variant {
        int id, price, originalPrice, stock;
        String name, sku, image;
        List<Integer> filterValues = new ArrayList<>();
        transient Product product;
    }

    static final class Product {
        int id, brand, sales;
        double rating;
        String name, slug, description, howTo, ingredients, optionType, createdAt;
        List<Integer> categories = new ArrayList<>();
        List<String> groups = new ArrayList<>();
        List<String> landingPages = new ArrayList<>();
        List<Variant> variants = new ArrayList<>();
        /** The product's "learn more" articles (product-articles): a video by its YouTube id, or an image. */
        List<ProductArticle> articles = new ArrayList<>();
        /** Whether the virtual artist can try the product on ("available-on-modiface"). */
        boolean modiface;
        /** Whether the shade finder's service matches shades to it ("available-on-jalvatra"). */
        boolean jalvatra;
    }

    static final class ProductArticle {
        String type, title, text, image, youtubeId;
    }

    static final class Review {
        int id, variant, rating, votesFor, votesAgainst;
        String title, text, reviewer, createdAt;
        String state = "approved";
        String userEmail;
    }

    static final class Coupon {
        String code;
        int percent, amount, minSubtotal;
        /** The gifts the coupon lets the shopper choose (a multiple GWP), or null. */
        Gwp gwp;
    }

    /** A multiple gift-with-purchase: up to maxSelectable of its variants come free with the coupon. */
    static final class Gwp {
        int id, maxSelectable;
        String title, description;
        List<Integer> variants = new ArrayList<>();
    }

    /** A loyalty ("insider") gift: free once the signed-in shopper's bag reaches minSubtotal. */
    static final class InsiderGift {
        int id, variant, minSubtotal;
        String name, source;
        boolean unstackable;
    }

    /** A reward of the rewards boutique: a variant bought with loyalty points. */
    static final class Redeemable {
        int id, variant, points, originalPoints;
        String description, tnc, note, tierLabel;
        boolean unstackable;
    }

    static final class BundleElement {
        int id;
        String title;
        List<Integer> products = new ArrayList<>();
    }

    /** A virtual bundle: one variant of each element, together at discountPercent off. */
    static final class VirtualBundle {
        int id, discountPercent;
        String name, description, adTitle;
        List<BundleElement> elements = new ArrayList<>();
    }

    static final class Sample {
        int id, variant;
        String name, brand, note;
    }

    static final class StoreLocation {
        int id;
        String storeNo, name, address, hours, phone, message;
        double latitude, longitude;
        boolean online;
    }

    static final class ArticleContent {
        String type, text, youtubeId;
    }

    static final class Article {
        int id, contentType, filter;
        String slug, title, snippet, banner, publishedAt;
        List<String> tags = new ArrayList<>();
        List<Integer> products = new ArrayList<>();
        List<ArticleContent> contents = new ArrayList<>();
    }

    static final class Named {
        int id;
        String name, description;
    }

    static final class Promotion {
        int id;
        String title, description, url, image, button;
    }

    static final class LandingPage {
        int id;
        String slug, layout, name, banner, link, productBoxTitle, tnc;
        List<Integer> products = new ArrayList<>();
        List<Integer> variants = new ArrayList<>();
        List<Promotion> promotions = new ArrayList<>();
    }

    /** A long-tail keyword page: a search phrase (its id, words joined by "-"), its category and related phrases. */
    static final class LongTailKeyword {
        String id;
        int category;
        List<String> related = new ArrayList<>();
    }

    static final class Banner {
        int id, position;
        String image, link, alt;
    }

    static final class ProductGroup {
        int id;
        String slug, name, banner;
    }

    static final class User {
        int id;
        String email, password, firstName, lastName, gender, mobilePhone, callingCode, dob;
        int points;
        boolean emailOptIn;
        /** The loyalty card the account is joined to, if any. */
        String cardNumber;
        /** A migrated account that must set a new password before it signs in with one. */
        boolean insecure;
        /** Seed only: the user's saved cards and loyalty point history. */
        List<Card> cards = new ArrayList<>();
        List<PointLog> pointLogs = new ArrayList<>();
        /** The social sign-ins joined to the account, as "provider:email". */
        final transient Set<String> socialAccounts = new LinkedHashSet<>();
        /** Whether the user agreed to the latest privacy policy; unset counts as agreed. */
        Boolean acceptedPrivacy;
        transient String passwordHash;
        /** The cart the user last had, merged into a new cart on merge_cart=true. */
        transient String cartToken;
        final transient Set<Integer> wishlist = new LinkedHashSet<>();
        final transient Set<Integer> waitlist = new LinkedHashSet<>();
        /** Seed only: variants the user waitlisted while they were sold out (some are back in stock). */
        List<Integer> waitlisted = new ArrayList<>();
    }

    static final class Line {
        int id, variantId, quantity;
        /** "product", "free_sample", "gwp", "loyalty_gift" or "redeemable" (BagItem's line types). */
        String type = "product";
        int sampleId, insiderGiftId, redeemableId;
        /** A line of a virtual bundle: its bundle, the bundle's number in the cart and its unit price. */
        int bundleId, bundleNumber, bundlePrice;
    }

    static final class Cart {
        String token;
        Integer userId;
        final List<Line> lines = new ArrayList<>();
        String couponCode, guestEmail, shippingAddressId, paymentMethodId, stationId;
        String packageOption = "regular";
        String giftMessage, giftSender, giftRecipient;
        String cartType = "standard";
        int shippingTierId = 1;
    }

    static final class Address {
        int id, userId;
        com.google.gson.JsonObject fields = new com.google.gson.JsonObject();
        String createdAt, updatedAt, lastUsedAt;
    }

    static final class Order {
        int id, userId, subtotal, discount, shipping, gst, total, points;
        String number, token, email, couponCode, createdAt, paymentMethodId;
        String state = "confirmed";
        final List<Line> lines = new ArrayList<>();
        final Map<Integer, Integer> unitPrices = new HashMap<>();
    }

    static final class PointLog {
        int id, userId, points;
        String source, createdAt;
    }

    /** A loyalty (store) membership, known by email and card number, with or without an online account. */
    static final class Member {
        String email, cardNumber, firstName, lastName, dob;
        int points;
    }

    /** A payment card saved (tokenized) with the payment provider for a user. */
    static final class Card {
        int id, userId;
        String cardType, cardNumber, expiryDate, paymentToken;
    }

    /** The shape of seed.json. */
    static final class Seed {
        Settings settings = new Settings();
        List<Brand> brands = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<FilterType> filterTypes = new ArrayList<>();
        List<Product> products = new ArrayList<>();
        List<Review> reviews = new ArrayList<>();
        List<Coupon> coupons = new ArrayList<>();
        List<Sample> samples = new ArrayList<>();
        List<InsiderGift> insiderGifts = new ArrayList<>();
        List<Redeemable> redeemables = new ArrayList<>();
        List<VirtualBundle> virtualBundles = new ArrayList<>();
        List<StoreLocation> stores = new ArrayList<>();
        List<Article> articles = new ArrayList<>();
        List<Named> contentTypes = new ArrayList<>();
        List<Named> articleFilters = new ArrayList<>();
        List<LandingPage> landingPages = new ArrayList<>();
        List<Banner> billboards = new ArrayList<>();
        List<Banner> quickLinks = new ArrayList<>();
        List<ProductGroup> productGroups = new ArrayList<>();
        List<String> popularQueries = new ArrayList<>();
        List<LongTailKeyword> longTailKeywords = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Member> members = new ArrayList<>();
        Jalvatra.Seed jalvatra = new Jalvatra.Seed();
        Quiz.Seed quiz = new Quiz.Seed();
        HelpCenter.Seed helpCenter = new HelpCenter.Seed();
        Checkout.Seed checkout = new Checkout.Seed();
        Gallery.Seed gallery = new Gallery.Seed();
        Personalisation.Seed personalisation = new Personalisation.Seed();
        @com.google.gson.annotations.SerializedName("remote_config")
        Map<String, com.google.gson.JsonElement> remoteConfig = new LinkedHashMap<>();

        /** Tags have no id in the seed: a tag's id is its place among all articles' tags. */
        int tagId(String tag) {
            List<String> all = new ArrayList<>();
            for (Article a : articles) for (String t : a.tags) if (!all.contains(t)) all.add(t);
            return all.indexOf(tag) + 1;
        }
    }

    final Seed seed;
    final Map<Integer, Brand> brands = new LinkedHashMap<>();
    final Map<Integer, Category> categories = new LinkedHashMap<>();
    final Map<Integer, FilterValue> filterValues = new LinkedHashMap<>();
    final Map<Integer, FilterType> filterTypeOfValue = new HashMap<>();
    final Map<Integer, Product> products = new LinkedHashMap<>();
    final Map<Integer, Variant> variants = new LinkedHashMap<>();
    final Map<Integer, Review> reviews = new LinkedHashMap<>();
    final Map<String, Cart> carts = new HashMap<>();
    final Map<String, User> usersByEmail = new LinkedHashMap<>();
    final Map<Integer, User> users = new HashMap<>();
    final Map<String, Integer> authTokens = new HashMap<>();
    final Map<Integer, Address> addresses = new LinkedHashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final List<PointLog> pointLogs = new ArrayList<>();
    final Map<Integer, Card> cards = new LinkedHashMap<>();
    /** The picture paths that the seed names ("/images/brands/solvane.png"), which the image host serves. */
    final Set<String> pictures = new LinkedHashSet<>();
    /** The in-app feedback sent while the server runs (mobile_app_feedbacks). */
    final List<com.google.gson.JsonObject> feedbacks = new ArrayList<>();

    private final SecureRandom random = new SecureRandom();
    private int nextId = 100000;

    Store(Seed seed) {
        this.seed = seed;
        for (Brand b : seed.brands) brands.put(b.id, b);
        for (Category c : seed.categories) categories.put(c.id, c);
        for (FilterType t : seed.filterTypes) {
            for (FilterValue v : t.values) {
                filterValues.put(v.id, v);
                filterTypeOfValue.put(v.id, t);
            }
        }
        for (Product p : seed.products) {
            products.put(p.id, p);
            for (Variant v : p.variants) {
                v.product = p;
                variants.put(v.id, v);
            }
        }
        for (Review r : seed.reviews) reviews.put(r.id, r);
        for (User u : seed.users) {
            u.id = nextId();
            u.passwordHash = hash(u.password);
            u.password = null;
            usersByEmail.put(u.email.toLowerCase(), u);
            users.put(u.id, u);
            u.waitlist.addAll(u.waitlisted);
            for (Card c : u.cards) {
                c.id = nextId();
                c.userId = u.id;
                cards.put(c.id, c);
            }
            for (PointLog p : u.pointLogs) {
                p.id = nextId();
                p.userId = u.id;
                pointLogs.add(p);
            }
        }
    }

    /** The loyalty membership of this email, or null. */
    Member member(String email) {
        if (email == null) return null;
        for (Member m : seed.members) {
            if (m.email.equalsIgnoreCase(email.trim())) return m;
        }
        return null;
    }

    User userByEmail(String email) {
        return email == null ? null : usersByEmail.get(email.trim().toLowerCase(Locale.ROOT));
    }

    static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json is not on the class path");
            JsonElement tree = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            Store store = new Store(new Gson().fromJson(tree, Seed.class));
            store.namePictures(tree);
            return store;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    /** Keeps every picture path ("/images/...") that the seed names. */
    private void namePictures(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) namePictures(kv.getValue());
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) namePictures(item);
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("/images/")) {
            pictures.add(e.getAsString());
        }
    }

    int nextId() {
        return ++nextId;
    }

    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static String hash(String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(md.digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    Brand brand(String idOrSlug) {
        for (Brand b : brands.values()) {
            if (String.valueOf(b.id).equals(idOrSlug) || b.slug.equalsIgnoreCase(idOrSlug)) return b;
        }
        return null;
    }

    Category category(String idOrSlug) {
        for (Category c : categories.values()) {
            if (String.valueOf(c.id).equals(idOrSlug) || c.slug.equalsIgnoreCase(idOrSlug)) return c;
        }
        return null;
    }

    Product product(String idOrSlug) {
        for (Product p : products.values()) {
            if (String.valueOf(p.id).equals(idOrSlug) || p.slug.equalsIgnoreCase(idOrSlug)) return p;
        }
        return null;
    }

    LandingPage landingPage(String idOrSlug) {
        for (LandingPage lp : seed.landingPages) {
            if (String.valueOf(lp.id).equals(idOrSlug) || lp.slug.equalsIgnoreCase(idOrSlug)) return lp;
        }
        return null;
    }

    LongTailKeyword longTailKeyword(String id) {
        for (LongTailKeyword k : seed.longTailKeywords) if (k.id.equalsIgnoreCase(id)) return k;
        return null;
    }

    Coupon coupon(String code) {
        for (Coupon c : seed.coupons) if (c.code.equalsIgnoreCase(code)) return c;
        return null;
    }

    Sample sample(int id) {
        for (Sample s : seed.samples) if (s.id == id) return s;
        return null;
    }

    InsiderGift insiderGift(int id) {
        for (InsiderGift g : seed.insiderGifts) if (g.id == id) return g;
        return null;
    }

    Redeemable redeemable(int id) {
        for (Redeemable r : seed.redeemables) if (r.id == id) return r;
        return null;
    }

    VirtualBundle virtualBundle(String id) {
        for (VirtualBundle b : seed.virtualBundles) if (String.valueOf(b.id).equals(id)) return b;
        return null;
    }

    BundleElement bundleElement(String id) {
        for (VirtualBundle b : seed.virtualBundles) {
            for (BundleElement e : b.elements) if (String.valueOf(e.id).equals(id)) return e;
        }
        return null;
    }

    /** The coupon whose multiple GWP has this id. */
    Coupon couponOfGwp(String gwpId) {
        for (Coupon c : seed.coupons) if (c.gwp != null && String.valueOf(c.gwp.id).equals(gwpId)) return c;
        return null;
    }

    /** The category and all categories below it. */
    Set<Integer> categoryTree(int rootId) {
        Set<Integer> ids = new LinkedHashSet<>();
        ids.add(rootId);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (Category c : categories.values()) {
                if (ids.contains(c.parent) && ids.add(c.id)) grew = true;
            }
        }
        return ids;
    }

    /** The variant a listing shows: the cheapest one in stock, else the cheapest one. */
    static Variant featured(Product p) {
        Variant best = null;
        for (Variant v : p.variants) {
            if (best == null || (best.stock == 0 && v.stock > 0) || (v.stock > 0 == best.stock > 0 && v.price < best.price)) best = v;
        }
        return best;
    }

    static boolean inStock(Product p) {
        for (Variant v : p.variants) if (v.stock > 0) return true;
        return false;
    }

    static boolean onSale(Product p) {
        for (Variant v : p.variants) if (v.price < v.originalPrice) return true;
        return false;
    }
}
