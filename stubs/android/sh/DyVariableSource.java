// Stand-in for the loader of the try-on library's native renderer (the vendor's JNI library,
// which the project does not have). It loads nothing, so the native methods of
// com.renvivel.perfectlib.jniproxy.CommonJNI stay unbound and throw UnsatisfiedLinkError if
// called; nothing in the app calls them.
package sh;

public final class DyVariableSource {
    private DyVariableSource() {}

    public static void initialize() {
    }
}
