// Stand-in for the emoji EditText helper: its helper installs the emoji TextWatcher on the EditText.
package emoji;

import android.widget.EditText;
import com.google.android.exoplayer2.E_2;

public class EmojiEditHelper {
    /** a = the EditText, b = its EmojiWatcher. */
    public final E_2 helper;

    public EmojiEditHelper(EditText editText) {
        helper = new E_2(editText, 0);
    }
}
