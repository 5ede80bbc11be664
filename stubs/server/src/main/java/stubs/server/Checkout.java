/*
 * Keeps checkout state in memory around the seed lists: update records a cart's gift card,
 * self-collect details and delivery window under the cart's token, ordered moves them onto a
 * Payment keyed by the order id and drops the cart entry, and pay, decorate and the gift-card
 * methods then read that Payment. A gift card's balance is lowered only by pay, once the order
 * ends up paid, order_placed or payment_pending. The card key pair is made fresh for each
 * instance, so only cards encrypted with the public key from that same instance's tokenized-cards
 * reply can be decrypted. Routes registers every endpoint on the router, including the gateway
 * pages that move a payment_pending order to paid or payment_failed.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stubs.server.Http.Reply;
import stubs.server.Http.Request;

/**
 * Part of the stand-in for the app's REST backend: the checkout. The payment methods, gift cards,
 * self-collect stations, places, geocodes and global config come from the "checkout" object of
 * seed.json. A cart gets a delivery window, a gift card and self-collect details; an order is paid
 * the way its method's gateway would: cards are decrypted with this server's key (the app
 * encrypts them with the public key of the saved-cards reply) and checked, PayPal nonces must come
 * from a client token this server issued, redirect methods are approved or cancelled on the
 * gateway page, cash on delivery and bank transfer place the order unpaid, and a gift card pays
 * from its balance. The order's state follows.
 */
final class Checkout {

    static final class Method {
        String id, brandCode, name;
        List<String> availableCardTypes = new ArrayList<>();
        List<Store.Named> issuers = new ArrayList<>();
        List<String> icons = new ArrayList<>();
        /** Paid on the gateway's page the app opens (authorize-url). */
        boolean redirect;
        String selectedText;
    }

    static final class GiftCard {
        String number, pin, expiresAt;
        int balance;
    }

    static final class Station {
        int id;
        String name, provider, fullAddress, postalCode;
        double latitude, longitude;
        List<String> operationHours = new ArrayList<>();
    }

    static final class Place {
        String placeId, description, postalCode, country;
        double latitude, longitude;
    }

    static final class Geo {
        String country, province, city, district, suburb, postalCode, streetAddress, state;
    }

    /** The "checkout" object of seed.json. */
    static final class Seed {
        List<Method> paymentMethods = new ArrayList<>();
        List<GiftCard> giftCards = new ArrayList<>();
        List<Station> stations = new ArrayList<>();
        List<Place> places = new ArrayList<>();
        List<Geo> geocodes = new ArrayList<>();
        /** Card numbers the issuer declines, and ones it asks 3-D Secure for. */
        List<String> declinedCards = new ArrayList<>();
        List<String> threeDsCards = new ArrayList<>();
        List<Store.Named> deliveryWindows = new ArrayList<>();
        JsonObject globalConfig = new JsonObject();
        /** Purchases made in the retail stores, listed under the buyer's in-store orders. */
        List<RetailOrder> retailOrders = new ArrayList<>();
    }

    /** An in-store purchase: the shop's receipt number, the store, the amount in cents. */
    static final class RetailOrder {
        int id, store, total;
        String user, number, currency, confirmedAt;
    }

    /** The checkout choices of a cart that the cart itself does not keep. */
    static final class CartChoice {
        String giftCardNumber, deliveryWindowId;
        JsonObject selfCollectDetails;
    }

    /** A card the gateway keeps (tokenizes) for a user. */
    /** What an order was paid with. */
    static final class Payment {
        String brandCode, giftCardNumber, stationId, failure;
        int giftCardAmount;
        JsonObject address, selfCollectDetails;
    }

    private final Store store;
    private final Seed seed;
    private final KeyPair keys;
    private final Set<String> clientTokens = new HashSet<>();
    final Map<String, CartChoice> carts = new HashMap<>();
    final Map<Integer, Payment> payments = new HashMap<>();

    Checkout(Store store) {
        this.store = store;
        this.seed = store.seed.checkout;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    CartChoice choice(Store.Cart cart) {
        return carts.computeIfAbsent(cart.token, t -> new CartChoice());
    }

    Method method(String id) {
        if (id == null) return null;
        for (Method m : seed.paymentMethods) {
            if (m.id.equals(id)) return m;
            for (Store.Named issuer : m.issuers) if (String.valueOf(issuer.id).equals(id)) return m;
        }
        return null;
    }

    private GiftCard giftCard(String number) {
        for (GiftCard g : seed.giftCards) if (g.number.equals(number)) return g;
        return null;
    }

    /** "<exponent hex>|<modulus hex>" of this server's card key, as the app's card encryption takes it. */
    String publicKey() {
        RSAPublicKey k = (RSAPublicKey) keys.getPublic();
        return k.getPublicExponent().toString(16).toUpperCase(Locale.US) + "|" + k.getModulus().toString(16).toUpperCase(Locale.US);
    }

    // ---------------------------------------------------------------- cart

    /** The checkout fields of a PUT carts/{token} body this class keeps. */
    void update(Store.Cart cart, JsonObject body) {
        CartChoice c = choice(cart);
        if (body.has("gift_card") && body.get("gift_card").isJsonObject()) {
            JsonObject g = body.getAsJsonObject("gift_card");
            String number = Api.str(g, "card_number");
            String pin = Api.str(g, "pin");
            if (number == null && pin == null) {
                // {"gift_card": {}} keeps the card with a new method; both fields null remove it.
                if (g.has("card_number") || g.has("pin")) c.giftCardNumber = null;
            } else {
                check(number, pin);
                c.giftCardNumber = number;
            }
        }
        if (body.has("self_collect_details") && body.get("self_collect_details").isJsonObject()) {
            JsonObject d = body.getAsJsonObject("self_collect_details");
            // Kept as the cart shows it: the app's attribute names (first-name, ...).
            JsonObject kept = new JsonObject();
            for (String field : new String[]{"first_name", "last_name", "mobile_phone"}) {
                if (Api.str(d, field) == null) throw ApiError.invalid(field, "Enter the collector's " + field.replace('_', ' ') + ".");
                kept.addProperty(field.replace('_', '-'), Api.str(d, field));
            }
            c.selfCollectDetails = kept;
        }
        String window = Api.str(body, "delivery_window_id");
        if (window != null) c.deliveryWindowId = window;
    }

    /** Checks a gift card's number and PIN, as the card issuer would. */
    private GiftCard check(String number, String pin) {
        GiftCard g = number == null ? null : giftCard(number);
        if (g == null) throw ApiError.invalid("card_number", "This gift card number is not valid.");
        if (pin == null || !pin.equals(g.pin)) throw ApiError.invalid("pin", "The PIN does not match this gift card.");
        if (g.expiresAt != null && g.expiresAt.compareTo(java.time.LocalDate.now().toString()) < 0) {
            throw ApiError.invalid("card_number", "This gift card has expired.");
        }
        if (g.balance <= 0) throw ApiError.invalid("card_number", "This gift card has no balance left.");
        return g;
    }

    /** The part of the total the gift card pays. */
    int giftCardAmount(String number, int total) {
        GiftCard g = number == null ? null : giftCard(number);
        return g == null ? 0 : Math.min(g.balance, total);
    }

    Resource giftCardDetail(Views v, String number, int amount) {
        GiftCard g = giftCard(number);
        Resource r = v.start("gift-card-details", number);
        r.attr("card-number", number).attr("balance", Views.money(g.balance)).attr("net-balance", Views.money(g.balance - amount))
                .attr("apply-amount", Views.money(amount)).attr("expires-at", g.expiresAt);
        return r;
    }

    List<Resource> paymentMethods(Views v) {
        List<Resource> out = new ArrayList<>();
        for (Method m : seed.paymentMethods) {
            Resource r = v.start("payment-methods", m.id);
            List<Map<String, String>> issuers = new ArrayList<>();
            for (Store.Named i : m.issuers) {
                Map<String, String> issuer = new LinkedHashMap<>();
                issuer.put("id", String.valueOf(i.id));
                issuer.put("name", i.name);
                issuers.add(issuer);
            }
            Map<String, String> details = new LinkedHashMap<>();
            details.put("selected-text", m.selectedText);
            r.attr("name", m.name).attr("brand-code", m.brandCode).attr("enabled", true).attr("failure-supported", true)
                    .attr("secondary-payment-supported", !"GIFT_CARD".equals(m.brandCode)).attr("available-card-types", m.availableCardTypes)
                    .attr("issuers", issuers).attr("icons", m.icons.isEmpty() ? null : m.icons).attr("details", details);
            out.add(r);
        }
        return out;
    }

    /** The checkout attributes and relationships of a cart on top of what the bag shows. */
    void decorate(Views v, Resource r, Store.Cart cart, Carts.Totals t) {
        CartChoice c = choice(cart);
        int gc = giftCardAmount(c.giftCardNumber, t.total);
        r.attr("delivery-window-id", c.deliveryWindowId).attr("amount-payable", Views.money(t.total - gc))
                .attr("is-partial-payment", gc > 0 && gc < t.total).attr("self-collect-details", c.selfCollectDetails);
        r.many("available-payment-methods", paymentMethods(v));
        // The express tier is delivered in a window the shopper picks.
        Object tiers = r.relationships.get("available-shipping-tiers");
        if (tiers instanceof List) {
            List<Map<String, Object>> windows = new ArrayList<>();
            for (Store.Named w : seed.deliveryWindows) {
                Map<String, Object> window = new LinkedHashMap<>();
                window.put("id", String.valueOf(w.id));
                window.put("text", w.name);
                windows.add(window);
            }
            for (Object tier : (List<?>) tiers) {
                Resource t2 = (Resource) tier;
                if ("2".equals(String.valueOf(t2.id))) t2.attr("delivery-windows", windows);
            }
        }
        r.one("gift-card-detail", c.giftCardNumber == null ? null : giftCardDetail(v, c.giftCardNumber, gc));
        Station s = station(cart.stationId);
        r.one("self-collect-station", s == null ? null : station(v, s));
    }

    // ---------------------------------------------------------------- paying an order

    /**
     * Pays the order with the method the cart (or the retry body) names and the payment details of
     * the body (OrderApi.CheckoutRequest / PaymentMethodRequest). Returns meta.payment-request for
     * the reply, or throws the gateway's refusal; a refusal leaves the order payment_failed.
     */
    JsonObject pay(Store.Order o, Store.User user, JsonObject body, String baseUrl) {
        Payment p = payments.computeIfAbsent(o.id, id -> new Payment());
        Method m = method(o.paymentMethodId);
        int total = o.total - p.giftCardAmount;
        JsonObject request = new JsonObject();
        request.addProperty("success", true);
        try {
            if (total <= 0) {
                o.state = "paid";
            } else if (m == null) {
                throw ApiError.invalid("payment_method_id", "Choose a payment method.");
            } else {
                p.brandCode = m.brandCode;
                switch (m.brandCode) {
                    case "ADYEN":
                        card(o, user, body);
                        break;
                    case "PAYPAL":
                        payPal(body);
                        o.state = "paid";
                        break;
                    case "GIFT_CARD":
                        throw ApiError.invalid("gift_card", "The gift card does not cover the total; choose a second payment method.");
                    case "COD":
                        o.state = "order_placed";
                        break;
                    case "BANK_TRANSFER":
                        o.state = "payment_pending";
                        break;
                    default:
                        if (!m.redirect) throw ApiError.invalid("payment_method_id", m.name + " is not available.");
                        o.state = "payment_pending";
                        request.addProperty("authorize-url", gatewayUrl(baseUrl, o, m));
                }
            }
        } catch (ApiError e) {
            o.state = "payment_failed";
            p.failure = e.getMessage();
            throw e;
        }
        if (p.giftCardNumber != null && ("paid".equals(o.state) || "order_placed".equals(o.state) || "payment_pending".equals(o.state))) {
            GiftCard g = giftCard(p.giftCardNumber);
            g.balance -= p.giftCardAmount;
        }
        JsonObject meta = new JsonObject();
        meta.add("payment-request", request);
        return meta;
    }

    private String gatewayUrl(String baseUrl, Store.Order o, Method m) {
        return baseUrl + "payments/gateway/" + m.brandCode.toLowerCase(Locale.US) + "/" + o.id + "?token=" + o.token;
    }

    /** A new card (encrypted) or a saved card (token_id, with its encrypted CVC where asked). */
    private void card(Store.Order o, Store.User user, JsonObject body) {
        JsonObject c = body.has("credit_card") && body.get("credit_card").isJsonObject() ? body.getAsJsonObject("credit_card") : new JsonObject();
        String encrypted = Api.str(c, "encrypted_card");
        String tokenId = Api.str(c, "token_id");
        Store.Card saved = null;
        if (tokenId != null) {
            Integer id = Api.parseId(tokenId);
            saved = id == null ? null : store.cards.get(id);
            if (saved == null || user == null || saved.userId != user.id) throw ApiError.invalid("token_id", "This saved card cannot be used.");
        }
        JsonObject card = encrypted == null ? null : decrypt(encrypted);
        if (saved == null) {
            if (card == null) throw ApiError.invalid("credit_card", "Enter your card details.");
            String number = Api.str(card, "number");
            if (number == null || !luhn(number)) throw ApiError.invalid("credit_card", "The card number is not valid.");
            String cvc = Api.str(card, "cvc");
            if (cvc == null || !cvc.matches("\\d{3,4}")) throw ApiError.invalid("credit_card", "The security code is not valid.");
            try {
                YearMonth expiry = YearMonth.of(Integer.parseInt(Api.str(card, "expiryYear")), Integer.parseInt(Api.str(card, "expiryMonth")));
                if (expiry.isBefore(YearMonth.now())) throw ApiError.invalid("credit_card", "The card has expired.");
            } catch (NumberFormatException | java.time.DateTimeException e) {
                throw ApiError.invalid("credit_card", "The expiry date is not valid.");
            }
            if (seed.declinedCards.contains(number)) throw ApiError.invalid("credit_card", "The card was declined by its bank.");
            boolean save = c.has("save_card") && c.get("save_card").getAsBoolean();
            if (save && user != null) {
                Store.Card s = new Store.Card();
                s.id = store.nextId();
                s.userId = user.id;
                s.cardType = cardType(number);
                s.cardNumber = number.substring(number.length() - 4);
                s.expiryDate = String.format(Locale.US, "%s-%s-01T00:00:00", Api.str(card, "expiryYear"), Api.str(card, "expiryMonth"));
                s.paymentToken = store.newToken();
                store.cards.put(s.id, s);
            }
            o.state = seed.threeDsCards.contains(number) ? "payment_pending" : "paid";
        } else {
            if (card != null && Api.str(card, "cvc") != null && !Api.str(card, "cvc").matches("\\d{3,4}")) {
                throw ApiError.invalid("credit_card", "The security code is not valid.");
            }
            o.state = "paid";
        }
    }

    static String cardType(String number) {
        return number.startsWith("4") ? "visa" : number.startsWith("5") ? "mastercard" : number.startsWith("3") ? "amex" : "card";
    }

    static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** The card JSON of "adyenan0_1_1$<RSA(AES key)>$<iv + AES-GCM(json)>". */
    private JsonObject decrypt(String encrypted) {
        try {
            String[] parts = encrypted.split("\\$");
            if (parts.length != 3) throw new IllegalArgumentException("format");
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            byte[] aesKey = rsa.doFinal(Base64.getDecoder().decode(parts[1]));
            byte[] ivAndData = Base64.getDecoder().decode(parts[2]);
            Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(128, ivAndData, 0, 12));
            byte[] json = aes.doFinal(ivAndData, 12, ivAndData.length - 12);
            return JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw ApiError.invalid("credit_card", "The card details could not be read.");
        }
    }

    private void payPal(JsonObject body) {
        JsonObject p = body.has("paypal") && body.get("paypal").isJsonObject() ? body.getAsJsonObject("paypal") : new JsonObject();
        String nonce = Api.str(p, "nonce");
        String prefix = "paypal-one-time-";
        // A nonce passes only as "paypal-one-time-" followed by a client token this server issued.
        // Braintree's own nonces are opaque one-time values that the gateway checks, not strings
        // built from the client token.
        if (nonce == null || !nonce.startsWith(prefix) || !clientTokens.contains(nonce.substring(prefix.length()))) {
            throw ApiError.invalid("paypal", "PayPal did not approve this payment.");
        }
    }

    // ---------------------------------------------------------------- orders

    /** Keeps the delivery and gift card of the cart with its new order. */
    void ordered(Store.Cart cart, Store.Order o, JsonObject address, int total) {
        CartChoice c = choice(cart);
        Payment p = payments.computeIfAbsent(o.id, id -> new Payment());
        p.giftCardNumber = c.giftCardNumber;
        p.giftCardAmount = giftCardAmount(c.giftCardNumber, total);
        p.stationId = cart.stationId;
        p.selfCollectDetails = c.selfCollectDetails;
        p.address = address;
        carts.remove(cart.token);
    }

    /** The label the order lists show for a state code: "payment_failed" gives "Payment failed". */
    static String stateText(String code) {
        if (code == null || code.isEmpty()) return null;
        String t = code.replace('_', ' ');
        return Character.toUpperCase(t.charAt(0)) + t.substring(1);
    }

    void decorate(Views v, Resource r, Store.Order o, boolean withRelationships) {
        Payment p = payments.get(o.id);
        Map<String, String> state = new LinkedHashMap<>();
        state.put("code", o.state);
        state.put("text", stateText(o.state));
        Method m = method(o.paymentMethodId);
        int gc = p == null ? 0 : p.giftCardAmount;
        r.attr("state", state).attr("amount-payable", Views.money(o.total - gc)).attr("is-partial-payment", gc > 0 && gc < o.total)
                .attr("payment-type", m == null ? null : m.brandCode).attr("payment-type-for-user", m == null ? null : m.name)
                .attr("payment-method", m == null ? null : Map.of("name", m.name, "brand-code", m.brandCode))
                .attr("checkout-type", "regular").attr("retry-payment-token", o.token);
        Map<String, Object> cost = new LinkedHashMap<>();
        cost.put("subtotal", Views.money(o.subtotal));
        cost.put("discount", o.discount == 0 ? null : Views.money(o.discount));
        cost.put("shipping-cost", Views.money(o.shipping));
        cost.put("gst", Views.money(o.gst));
        cost.put("gift-card-redeem-amount", gc == 0 ? null : Views.money(gc));
        cost.put("total", Views.money(o.total));
        cost.put("points-earned", String.valueOf(o.points));
        cost.put("settlement", Views.settlement(o.total - gc, store.seed.settings.currency));
        r.attr("cost-summary", cost);
        if (p != null) {
            if (p.address != null) {
                Map<String, Object> a = new LinkedHashMap<>();
                for (String[] k : new String[][]{{"first-name", "first_name"}, {"last-name", "last_name"}, {"mobile-phone", "mobile_phone"},
                        {"address1", "address_1"}, {"address2", "address_2"}, {"city", "city"}, {"state", "state"},
                        {"postal-code", "postal_code"}, {"country", "country"}}) {
                    a.put(k[0], Api.str(p.address, k[1]));
                }
                r.attr("address", a);
            }
            Station s = station(p.stationId);
            if (s != null) r.attr("self-collection", true);
            if (withRelationships) r.one("gift-card-detail", p.giftCardNumber == null ? null : giftCardDetail(v, p.giftCardNumber, gc));
        }
        if (withRelationships) r.many("available-payment-methods", paymentMethods(v));
    }

    /** A gift card put on an order before it is paid again. */
    void addGiftCard(Store.Order o, JsonObject body) {
        JsonObject g = Api.section(body, "gift_card");
        GiftCard card = check(Api.str(g, "card_number"), Api.str(g, "pin"));
        Payment p = payments.computeIfAbsent(o.id, id -> new Payment());
        p.giftCardNumber = card.number;
        p.giftCardAmount = Math.min(card.balance, o.total);
        if (p.giftCardAmount >= o.total) o.paymentMethodId = methodId("GIFT_CARD");
    }

    void removeGiftCard(Store.Order o) {
        Payment p = payments.get(o.id);
        if (p != null) {
            p.giftCardNumber = null;
            p.giftCardAmount = 0;
        }
    }

    String methodId(String brand) {
        for (Method m : seed.paymentMethods) if (m.brandCode.equals(brand)) return m.id;
        return null;
    }

    // ---------------------------------------------------------------- stations, places, geocodes

    Station station(String id) {
        if (id == null) return null;
        for (Station s : seed.stations) if (String.valueOf(s.id).equals(id)) return s;
        return null;
    }

    private Resource station(Views v, Station s) {
        Resource r = v.start("self-collect-stations", s.id);
        r.attr("name", s.name).attr("provider", s.provider).attr("full-address", s.fullAddress).attr("latitude", s.latitude)
                .attr("longitude", s.longitude).attr("operation-hours", s.operationHours).attr("postal-code", s.postalCode);
        return r;
    }

    /** Metres between two points on the earth. */
    static int distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** The geocode filter of the app: a JSON object in "filter", or "filter[key]" parameters. */
    private static Map<String, String> geoFilter(Request req) {
        Map<String, String> f = new HashMap<>();
        String json = req.param("filter");
        if (json != null) {
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            for (String k : o.keySet()) f.put(k, o.get(k).getAsString());
        }
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            if (e.getKey().startsWith("filter[") && !e.getValue().isBlank()) f.put(e.getKey().substring(7, e.getKey().length() - 1), e.getValue());
        }
        if (req.param("iso_alpha2_code") != null) f.put("iso_alpha2_code", req.param("iso_alpha2_code"));
        return f;
    }

    private List<Geo> geos(Map<String, String> f) {
        List<Geo> out = new ArrayList<>();
        for (Geo g : seed.geocodes) {
            if (f.containsKey("iso_alpha2_code") && !g.country.equalsIgnoreCase(f.get("iso_alpha2_code"))) continue;
            if (f.containsKey("province") && !f.get("province").equalsIgnoreCase(g.province)) continue;
            if (f.containsKey("city") && !f.get("city").equalsIgnoreCase(g.city)) continue;
            if (f.containsKey("district") && !f.get("district").equalsIgnoreCase(g.district)) continue;
            if (f.containsKey("postal_code") && (g.postalCode == null || !g.postalCode.startsWith(f.get("postal_code")))) continue;
            out.add(g);
        }
        return out;
    }

    private static Resource geocode(Views v, Geo g, int n) {
        Resource r = v.start("geocodes", n);
        r.attr("postal-code", g.postalCode).attr("street-address", g.streetAddress).attr("suburb", g.suburb).attr("city", g.city)
                .attr("district", g.district).attr("province", g.province).attr("state", g.state);
        return r;
    }

    /** The distinct names of one level (provinces, cities, districts) under the filter, as resources. */
    private Reply names(Request req, String type, java.util.function.Function<Geo, String> level) {
        Views v = new Views(store, req.baseUrl, null);
        List<Resource> out = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Geo g : geos(geoFilter(req))) {
            String name = level.apply(g);
            if (name != null && seen.add(name)) out.add(v.start(type, name).attr("name", name));
        }
        return Reply.doc(Resource.document(out, null, null, null));
    }

    private static JsonObject placeJson(Place p) {
        JsonObject o = new JsonObject();
        o.addProperty("place_id", p.placeId);
        o.addProperty("description", p.description);
        return o;
    }

    void routes(Http.Router router, java.util.function.Function<Request, Store.User> currentUser) {
        // The gateway's saved (tokenized) cards of the user, with the key new cards are encrypted
        // with.
        router.add("GET", "v2.5/payments/adyen/tokenized_cards", req -> {
            Store.User user = currentUser.apply(req);
            if (user == null) throw ApiError.unauthorized();
            Views v = new Views(store, req.baseUrl, user);
            List<Resource> out = new ArrayList<>();
            for (Store.Card c : store.cards.values()) {
                if (c.userId != user.id) continue;
                out.add(v.card(c));
            }
            JsonObject meta = new JsonObject();
            meta.addProperty("public-key", publicKey());
            meta.addProperty("tokenization-enabled", true);
            return Reply.doc(Resource.document(out, null, meta, null));
        });
        router.add("DELETE", "v2.5/account/credit_cards/{credit_card_id}", req -> {
            Store.User user = currentUser.apply(req);
            Integer id = Api.parseId(req.path("credit_card_id"));
            Store.Card c = id == null ? null : store.cards.get(id);
            if (user == null || c == null || c.userId != user.id) throw ApiError.notFound("Card " + req.path("credit_card_id"));
            store.cards.remove(c.id);
            return Reply.message("The card has been removed.");
        });
        // The user's purchases in the retail stores (My orders, "In store" tab), newest first.
        router.add("GET", "v2.5/account/retail_orders", req -> {
            Store.User user = currentUser.apply(req);
            if (user == null) throw ApiError.unauthorized();
            Views v = new Views(store, req.baseUrl, user);
            List<RetailOrder> mine = new ArrayList<>();
            for (RetailOrder o : seed.retailOrders) if (user.email.equalsIgnoreCase(o.user)) mine.add(o);
            mine.sort((a, b) -> b.confirmedAt.compareTo(a.confirmedAt));
            List<Resource> out = new ArrayList<>();
            for (RetailOrder o : mine) {
                Resource r = v.start("valnodor-retail-orders", o.id).attr("order-number", o.number).attr("total", o.total)
                        .attr("currency", o.currency).attr("confirmed-at", o.confirmedAt);
                for (Store.StoreLocation s : store.seed.stores) {
                    if (s.id == o.store) r.one("retail-store", v.store(s));
                }
                out.add(r);
            }
            return Reply.doc(Resource.document(out, req.param("include"), null, null));
        });
        router.add("GET", "internal_api/global_config", req -> {
            JsonObject o = new JsonObject();
            JsonObject data = new JsonObject();
            data.add("attributes", seed.globalConfig);
            o.add("data", data);
            return Reply.json(o);
        });
        router.add("GET", "v2.5/payments/braintree/token", req -> {
            String token = store.newToken();
            clientTokens.add(token);
            Views v = new Views(store, req.baseUrl, null);
            return Reply.doc(Resource.document(v.start("braintree", 1).attr("client-token", token), null, null, null));
        });
        router.add("GET", "v2.5/self_collect_stations/search", req -> {
            double lat = Double.parseDouble(req.param("lat")), lon = Double.parseDouble(req.param("lon"));
            Views v = new Views(store, req.baseUrl, null);
            List<Station> near = new ArrayList<>(seed.stations);
            near.sort((a, b) -> Integer.compare(distance(lat, lon, a.latitude, a.longitude), distance(lat, lon, b.latitude, b.longitude)));
            List<Resource> out = new ArrayList<>();
            for (Station s : near) {
                int d = distance(lat, lon, s.latitude, s.longitude);
                if (d <= 5000) out.add(station(v, s).attr("distance-meters", d));
            }
            return Reply.doc(Resource.document(out, null, null, null));
        });
        router.add("GET", "v2.5/geocode", req -> {
            Views v = new Views(store, req.baseUrl, null);
            List<Resource> out = new ArrayList<>();
            int n = 0;
            for (Geo g : geos(geoFilter(req))) out.add(geocode(v, g, ++n));
            return Reply.doc(Resource.document(out, null, null, null));
        });
        router.add("GET", "v2.5/geocode/autocomplete", req -> {
            String phrase = req.param("phrase") == null ? "" : req.param("phrase").toLowerCase(Locale.US);
            int limit = req.intParam("limit", 5);
            Views v = new Views(store, req.baseUrl, null);
            List<Resource> out = new ArrayList<>();
            int n = 0;
            for (Geo g : geos(geoFilter(req))) {
                String text = (g.postalCode + " " + g.streetAddress + " " + g.suburb).toLowerCase(Locale.US);
                if (!phrase.isEmpty() && text.contains(phrase) && out.size() < limit) out.add(geocode(v, g, ++n));
            }
            return Reply.doc(Resource.document(out, null, null, null));
        });
        router.add("GET", "v2.5/geocode/provinces", req -> names(req, "provinces", g -> g.province));
        router.add("GET", "v2.5/geocode/cities", req -> names(req, "cities", g -> g.city));
        router.add("GET", "v2.5/geocode/districts", req -> names(req, "districts", g -> g.district));

        // The Places web service (autocomplete and details) that the Places stand-in of the app calls.
        router.add("GET", "maps/api/place/autocomplete/json", req -> {
            String input = req.param("input") == null ? "" : req.param("input").toLowerCase(Locale.US);
            String components = req.param("components");
            JsonArray predictions = new JsonArray();
            for (Place p : seed.places) {
                if (components != null && !components.contains("country:" + p.country)) continue;
                // Predictions come only when the input has at least three characters, by a plain
                // substring test on the description. Google Places Autocomplete has no such
                // minimum and returns more fields per prediction than the place_id and description
                // given here.
                if (input.length() >= 3 && p.description.toLowerCase(Locale.US).contains(input)) predictions.add(placeJson(p));
            }
            JsonObject o = new JsonObject();
            o.add("predictions", predictions);
            o.addProperty("status", predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
            return Reply.json(o);
        });
        router.add("GET", "maps/api/place/details/json", req -> {
            JsonObject o = new JsonObject();
            for (Place p : seed.places) {
                if (!p.placeId.equals(req.param("place_id"))) continue;
                JsonObject result = placeJson(p);
                result.addProperty("formatted_address", p.description);
                // The result carries one address component, the postal code, besides the
                // description and location. Google Place Details returns the full
                // address_components list and many more fields.
                JsonArray components = new JsonArray();
                JsonObject postal = new JsonObject();
                postal.addProperty("long_name", p.postalCode);
                postal.addProperty("short_name", p.postalCode);
                JsonArray types = new JsonArray();
                types.add("postal_code");
                postal.add("types", types);
                components.add(postal);
                result.add("address_components", components);
                JsonObject location = new JsonObject();
                location.addProperty("lat", p.latitude);
                location.addProperty("lng", p.longitude);
                JsonObject geometry = new JsonObject();
                geometry.add("location", location);
                result.add("geometry", geometry);
                o.add("result", result);
                o.addProperty("status", "OK");
                return Reply.json(o);
            }
            o.addProperty("status", "NOT_FOUND");
            return Reply.json(o);
        });

        // The gateway's own pages for redirect methods: the app opens authorize-url in its web
        // view; approving or cancelling there sends the browser back to the shop's result pages.
        router.add("GET", "payments/gateway/{brand}/{order_id}", req -> {
            Store.Order o = gatewayOrder(req);
            String base = req.baseUrl + "payments/gateway/" + req.path("brand") + "/" + o.id;
            return Reply.html("<html><body><h1>Pay " + Views.money(o.total) + "</h1>"
                    + "<a href=\"" + base + "/approve?token=" + o.token + "\">Pay now</a> "
                    + "<a href=\"" + base + "/cancel?token=" + o.token + "\">Cancel</a></body></html>");
        });
        router.add("GET", "payments/gateway/{brand}/{order_id}/approve", req -> {
            Store.Order o = gatewayOrder(req);
            o.state = "paid";
            return Reply.redirect(req.baseUrl + "checkout/" + o.id + "/confirmation");
        });
        router.add("GET", "payments/gateway/{brand}/{order_id}/cancel", req -> {
            Store.Order o = gatewayOrder(req);
            o.state = "payment_failed";
            return Reply.redirect(req.baseUrl + "checkout/" + o.id + "/payment_failed?default_msg=Payment+cancelled");
        });
        router.add("GET", "checkout/{order_id}/confirmation", req -> Reply.html("<html><body>Thank you for your order.</body></html>"));
        router.add("GET", "checkout/{order_id}/payment_failed", req -> Reply.html("<html><body>" + req.param("default_msg") + "</body></html>"));
    }

    private Store.Order gatewayOrder(Request req) {
        Integer id = Api.parseId(req.path("order_id"));
        Store.Order o = id == null ? null : store.orders.get(id);
        if (o == null || !o.token.equals(req.param("token"))) throw ApiError.notFound("Payment");
        if (!"payment_pending".equals(o.state)) throw ApiError.invalid("state", "This payment is no longer open.");
        return o;
    }
}
