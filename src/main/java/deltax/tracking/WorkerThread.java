/*
 * Background thread that runs posted Runnables in order; the constructor starts it and binds a
 * Handler to its looper, so post works immediately.
 */
package deltax.tracking;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

class WorkerThread extends HandlerThread {

    private final Handler handler;

    public WorkerThread(String name) {
        super(name);
        start();
        Looper looper = getLooper();
        handler = new Handler(looper);
    }

    public void post(Runnable r) {
        handler.post(r);
    }
}
