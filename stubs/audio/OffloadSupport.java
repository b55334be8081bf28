// Stand-in for the player's audio-offload support answer.
package audio;

public final class OffloadSupport {
    public static final OffloadSupport UNSUPPORTED = new OffloadSupport(false, false, false);

    public final boolean isFormatSupported;
    public final boolean isGaplessSupported;
    public final boolean isSpeedChangeSupported;

    public OffloadSupport(boolean formatSupported, boolean gaplessSupported, boolean speedChangeSupported) {
        isFormatSupported = formatSupported;
        isGaplessSupported = gaplessSupported;
        isSpeedChangeSupported = speedChangeSupported;
    }
}
