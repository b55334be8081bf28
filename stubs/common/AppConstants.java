// Stand-in for the media player's utility class under another name; forwards to util.EmptyBytes.
package common;

public class AppConstants {
    public static int divideRoundingUp(int numerator, int denominator) {
        return util.EmptyBytes.ceilDivide(numerator, denominator);
    }
}
