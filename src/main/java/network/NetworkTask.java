package network;

/** Network work of the SDK. */
public final class NetworkTask {
    private NetworkTask() {}

    /** How urgent a download is; background refreshes go LOW. */
    public enum Priority {
        LOW,
        NORMAL,
        HIGH
    }
}
