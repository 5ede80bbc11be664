package app.util

import app.model2.Media

/**
 * One cell of the gallery grid: the photo it shows (none for placeholders and the wide rows) and
 * its kind, which is also the cell's view type.
 */
class ItemKey(val key: Media?, val itemIndex: Int) {
    constructor(itemIndex: Int) : this(null, itemIndex)
}
