/*
 * Stateless Guava Function, shared through one INSTANCE, that converts each
 * EffectModel.PatternModel with VtoPattern.Converter.convertPattern; get always returns that same
 * object.
 */
package com.renvivel.perfectlib;

import effect.EffectModel;
import com.google.common.base.Function;

final class VtoPatternFunction implements Function {

  private static final VtoPatternFunction INSTANCE = new VtoPatternFunction();

  private VtoPatternFunction() {}

  public static Function get() {
    return INSTANCE;
  }

  @Override
  public Object apply(Object value) {
    return VtoPattern.Converter.convertPattern((EffectModel.PatternModel) value);
  }
}
