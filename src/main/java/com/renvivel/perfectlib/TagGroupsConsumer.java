package com.renvivel.perfectlib;

import java.util.List;

/**
 * Forwards a loaded List to TagHandler.notifyGroupsLoaded with the callback captured at creation.
 */
final class TagGroupsConsumer implements fl.f_2 {

  private final TagHandler.ListGroupsCallback callback;

  private TagGroupsConsumer(TagHandler.ListGroupsCallback callback) {
    this.callback = callback;
  }

  public static fl.f_2 get(TagHandler.ListGroupsCallback callback) {
    return new TagGroupsConsumer(callback);
  }

  @Override
  public void a(Object value) {
    TagHandler.notifyGroupsLoaded(this.callback, (List) value);
  }
}
