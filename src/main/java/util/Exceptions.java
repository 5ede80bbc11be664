package util;

/** Rethrows any throwable unchecked, and reports errors that have no caller to go to. */
public final class Exceptions {
    private Exceptions() {}

    public static RuntimeException propagate(Throwable t) {
        if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
        }
        if (t instanceof Error) {
            throw (Error) t;
        }
        throw new RuntimeException(t);
    }

    public static void handle(Throwable t) {
        Logger.error("Exceptions", "Unhandled exception.", t);
    }
}
