// Stand-in for an empty Play-services base class that the audio service client extends.
package com.google.android.gms.internal.mlkit_vision_barcode;

public class r4_2 {
}
