package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.Http.Reply;
import stubs.server.Http.Request;

/**
 * Part of the stand-in for the app's REST backend: the fragrance quiz (api.QuizApi, base URL
 * "<base>maison/"), plain JSON. Tags and the answer tree come from seed.json; an outcome is made by
 * POST and filled in by PUT: the answers pick the personality, the family and strength pick the
 * fragrances of the four day and night mixes.
 */
final class Quiz {
    static final class Tag {
        int id;
        String name, image;
    }

    static final class Answer {
        int id;
        String question, title;
        List<Answer> children = new ArrayList<>();
    }

    static final class Personality {
        int id;
        String title, description, color, image;
        JsonArray adjectives = new JsonArray(), scents = new JsonArray();
    }

    static final class Fragrance {
        int id, family, strength, product, variant;
        String name, type;
    }

    /** The "quiz" object of seed.json. */
    static final class Seed {
        List<Tag> tags = new ArrayList<>();
        List<Answer> answers = new ArrayList<>();
        List<Personality> personalities = new ArrayList<>();
        List<Fragrance> fragrances = new ArrayList<>();
    }

    private static final Gson GSON = new Gson();
    private static final String[] MIXES = {"Chill & Relax", "Work & Social", "Seduction", "Special Occasion"};
    private final Store store;
    private final Map<Integer, JsonObject> outcomes = new LinkedHashMap<>();

    Quiz(Store store) {
        this.store = store;
    }

    void routes(Http.Router router) {
        router.add("GET", "maison/tags/", req -> Reply.json(GSON.toJsonTree(store.seed.quiz.tags)));
        router.add("GET", "maison/answers/", req -> Reply.json(GSON.toJsonTree(store.seed.quiz.answers)));
        router.add("POST", "maison/v1.1/outcomes/", req -> {
            JsonObject body = req.body();
            JsonObject o = new JsonObject();
            o.addProperty("id", store.nextId());
            o.addProperty("is_boutique", body.has("isBoutique") && body.get("isBoutique").getAsBoolean());
            o.addProperty("type", body.has("partnership") ? body.get("partnership").getAsString() : null);
            outcomes.put(o.get("id").getAsInt(), o);
            return new Reply(201, o, "application/json");
        });
        router.add("PUT", "maison/v1.1/outcomes/{id}/", this::update);
    }

    private Reply update(Request req) {
        JsonObject o = null;
        try {
            o = outcomes.get(Integer.parseInt(req.path("id")));
        } catch (NumberFormatException ignored) {
        }
        if (o == null) throw ApiError.notFound("Outcome " + req.path("id"));
        JsonObject body = req.body();
        for (String key : new String[]{"gender", "skin_tone", "age", "name", "email", "date_of_birth",
                "answers", "scents_liked", "scents_disliked", "strength", "family", "mixes"}) {
            JsonElement v = body.get(key);
            if (v == null || v.isJsonNull()) continue;
            o.add(key, key.equals("gender") || key.equals("date_of_birth") ? GSON.toJsonTree(v.getAsString()) : v);
        }
        List<Personality> personalities = store.seed.quiz.personalities;
        if (o.has("answers") && o.getAsJsonArray("answers").size() > 0 && !personalities.isEmpty()) {
            int sum = 0;
            for (JsonElement a : o.getAsJsonArray("answers")) sum += a.getAsInt();
            Personality p = personalities.get(sum % personalities.size());
            JsonObject choice = new JsonObject();
            choice.addProperty("id", p.id);
            choice.addProperty("description", p.description);
            choice.addProperty("gender", o.has("gender") ? o.get("gender").getAsString() : null);
            choice.add("personality", GSON.toJsonTree(p));
            o.add("personality_choice", choice);
        }
        if (o.has("family") && o.has("strength")) {
            int family = o.get("family").getAsInt();
            int strength = o.get("strength").getAsInt();
            List<Fragrance> ranked = new ArrayList<>(store.seed.quiz.fragrances);
            // The wanted family first, then the nearest strength.
            ranked.sort(Comparator.comparingInt((Fragrance f) -> f.family == family ? 0 : 1)
                    .thenComparingInt(f -> Math.abs(f.strength - strength)));
            JsonArray day = new JsonArray(), night = new JsonArray();
            for (int i = 0; i < MIXES.length && !ranked.isEmpty(); i++) {
                JsonObject mix = new JsonObject();
                mix.addProperty("id", i + 1);
                mix.addProperty("name", MIXES[i]);
                JsonArray combo = new JsonArray();
                // Each mix pairs the best match with the next one along the ranking.
                for (int k = 0; k < Math.min(2, ranked.size()); k++) {
                    Fragrance f = ranked.get((i + k) % ranked.size());
                    JsonObject product = new JsonObject();
                    product.addProperty("id", f.id);
                    product.addProperty("name", f.name);
                    product.addProperty("type", f.type);
                    product.addProperty("family", String.valueOf(f.family));
                    // The app finds the variant by the slug the products API gives it.
                    Store.Variant variant = store.variants.get(f.variant);
                    product.addProperty("valnodor", "/products/" + f.product + "/v/" + (variant == null ? f.variant : variant.product.slug));
                    JsonObject c = new JsonObject();
                    c.add("product", product);
                    combo.add(c);
                }
                mix.add("combo", combo);
                (i < 2 ? day : night).add(mix);
            }
            o.add("products_day", day);
            o.add("products_night", night);
        }
        return Reply.json(o);
    }
}
