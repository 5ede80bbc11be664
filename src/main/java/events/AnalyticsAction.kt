package events

/**
 * The outcome of a tracked action, sent under its label.
 */
enum class AnalyticsAction(val label: String) {
    Successful("successful"),
    Unsuccessful("unsuccessful")
}
