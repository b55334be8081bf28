// Stand-in for the player's RTSP period task; kind 0 finishes preparing the period once its tracks are known.
package rtsp;

public class PeriodTask implements Runnable {
    public final RtspPeriod period;
    public final int kind;

    public PeriodTask(RtspPeriod period, int kind) {
        this.period = period;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            period.tracksEnded = true;
        }
    }
}
