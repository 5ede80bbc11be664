package app.listener

/** A tap on the row at position of a virtual-artist filter list. */
fun interface FilterClickListener {
    fun onFilterClick(position: Int)
}
