/*
 * RxJava Function applying VtoDetail.Loader.applyDetail to each emitted VtoDetailData, using the
 * Loader captured at construction, and returning its result.
 */
package com.renvivel.perfectlib;
import io.reactivex.functions.Function;

final class VtoDetailFunction implements Function {

  private final VtoDetail.Loader loader;

  private VtoDetailFunction(VtoDetail.Loader loader) {
    this.loader = loader;
  }

  public static Function get(VtoDetail.Loader loader) {
    return new VtoDetailFunction(loader);
  }

  @Override
  public Object apply(Object value) {
    return VtoDetail.Loader.applyDetail(this.loader, (VtoDetailData) value);
  }
}
