package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.Http.Reply;
import stubs.server.Http.Request;

/**
 * Part of the stand-in backend: the campaign server of the personalisation SDK's stand-in
 * (com.weldevex.dyapi.DYApi reads it under "<base>personalisation/"). Smart variables and the
 * products of each recommendation zone come from seed.json; a zone's products are sent in the
 * SDK's feed shape ({"item": {...}}), one item per product with its first variant.
 */
final class Personalisation {
    /** The "personalisation" object of seed.json. */
    static final class Seed {
        Map<String, String> smartVariables = new LinkedHashMap<>();
        Map<String, List<Integer>> zones = new LinkedHashMap<>();
    }

    private final Store store;

    Personalisation(Store store) {
        this.store = store;
    }

    void routes(Http.Router router) {
        router.add("GET", "personalisation/smart_variables", req -> {
            String value = store.seed.personalisation.smartVariables.get(req.param("key"));
            if (value == null) throw ApiError.notFound("Smart variable " + req.param("key"));
            JsonObject o = new JsonObject();
            o.addProperty("value", value);
            return Reply.json(o);
        });
        router.add("GET", "personalisation/recommendations/{zone}", this::recommendations);
    }

    private Reply recommendations(Request req) {
        List<Integer> ids = store.seed.personalisation.zones.get(req.path("zone"));
        if (ids == null) throw ApiError.notFound("Zone " + req.path("zone"));
        Views views = new Views(store, req.baseUrl, null);
        JsonArray out = new JsonArray();
        for (Integer id : ids) {
            Store.Product p = store.products.get(id);
            if (p == null || p.variants.isEmpty()) continue;
            Store.Variant v = p.variants.get(0);
            Store.Brand b = store.brands.get(p.brand);
            JsonObject item = new JsonObject();
            item.addProperty("product_id", String.valueOf(p.id));
            item.addProperty("name", p.name);
            if (b != null) {
                item.addProperty("brand", b.name);
                item.addProperty("brand_url", b.slug);
            }
            item.addProperty("sku", String.valueOf(v.id));
            item.addProperty("variant", v.name);
            item.addProperty("under_sale", v.originalPrice > v.price);
            item.addProperty("price", Views.money(v.price));
            item.addProperty("crossed_price", Views.money(Math.max(v.price, v.originalPrice)));
            item.addProperty("image_url", views.url(v.image));
            item.addProperty("product_slug", p.slug);
            JsonObject slot = new JsonObject();
            slot.add("item", item);
            out.add(slot);
        }
        return Reply.json(out);
    }
}
