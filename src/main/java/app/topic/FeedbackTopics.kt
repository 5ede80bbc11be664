package app.topic

/**
 * The topics the feedback form offers: the English name sent to the backend, mapped to the label
 * the spinner shows. The first entry, under TopicKt's default label, is the "select a topic" hint.
 */
class FeedbackTopics(val topics: LinkedHashMap<String, String>)
