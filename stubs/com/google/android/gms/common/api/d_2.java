// Stand-in for Play-services API settings: the default settings constant.
package com.google.android.gms.common.api;

public class d_2 {
    /** Default settings. */
    public static final d_2 b = new d_2();
}
