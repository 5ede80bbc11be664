/*
 * Serves seeded lists of brands, products and shades, filtered by brand_id or product_id when
 * given, maps a product URL to a matchable embed, and recommends one of that embed's shades from
 * the shades a user owns. GET routes read api_key from the query; POST routes read it and the
 * other fields from a form-encoded body, where each shade_ids[] pair names an owned shade. nearest
 * averages the owned depths, e.g. 3 and 6 give 4.5, then scores each embed shade as its distance
 * from that mean plus 0.5 when its undertone differs from the owned shades' commonest; the lowest
 * score wins, the earlier shade on an equal score.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's REST backend: the foundation shade-finder service (a third
 * party in production), served under jalvatra/ and seeded from seed.json's "jalvatra" section.
 * It lists the brands, products and shades of foundations a user may own, registers the shop's
 * foundations that can be matched ("embeds", looked up by their product URL), and matches: the
 * owned shades' mean depth picks the nearest shade of the embedded product, the owned shades'
 * most common undertone breaking ties. Every call needs an api_key.
 */
final class Jalvatra {

    static final class Brand {
        int id;
        String name;
    }

    static final class Product {
        int id, brand;
        String name;
    }

    static final class Shade {
        int id, product, depth;
        String name, undertone;
    }

    static final class Embed {
        int id;
        String productSlug, productName;
        List<Shade> shades = new ArrayList<>();
    }

    /** The shape of seed.json's "jalvatra" section. */
    static final class Seed {
        List<Brand> brands = new ArrayList<>();
        List<Product> products = new ArrayList<>();
        List<Shade> shades = new ArrayList<>();
        List<Embed> embeds = new ArrayList<>();
    }

    private final Seed seed;

    Jalvatra(Seed seed) {
        this.seed = seed;
    }

    void routes(Http.Router router) {
        router.add("GET", "jalvatra/api/brands", req -> {
            key(req.params.get("api_key"));
            JsonArray out = new JsonArray();
            for (Brand b : seed.brands) {
                JsonObject o = named(b.id, b.name);
                o.addProperty("search", b.name.toLowerCase(java.util.Locale.ROOT));
                out.add(o);
            }
            return Http.Reply.json(out);
        });
        router.add("GET", "jalvatra/api/products", req -> {
            key(req.params.get("api_key"));
            Integer brand = number(req.param("brand_id"));
            JsonArray out = new JsonArray();
            for (Product p : seed.products) {
                if (brand != null && p.brand != brand) continue;
                JsonObject o = named(p.id, p.name);
                o.addProperty("brand_id", p.brand);
                out.add(o);
            }
            return Http.Reply.json(out);
        });
        router.add("GET", "jalvatra/api/shades", req -> {
            key(req.params.get("api_key"));
            Integer product = number(req.param("product_id"));
            JsonArray out = new JsonArray();
            for (Shade s : seed.shades) {
                if (product != null && s.product != product) continue;
                JsonObject o = named(s.id, s.name);
                o.addProperty("product_id", s.product);
                out.add(o);
            }
            return Http.Reply.json(out);
        });
        router.add("POST", "jalvatra/api/embed", req -> {
            List<String[]> form = form(req.rawBody);
            key(first(form, "api_key"));
            Embed embed = embedOf(first(form, "product_url"));
            JsonObject o = new JsonObject();
            o.addProperty("embed_id", embed.id);
            return Http.Reply.json(o);
        });
        router.add("POST", "jalvatra/api/search", req -> {
            List<String[]> form = form(req.rawBody);
            key(first(form, "api_key"));
            Integer embedId = number(first(form, "embed_id"));
            Embed embed = null;
            for (Embed e : seed.embeds) if (embedId != null && e.id == embedId) embed = e;
            if (embed == null) throw ApiError.notFound("Embed " + first(form, "embed_id"));
            List<Shade> owned = new ArrayList<>();
            for (String[] kv : form) {
                if (!"shade_ids[]".equals(kv[0])) continue;
                Integer id = number(kv[1]);
                for (Shade s : seed.shades) if (id != null && s.id == id) owned.add(s);
            }
            if (owned.isEmpty()) throw ApiError.invalid("shade_ids", "Pick at least one shade you own.");
            Shade match = nearest(embed, owned);
            JsonObject o = new JsonObject();
            o.addProperty("id", match.id);
            o.addProperty("productName", embed.productName);
            o.addProperty("recommended_shade", match.name);
            return Http.Reply.json(o);
        });
    }

    private Embed embedOf(String productUrl) {
        if (productUrl != null) {
            for (Embed e : seed.embeds) {
                if (productUrl.contains("/" + e.productSlug) || productUrl.equals(e.productSlug)) return e;
            }
        }
        throw ApiError.notFound("A matchable product for " + productUrl);
    }

    /** The embed's shade nearest to the owned shades' mean depth; on a tie, the one of their commonest undertone. */
    private static Shade nearest(Embed embed, List<Shade> owned) {
        double depth = 0;
        java.util.Map<String, Integer> undertones = new java.util.HashMap<>();
        for (Shade s : owned) {
            depth += s.depth;
            undertones.merge(String.valueOf(s.undertone), 1, Integer::sum);
        }
        depth /= owned.size();
        String undertone = null;
        int most = 0;
        for (java.util.Map.Entry<String, Integer> e : undertones.entrySet()) {
            if (e.getValue() > most) {
                most = e.getValue();
                undertone = e.getKey();
            }
        }
        Shade best = null;
        double bestScore = Double.MAX_VALUE;
        for (Shade s : embed.shades) {
            double score = Math.abs(s.depth - depth) + (String.valueOf(s.undertone).equals(undertone) ? 0 : 0.5);
            if (score < bestScore) {
                bestScore = score;
                best = s;
            }
        }
        if (best == null) throw ApiError.notFound("A shade of " + embed.productName);
        return best;
    }

    private static void key(String apiKey) {
        if (apiKey == null || apiKey.isBlank()) throw new ApiError(401, "unauthorized", "api_key", "An api_key is required.");
    }

    private static JsonObject named(int id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }

    private static Integer number(String s) {
        if (s == null || s.isBlank()) return null;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw ApiError.invalid(null, s + " is not a number.");
        }
    }

    /** An application/x-www-form-urlencoded body as its pairs, in order. */
    private static List<String[]> form(String body) {
        List<String[]> pairs = new ArrayList<>();
        if (body == null || body.isEmpty()) return pairs;
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            pairs.add(new String[]{k, v});
        }
        return pairs;
    }

    private static String first(List<String[]> pairs, String name) {
        for (String[] kv : pairs) if (kv[0].equals(name)) return kv[1];
        return null;
    }
}
