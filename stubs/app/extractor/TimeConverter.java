// Stand-in for Media3's seek-point converter: a time to a target position.
package app.extractor;

public interface TimeConverter {
    long toTargetTime(long timeUs);
}
