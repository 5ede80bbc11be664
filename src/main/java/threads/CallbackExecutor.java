package threads;

import java.util.concurrent.Executor;

/** Where a future's callback runs. ANY runs it on the thread that completes the future. */
public enum CallbackExecutor implements Executor {
    ANY;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
