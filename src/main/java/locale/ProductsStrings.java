/*
 * Holds a fixed English title for a products list.
 */
package locale;

public class ProductsStrings {

    public static final CharSequence productsListTitle = "Products List";

}
