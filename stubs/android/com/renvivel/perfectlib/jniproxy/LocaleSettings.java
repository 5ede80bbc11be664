// Stand-in for a SWIG proxy of the try-on library's native renderer: the string vector the
// renderer fills, kept as a Java list.
package com.renvivel.perfectlib.jniproxy;

import java.util.ArrayList;
import java.util.List;

public class LocaleSettings {
    final List<String> values = new ArrayList<>();

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public int size() {
        return values.size();
    }

    public String get(int index) {
        return values.get(index);
    }
}
