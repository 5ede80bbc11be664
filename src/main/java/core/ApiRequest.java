/*
 * Collects query parameters in the order they were added and builds the URL through
 * HttpRequest.url on each getUrl call.
 */
package core;

import java.util.LinkedHashMap;
import java.util.Map;

import http.HttpRequest;

/** A server call being built: its URL and query parameters. */
public final class ApiRequest {
    private final String baseUrl;
    /**
     * LinkedHashMap keeps insertion order, and adding a name again replaces its value but keeps
     * its first position.
     */
    private final Map<String, String> parameters = new LinkedHashMap<>();

    public ApiRequest(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void addParameter(String name, String value) {
        parameters.put(name, value);
    }

    public String getUrl() {
        return HttpRequest.url(baseUrl, parameters);
    }
}
