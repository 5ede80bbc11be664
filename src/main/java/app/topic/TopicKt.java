package app.topic;

import java.util.LinkedHashMap;

public final class TopicKt {
    /**
     * Public access to the fixed default label.
     */
    public static final String getDefaultTopic() {
        return defaultTopicLabel();
    }

    private static final String defaultTopicLabel() {
        return "Select a topic";
    }

    // Looks up the entry stored under the default label, falling back to the label itself.
    public static final String getTopicOrDefault(FeedbackTopics $this$topicOrDefault) {
        String str = null;
        String str2 = null;
        if ($this$topicOrDefault != null) {
            LinkedHashMap<String, String> topics = $this$topicOrDefault.getTopics();
            if (topics != null) {
                str2 = topics.get(defaultTopicLabel());
            }
        }
        // A null receiver, a null map, a missing key or a null value all leave str2 null. For
        // example, topics without the "Select a topic" key returns "Select a topic".
        if (str2 != null) {
            str = str2;
        }
        if (str == null) {
            return defaultTopicLabel();
        }
        return str;
    }
}
