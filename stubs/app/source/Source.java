// Stand-in for the media player's manifest model.
package app.source;

public class Source {
}
