// Stand-in for Material's dropdown end-icon delegate: its text view, icon state and last popup state.
package popup;

import android.widget.AutoCompleteTextView;

public class PopupIconDelegate {
    public AutoCompleteTextView view;
    public boolean wasPopupShowing;
    /** Whether the end icon shows the open state. */
    public boolean iconChecked;

    public void releaseState(boolean checked) {
        iconChecked = checked;
    }
}
