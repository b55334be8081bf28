// Stand-in for EmojiCompat's loader callback that shuts its executor down when done.
package d0;

import com.google.android.gms.internal.mlkit_vision_barcode.K5_2;
import java.util.concurrent.ThreadPoolExecutor;

public class o_2 {
    public final K5_2 a;
    public final ThreadPoolExecutor b;

    public o_2(K5_2 a, ThreadPoolExecutor b) {
        this.a = a;
        this.b = b;
    }
}
