// Stand-in for the TP monitoring SDK (tp.monitoring.sdk, private, not obtainable): keeps counts and
// metrics with their dimensions in memory and writes them as JSON lines on flush(), and on the main
// looper every tpmonitoring.flush.interval seconds (system property) from initialize() to shutdown().
// initialize's 4th argument (the app's AppSettings.settings) is typed Object: it is not read.
package tp.monitoring.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Counts are summed per name and dimensions ("name|dims" keys); flush() appends one JSON line per
 * summed count and per metric since the last flush to tpmonitoring-metrics.log in the directory of the
 * system property tpmonitoring.dir (else java.io.tmpdir).
 */
public final class MonitoringClient {
    public static final String LOG_FILE_NAME = "tpmonitoring-metrics.log";

    private static boolean sInitialized;
    private static String sAppName;
    private static String sAppKey;
    private static String sUserId;
    private static MetricsLogger sAppLogger;
    private static final Map<String, Integer> sCounts = new LinkedHashMap<>();
    private static final Map<String, Integer> sPendingCounts = new LinkedHashMap<>();
    private static final List<String> sPendingMetrics = new ArrayList<>();
    private static final List<String> sMetrics = new ArrayList<>();
    private static Handler sHandler;
    private static final Runnable sPeriodicFlush = new Runnable() {
        @Override
        public void run() {
            flush();
            sHandler.postDelayed(this, flushIntervalMillis());
        }
    };

    private MonitoringClient() {
    }

    public static synchronized void initialize(Context context, String appName, String appKey, Object settings) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        sAppName = appName;
        sAppKey = appKey;
        sAppLogger = new MetricsLogger();
        sInitialized = true;
        stopPeriodicFlush();
        sHandler = new Handler(Looper.getMainLooper());
        if (flushIntervalMillis() > 0) {
            sHandler.postDelayed(sPeriodicFlush, flushIntervalMillis());
        }
    }

    private static void stopPeriodicFlush() {
        if (sHandler != null) {
            sHandler.removeCallbacks(sPeriodicFlush);
        }
    }

    private static long flushIntervalMillis() {
        return Long.parseLong(System.getProperty("tpmonitoring.flush.interval", "0")) * 1000;
    }

    public static synchronized MetricsLogger getAppLogger() {
        if (!sInitialized) {
            throw new IllegalStateException("MonitoringClient is not initialized");
        }
        return sAppLogger;
    }

    public static synchronized void setUserId(String userId) {
        sUserId = userId;
    }

    static synchronized void recordCount(String name, int value, String dimensions) {
        String key = name + "|" + dimensions;
        sCounts.merge(key, value, Integer::sum);
        sPendingCounts.merge(key, value, Integer::sum);
    }

    static synchronized void recordMetric(String name, double value, MetricUnit unit, String dimensions) {
        String line = "\"type\":\"metric\",\"name\":" + quote(name) + ",\"value\":" + value
                + ",\"unit\":" + quote(String.valueOf(unit)) + ",\"dimensions\":" + dimensionsJson(dimensions);
        sMetrics.add(name + "|" + dimensions + "=" + value);
        sPendingMetrics.add(line);
    }

    /** Appends what was recorded since the last flush to the log file. */
    public static synchronized void flush() {
        if (sPendingCounts.isEmpty() && sPendingMetrics.isEmpty()) {
            return;
        }
        List<String> bodies = new ArrayList<>();
        for (Map.Entry<String, Integer> e : sPendingCounts.entrySet()) {
            int bar = e.getKey().indexOf('|');
            bodies.add("\"type\":\"count\",\"name\":" + quote(e.getKey().substring(0, bar)) + ",\"value\":"
                    + e.getValue() + ",\"dimensions\":" + dimensionsJson(e.getKey().substring(bar + 1)));
        }
        bodies.addAll(sPendingMetrics);
        long now = System.currentTimeMillis();
        File file = getLogFile();
        file.getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            for (String body : bodies) {
                out.write("{\"time\":" + now + ",\"app\":" + quote(sAppName) + ",\"appKey\":" + quote(sAppKey)
                        + ",\"userId\":" + quote(sUserId) + "," + body + "}\n");
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
        sPendingCounts.clear();
        sPendingMetrics.clear();
    }

    /** Flushes and ends the session; initialize() must be called again before logging. */
    public static synchronized void shutdown() {
        stopPeriodicFlush();
        flush();
        sInitialized = false;
        sAppLogger = null;
    }

    private static File getLogFile() {
        String dir = System.getProperty("tpmonitoring.dir", System.getProperty("java.io.tmpdir"));
        return new File(dir, LOG_FILE_NAME);
    }

    /** All counts since start, summed per "name|dimensions". */
    public static synchronized Map<String, Integer> getCounts() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(sCounts));
    }

    /** The total of a count over all its dimensions. */
    public static synchronized int getCount(String name) {
        int total = 0;
        for (Map.Entry<String, Integer> e : sCounts.entrySet()) {
            if (e.getKey().startsWith(name + "|")) {
                total += e.getValue();
            }
        }
        return total;
    }

    /** All metrics since start, each "name|dimensions=value". */
    public static synchronized List<String> getMetrics() {
        return Collections.unmodifiableList(new ArrayList<>(sMetrics));
    }

    private static String dimensionsJson(String dimensions) {
        StringBuilder json = new StringBuilder("{");
        for (String pair : dimensions.split(",")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            if (json.length() > 1) {
                json.append(',');
            }
            json.append(quote(pair.substring(0, eq).trim())).append(':').append(quote(pair.substring(eq + 1).trim()));
        }
        return json.append('}').toString();
    }

    private static String quote(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }
}
