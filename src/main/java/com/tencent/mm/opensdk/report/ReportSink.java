package com.tencent.mm.opensdk.report;

import java.util.List;

/**
 * Where pay events go: report sends them at once (immediate) or queues them until flush.
 */
public interface ReportSink {

    void report(List<PayEvent> events, boolean immediate);

    void flush();
}
