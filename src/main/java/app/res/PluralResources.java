/*
 * Integer ids for plural string resources, held as static constants.
 */
package app.res;

/** Plurals resource ids. */
public final class PluralResources {
    /**
     * Set in the static block, so unlike the other fields it is not a compile-time constant and
     * cannot serve as a switch case label.
     */
    public static final int items;

    public static final int more_items = 2131886081;

    public static final int mtrl_badge_content_description = 2131886082;

    public static final int number_samples_added = 2131886083;

    public static final int points = 2131886084;

    public static final int points_in_decimal = 2131886085;

    public static final int points_simple = 2131886086;

    public static final int reviews = 2131886087;

    public static final int x_of_y_samples_selected = 2131886088;

    static {
        items = 2131886080;
    }
}
