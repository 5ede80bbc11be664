/*
 * Holds the shared single, computation and io schedulers. Each scheduler lives in its own holder
 * class, so it is constructed only when the matching Callable is first called. The static block
 * passes each Callable to an RxJavaPlugins method and keeps the returned Scheduler in a field, and
 * the accessors pass that field through another RxJavaPlugins method on every call. from builds a
 * new scheduler per call instead.
 */
package schedulers;

import al.Scheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import app.scheduler.ComputationScheduler;
import app.scheduler.ExecutorScheduler;
import app.scheduler.IoScheduler;
import app.scheduler.NewThreadScheduler;
import app.scheduler.TrampolineScheduler;
import app.scheduler.m_2;

import wl.RxJavaPlugins;

/**
 * Static factory methods for creating Schedulers.
 */
public final class Schedulers {

    public static Scheduler from(Executor executor) {
        // Not cached: each call wraps the executor in a new ExecutorScheduler.
        return new ExecutorScheduler(executor, false);
    }

    public static Scheduler computation() {
        return RxJavaPlugins.h(COMPUTATION);
    }

    public static Scheduler single() {
        return RxJavaPlugins.x(SINGLE);
    }

    public static Scheduler io() {
        return RxJavaPlugins.t(IO);
    }

    /**
     * Holder idiom: NewThreadScheduler is created on the first read of a, which happens inside
     * f_2.call.
     */
    static final class NewThreadHolder {
        static final Scheduler a = new NewThreadScheduler();
    }

    static final class f_2
            implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return NewThreadHolder.a;
        }
    }

    /**
     * Assigned once in the static block below, before any accessor can run.
     */
    static final Scheduler SINGLE;

    static final Scheduler COMPUTATION;

    static final Scheduler IO;

    static {
        SINGLE = RxJavaPlugins.A(new h_2());
        COMPUTATION = RxJavaPlugins.j(new b_2());
        IO = RxJavaPlugins.u(new c_2());

        // The trampoline and new-thread schedulers are initialized here but not kept.
        TrampolineScheduler.d();
        RxJavaPlugins.y(new f_2());
    }

    static final class h_2
            implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return SingleHolder.a;
        }
    }

    static final class SingleHolder {
        static final Scheduler a = new m_2();
    }

    static final class ComputationHolder {
        static final Scheduler a = new ComputationScheduler();
    }

    static final class b_2
            implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return ComputationHolder.a;
        }
    }

    static final class IoHolder {
        static final Scheduler a = new IoScheduler();
    }

    static final class c_2
            implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return IoHolder.a;
        }
    }
}
