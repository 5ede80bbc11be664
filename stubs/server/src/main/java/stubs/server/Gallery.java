package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import stubs.server.Http.Reply;
import stubs.server.Http.Request;

/**
 * Part of the stand-in for the app's REST backend: the UGC gallery provider, which can't be had.
 * Under "<base>cybelia/" it serves, in the provider's HAL-like shape (plain JSON, "data" with
 * "_links" and "_embedded"), a customer's recent photos, its categories, a category's or a
 * stream's photos (newest first, a page at a time with a "next" link), one photo, the streams
 * (products) a photo is tagged with and a stream looked up by its tag key. Every call must carry
 * the customer's auth_token, but for the pictures under images/. Under "<base>cybelia-analytics/" it takes the gallery's beacons and
 * counts them per path. Customers, photos and streams come from seed.json ("gallery").
 */
final class Gallery {
    static final class Category {
        String id, name;
    }

    static final class Customer {
        String id, key;
        List<Category> categories = new ArrayList<>();
    }

    static final class Photo {
        String id, customer, caption, uploader;
        long createdAt;
        boolean rightsGiven = true;
        List<String> categories = new ArrayList<>();
        List<String> streams = new ArrayList<>();
    }

    static final class Stream {
        String id, customer, name, description, tagKey, product, brand, price, stock;
        long timestamp;
    }

    /** The "gallery" object of seed.json. */
    static final class Seed {
        List<Customer> customers = new ArrayList<>();
        List<Photo> media = new ArrayList<>();
        List<Stream> streams = new ArrayList<>();
    }

    private static final String PREFIX = "cybelia/";
    private static final String BEACONS = "cybelia-analytics/";
    private static final int PAGE_SIZE = 20;
    private final Seed seed;
    /** Beacons received while the server runs, by path. */
    final Map<String, Integer> beacons = new LinkedHashMap<>();

    Gallery(Store store) {
        this.seed = store.seed.gallery;
    }

    void routes(Http.Router router) {
        router.add("GET", PREFIX + "customers/{customer}/media/{sort}", req -> {
            Customer c = customer(req, req.path("customer"));
            return media(req, p -> p.customer.equals(c.id));
        });
        router.add("GET", PREFIX + "customers/{customer}/categories", req -> {
            Customer c = customer(req, req.path("customer"));
            JsonArray out = new JsonArray();
            for (Category k : c.categories) {
                JsonObject o = new JsonObject();
                o.addProperty("id", k.id);
                o.addProperty("name", k.name);
                out.add(o);
            }
            return data(req, c.id, "category", out, null);
        });
        router.add("GET", PREFIX + "customers/{customer}/streams/bytag/{tag}", req -> {
            Customer c = customer(req, req.path("customer"));
            for (Stream s : seed.streams) {
                if (s.customer.equals(c.id) && s.tagKey.equals(req.path("tag"))) return wrap(stream(req, s));
            }
            throw ApiError.notFound("Stream tagged " + req.path("tag"));
        });
        router.add("GET", PREFIX + "categories/{category}/media/{sort}", req -> {
            Customer c = owner(req, req.path("category"));
            String category = req.path("category");
            return media(req, p -> p.customer.equals(c.id) && p.categories.contains(category));
        });
        router.add("GET", PREFIX + "streams/{stream}/media/{sort}", req -> {
            Stream s = findStream(req.path("stream"));
            customer(req, s.customer);
            return media(req, p -> p.streams.contains(s.id));
        });
        router.add("GET", PREFIX + "media/{media}", req -> {
            Photo p = findPhoto(req.path("media"));
            customer(req, p.customer);
            return wrap(photo(req, p));
        });
        router.add("GET", PREFIX + "media/{media}/streams", req -> {
            Photo p = findPhoto(req.path("media"));
            customer(req, p.customer);
            JsonArray out = new JsonArray();
            for (String id : p.streams) out.add(stream(req, findStream(id)));
            return data(req, p.id, "stream", out, null);
        });
        // The picture files of a photo or a stream (the provider's image host): the pictures
        // themselves can't be had, so each is a plain square in a colour of its own.
        router.add("GET", PREFIX + "images/{id}/{file}", req -> {
            String id = req.path("id");
            if (seed.media.stream().noneMatch(p -> p.id.equals(id))) findStream(id);
            return Reply.png(swatch(id));
        });
        for (String beacon : new String[]{"{action}", "media/{media}/{action}", "categories/{category}/{action}",
                "categories/{category}/media/{media}/{action}", "media/{media}/streams/{stream}/{action}"}) {
            router.add("GET", BEACONS + "widgets/{instance}/" + beacon, this::beacon);
        }
    }

    /** The customer named in the path, when the request's auth_token is that customer's key. */
    private Customer customer(Request req, String id) {
        for (Customer c : seed.customers) {
            if (c.id.equals(id)) {
                if (!c.key.equals(req.param("auth_token"))) throw ApiError.unauthorized();
                return c;
            }
        }
        throw ApiError.notFound("Customer " + id);
    }

    private Customer owner(Request req, String categoryId) {
        for (Customer c : seed.customers) {
            for (Category k : c.categories) if (k.id.equals(categoryId)) return customer(req, c.id);
        }
        throw ApiError.notFound("Category " + categoryId);
    }

    /** A picture that can't be had: a plain square in a colour of its own (the shop's image host shares it). */
    static byte[] swatch(String id) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((id.hashCode() & 0xff) / 255f, 0.3f, 0.9f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    private Photo findPhoto(String id) {
        for (Photo p : seed.media) if (p.id.equals(id)) return p;
        throw ApiError.notFound("Media " + id);
    }

    private Stream findStream(String id) {
        for (Stream s : seed.streams) if (s.id.equals(id)) return s;
        throw ApiError.notFound("Stream " + id);
    }

    /** The matching photos whose rights were given (when asked), newest first, one page of them. */
    private Reply media(Request req, Predicate<Photo> filter) {
        boolean rightsOnly = req.intParam("rights_given", 0) == 1;
        List<Photo> hits = new ArrayList<>();
        for (Photo p : seed.media) if (filter.test(p) && (p.rightsGiven || !rightsOnly)) hits.add(p);
        hits.sort(Comparator.comparingLong((Photo p) -> p.createdAt).reversed());
        int page = Math.max(1, req.intParam("page", 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(hits.size(), page * PAGE_SIZE); i++) out.add(photo(req, hits.get(i)));
        String next = page * PAGE_SIZE < hits.size() ? req.urlWith("page", String.valueOf(page + 1)) : null;
        return data(req, req.path, "media", out, next);
    }

    private JsonObject photo(Request req, Photo p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("type", "media");
        o.addProperty("caption", p.caption);
        o.addProperty("original_source", req.baseUrl + PREFIX + "images/" + p.id + "/original.jpg");
        JsonObject images = new JsonObject();
        for (String size : new String[]{"square", "thumbnail", "mobile", "normal", "original"}) {
            images.addProperty(size, req.baseUrl + PREFIX + "images/" + p.id + "/" + size + ".jpg");
        }
        o.add("images", images);
        JsonObject uploader = new JsonObject();
        uploader.addProperty("id", p.uploader);
        uploader.addProperty("name", p.uploader);
        JsonObject embedded = new JsonObject();
        embedded.add("uploader", uploader);
        o.add("_embedded", embedded);
        return o;
    }

    private JsonObject stream(Request req, Stream s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("type", "stream");
        o.addProperty("name", s.name);
        o.addProperty("description", s.description);
        o.addProperty("tag_based_key", s.tagKey);
        o.addProperty("product_url", req.baseUrl + "products/" + s.product);
        JsonObject info = new JsonObject();
        info.addProperty("price", s.price);
        info.addProperty("stock", s.stock);
        info.addProperty("color", s.brand);
        info.addProperty("timestamp", s.timestamp);
        o.add("product_info", info);
        JsonObject images = new JsonObject();
        images.addProperty("thumbnail", req.baseUrl + PREFIX + "images/" + s.id + "/thumbnail.jpg");
        JsonObject base = new JsonObject();
        base.add("images", images);
        JsonObject embedded = new JsonObject();
        embedded.add("base_image", base);
        o.add("_embedded", embedded);
        return o;
    }

    /** A beacon: counted under its path (without the query); the body is empty. */
    private Reply beacon(Request req) {
        if (req.param("installation_id") == null) throw ApiError.invalid("installation_id", "installation_id is required.");
        beacons.merge(req.path, 1, Integer::sum);
        return Reply.json(new JsonObject());
    }

    private static Reply data(Request req, String id, String kind, JsonArray items, String next) {
        JsonObject links = new JsonObject();
        links.add("self", href(req.urlWith("page", String.valueOf(Math.max(1, req.intParam("page", 1))))));
        if (next != null) links.add("next", href(next));
        JsonObject embedded = new JsonObject();
        embedded.add(kind, items);
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.add("_links", links);
        data.add("_embedded", embedded);
        return wrap(data);
    }

    private static JsonObject href(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("href", url);
        return o;
    }

    private static Reply wrap(JsonObject data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        JsonObject metadata = new JsonObject();
        metadata.addProperty("code", 200);
        o.add("metadata", metadata);
        return Reply.json(o);
    }
}
