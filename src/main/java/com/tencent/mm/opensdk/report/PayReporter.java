/*
 * Collects payment events and posts them as a URL-encoded form to a fixed HTTPS report endpoint.
 * report either hands a copy of the list to a two-thread executor as a ReportTask, or appends it
 * to a shared pending queue capped at MAX_PENDING entries. flush schedules a FlushTask on the same
 * executor. flushPending and sendEvents both lead to uploadEvents, which builds a JSON array,
 * wraps it in a form and posts it. Failures at each stage are logged and the batch is not
 * re-queued.
 */
package com.tencent.mm.opensdk.report;

import com.tencent.mm.opensdk.utils.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PayReporter implements ReportSink {
    /**
     * Applied separately to connect and to read, so one post can wait up to this long at each
     * step.
     */
    private static final int HTTP_TIMEOUT_MS = 5000;
    /**
     * Upper bound on the pending queue; report evicts the oldest events beyond it.
     */
    private static final int MAX_PENDING = 200;
    /**
     * Shared between report and flushPending; each access in this class synchronizes on this list
     * itself.
     */
    final List<PayEvent> pendingEvents = new ArrayList<PayEvent>();
    private final ExecutorService reportExecutor = Executors.newFixedThreadPool(2, new ReportThreadFactory(this));

    // Takes all queued events out of the reporter and uploads them.
    static void flushPending(final PayReporter reporter) {
        // The copy and clear happen under the lock, so the network upload runs without holding it
        // and events added meanwhile wait for the next flush.
        final List<PayEvent> list;
        synchronized (reporter.pendingEvents) {
            if (reporter.pendingEvents.isEmpty()) {
                return;
            }
            list = new ArrayList<PayEvent>(reporter.pendingEvents);
            reporter.pendingEvents.clear();
        }
        uploadEvents(list);
    }

    /**
     * Uploads the given list on the calling thread, without touching the pending queue.
     */
    static void sendEvents(final List<PayEvent> list) {
        uploadEvents(list);
    }

    /**
     * Reads the body to its end in 512-byte chunks and discards it, swallowing every error, so the
     * stream is closed even when a read fails; a null stream is skipped.
     */
    private static void drainAndClose(final InputStream inputStream) {
        if (inputStream != null) {
            try {
                final byte[] array = new byte[512];
                while (inputStream.read(array) != -1) {
                }
            } catch (Throwable t) {
            } finally {
                try {
                    inputStream.close();
                } catch (Throwable t) {
                }
            }
        }
    }

    /**
     * Each stage returns null on empty input or failure, which ends the upload quietly; the result
     * of postForm is not used.
     */
    private static void uploadEvents(final List<PayEvent> list) {
        final String buildEventsJson = buildEventsJson(list);
        if (buildEventsJson == null) {
            return;
        }
        final String buildForm = buildForm(buildEventsJson);
        if (buildForm == null) {
            return;
        }
        postForm(buildForm);
    }

    /**
     * Both values are percent-encoded, so a JSON array starting with [{ appears as
     * events=%5B%7B...
     */
    private static String buildForm(final String s) {
        try {
            return "keyid=" + URLEncoder.encode("REPORT_KEY_ID_PLACEHOLDER", "UTF-8") + "&events=" + URLEncoder.encode(s, "UTF-8");
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "buildBody fail: " + t.getMessage());
            return null;
        }
    }

    /**
     * Skips null events and events whose toJson returns null; if none remain, null is returned so
     * no empty request is sent. Any exception, including one from toJson, discards the whole
     * batch.
     */
    private static String buildEventsJson(final List<PayEvent> list) {
        try {
            final JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < list.size(); ++i) {
                final PayEvent payEvent = list.get(i);
                if (payEvent != null) {
                    final JSONObject json = payEvent.toJson();
                    if (json != null) {
                        jsonArray.put(json);
                    }
                }
            }
            if (jsonArray.length() == 0) {
                return null;
            }
            return jsonArray.toString();
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "buildEventsJson fail: " + t.getMessage());
            return null;
        }
    }

    private static boolean postForm(final String s) {
        HttpURLConnection httpURLConnection = null;
        OutputStream outputStream = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL("https://log.wechatpay.cn/mmpayendpointreport/opensdkreport").openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setConnectTimeout(HTTP_TIMEOUT_MS);
            httpURLConnection.setReadTimeout(HTTP_TIMEOUT_MS);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Content-Length counts encoded bytes, not chars, since multibyte UTF-8 text is longer
            // than its char count.
            final byte[] bytes = s.getBytes("UTF-8");
            httpURLConnection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
            outputStream = httpURLConnection.getOutputStream();
            outputStream.write(bytes);
            outputStream.flush();
            final int responseCode = httpURLConnection.getResponseCode();
            // Only 2xx counts as success: 204 succeeds, while 302 or 500 is logged and returns
            // false.
            final boolean success = responseCode >= 200 && responseCode < 300;
            // For error codes getInputStream throws, so the error stream is drained instead.
            drainAndClose(success ? httpURLConnection.getInputStream() : httpURLConnection.getErrorStream());
            if (!success) {
                Log.w("MicroMsg.SDK.PayReport", "report http code=".concat(String.valueOf(responseCode)));
            }
            return success;
        } catch (IOException ex) {
            Log.w("MicroMsg.SDK.PayReport", "report io ex: " + ex.getMessage());
            return false;
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "report ex: " + t.getMessage());
            return false;
        } finally {
            // Closed here so the stream is released on every path, including exceptions before the
            // response.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable t2) {
                }
            }
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Throwable t3) {
                }
            }
        }
    }

    @Override
    public final void report(final List<PayEvent> list, final boolean immediate) {
        // Null or empty lists are ignored; the immediate path copies the list so later changes by
        // the caller do not reach the task.
        if (list != null) {
            if (!list.isEmpty()) {
                try {
                    if (immediate) {
                        reportExecutor.execute(new ReportTask(this, new ArrayList<PayEvent>(list)));
                    } else {
                        synchronized (pendingEvents) {
                            pendingEvents.addAll(list);
                            // Oldest events go first: with 195 pending and 10 added, the first 5
                            // are removed to get back to 200.
                            while (pendingEvents.size() > MAX_PENDING) {
                                pendingEvents.remove(0);
                            }
                        }
                    }
                } catch (Throwable t) {
                    // Any failure, such as the executor refusing the task, drops the whole list
                    // after logging.
                    Log.w("MicroMsg.SDK.PayReport", "report drop: " + t.getMessage());
                }
            }
        }
    }

    @Override
    public final void flush() {
        try {
            // Returns at once without waiting for the task; a refused task is logged and dropped.
            reportExecutor.execute(new FlushTask(this));
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "flush drop: " + t.getMessage());
        }
    }
}
