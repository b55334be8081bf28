// Stand-in for the emoji TextWatcher of an EditText.
package emoji;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class EmojiWatcher implements TextWatcher {
    public final EditText editText;
    public boolean enabled = true;
    /** Registered with the emoji registry while loading is pending. */
    public Object initCallback;

    public EmojiWatcher(EditText editText) {
        this.editText = editText;
    }

    /** Once emoji data has loaded (state 1), sets the text again so that it is processed. */
    public static void refresh(EditText editText, int loadState) {
        if (loadState == 1 && editText != null && editText.isAttachedToWindow()) {
            Editable text = editText.getEditableText();
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            editText.setText(text);
            if (start >= 0 && end >= start && end <= editText.length()) {
                editText.setSelection(start, end);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Does nothing here; emoji2's EmojiTextWatcher processes the changed range once loaded, or
     * registers its init callback while loading.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
