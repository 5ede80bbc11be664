package com.renvivel.perfectlib;

/**
 * Applies the captured loader to each VtoDetailData input through VtoDetail.Loader.applyDetail.
 */
final class VtoDetailFunction implements fl.g_2 {

  private final VtoDetail.Loader loader;

  private VtoDetailFunction(VtoDetail.Loader loader) {
    this.loader = loader;
  }

  public static fl.g_2 get(VtoDetail.Loader loader) {
    return new VtoDetailFunction(loader);
  }

  @Override
  public Object a(Object value) {
    return VtoDetail.Loader.applyDetail(this.loader, (VtoDetailData) value);
  }
}
