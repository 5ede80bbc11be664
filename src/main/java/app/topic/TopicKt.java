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
    public static final String getTopicOrDefault(FeedbackTopics feedbackTopics) {
        String topic = null;
        String storedTopic = null;
        if (feedbackTopics != null) {
            LinkedHashMap<String, String> topics = feedbackTopics.getTopics();
            if (topics != null) {
                storedTopic = topics.get(defaultTopicLabel());
            }
        }
        // A null receiver, a null map, a missing key or a null value all leave storedTopic null.
        // For example, topics without the "Select a topic" key returns "Select a topic".
        if (storedTopic != null) {
            topic = storedTopic;
        }
        if (topic == null) {
            return defaultTopicLabel();
        }
        return topic;
    }
}
