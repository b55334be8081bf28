// Stand-in for the player's timestamp adjuster: the shared one under the name the HLS parser uses.
package mediacommon;

public class TimestampAdjust extends util.TimestampAdjuster {
}
