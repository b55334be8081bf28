/*
 * A Bundleable list wrapper whose equals and hashCode delegate to the entries list, so order
 * matters: the same entries in another order are unequal.
 */
package app.trackselection;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;

/**
 * The track-selection overrides; two are equal when their entries are.
 */
public class Overrides implements Bundleable {
    public final ImmutableList<Bundleable> entries;

    public Overrides(ImmutableList<Bundleable> entries) {
        this.entries = entries;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Overrides && entries.equals(((Overrides) o).entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    /** The entries' bundles, in order, under key "0". */
    @Override
    public Bundle toBundle() {
        // Entries are converted in list order, so the bundled list keeps the order that equals
        // compares.
        ArrayList<Bundle> list = new ArrayList<>();
        for (Bundleable entry : entries) {
            list.add(entry.toBundle());
        }
        Bundle bundle = new Bundle();
        // An empty entries list still writes the key, holding an empty list.
        bundle.putParcelableArrayList(Integer.toString(0, 36), list);
        return bundle;
    }
}
