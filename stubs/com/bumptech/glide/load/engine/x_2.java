// Stand-in for Glide's resource: the value and its recycling.
package com.bumptech.glide.load.engine;

public interface x_2<Z> {
    Z get();

    /** Recycles the resource. */
    void a();
}
