package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubs.server.Http.Reply;
import stubs.server.Http.Request;

/**
 * Part of the stand-in for the app's REST backend: the help centre that the support SDK's stand-in
 * (zendesk.support.HelpCenterProvider in stubs/android) reads under "<base>zendesk/", in the shape
 * of the Help Center API v2 (plain JSON): categories and their sections, a section's articles, one article, and a paged
 * search over titles and bodies. The sections and articles come from seed.json. A section of one
 * country's help centre (its "country" set), which the help screens open by id, is left out of the
 * category's list, which every country's FAQ home reads here.
 */
final class HelpCenter {
    static final class Category {
        long id;
        String name;
    }

    static final class Section {
        long id, categoryId;
        String name, country;
    }

    static final class Article {
        long id, sectionId;
        String title, body;
    }

    /** The "helpCenter" object of seed.json. */
    static final class Seed {
        List<Category> categories = new ArrayList<>();
        List<Section> sections = new ArrayList<>();
        List<Article> articles = new ArrayList<>();
    }

    private static final String PREFIX = "zendesk/api/v2/help_center/";
    private final Seed seed;

    HelpCenter(Store store) {
        this.seed = store.seed.helpCenter;
    }

    void routes(Http.Router router) {
        router.add("GET", PREFIX + "categories.json", req -> {
            JsonArray out = new JsonArray();
            for (Category c : seed.categories) {
                JsonObject o = new JsonObject();
                o.addProperty("id", c.id);
                o.addProperty("name", c.name);
                out.add(o);
            }
            return wrap("categories", out);
        });
        router.add("GET", PREFIX + "categories/{id}/sections.json", req -> {
            JsonArray out = new JsonArray();
            for (Section s : seed.sections) if (String.valueOf(s.categoryId).equals(req.path("id")) && s.country == null) out.add(section(s));
            return wrap("sections", out);
        });
        router.add("GET", PREFIX + "sections.json", req -> {
            JsonArray out = new JsonArray();
            for (Section s : seed.sections) out.add(section(s));
            return wrap("sections", out);
        });
        // The router reads whole segments, so "<id>.json" comes as one and loses its ".json" here.
        router.add("GET", PREFIX + "sections/{file}", req -> wrap("section", section(findSection(jsonId(req)))));
        router.add("GET", PREFIX + "sections/{id}/articles.json", req -> {
            Section s = findSection(req.path("id"));
            JsonArray out = new JsonArray();
            for (Article a : seed.articles) if (a.sectionId == s.id) out.add(article(a));
            return wrap("articles", out);
        });
        router.add("GET", PREFIX + "articles/search.json", this::search);
        router.add("GET", PREFIX + "articles/{file}", req -> {
            for (Article a : seed.articles) if (String.valueOf(a.id).equals(jsonId(req))) return wrap("article", article(a));
            throw ApiError.notFound("Article " + jsonId(req));
        });
    }

    /** Every word of the query must be in the title or the body; results come a page at a time. */
    private Reply search(Request req) {
        String query = req.param("query");
        if (query == null) throw ApiError.invalid("query", "query is required.");
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<Article> hits = new ArrayList<>();
        for (Article a : seed.articles) {
            String text = (a.title + " " + a.body).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= text.contains(w);
            if (all) hits.add(a);
        }
        int perPage = Math.max(1, req.intParam("per_page", 25));
        int page = Math.max(1, req.intParam("page", 1));
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(hits.size(), page * perPage); i++) results.add(article(hits.get(i)));
        JsonObject o = new JsonObject();
        o.add("results", results);
        o.addProperty("count", hits.size());
        o.addProperty("page", page);
        o.addProperty("page_count", Math.max(1, (hits.size() + perPage - 1) / perPage));
        return Reply.json(o);
    }

    private static String jsonId(Request req) {
        String file = req.path("file");
        return file.endsWith(".json") ? file.substring(0, file.length() - 5) : file;
    }

    private Section findSection(String id) {
        for (Section s : seed.sections) if (String.valueOf(s.id).equals(id)) return s;
        throw ApiError.notFound("Section " + id);
    }

    private static JsonObject section(Section s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("category_id", s.categoryId);
        o.addProperty("name", s.name);
        return o;
    }

    private static JsonObject article(Article a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("section_id", a.sectionId);
        o.addProperty("title", a.title);
        o.addProperty("body", a.body);
        return o;
    }

    private static Reply wrap(String key, com.google.gson.JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return Reply.json(o);
    }
}
