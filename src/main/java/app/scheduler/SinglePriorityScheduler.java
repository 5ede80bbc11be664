/*
 * Runs Rx-style work on an executor that each scheduler instance obtains once from a thread
 * factory. The default factory's thread priority comes from a system property. Direct tasks and
 * every worker submit to the executor held in the executor reference. Each worker tracks its own
 * runnables, so disposing one worker disposes only what it scheduled. A submission the executor
 * rejects is reported through RxJavaPlugins.onError, and the caller gets EmptyDisposable.INSTANCE.
 */
package app.scheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import disposables.CompositeDisposable;
import disposables.Disposable;
import internaldisposables.EmptyDisposable;
import plugins.RxJavaPlugins;
import reactive.Scheduler;

/**
 * A scheduler which executes actions on a single (non-main) thread whose
 * priority can be set through a system property.
 */
public final class SinglePriorityScheduler extends Scheduler {

    /**
     * Built once in the static block and used by the no-argument constructor, so every default
     * instance gets the same name prefix and priority.
     */
    static final RxThreadFactory SINGLE_THREAD_FACTORY;
    static final ScheduledExecutorService SHUTDOWN_EXECUTOR;

    final AtomicReference<ScheduledExecutorService> executor;

    static {
        // Shut down right after creation, so any task submitted to it is rejected.
        SHUTDOWN_EXECUTOR = Executors.newScheduledThreadPool(0);
        SHUTDOWN_EXECUTOR.shutdown();

        // default select 5, it can be lower, but no more than 10
        final int priority = Math.max(Thread.MIN_PRIORITY,
                Math.min(Thread.MAX_PRIORITY,
                        Integer.getInteger("pf.rx2.single-priority",
                                Thread.NORM_PRIORITY)));

        // priority is the property value clamped to Thread.MIN_PRIORITY..MAX_PRIORITY (1..10). For
        // example, -Dpf.rx2.single-priority=15 gives 10, 0 gives 1, and an absent or non-numeric
        // value gives NORM_PRIORITY.
        SINGLE_THREAD_FACTORY =
                new RxThreadFactory("PfRxSingleScheduler", priority, true);
    }

    /**
     * Creates a scheduler with the {@link #SINGLE_THREAD_FACTORY}.
     */
    public SinglePriorityScheduler() {
        this(SINGLE_THREAD_FACTORY);
    }

    /**
     * Creates a scheduler with the given thread factory.
     * @param threadFactory the thread factory to use
     */
    public SinglePriorityScheduler(ThreadFactory threadFactory) {
        this.executor = new AtomicReference<ScheduledExecutorService>();
        // Written once here and only read afterwards by the scheduling methods.
        this.executor.lazySet(createExecutor(threadFactory));
    }

    static ScheduledExecutorService createExecutor(ThreadFactory threadFactory) {
        return SchedulerPoolFactory.create(threadFactory);
    }

    @Override
    public Worker createWorker() {
        // Each worker captures the executor at creation and submits to it directly from then on.
        return new ScheduledWorker(executor.get());
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {

        ScheduledDirectTask task = new ScheduledDirectTask(RxJavaPlugins.onSchedule(run));

        try {
            Future<?> f;
            // A zero or negative delay goes to submit, so the task is queued at once without a
            // delay.
            if (delay <= 0L) {
                f = executor.get().submit(task);
            } else {
                f = executor.get().schedule(task, delay, unit);
            }
            task.setFuture(f);
            return task;
        } catch (RejectedExecutionException ex) {
            // A rejection is not rethrown: it goes to the global error hook, and the caller gets
            // the empty placeholder.
            RxJavaPlugins.onError(ex);
            return EmptyDisposable.INSTANCE;
        }
    }

    static final class ScheduledWorker extends Worker {

        final ScheduledExecutorService executor;

        final CompositeDisposable tasks;

        /**
         * Volatile so that a dispose on one thread is seen by schedule on another; it only goes
         * from false to true.
         */
        volatile boolean disposed;

        ScheduledWorker(ScheduledExecutorService executor) {
            this.executor = executor;
            this.tasks = new CompositeDisposable();
        }

        @Override
        public void dispose() {
            if (!disposed) {
                disposed = true;
                tasks.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

            ScheduledRunnable sr = new ScheduledRunnable(decoratedRun, tasks);
            // Added before submission, so a dispose that races with the submit still reaches this
            // runnable.
            tasks.add(sr);

            try {
                Future<?> f;
                if (delay <= 0) {
                    // The Callable cast selects the Callable overloads of submit and schedule.
                    f = executor.submit((Callable<Object>)sr);
                } else {
                    f = executor.schedule((Callable<Object>)sr, delay, unit);
                }
                sr.setFuture(f);
            } catch (RejectedExecutionException ex) {
                // A rejection disposes the whole worker, tasks scheduled earlier included, before
                // the error is reported.
                dispose();
                RxJavaPlugins.onError(ex);
                return EmptyDisposable.INSTANCE;
            }

            return sr;
        }
    }
}
