/*
 * Executes work on the thread that schedules it rather than on a pool. scheduleDirect runs the
 * task inline, sleeping first if a delay is given. Each worker keeps a priority queue ordered by
 * execution time and then sequence number. The first schedule call on a worker drains that queue
 * itself, also running tasks that nested or concurrent calls add meanwhile. Delayed worker tasks
 * block the draining thread until their time, and disposal only sets flags that are checked
 * between tasks.
 */
package app.scheduler;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import disposables.Disposable;
import disposables.Disposables;
import internaldisposables.EmptyDisposable;
import plugins.RxJavaPlugins;
import reactive.Scheduler;

public final class TrampolineScheduler extends Scheduler {
    static final class TrampolineWorker extends Worker {
        volatile boolean disposed;

        final PriorityBlockingQueue<TimedRunnable> queue = new PriorityBlockingQueue<TimedRunnable>();

        /**
         * Counts enqueue calls the drain loop has not yet accounted for; the caller that raises it
         * from 0 becomes the drainer.
         */
        private final AtomicInteger wip = new AtomicInteger();

        /**
         * Gives each enqueue a rising sequence number, so tasks with equal execTime run in the
         * order they were scheduled.
         */
        final AtomicInteger counter = new AtomicInteger();

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public Disposable schedule(Runnable run) {
            return enqueue(run, now(TimeUnit.MILLISECONDS));
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            // The delay is truncated to whole milliseconds. For example, now 1000 with 50 ms gives
            // execTime 1050, while a 500-microsecond delay adds 0.
            long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delay);

            return enqueue(new SleepingRunnable(run, this, execTime), execTime);
        }

        Disposable enqueue(Runnable run, long execTime) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            final TimedRunnable timedRunnable = new TimedRunnable(run, execTime, counter.incrementAndGet());
            queue.add(timedRunnable);

            // Only the caller that moves wip from 0 runs the loop; other callers leave their task
            // queued for it. Trace: the drainer runs A, and A schedules B, so wip becomes 2 and
            // B's call returns at once. The loop then runs B. The first empty poll subtracts 1,
            // leaving wip 1, and the second empty poll brings wip to 0 and exits.
            if (wip.getAndIncrement() == 0) {
                int missed = 1;
                for (;;) {
                    if (disposed) {
                        // Disposal during a drain discards everything still queued.
                        queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }

                    TimedRunnable timed = queue.poll();
                    if (timed == null) {
                        // Subtracting only the count already seen means an enqueue that slipped in
                        // after the empty poll keeps wip above zero and forces another pass.
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            return EmptyDisposable.INSTANCE;
                        }
                        continue;
                    }

                    // Skips entries cancelled through their Disposable that were polled before the
                    // removal happened.
                    if (!timed.disposed) {
                        timed.runnable.run();
                    }
                }
            } else {
                // A task queued behind a running drain gets a cancellable handle. Tasks run by the
                // drainer get the empty placeholder because they have already finished.
                return Disposables.fromRunnable(new AppendToQueueTask(timedRunnable));
            }
        }

        final class AppendToQueueTask implements Runnable {
            final TimedRunnable timedRunnable;

            AppendToQueueTask(TimedRunnable run) {
                this.timedRunnable = run;
            }

            @Override
            public void run() {
                timedRunnable.disposed = true;
                queue.remove(timedRunnable);
            }
        }

    }

    static final class TimedRunnable implements Comparable<TimedRunnable> {
        final Runnable runnable;
        final long execTime;
        final int sequence;

        /**
         * Volatile because the cancelling thread may differ from the draining thread.
         */
        volatile boolean disposed;

        TimedRunnable(Runnable runnable, Long execTime, int sequence) {
            this.runnable = runnable;
            this.execTime = execTime;
            this.sequence = sequence;
        }

        @Override
        public int compareTo(TimedRunnable that) {
            // An earlier execTime sorts first; ties fall back to sequence.
            int result = util.check.Checks.compareLong(execTime, that.execTime);

            if (result == 0) {
                return util.check.Checks.compareInt(sequence, that.sequence);
            }

            return result;
        }
    }

    static final class SleepingRunnable implements Runnable {
        private final Runnable delegate;
        private final TrampolineWorker worker;
        private final long execTime;

        SleepingRunnable(Runnable delegate, TrampolineWorker worker, long execTime) {
            this.delegate = delegate;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public void run() {
            // Checked before and after the sleep, so a worker disposed while waiting skips the
            // delegate.
            if (worker.disposed) {
                return;
            }

            long now = worker.now(TimeUnit.MILLISECONDS);
            long execTime = this.execTime;

            if (execTime > now) {
                try {
                    Thread.sleep(execTime - now);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag, reports the interruption and drops the
                    // delegate.
                    Thread.currentThread().interrupt();
                    RxJavaPlugins.onError(e);
                    return;
                }
            }

            if (!worker.disposed) {
                delegate.run();
            }
        }
    }

    /**
     * Shared instance; the package-private constructor steers outside code to getInstance.
     */
    private static final TrampolineScheduler INSTANCE = new TrampolineScheduler();

    TrampolineScheduler() {
    }

    public static TrampolineScheduler getInstance() {
        return INSTANCE;
    }

    @Override
    public Worker createWorker() {
        return new TrampolineWorker();
    }

    @Override
    public Disposable scheduleDirect(Runnable run) {
        // Runs at once on the calling thread after the onSchedule hook, so nothing is left to
        // cancel.
        RxJavaPlugins.onSchedule(run).run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        try {
            // Blocks the calling thread for the whole delay. If interrupted, run is skipped and
            // the interruption is restored and reported.
            unit.sleep(delay);
            RxJavaPlugins.onSchedule(run).run();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            RxJavaPlugins.onError(e);
        }
        return EmptyDisposable.INSTANCE;
    }
}
