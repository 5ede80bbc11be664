// Stand-in for the native makeup engine's undo history (try-on library): no edits are kept.
package history;

public final class UndoHistory {
    private static final UndoHistory INSTANCE = new UndoHistory();

    private UndoHistory() {}

    public static UndoHistory getInstance() {
        return INSTANCE;
    }

    public void clear() {
    }
}
