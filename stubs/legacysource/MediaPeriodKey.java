// Stand-in for ExoPlayer 2's media period id.
package legacysource;

public class MediaPeriodKey {
}
