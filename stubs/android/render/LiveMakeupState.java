// Stand-in for the native renderer's live state (try-on library): the result items it reports
// for an applied effect, kept as plain data.
package render;

public final class LiveMakeupState {
    private LiveMakeupState() {}

    public static final class ResultItem {
        public final String guid;

        public ResultItem(String guid) {
            this.guid = guid;
        }
    }
}
