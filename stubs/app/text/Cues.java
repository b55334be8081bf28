// Stand-in for Media3's cue group.
package app.text;

public class Cues {
}
