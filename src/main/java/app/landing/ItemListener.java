/*
 * Callback for clicks, long clicks and selection changes, each naming the item by its label
 * string.
 */
package app.landing;

public interface ItemListener {
    void onItemClicked(String itemLabel);
    void onItemLongClicked(String itemLabel);
    void onSelectionChanged(String itemLabel);

}
