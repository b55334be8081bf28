/*
 * Saved view state that adds one checked flag after the superclass state. writeToParcel writes it
 * as int 1 or 0, and the Parcel constructor reads it back in the same order.
 */
package ui.button;

import parcel.ParcelableCreator;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public final class SavedState extends AbsSavedState {

    public static final Parcelable.Creator<SavedState> CREATOR = new ParcelableCreator(8);

    public boolean checked;

    public SavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        if (loader == null) {
            loader = getClass().getClassLoader();
        }

        // Must follow the superclass read to match the write order; any int other than 1 reads as
        // false.
        checked = parcel.readInt() == 1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(checked ? 1 : 0);
    }

    /**
     * checked starts as false here.
     */
    public SavedState(Parcelable stateOnly) {
        super(stateOnly);
    }
}
