package images

/**
 * A recommendation carries one image url; the product's 225px image list is that url alone.
 */
fun String.toImages225(): List<String> = arrayListOf(this)
