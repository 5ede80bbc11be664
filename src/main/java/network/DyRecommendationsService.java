package network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/** How a server answer is read: its JSON into a type, or the default for an empty answer. */
public final class DyRecommendationsService {
    private DyRecommendationsService() {}

    public static final class Builder<T> {
        private final Object emptyAnswer;
        private final TypeToken<T> type;

        public Builder(Object emptyAnswer, TypeToken<T> type) {
            this.emptyAnswer = emptyAnswer;
            this.type = type;
        }

        @SuppressWarnings("unchecked")
        T parse(String json) {
            return json == null || json.isEmpty() ? (T) emptyAnswer : new Gson().fromJson(json, type.getType());
        }
    }
}
