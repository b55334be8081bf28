// Stand-in for Glide's poolable key.
package com.bumptech.glide.load.engine.bitmap_recycle;

public interface h_2 {
}
