// Stand-in for the view that takes content committed by an IME.
package app.widget;

import android.content.Context;
import android.view.View;

public class InputView extends View {
    public InputView(Context context) {
        super(context);
    }
}
