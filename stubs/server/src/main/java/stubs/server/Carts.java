package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's REST backend: carts, one per cart token. Lines are added,
 * changed and removed against the variants' stock, totals are recomputed on every read, and a
 * coupon from the seed gives its percentage or amount off while the subtotal meets its minimum.
 */
final class Carts {

    static final class Totals {
        int subtotal, discount, shipping, standardShipping, gst, total, points, freeShippingRemaining, freeShippingPercent;
    }

    private final Store store;

    Carts(Store store) {
        this.store = store;
    }

    /** The cart of this token; a missing or unknown token gets a new, empty cart with a new token. */
    Store.Cart obtain(String token) {
        Store.Cart cart = token == null ? null : store.carts.get(token);
        if (cart == null) {
            cart = new Store.Cart();
            cart.token = store.newToken();
            store.carts.put(cart.token, cart);
        }
        return cart;
    }

    Store.Cart require(String token) {
        Store.Cart cart = token == null ? null : store.carts.get(token);
        if (cart == null) throw ApiError.notFound("Cart");
        return cart;
    }

    Store.Line line(Store.Cart cart, String lineId) {
        for (Store.Line l : cart.lines) if (String.valueOf(l.id).equals(lineId)) return l;
        throw ApiError.notFound("Line item " + lineId);
    }

    private Store.Variant variant(int variantId) {
        Store.Variant v = store.variants.get(variantId);
        if (v == null) throw new ApiError(422, "invalid", "variant_id", "This product is no longer available.");
        return v;
    }

    private static void checkStock(Store.Variant v, int quantity) {
        if (quantity < 1) throw ApiError.invalid("quantity", "Quantity must be at least 1.");
        if (v.stock <= 0) throw new ApiError(422, "sold_out", "variant_id", v.product.name + " (" + v.name + ") is sold out.");
        if (quantity > v.stock) {
            throw new ApiError(422, "insufficient_stock", "quantity", "Only " + v.stock + " of " + v.product.name
                    + " (" + v.name + ") left in stock.");
        }
    }

    /** Adds the quantity to the cart's product line of this variant, or makes a new line. */
    void addLine(Store.Cart cart, int variantId, int quantity) {
        Store.Variant v = variant(variantId);
        Store.Line existing = null;
        for (Store.Line l : cart.lines) if (l.variantId == variantId && "product".equals(l.type) && l.bundleNumber == 0) existing = l;
        int wanted = (existing == null ? 0 : existing.quantity) + quantity;
        if (quantity < 1) throw ApiError.invalid("quantity", "Quantity must be at least 1.");
        checkStock(v, wanted);
        if (existing != null) {
            existing.quantity = wanted;
        } else {
            Store.Line line = new Store.Line();
            line.id = store.nextId();
            line.variantId = variantId;
            line.quantity = quantity;
            cart.lines.add(line);
        }
    }

    /** Sets a line's quantity; zero removes the line. */
    void updateLine(Store.Cart cart, String lineId, int quantity) {
        Store.Line line = line(cart, lineId);
        if (quantity == 0) {
            cart.lines.remove(line);
            return;
        }
        if (!"product".equals(line.type) && quantity != 1) throw ApiError.invalid("quantity", "A free sample comes one at a time.");
        checkStock(variant(line.variantId), quantity);
        line.quantity = quantity;
    }

    /** Changes a product line to another variant (shade or size) of the same product. */
    void changeVariant(Store.Cart cart, String lineId, int variantId) {
        Store.Line line = line(cart, lineId);
        if (line.variantId == variantId) return;
        Store.Variant to = variant(variantId);
        if (!"product".equals(line.type) || line.bundleNumber > 0 || to.product != store.variants.get(line.variantId).product) {
            throw ApiError.invalid("variant_id", "Choose another shade or size of the same product.");
        }
        for (Store.Line l : cart.lines) {
            if (l != line && l.variantId == variantId && "product".equals(l.type) && l.bundleNumber == 0) {
                throw ApiError.invalid("variant_id", to.product.name + " (" + to.name + ") is already in your bag.");
            }
        }
        checkStock(to, line.quantity);
        line.variantId = variantId;
    }

    void removeLine(Store.Cart cart, String lineId) {
        cart.lines.remove(line(cart, lineId));
    }

    void addSample(Store.Cart cart, int sampleId) {
        Store.Sample sample = store.sample(sampleId);
        if (sample == null) throw ApiError.notFound("Sample " + sampleId);
        int samples = 0;
        for (Store.Line l : cart.lines) {
            if ("free_sample".equals(l.type)) {
                if (l.sampleId == sampleId) throw ApiError.invalid("sample_id", "This sample is already in your bag.");
                samples++;
            }
        }
        int max = store.seed.settings.maxFreeSamples;
        if (samples >= max) throw ApiError.invalid("sample_id", "You can choose up to " + max + " free samples.");
        Store.Line line = new Store.Line();
        line.id = store.nextId();
        line.variantId = sample.variant;
        line.quantity = 1;
        line.type = "free_sample";
        line.sampleId = sampleId;
        cart.lines.add(line);
    }

    void applyCoupon(Store.Cart cart, String code) {
        Store.Coupon coupon = code == null || code.isBlank() ? null : store.coupon(code.trim());
        if (coupon == null) throw ApiError.invalid("coupon_code", "The promo code " + (code == null ? "" : code.trim()) + " is not valid.");
        int subtotal = subtotal(cart);
        if (subtotal < coupon.minSubtotal) {
            throw ApiError.invalid("coupon_code", "Spend " + Views.money(coupon.minSubtotal) + " or more to use " + coupon.code + ".");
        }
        cart.couponCode = coupon.code;
    }

    void removeCoupon(Store.Cart cart) {
        cart.couponCode = null;
        cart.lines.removeIf(l -> "gwp".equals(l.type));
    }

    /** The multiple GWP of the cart's coupon, or null. */
    Store.Gwp gwp(Store.Cart cart) {
        Store.Coupon c = cart.couponCode == null ? null : store.coupon(cart.couponCode);
        return c == null ? null : c.gwp;
    }

    /** The variant ids of the cart's gift (gwp) lines. */
    static List<Integer> selectedGifts(Store.Cart cart) {
        List<Integer> ids = new ArrayList<>();
        for (Store.Line l : cart.lines) if ("gwp".equals(l.type)) ids.add(l.variantId);
        return ids;
    }

    /** Replaces the cart's gift lines with these variants of its coupon's multiple GWP. */
    void selectGifts(Store.Cart cart, List<Integer> variantIds) {
        Store.Gwp gwp = gwp(cart);
        if (gwp == null) throw ApiError.invalid("multiple_gwps_selection", "This promo code has no gifts to choose.");
        if (variantIds.size() > gwp.maxSelectable) {
            throw ApiError.invalid("multiple_gwps_selection", "You can choose up to " + gwp.maxSelectable + " gifts.");
        }
        for (Integer id : variantIds) checkGift(gwp, id);
        cart.lines.removeIf(l -> "gwp".equals(l.type));
        for (Integer id : variantIds) freeLine(cart, "gwp", id);
    }

    /** Adds one gift of the coupon's multiple GWP (CartService line item of type "gwp"). */
    void addGift(Store.Cart cart, int variantId) {
        Store.Gwp gwp = gwp(cart);
        if (gwp == null) throw ApiError.invalid("variant_id", "Apply a promo code with gifts first.");
        List<Integer> chosen = selectedGifts(cart);
        if (chosen.contains(variantId)) throw ApiError.invalid("variant_id", "This gift is already in your bag.");
        if (chosen.size() >= gwp.maxSelectable) throw ApiError.invalid("variant_id", "You can choose up to " + gwp.maxSelectable + " gifts.");
        checkGift(gwp, variantId);
        freeLine(cart, "gwp", variantId);
    }

    private void checkGift(Store.Gwp gwp, int variantId) {
        if (!gwp.variants.contains(variantId)) throw ApiError.invalid("variant_id", "This gift is not part of the offer.");
        Store.Variant v = variant(variantId);
        if (v.stock <= 0) throw new ApiError(422, "sold_out", "variant_id", v.product.name + " (" + v.name + ") is sold out.");
    }

    private Store.Line freeLine(Store.Cart cart, String type, int variantId) {
        Store.Line line = new Store.Line();
        line.id = store.nextId();
        line.variantId = variantId;
        line.quantity = 1;
        line.type = type;
        cart.lines.add(line);
        return line;
    }

    /** "rewarded" when the signed-in shopper's bag reaches the gift's minimum, else "locked". */
    String giftState(Store.Cart cart, Store.User user, Store.InsiderGift gift) {
        return user != null && subtotal(cart) >= gift.minSubtotal ? "rewarded" : "locked";
    }

    /** Replaces the cart's loyalty gift lines with these gifts; each must be rewarded, one unstackable at most. */
    void setInsiderGifts(Store.Cart cart, Store.User user, List<Integer> giftIds) {
        if (user == null) throw ApiError.unauthorized();
        int unstackable = 0;
        List<Store.InsiderGift> gifts = new ArrayList<>();
        for (Integer id : giftIds) {
            Store.InsiderGift g = store.insiderGift(id);
            if (g == null) throw ApiError.notFound("Gift " + id);
            if (!"rewarded".equals(giftState(cart, user, g))) {
                throw ApiError.invalid("insider_gift_ids", "Spend " + Views.money(g.minSubtotal) + " or more to get " + g.name + ".");
            }
            if (g.unstackable && ++unstackable > 1) throw ApiError.invalid("insider_gift_ids", "Only one of these rewards can be used at a time.");
            if (!gifts.contains(g)) gifts.add(g);
        }
        clearInsiderGifts(cart);
        for (Store.InsiderGift g : gifts) freeLine(cart, "loyalty_gift", g.variant).insiderGiftId = g.id;
    }

    void clearInsiderGifts(Store.Cart cart) {
        cart.lines.removeIf(l -> "loyalty_gift".equals(l.type));
    }

    /** The points the cart's rewards cost. */
    int redeemedPoints(Store.Cart cart) {
        int points = 0;
        for (Store.Line l : cart.lines) {
            if ("redeemable".equals(l.type)) points += store.redeemable(l.redeemableId).points;
        }
        return points;
    }

    /** Adds a reward of the rewards boutique, paid with the signed-in shopper's points. */
    void redeem(Store.Cart cart, Store.User user, int redeemableId) {
        if (user == null) throw ApiError.unauthorized();
        Store.Redeemable r = store.redeemable(redeemableId);
        if (r == null) throw ApiError.notFound("Reward " + redeemableId);
        for (Store.Line l : cart.lines) {
            if (!"redeemable".equals(l.type)) continue;
            if (l.redeemableId == redeemableId) throw ApiError.invalid("redeemable_id", "This reward is already in your bag.");
            if (r.unstackable && store.redeemable(l.redeemableId).unstackable) {
                throw ApiError.invalid("redeemable_id", "Only one of these rewards can be used at a time.");
            }
        }
        int left = user.points - redeemedPoints(cart);
        if (r.points > left) throw ApiError.invalid("redeemable_id", "You need " + (r.points - left) + " more points for this reward.");
        Store.Variant v = variant(r.variant);
        if (v.stock <= 0) throw new ApiError(422, "sold_out", "redeemable_id", "This reward is out of stock.");
        freeLine(cart, "redeemable", r.variant).redeemableId = r.id;
    }

    /** A variant's price inside a bundle: the bundle's discount off its price. */
    static int bundleUnitPrice(Store.VirtualBundle b, Store.Variant v) {
        return Math.round(v.price * (100 - b.discountPercent) / 100f);
    }

    /**
     * The variant chosen for each element of the bundle, in element order; every element needs
     * one of its products' variants.
     */
    List<Store.Variant> bundleSelection(Store.VirtualBundle b, Map<String, String> chosen) {
        List<Store.Variant> out = new ArrayList<>();
        for (Store.BundleElement e : b.elements) {
            String id = chosen.get(String.valueOf(e.id));
            if (id == null || id.isBlank()) throw ApiError.invalid("bundle_element_variant_ids", "Choose a product for " + e.title + ".");
            Store.Variant v;
            try {
                v = variant(Integer.parseInt(id.trim()));
            } catch (NumberFormatException ex) {
                throw ApiError.invalid("bundle_element_variant_ids", "Choose a product for " + e.title + ".");
            }
            if (!e.products.contains(v.product.id)) throw ApiError.invalid("bundle_element_variant_ids", v.product.name + " is not part of " + e.title + ".");
            out.add(v);
        }
        return out;
    }

    /** Adds one bundle: a line per element at the bundle price, all under one new bundle number. */
    void addBundle(Store.Cart cart, Store.VirtualBundle b, Map<String, String> chosen) {
        List<Store.Variant> variants = bundleSelection(b, chosen);
        for (Store.Variant v : variants) checkStock(v, 1 + quantityInCart(cart, v.id));
        int number = 0;
        for (Store.Line l : cart.lines) number = Math.max(number, l.bundleNumber);
        number++;
        for (Store.Variant v : variants) {
            Store.Line line = freeLine(cart, "product", v.id);
            line.bundleId = b.id;
            line.bundleNumber = number;
            line.bundlePrice = bundleUnitPrice(b, v);
        }
    }

    private static int quantityInCart(Store.Cart cart, int variantId) {
        int q = 0;
        for (Store.Line l : cart.lines) if (l.variantId == variantId) q += l.quantity;
        return q;
    }

    /** What a line costs a unit: bundle lines their bundle price, other products their price, gifts nothing. */
    int unitPrice(Store.Line l) {
        if (!"product".equals(l.type)) return 0;
        return l.bundleNumber > 0 ? l.bundlePrice : store.variants.get(l.variantId).price;
    }

    /** Moves the lines of another cart into this one, adding quantities up to the stock. */
    void merge(Store.Cart into, Store.Cart from) {
        if (from == null || from == into) return;
        for (Iterator<Store.Line> it = from.lines.iterator(); it.hasNext(); ) {
            Store.Line l = it.next();
            if (!"product".equals(l.type) || l.bundleNumber > 0) continue;
            Store.Variant v = store.variants.get(l.variantId);
            Store.Line same = null;
            for (Store.Line m : into.lines) if (m.variantId == l.variantId && "product".equals(m.type) && m.bundleNumber == 0) same = m;
            if (same == null) {
                into.lines.add(l);
                if (v != null && l.quantity > v.stock) l.quantity = Math.max(1, v.stock);
            } else {
                same.quantity = v == null ? same.quantity + l.quantity : Math.min(v.stock, same.quantity + l.quantity);
            }
            it.remove();
        }
        if (into.couponCode == null) into.couponCode = from.couponCode;
    }

    /**
     * Re-checks the cart before checkout: drops a coupon whose minimum is no longer met and says
     * so; reports lines that ask for more than the stock.
     */
    JsonObject validate(Store.Cart cart) {
        JsonObject out = new JsonObject();
        boolean changed = false;
        if (cart.couponCode != null) {
            Store.Coupon c = store.coupon(cart.couponCode);
            if (c == null || subtotal(cart) < c.minSubtotal) {
                out.addProperty("message", "The promo code " + cart.couponCode + " no longer applies to your bag and was removed.");
                removeCoupon(cart);
                changed = true;
            }
        }
        out.addProperty("coupon_changed", changed);
        boolean withinStock = true;
        for (Store.Line l : cart.lines) {
            if (store.variants.get(l.variantId).stock < l.quantity) withinStock = false;
        }
        out.addProperty("within_limit", withinStock);
        return out;
    }

    int subtotal(Store.Cart cart) {
        int subtotal = 0;
        for (Store.Line l : cart.lines) {
            subtotal += unitPrice(l) * l.quantity;
        }
        return subtotal;
    }

    Totals totals(Store.Cart cart) {
        Store.Settings s = store.seed.settings;
        Totals t = new Totals();
        t.subtotal = subtotal(cart);
        Store.Coupon c = cart.couponCode == null ? null : store.coupon(cart.couponCode);
        if (c != null && t.subtotal >= c.minSubtotal) {
            t.discount = Math.min(t.subtotal, c.percent > 0 ? Math.round(t.subtotal * c.percent / 100f) : c.amount);
        }
        int goods = t.subtotal - t.discount;
        t.freeShippingRemaining = Math.max(0, s.freeShippingThreshold - goods);
        t.freeShippingPercent = s.freeShippingThreshold == 0 ? 100 : Math.min(100, goods * 100 / s.freeShippingThreshold);
        boolean hasGoods = t.subtotal > 0;
        t.standardShipping = !hasGoods || t.freeShippingRemaining == 0 ? 0 : s.shippingCost;
        t.shipping = t.standardShipping + (hasGoods && cart.shippingTierId == 2 ? 1000 : 0);
        t.total = goods + t.shipping;
        // Prices include GST: this is the part of the total that is tax.
        t.gst = Math.round(t.total * s.gstPercent / (100f + s.gstPercent));
        t.points = goods / 100;
        return t;
    }
}
