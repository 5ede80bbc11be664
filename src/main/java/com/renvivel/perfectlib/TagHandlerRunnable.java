/*
 * Runnable that, when run, passes the NetworkTask captured by get to TagHandler.handleNetworkTask;
 * nothing happens at construction.
 */
package com.renvivel.perfectlib;

import network.NetworkTask;

final class TagHandlerRunnable implements Runnable {

  private final NetworkTask task;

  private TagHandlerRunnable(NetworkTask task) {
    this.task = task;
  }

  public static Runnable get(NetworkTask task) {
    return new TagHandlerRunnable(task);
  }

  @Override
  public void run() {
    TagHandler.handleNetworkTask(this.task);
  }
}
