/*
 * RxJava Consumer that forwards each emitted List to TagHandler.notifyGroupsLoaded with the
 * ListGroupsCallback captured at construction; a non-List value fails the cast with
 * ClassCastException.
 */
package com.renvivel.perfectlib;

import java.util.List;
import io.reactivex.functions.Consumer;

final class TagGroupsConsumer implements Consumer {

  private final TagHandler.ListGroupsCallback callback;

  private TagGroupsConsumer(TagHandler.ListGroupsCallback callback) {
    this.callback = callback;
  }

  public static Consumer get(TagHandler.ListGroupsCallback callback) {
    return new TagGroupsConsumer(callback);
  }

  @Override
  public void accept(Object value) {
    TagHandler.notifyGroupsLoaded(this.callback, (List) value);
  }
}
