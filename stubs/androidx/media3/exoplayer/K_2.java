// Stand-in for a Media3 player component that reports to the analytics collector.
package androidx.media3.exoplayer;

import analytics.AnalyticsDispatcher;

public class K_2 {
    public AnalyticsDispatcher w;
}
