// Stand-in for the hotel server that loads this plug-in (no registry serves it): only what the plug-in calls.
package com.eu.habbo.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Threading {
    private final ScheduledExecutorService service = Executors.newScheduledThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        return thread;
    });

    /** Runs the task once after the delay, on threads that don't keep the process alive. */
    public void run(Runnable runnable, long delayMillis) {
        this.service.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
