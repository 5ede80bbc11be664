package com.renvivel.perfectlib;

import java.util.Map;

/**
 * Looks up each String input in the held map through SkuHandler.lookupSku.
 */
final class SkuMapFunction implements fl.g_2 {

  private final Map map;

  private SkuMapFunction(Map map) {
    this.map = map;
  }

  public static fl.g_2 get(Map map) {
    return new SkuMapFunction(map);
  }

  @Override
  public Object a(Object value) {
    return SkuHandler.lookupSku(this.map, (String) value);
  }
}
