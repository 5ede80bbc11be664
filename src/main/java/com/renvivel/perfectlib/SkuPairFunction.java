package com.renvivel.perfectlib;

import android.util.Pair;

import java.util.Map;

/**
 * Converts each Pair input through SkuHandler.convertPair using the held map.
 */
final class SkuPairFunction implements fl.g_2 {

  private final Map map;

  private SkuPairFunction(Map map) {
    this.map = map;
  }

  public static fl.g_2 get(Map map) {
    return new SkuPairFunction(map);
  }

  @Override
  public Object a(Object value) {
    return SkuHandler.convertPair(this.map, (Pair) value);
  }
}
