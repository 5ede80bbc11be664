package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's REST backend: one JSON:API resource (type, id, attributes,
 * relationships) and the document that carries it, with the included resources that an
 * {@code include} query names.
 */
final class Resource {
    final String type;
    final String id;
    final JsonObject attributes = new JsonObject();
    /** Relationship name to a Resource (to-one), a List of Resources (to-many) or null (empty to-one). */
    final Map<String, Object> relationships = new LinkedHashMap<>();

    Resource(String type, Object id) {
        this.type = type;
        this.id = String.valueOf(id);
    }

    Resource attr(String name, Object value) {
        attributes.add(name, toJson(value));
        return this;
    }

    Resource one(String name, Resource related) {
        relationships.put(name, related);
        return this;
    }

    Resource many(String name, List<Resource> related) {
        relationships.put(name, related);
        return this;
    }

    String key() {
        return type + ":" + id;
    }

    JsonObject identifier() {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("id", id);
        return o;
    }

    JsonObject toJson() {
        return toJson(Collections.emptyList());
    }

    /** The resource object without its relationships that hold one of the given resources. */
    JsonObject toJson(List<Resource> without) {
        JsonObject o = identifier();
        o.add("attributes", attributes);
        if (!relationships.isEmpty()) {
            JsonObject rels = new JsonObject();
            relationships.forEach((name, value) -> {
                if (without.contains(value) || value instanceof List && !Collections.disjoint(without, (List<?>) value)) return;
                JsonObject rel = new JsonObject();
                if (value instanceof Resource) {
                    rel.add("data", ((Resource) value).identifier());
                } else if (value instanceof List) {
                    JsonArray arr = new JsonArray();
                    for (Object r : (List<?>) value) arr.add(((Resource) r).identifier());
                    rel.add("data", arr);
                } else {
                    rel.add("data", JsonNull.INSTANCE);
                }
                rels.add(name, rel);
            });
            o.add("relationships", rels);
        }
        return o;
    }

    /** Resources one relationship step away; the include name may use '_' where the relationship uses '-'. */
    List<Resource> related(String includeName) {
        Object value = relationships.get(includeName.replace('_', '-'));
        if (value == null) value = relationships.get(includeName);
        List<Resource> out = new ArrayList<>();
        if (value instanceof Resource) out.add((Resource) value);
        else if (value instanceof List) for (Object r : (List<?>) value) out.add((Resource) r);
        return out;
    }

    static JsonElement toJson(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof JsonElement) return (JsonElement) value;
        if (value instanceof String) return new JsonPrimitive((String) value);
        if (value instanceof Number) return new JsonPrimitive((Number) value);
        if (value instanceof Boolean) return new JsonPrimitive((Boolean) value);
        if (value instanceof Collection) {
            JsonArray arr = new JsonArray();
            for (Object v : (Collection<?>) value) arr.add(toJson(v));
            return arr;
        }
        if (value instanceof Map) {
            JsonObject o = new JsonObject();
            ((Map<?, ?>) value).forEach((k, v) -> o.add(String.valueOf(k), toJson(v)));
            return o;
        }
        return new JsonPrimitive(String.valueOf(value));
    }

    /**
     * A JSON:API document: data is a Resource, a List of Resources or null; include is the comma
     * separated list of dotted relationship paths from the query (may be null); meta and links may
     * be null. In a list, the included resources leave out their relationships back to the list's
     * own resources (a listed product's featured variant does not name the product again, the
     * product of listed variants does not list the variants again): JSON:API lets a server leave
     * linkage out, and the app's converter would resolve it into a cycle (product, variant,
     * product...) that its Gson caches of lists cannot write.
     */
    static JsonObject document(Object data, String include, JsonObject meta, JsonObject links) {
        JsonObject doc = new JsonObject();
        List<Resource> primary = new ArrayList<>();
        if (data instanceof Resource) {
            primary.add((Resource) data);
            doc.add("data", ((Resource) data).toJson());
        } else if (data instanceof List) {
            JsonArray arr = new JsonArray();
            for (Object r : (List<?>) data) {
                primary.add((Resource) r);
                arr.add(((Resource) r).toJson());
            }
            doc.add("data", arr);
        } else {
            doc.add("data", JsonNull.INSTANCE);
        }
        Map<String, Resource> included = new LinkedHashMap<>();
        if (include != null && !include.isBlank()) {
            for (String path : include.split(",")) {
                if (path.isBlank()) continue;
                List<Resource> level = primary;
                for (String step : path.trim().split("\\.")) {
                    List<Resource> next = new ArrayList<>();
                    for (Resource r : level) next.addAll(r.related(step));
                    for (Resource r : next) included.putIfAbsent(r.key(), r);
                    level = next;
                }
            }
            for (Resource r : primary) included.remove(r.key());
        }
        if (!included.isEmpty()) {
            JsonArray arr = new JsonArray();
            for (Resource r : included.values()) arr.add(r.toJson(data instanceof List ? primary : Collections.emptyList()));
            doc.add("included", arr);
        }
        if (meta != null) doc.add("meta", meta);
        if (links != null) doc.add("links", links);
        return doc;
    }

    /** A JSON:API error document with one error; the app reads meta.message first, then detail. */
    static JsonObject error(int status, String code, String attribute, String detail) {
        JsonObject err = new JsonObject();
        err.addProperty("status", String.valueOf(status));
        err.addProperty("code", code);
        if (attribute != null) err.addProperty("attribute", attribute);
        err.addProperty("title", detail);
        err.addProperty("detail", detail);
        JsonObject meta = new JsonObject();
        meta.addProperty("message", detail);
        err.add("meta", meta);
        JsonArray errors = new JsonArray();
        errors.add(err);
        JsonObject doc = new JsonObject();
        doc.add("errors", errors);
        return doc;
    }
}
