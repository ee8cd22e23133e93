// Stand-in for the TP monitoring SDK (tp.monitoring.sdk, private, not obtainable): keeps counts and
// metrics with their dimensions in memory and writes them as JSON lines on flush().
package tp.monitoring.sdk;

/** Records counts and metrics under one set of dimensions ("key=value,key=value"). */
public class DimensionalLogger {
    private final String mDimensions;

    DimensionalLogger(String dimensions) {
        mDimensions = dimensions;
    }

    public String getDimensions() {
        return mDimensions;
    }

    public void count(String name, int value) {
        MonitoringClient.recordCount(name, value, mDimensions);
    }

    public void putMetric(String name, double value, MetricUnit unit) {
        MonitoringClient.recordMetric(name, value, unit, mDimensions);
    }
}
