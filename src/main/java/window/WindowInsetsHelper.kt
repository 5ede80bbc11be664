package window

/**
 * The home screen's layout callbacks: the defaults of [LayoutCallbacks], which add nothing to the
 * fragment's own rows.
 */
object WindowInsetsHelper : LayoutCallbacks
