/*
 * An immutable value handed to the app: a product's guid, display name, vendor, makeup kind and
 * its shade entries, set once through the package-private constructor.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;

import java.util.List;

/** A product of the SKU catalogue and its shades. */
@Keep
public final class ProductInfo {
    public final String guid;
    public final String name;
    public final String vendor;
    public final MakeupEffect effect;
    public final List<SkuInfo> items;

    ProductInfo(String guid, String name, String vendor, MakeupEffect effect, List<SkuInfo> items) {
        this.guid = guid;
        this.name = name;
        this.vendor = vendor;
        this.effect = effect;
        this.items = items;
    }
}
