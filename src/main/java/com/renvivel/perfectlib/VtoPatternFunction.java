package com.renvivel.perfectlib;

import effect.EffectModel;

final class VtoPatternFunction implements mk.j_2 {

  /**
   * The class keeps no state, so one shared instance converts every PatternModel.
   */
  private static final VtoPatternFunction INSTANCE = new VtoPatternFunction();

  private VtoPatternFunction() {}

  public static mk.j_2 get() {
    return INSTANCE;
  }

  @Override
  public Object a(Object value) {
    return VtoPattern.Converter.convertPattern((EffectModel.PatternModel) value);
  }
}
