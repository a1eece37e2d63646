package com.tencent.mm.opensdk.report;

/**
 * Uploads the events the reporter has queued.
 */
final class FlushTask implements Runnable {

    private final PayReporter reporter;

    FlushTask(PayReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        PayReporter.flushPending(reporter);
    }
}
