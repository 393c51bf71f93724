package com.talbevel.app.threadmanagement;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Builder for ThreadFactory instances. Each build() gets its own counter from 0, so names run
 * "DemoPool-Thread-0", "-1" and so on. Because managers build a new factory per submission,
 * threads in one pool can share a name.
 */
public class talbeVelThreadFactory {

    private String namePrefix = null;

    private boolean daemon = false;

    private int priority = Thread.NORM_PRIORITY;

    /**
     * @param namePrefix
     *            The prefix to be applied to newly created thread names. A
     *            string is created of the namePrefix and an integer. If no name
     *            prefix is specified, the default thread naming is used.
     */
    public talbeVelThreadFactory setNamePrefix(String namePrefix) {
        // A null prefix is refused, so the default thread name is used only when no prefix was
        // ever set.
        if (namePrefix == null) {
            throw new NullPointerException();
        }
        this.namePrefix = namePrefix;
        return this;
    }

    /**
     * @param daemon
     *            If true, the new thread will be a daemon thread. If false, the
     *            new thread will not be a daemon thread. If no value is
     *            specified, new threads are created as non-daemon threads.
     */
    public talbeVelThreadFactory setDaemon(boolean daemon) {
        this.daemon = daemon;
        return this;
    }

    /**
     * @param priority
     *            The priority for the newly created threads. If no priority is
     *            specified, {@link Thread#NORM_PRIORITY} is used. Otherwise it
     *            should be between {@link Thread#MIN_PRIORITY} and
     *            {@link Thread#MAX_PRIORITY} (both inclusive).
     */
    public talbeVelThreadFactory setPriority(int priority) {
        // The valid range is 1 to 10 inclusive; values outside it throw here rather than later in
        // Thread.setPriority.
        if (priority < Thread.MIN_PRIORITY) {
            throw new IllegalArgumentException(String.format("Thread priority (%s) must be >= %s", priority, Thread.MIN_PRIORITY));
        }

        if (priority > Thread.MAX_PRIORITY) {
            throw new IllegalArgumentException(String.format("Thread priority (%s) must be <= %s", priority, Thread.MAX_PRIORITY));
        }

        this.priority = priority;
        return this;
    }

    /**
     * Note: build will invoke with default uncaught exception handler
     */
    public ThreadFactory build() {
        return build(this);
    }

    /**
     * Values are copied at build time, so later setter calls do not affect factories already
     * built. The boxed daemon and priority are never null, so both are always applied.
     */
    private static ThreadFactory build(final talbeVelThreadFactory builder) {
        final String namePrefix = builder.namePrefix;
        final Boolean daemon = builder.daemon;
        final Integer priority = builder.priority;
        final AtomicLong count = new AtomicLong(0);

        return new ThreadFactory() {

            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable);
                if (namePrefix != null) {
                    // getAndIncrement gives distinct numbers even when threads are created
                    // concurrently.
                    thread.setName(namePrefix + "-" + count.getAndIncrement());
                }
                if (daemon != null) {
                    thread.setDaemon(daemon);
                }
                if (priority != null) {
                    thread.setPriority(priority);
                }

                return thread;
            }
        };
    }

}
