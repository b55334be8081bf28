// Stand-in for the AndroidX saved-state base of a view's state: the platform AbsSavedState.
package savedstate;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public abstract class BaseSavedState extends AbsSavedState {
    protected BaseSavedState(Parcelable superState) {
        super(superState);
    }

    protected BaseSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
