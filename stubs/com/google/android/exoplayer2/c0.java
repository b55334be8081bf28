// Stand-in for ExoPlayer's player listener; every callback defaults to doing nothing.
package com.google.android.exoplayer2;

public interface c0 {
    default void k(M3.n_2 value) {
    }

    default void i(P_2 mediaMetadata) {
    }

    default void f(app.exotext.ExoCueGroup cues) {
    }

    default void h(k_2 value) {
    }

    /** The analytics events of one iteration, each event flag with its last event time. */
    default void onEvents(android.util.SparseArray<app.analytics.EventTime> events) {
    }
}
