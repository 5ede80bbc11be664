/*
 * Declares an empty subclass of ProductDetailsFragment that adds no members.
 */
package app.pdp.variant

class VariantFragmentShell : ProductDetailsFragment() {

}
