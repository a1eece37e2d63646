package com.tencent.mm.opensdk.report;

import java.util.List;

/**
 * Uploads one batch of events at once.
 */
final class ReportTask implements Runnable {

    private final List<PayEvent> events;

    ReportTask(PayReporter reporter, List<PayEvent> events) {
        this.events = events;
    }

    @Override
    public void run() {
        PayReporter.sendEvents(events);
    }
}
