/*
 * Holds four named int values that are set in a static block, so they are not compile-time
 * constants.
 */
package app.resources4;

public class Constants {

    public static final int zero;

    public static final int ten;

    public static final int twelve;

    public static final int twentyOne;

    static {
        zero = 0;
        ten = 10;
        twelve = 12;
        twentyOne = 21;
    }
}
