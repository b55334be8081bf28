// Stand-in for the Play-services direct executor.
package com.google.android.gms.internal.mlkit_vision_barcode;

import com.google.common.util.concurrent.MoreExecutors;
import java.util.concurrent.Executor;

public final class E4_2 {
    private E4_2() {
    }

    /** Runs each task on the calling thread. */
    public static Executor a() {
        return MoreExecutors.directExecutor();
    }
}
