// Stand-in for the video frame tracker: frames not yet released.
package video;

public class FrameTracker {
    public int pendingCount;
}
