// Stand-in for a media-source event dispatcher: window index and period id.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public class I_2 {
    public int a;
    public Object c;
}
