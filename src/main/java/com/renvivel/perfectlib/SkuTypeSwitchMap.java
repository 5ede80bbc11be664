/*
 * Maps SkuMetadata.Status ordinals to case numbers: 1 for NOT_FOUND, 2 for NOT_SUPPORT, 0 for
 * other statuses; each slot is set in its own guarded block, so a missing constant leaves just
 * that slot 0.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuMetadata;

class SkuTypeSwitchMap {

  static final int[] $SwitchMap$com$renvivel$perfectlib$ymk$database$ymk$sku$SkuMetadata$Status = new int[SkuMetadata.Status.values().length];

  static {
    try {
      $SwitchMap$com$renvivel$perfectlib$ymk$database$ymk$sku$SkuMetadata$Status[SkuMetadata.Status.NOT_FOUND.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$renvivel$perfectlib$ymk$database$ymk$sku$SkuMetadata$Status[SkuMetadata.Status.NOT_SUPPORT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
  }
}
