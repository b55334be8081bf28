package app.trackselection;

/**
 * The tracks selected for one renderer.
 */
public interface TrackSelection {
}
