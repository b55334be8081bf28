// Stand-in for the media player's stats callback.
package app.stats;

public interface StatsObserver {
}
