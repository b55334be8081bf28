// Stand-in for the player's decoder scoring function.
package d3;

public interface v_2 {
    /** The score of the option (a codec info). */
    int a(Object option);
}
