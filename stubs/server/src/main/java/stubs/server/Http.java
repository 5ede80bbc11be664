/*
 * Parses a raw request into decoded query pairs and a name-to-value map, lets handlers read
 * headers, parameters and a JSON body, builds replies of a set status and content type, and
 * dispatches requests by matching path segments against registered patterns. Router.dispatch walks
 * the routes in the order they were added and takes the first one that has the same segment count,
 * matching literal segments and the request's method. It copies that route's {name} values into
 * pathParams just before calling its handler, so Request.path(name) gives null until then. A path
 * matched only under another method throws 405; a path matched by no route throws
 * ApiError.notFound.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Part of the stand-in for the app's REST backend: the request as the handlers see it, the reply
 * they give, and the table that maps "METHOD path/{param}" to a handler.
 */
final class Http {
    private Http() {
    }

    static final class Request {
        final String method;
        /** The path without its leading slash, e.g. "v2.5/products/101". */
        final String path;
        /** Every query pair in order, decoded. */
        final List<String[]> query = new ArrayList<>();
        /** The query by name: the last value wins, except "include", whose values are joined. */
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> pathParams = new LinkedHashMap<>();
        final Headers headers;
        final String rawBody;
        final String baseUrl;

        Request(String method, String path, String rawQuery, Headers headers, String rawBody, String baseUrl) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.rawBody = rawBody;
            this.baseUrl = baseUrl;
            if (rawQuery != null && !rawQuery.isEmpty()) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                    String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                    query.add(new String[]{k, v});
                    if ("include".equals(k) && params.containsKey(k) && !v.isEmpty()) {
                        params.put(k, params.get(k).isEmpty() ? v : params.get(k) + "," + v);
                    } else {
                        params.put(k, v);
                    }
                }
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        String header(String name) {
            String v = headers.getFirst(name);
            return v == null || v.isBlank() || "null".equals(v) ? null : v.trim();
        }

        String param(String name) {
            String v = params.get(name);
            return v == null || v.isBlank() ? null : v;
        }

        String path(String name) {
            return pathParams.get(name);
        }

        int intParam(String name, int fallback) {
            String v = param(name);
            if (v == null) return fallback;
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw ApiError.invalid(name, name + " must be a number.");
            }
        }

        /** The body as a JSON object; an empty body gives an empty object. */
        JsonObject body() {
            if (rawBody == null || rawBody.isBlank()) return new JsonObject();
            try {
                JsonElement e = JsonParser.parseString(rawBody);
                if (!e.isJsonObject()) throw ApiError.invalid(null, "The request body must be a JSON object.");
                return e.getAsJsonObject();
            } catch (JsonSyntaxException e) {
                throw new ApiError(400, "bad_request", null, "The request body is not valid JSON.");
            }
        }

        /** This request's URL with one query parameter replaced (used for page links). */
        String urlWith(String name, String value) {
            StringBuilder sb = new StringBuilder(baseUrl).append(path);
            boolean replaced = false;
            char sep = '?';
            for (String[] kv : query) {
                String v = kv[1];
                if (kv[0].equals(name)) {
                    if (replaced) continue;
                    v = value;
                    replaced = true;
                }
                sb.append(sep).append(encode(kv[0])).append('=').append(encode(v));
                sep = '&';
            }
            if (!replaced) sb.append(sep).append(encode(name)).append('=').append(encode(value));
            return sb.toString();
        }

        private static String encode(String s) {
            return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("%5B", "[").replace("%5D", "]").replace("%2C", ",");
        }
    }

    static final class Reply {
        final int status;
        final JsonElement body;
        final String contentType;
        /** The Location of a redirect, or null. */
        String location;
        /** A binary body (a picture), written in place of body; or null. */
        byte[] bytes;

        Reply(int status, JsonElement body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        /** A web page (the payment gateway's), written as it is. */
        static Reply html(String page) {
            return new Reply(200, new com.google.gson.JsonPrimitive(page), "text/html");
        }

        static Reply redirect(String location) {
            Reply r = html("<html><body><a href=\"" + location + "\">Continue</a></body></html>");
            Reply moved = new Reply(302, r.body, r.contentType);
            moved.location = location;
            return moved;
        }

        static Reply png(byte[] picture) {
            Reply r = new Reply(200, null, "image/png");
            r.bytes = picture;
            return r;
        }

        static Reply doc(JsonObject doc) {
            return new Reply(200, doc, "application/vnd.api+json");
        }

        static Reply created(JsonObject doc) {
            return new Reply(201, doc, "application/vnd.api+json");
        }

        static Reply json(JsonElement json) {
            return new Reply(200, json, "application/json");
        }

        /** A reply whose only content is meta.message (for the calls the app reads as a raw body). */
        static Reply message(String message) {
            JsonObject meta = new JsonObject();
            meta.addProperty("message", message);
            JsonObject o = new JsonObject();
            o.add("meta", meta);
            return json(o);
        }

        static Reply error(ApiError e) {
            return new Reply(e.status, Resource.error(e.status, e.code, e.attribute, e.getMessage()), "application/vnd.api+json");
        }
    }

    /** Routes of the form "GET v2.5/products/{id}"; a {name} segment matches any one segment. */
    static final class Router {
        private static final class Route {
            final String method;
            final String[] segments;
            final Function<Request, Reply> handler;

            Route(String method, String pattern, Function<Request, Reply> handler) {
                this.method = method;
                this.segments = pattern.split("/");
                this.handler = handler;
            }
        }

        private final List<Route> routes = new ArrayList<>();

        void add(String method, String pattern, Function<Request, Reply> handler) {
            routes.add(new Route(method, pattern, handler));
        }

        Reply dispatch(Request req) {
            String[] parts = req.path.split("/");
            boolean pathKnown = false;
            for (Route r : routes) {
                if (r.segments.length != parts.length) continue;
                Map<String, String> vars = new LinkedHashMap<>();
                boolean match = true;
                for (int i = 0; i < parts.length && match; i++) {
                    String seg = r.segments[i];
                    if (seg.startsWith("{") && seg.endsWith("}")) {
                        vars.put(seg.substring(1, seg.length() - 1), URLDecoder.decode(parts[i], StandardCharsets.UTF_8));
                    } else if (!seg.equals(parts[i])) {
                        match = false;
                    }
                }
                if (!match) continue;
                pathKnown = true;
                if (!r.method.equals(req.method)) continue;
                req.pathParams.putAll(vars);
                return r.handler.apply(req);
            }
            if (pathKnown) throw new ApiError(405, "method_not_allowed", null, req.method + " is not allowed on /" + req.path + ".");
            throw ApiError.notFound("/" + req.path);
        }
    }
}
