// Stand-in for the bandwidth-sample listener that reports to the analytics collector.
package metering;

import analytics.AnalyticsDispatcher;

public class SampleReporter {
    public AnalyticsDispatcher dispatcher;
}
