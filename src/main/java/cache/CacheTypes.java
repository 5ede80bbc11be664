package cache;

/** The kinds of downloaded content the SDK keeps. */
public final class CacheTypes {
    private CacheTypes() {}

    public enum Kind {
        SKU("sku"),
        LOOK("look");

        public final String folder;

        Kind(String folder) {
            this.folder = folder;
        }
    }
}
