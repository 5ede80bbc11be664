/*
 * RxJava Function that resolves each emitted String through SkuHandler.lookupSku against the Map
 * captured by get.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import io.reactivex.functions.Function;

final class SkuMapFunction implements Function {

  private final Map map;

  private SkuMapFunction(Map map) {
    this.map = map;
  }

  public static Function get(Map map) {
    return new SkuMapFunction(map);
  }

  @Override
  public Object apply(Object value) {
    return SkuHandler.lookupSku(this.map, (String) value);
  }
}
