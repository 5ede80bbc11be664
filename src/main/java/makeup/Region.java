package makeup;

/** The part of the face a contour item is drawn on. */
public enum Region {
    HIGHLIGHT,
    CONTOUR
}
