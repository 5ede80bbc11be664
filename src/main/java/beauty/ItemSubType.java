package beauty;

/** The shading a face contour item draws with. */
public enum ItemSubType {
    POWDER("powder"),
    CREAM("cream"),
    SHIMMER("shimmer");

    private final String name;

    ItemSubType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
