package com.renvivel.perfectlib.internal;

import com.renvivel.perfectlib.Cancelable;

/** A named task's cancel flag, checked by the task's steps through checkCanceled. */
public class TaskCancelable implements Cancelable {
    /** Never canceled; for results that start no task. */
    public static final TaskCancelable EMPTY = new TaskCancelable("EMPTY") {
        @Override
        public void cancel() {
        }
    };

    private final String name;
    private volatile boolean canceled;

    public TaskCancelable(String name) {
        this.name = name;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Throws TaskCanceledException once cancel was called. */
    public void checkCanceled() {
        if (canceled) {
            throw new TaskCanceledException(name + " canceled");
        }
    }

    @Override
    public String toString() {
        return "TaskCancelable{" + name + (canceled ? ", canceled" : "") + "}";
    }
}
