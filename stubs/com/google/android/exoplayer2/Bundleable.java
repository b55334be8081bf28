// Stand-in for the player's bundle-storable value.
package com.google.android.exoplayer2;

import android.os.Bundle;

public interface Bundleable {
    Bundle toBundle();
}
