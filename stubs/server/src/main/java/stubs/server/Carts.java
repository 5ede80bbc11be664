package stubs.server;

import com.google.gson.JsonObject;

import java.util.Iterator;

/**
 * Part of the stand-in for the app's REST backend: carts, one per cart token. Lines are added,
 * changed and removed against the variants' stock, totals are recomputed on every read, and a
 * coupon from the seed gives its percentage or amount off while the subtotal meets its minimum.
 */
final class Carts {

    static final class Totals {
        int subtotal, discount, shipping, gst, total, points, freeShippingRemaining, freeShippingPercent;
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
        for (Store.Line l : cart.lines) if (l.variantId == variantId && "product".equals(l.type)) existing = l;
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
    }

    /** Moves the lines of another cart into this one, adding quantities up to the stock. */
    void merge(Store.Cart into, Store.Cart from) {
        if (from == null || from == into) return;
        for (Iterator<Store.Line> it = from.lines.iterator(); it.hasNext(); ) {
            Store.Line l = it.next();
            if (!"product".equals(l.type)) continue;
            Store.Variant v = store.variants.get(l.variantId);
            Store.Line same = null;
            for (Store.Line m : into.lines) if (m.variantId == l.variantId && "product".equals(m.type)) same = m;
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
                cart.couponCode = null;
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

    private int subtotal(Store.Cart cart) {
        int subtotal = 0;
        for (Store.Line l : cart.lines) {
            if ("product".equals(l.type)) subtotal += store.variants.get(l.variantId).price * l.quantity;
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
        t.shipping = !hasGoods ? 0 : (t.freeShippingRemaining == 0 ? 0 : s.shippingCost) + (cart.shippingTierId == 2 ? 1000 : 0);
        t.total = goods + t.shipping;
        // Prices include GST: this is the part of the total that is tax.
        t.gst = Math.round(t.total * s.gstPercent / (100f + s.gstPercent));
        t.points = goods / 100;
        return t;
    }
}
