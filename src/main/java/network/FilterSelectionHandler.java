/*
 * Turns a request provider and a parser into a lazy Single that runs the request and parses its
 * answer.
 */
package network;

import io.reactivex.Single;

/** A server call: the request its provider builds, and how its answer is read. */
public final class FilterSelectionHandler {
    private FilterSelectionHandler() {}

    public static final class Builder<T> {
        private final RequestProvider2 provider;
        private final DyRecommendationsService.Builder<T> parser;

        public Builder(RequestProvider2 provider, DyRecommendationsService.Builder<T> parser) {
            this.provider = provider;
            this.parser = parser;
        }

        public Single<T> build() {
            // defer builds the request only on subscription; a 304 answer's null body reaches the
            // parser as null, which it turns into its empty answer.
            return Single.defer(() -> http.HttpRequest.<com.google.gson.JsonElement>get(provider.createRequest().getUrl(), com.google.gson.JsonElement.class))
                    .map(result -> parser.parse(result.body() == null ? null : result.body().toString()));
        }
    }
}
