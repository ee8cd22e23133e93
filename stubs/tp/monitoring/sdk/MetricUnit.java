// Stand-in for the TP monitoring SDK (tp.monitoring.sdk, private, not obtainable): keeps counts and
// metrics with their dimensions in memory and writes them as JSON lines on flush().
package tp.monitoring.sdk;

public enum MetricUnit {
    NONE, COUNT, PERCENT, MILLISECONDS, SECONDS, BYTES
}
