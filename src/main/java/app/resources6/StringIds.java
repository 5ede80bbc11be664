/*
 * Groups int id constants that code refers to by name.
 */
package app.resources6;

public final class StringIds {
public static final int mtrl_badge_content_description=2131886082;
public static final int number_samples_added=2131886083;
public static final int points=2131886084;
public static final int points_in_decimal=2131886085;
public static final int points_simple=2131886086;
public static final int reviews=2131886087;
public static final int x_of_y_samples_selected=2131886088;
/**
 * These two are declared last but hold the lowest values, so declaration order does not follow
 * value order.
 */
public static final int items=2131886080;
public static final int more_items=2131886081;
}
