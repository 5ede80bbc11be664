package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetInfo;

/**
 * Applies SkuHandler.purgeSkuSet to each SkuSetInfo input, with the flag fixed at creation.
 */
final class SkuBooleanFunction implements fl.g_2 {

  private final boolean flag;

  private SkuBooleanFunction(boolean flag) {
    this.flag = flag;
  }

  public static fl.g_2 get(boolean flag) {
    return new SkuBooleanFunction(flag);
  }

  @Override
  public Object a(Object value) {
    return SkuHandler.purgeSkuSet(this.flag, (SkuSetInfo) value);
  }
}
