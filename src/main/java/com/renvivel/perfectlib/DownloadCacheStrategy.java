package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;

/** How SKU and look content already downloaded is weighed against the server's. */
@Keep
public enum DownloadCacheStrategy {
    /** Use the downloaded copy when there is one; download only what is missing. */
    CACHE_FIRST,
    /** Ask the server first and download again when its copy is newer. */
    UPDATE_FIRST,
    /** Use the downloaded copy now and refresh it in the background for the next init. */
    CACHE_FIRST_THEN_UPDATE,
    /** Use only what is already downloaded. */
    CACHE_ONLY
}
