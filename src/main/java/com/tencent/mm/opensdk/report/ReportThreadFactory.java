package com.tencent.mm.opensdk.report;

import java.util.concurrent.ThreadFactory;

/**
 * The report threads: daemons, so pending uploads never keep the process alive.
 */
final class ReportThreadFactory implements ThreadFactory {

    ReportThreadFactory(PayReporter reporter) {
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "MicroMsg.SDK.PayReport");
        thread.setDaemon(true);
        return thread;
    }
}
