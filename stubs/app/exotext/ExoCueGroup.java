// Stand-in for ExoPlayer 2's cue group.
package app.exotext;

public class ExoCueGroup {
}
