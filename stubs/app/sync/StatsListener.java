// Stand-in for the media player's stats callback.
package app.sync;

public interface StatsListener {
}
