// Stand-in for the emoji-aware InputConnection wrapper of an EditText.
package emoji;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * Overrides no method, whereas emoji2's EmojiInputConnection makes deleteSurroundingText remove
 * whole emoji.
 */
public class EmojiConnectionWrapper extends InputConnectionWrapper {
    public final EditText editText;

    public EmojiConnectionWrapper(EditText editText, InputConnection target, EditorInfo editorInfo) {
        super(target, false);
        this.editText = editText;
    }
}
