// Stand-in for the video frame-release helper: the display's vsync duration and offset.
package app.video;

public class FrameReleaseHelper {
    public long vsyncDurationNs = -9223372036854775807L;
    public long vsyncOffsetNs = -9223372036854775807L;
}
