/*
 * RxJava Function that passes each emitted android.util.Pair, with the Map captured at
 * construction, to SkuHandler.convertPair and returns its result.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import java.util.Map;
import io.reactivex.functions.Function;

final class SkuPairFunction implements Function {

  private final Map map;

  private SkuPairFunction(Map map) {
    this.map = map;
  }

  public static Function get(Map map) {
    return new SkuPairFunction(map);
  }

  @Override
  public Object apply(Object value) {
    return SkuHandler.convertPair(this.map, (Pair) value);
  }
}
