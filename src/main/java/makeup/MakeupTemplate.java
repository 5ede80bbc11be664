package makeup;

/** Makeup templates: the rows a template file adds to the template tables. */
public final class MakeupTemplate {
    private MakeupTemplate() {}

    /** Where a template came from, stored in the rows' Source column. */
    public enum Source {
        SKU,
        LOOK,
        PRELOAD
    }
}
