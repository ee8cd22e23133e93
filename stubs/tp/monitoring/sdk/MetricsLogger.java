// Stand-in for the TP monitoring SDK (tp.monitoring.sdk, private, not obtainable): keeps counts and
// metrics with their dimensions in memory and writes them as JSON lines on flush().
package tp.monitoring.sdk;

/** The application's logger; its loggers add dimensions ("key=value,key=value") to what they record. */
public class MetricsLogger {
    MetricsLogger() {
    }

    public DimensionalLogger extendDimensions(String dimensions) {
        return new DimensionalLogger(dimensions == null ? "" : dimensions);
    }
}
