/*
 * Listener that receives long tick values and then one finish notification.
 */
package app.callbacks2;

public interface TimeListener {
    void onTick(long value);
    void onFinish();
}
