/*
 * Holds one static r_2 instance, created with argument 15.
 */
package log.upload;

import com.bumptech.glide.load.resource.bitmap.r_2;

public abstract class BitmapPoolHolder {
    public static final r_2 POOL = new r_2(15);
}
