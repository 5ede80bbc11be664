/*
 * RxJava Consumer that forwards each emitted List, together with the MakeupEffect and
 * GetListCallback fixed at construction, to SkuHandler.notifyListLoaded.
 */
package com.renvivel.perfectlib;

import java.util.List;
import io.reactivex.functions.Consumer;

final class SkuListCallbackConsumer implements Consumer {

  private final MakeupEffect effect;
  private final SkuHandler.GetListCallback callback;

  private SkuListCallbackConsumer(MakeupEffect effect, SkuHandler.GetListCallback callback) {
    this.effect = effect;
    this.callback = callback;
  }

  public static Consumer get(MakeupEffect effect, SkuHandler.GetListCallback callback) {
    return new SkuListCallbackConsumer(effect, callback);
  }

  @Override
  public void accept(Object value) {
    // The cast throws ClassCastException if the stream emits anything other than a List.
    SkuHandler.notifyListLoaded(this.effect, this.callback, (List) value);
  }
}
