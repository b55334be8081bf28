// Stand-in for an obfuscated multi-role Parcelable creator; kind 8 rebuilds a button's SavedState.
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import ui.button.SavedState;

@SuppressWarnings("rawtypes")
public class ParcelableCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        if (this.kind == 8) {
            return new SavedState(source, loader);
        }
        throw new UnsupportedOperationException("kind " + this.kind);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createFromParcel(source, null);
    }

    @Override
    public Object[] newArray(int size) {
        if (this.kind == 8) {
            return new SavedState[size];
        }
        throw new UnsupportedOperationException("kind " + this.kind);
    }
}
