/*
 * Adapts SkuHandler.purgeSkuSet to an RxJava Function: the boolean given to get is fixed per
 * instance and passed along with each SkuSetInfo value.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetInfo;
import io.reactivex.functions.Function;

final class SkuBooleanFunction implements Function {

  private final boolean flag;

  private SkuBooleanFunction(boolean flag) {
    this.flag = flag;
  }

  public static Function get(boolean flag) {
    return new SkuBooleanFunction(flag);
  }

  @Override
  public Object apply(Object value) {
    return SkuHandler.purgeSkuSet(this.flag, (SkuSetInfo) value);
  }
}
