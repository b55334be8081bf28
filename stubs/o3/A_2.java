// Stand-in for ExoPlayer 2's media-source event listener.
package o3;

public interface A_2 {
    /** The downstream format changed. */
    void p(int windowIndex, w_2 mediaPeriodId, D0.g_2 mediaLoadData);
}
