// Stand-in for Glide's engine (its disk cache provider).
package com.bumptech.glide.load.engine;

public class l_2 {
}
