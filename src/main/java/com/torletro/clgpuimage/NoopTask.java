/*
 * A Runnable that does nothing when run, for places where a task is required.
 */
package com.torletro.clgpuimage;

class NoopTask implements Runnable {
    @Override
    public void run() {
    }
}
