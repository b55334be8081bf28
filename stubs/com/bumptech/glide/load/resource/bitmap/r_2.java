// Stand-in for Glide's bitmap-resource helper: the SDK logger, the upload-region settings and the uc-query result handler.
package com.bumptech.glide.load.resource.bitmap;

import android.util.Log;

/**
 * One class with several roles picked by kind: its statics are the SDK logger; as an instance it
 * holds two values (b = access key and c = bucket for the upload settings; b, c = owner and request
 * for the uc-query handler, kind 23).
 */
public class r_2 {
    public final int kind;
    public Object b;
    public Object c;

    public r_2(int kind) {
        this.kind = kind;
    }

    public r_2(int kind, boolean flag) {
        this.kind = kind;
    }

    public r_2(int kind, Object b, Object c, Object d, boolean flag) {
        this.kind = kind;
        this.b = b;
        this.c = c;
    }

    /** Error. */
    public static void E(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Info; the parts are joined. */
    public static void Q(String tag, String... msgs) {
        Log.i(tag, msgs == null ? "null" : String.join("", msgs));
    }

    /** Debug. */
    public static void a0(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /** Warning. */
    public static void b0(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
