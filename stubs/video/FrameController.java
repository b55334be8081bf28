// Stand-in for the video frame controller: the sink its frames go to.
package video;

public class FrameController {
    public FrameSink frameSink;

    public interface FrameSink {
        void flush();
    }
}
