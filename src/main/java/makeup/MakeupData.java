package makeup;

/** Data of the makeup templates. */
public final class MakeupData {
    private MakeupData() {}

    /** How a colour layer is blended onto the face. */
    public enum BlendMode {
        NONE,
        NORMAL,
        MULTIPLY,
        OVERLAY
    }
}
