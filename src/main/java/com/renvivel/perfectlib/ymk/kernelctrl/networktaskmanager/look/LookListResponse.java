package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.look;

import java.util.Collections;
import java.util.List;

/** The server's look list: each look's guid and last change, and a digest of the whole list. */
public final class LookListResponse {
    private String digest = "";
    private List<LookItem> looks = Collections.emptyList();

    public String getDigest() {
        return digest;
    }

    public List<LookItem> getLooks() {
        return looks;
    }

    public static final class LookItem {
        public String guid;
        public long lastModified;
    }
}
