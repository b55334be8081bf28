// Stand-in for ExoPlayer 2's RTSP media period.
package rtsplegacy;

import app.media.rtsp.RtspPeriod;

public class LegacyRtspPeriod extends RtspPeriod {
}
