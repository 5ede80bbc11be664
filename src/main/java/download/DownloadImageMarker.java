/*
 * Declares an empty package-private class with no fields or methods.
 */
package download;

class DownloadImageMarker {
}
