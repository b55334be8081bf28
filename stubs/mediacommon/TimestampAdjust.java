// Stand-in for the player's timestamp adjuster.
package mediacommon;

public class TimestampAdjust {
}
