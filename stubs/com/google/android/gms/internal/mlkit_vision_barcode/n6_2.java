// Stand-in for ML Kit's log-event builder flags.
package com.google.android.gms.internal.mlkit_vision_barcode;

public class n6_2 {
    public boolean h;
    public boolean f;
}
