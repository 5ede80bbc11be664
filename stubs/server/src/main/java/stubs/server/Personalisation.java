package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.Http.Reply;
import stubs.server.Http.Request;

/**
 * Part of the stand-in for the app's REST backend: the campaign server of the personalisation SDK,
 * which the SDK's stand-in (com.weldevex.dyapi.DYApi) reads under "<base>weldevex/". The campaigns
 * come from seed.json ("personalisation"): smart variables by name, recommendation widgets as the
 * catalogue products they hold, answered in the SDK's feed form, and custom actions shown on a
 * page, whose article lists are made from the content platform's articles.
 */
final class Personalisation {
    /** A custom action campaign: its variation data is sent when the named page is viewed. */
    static final class Action {
        String name, page, title, campaignName, experienceName;
        List<Integer> articles = new ArrayList<>();
    }

    /** The "personalisation" object of seed.json. */
    static final class Seed {
        Map<String, JsonElement> smartVariables = new LinkedHashMap<>();
        Map<String, List<Integer>> widgets = new LinkedHashMap<>();
        List<Action> actions = new ArrayList<>();
    }

    private final Store store;

    Personalisation(Store store) {
        this.store = store;
    }

    void routes(Http.Router router) {
        router.add("GET", "weldevex/smart_variables/{name}", req -> {
            JsonElement value = store.seed.personalisation.smartVariables.get(req.path("name"));
            if (value == null) throw ApiError.notFound("Smart variable " + req.path("name"));
            JsonObject o = new JsonObject();
            o.addProperty("name", req.path("name"));
            o.add("value", value);
            return Reply.json(o);
        });
        router.add("GET", "weldevex/recommendations/{widget}", this::recommendations);
        router.add("GET", "weldevex/actions", this::actions);
    }

    /** The widget's products in stock, each as a feed item ({"item": {...}}). */
    private Reply recommendations(Request req) {
        List<Integer> ids = store.seed.personalisation.widgets.get(req.path("widget"));
        if (ids == null) throw ApiError.notFound("Widget " + req.path("widget"));
        Views views = new Views(store, req.baseUrl, null);
        JsonArray out = new JsonArray();
        for (Integer id : ids) {
            Store.Product p = store.products.get(id);
            if (p == null || !Store.inStock(p)) continue;
            JsonObject a = views.product(p).attributes;
            Store.Brand brand = store.brands.get(p.brand);
            JsonObject item = new JsonObject();
            item.addProperty("product_id", String.valueOf(p.id));
            item.addProperty("name", p.name);
            item.addProperty("product_slug", p.slug);
            item.addProperty("image_url", a.getAsJsonArray("featured-image-urls").get(0).getAsString());
            if (brand != null) {
                item.addProperty("brand", brand.name);
                item.addProperty("brand_url", "brands/" + brand.slug);
            }
            item.addProperty("under_sale", a.get("under-sale").getAsBoolean());
            item.addProperty("price", Views.money(a.get("price").getAsInt()));
            item.addProperty("crossed_price", Views.money(a.get("original-price").getAsInt()));
            item.addProperty("rating", a.get("rating").getAsString());
            item.addProperty("reviews_count", a.get("reviews-count").getAsString());
            item.addProperty("new_arrival", a.get("new-arrival").getAsBoolean());
            item.addProperty("sku", a.get("featured-variant-id").getAsString());
            item.addProperty("variant", a.get("featured-variant-name").getAsString());
            JsonObject entry = new JsonObject();
            entry.add("item", item);
            out.add(entry);
        }
        return Reply.json(out);
    }

    /** The custom actions of the page (?page=), each as {"name", "data": {"variationData": {...}}}. */
    private Reply actions(Request req) {
        Views views = new Views(store, req.baseUrl, null);
        JsonArray out = new JsonArray();
        for (Action action : store.seed.personalisation.actions) {
            if (!action.page.equals(req.param("page"))) continue;
            JsonObject data = new JsonObject();
            data.addProperty("title", action.title);
            data.addProperty("campaignName", action.campaignName);
            data.addProperty("experienceName", action.experienceName);
            JsonArray articles = new JsonArray();
            for (Integer id : action.articles) {
                for (Store.Article a : store.seed.articles) {
                    if (a.id != id) continue;
                    JsonObject article = new JsonObject();
                    article.addProperty("variationName", a.slug);
                    article.addProperty("image_url", views.url(a.banner));
                    article.addProperty("title", a.title);
                    article.addProperty("subtitle", a.snippet);
                    article.addProperty("deeplink", "valnoren/article/" + a.id);
                    articles.add(article);
                }
            }
            data.add("articles", articles);
            JsonObject variation = new JsonObject();
            variation.add("variationData", data);
            JsonObject o = new JsonObject();
            o.addProperty("name", action.name);
            o.add("data", variation);
            out.add(o);
        }
        return Reply.json(out);
    }
}
