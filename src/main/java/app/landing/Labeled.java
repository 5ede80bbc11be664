/*
 * Exposes a single string label for an object through getLabel.
 */
package app.landing;

public interface Labeled {
    String getLabel();
}
