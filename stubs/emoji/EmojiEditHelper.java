// Stand-in for the emoji EditText helper: its helper installs the emoji TextWatcher on the EditText.
package emoji;

import android.widget.EditText;
import com.google.android.exoplayer2.TwoSlotHolder;

public class EmojiEditHelper {
    /** a = the EditText, b = its EmojiWatcher. */
    public final TwoSlotHolder helper;

    public EmojiEditHelper(EditText editText) {
        helper = new TwoSlotHolder(editText, 0);
    }
}
