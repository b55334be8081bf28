// Stand-in for ExoPlayer 2's seek-point converter: a time to a target position.
package app.exoextractor;

public interface ExoTimeConverter {
    long toTargetTime(long timeUs);
}
