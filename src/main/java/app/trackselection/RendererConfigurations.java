package app.trackselection;

import com.google.android.exoplayer2.i0_2;
import com.google.android.exoplayer2.s0_2;

import source.GroupArray;
import util.EmptyBytes;

/**
 * The two constructors put different array types into the same Object fields. hasRenderer and
 * areEqualAt cast to i0_2[] and TrackSelection[], so they fit only instances built by the first
 * constructor. Otherwise they throw ClassCastException.
 */
public final class RendererConfigurations
{
    public final Object[] trackSelections;
    public final Object info;
    public final Object parent;
    public final Object renderers;
    public final int rendererCount;
    
    public RendererConfigurations(final i0_2[] renderers, final TrackSelection[] selections, final s0_2 trackInfo, final RendererConfigurations parent)
    {
        this.renderers = renderers;
        // The selections array is cloned shallowly, so later writes to the caller's array do not
        // show here. The renderer array is kept as given.
        this.trackSelections = selections.clone();
        this.info = trackInfo;
        this.parent = parent;
        this.rendererCount = renderers.length;
    }
    
    public RendererConfigurations(final int[] types, final GroupArray[] groups, final int[] flags, final int[][][] support, final GroupArray extraGroup) {
        this.renderers = types;
        this.trackSelections = groups;
        this.info = support;
        this.parent = extraGroup;
        this.rendererCount = types.length;
    }
    
    /**
     * Returns whether a renderer entry is present at the given index.
     *
     * @param index The renderer index.
     * @return Whether the entry at the index is non-null.
     */
    public boolean hasRenderer(final int index) {
        // An index outside the array throws ArrayIndexOutOfBoundsException.
        return ((i0_2[])this.renderers)[index] != null;
    }
    
    /**
     * Returns whether the renderer entries and track selections at the given index are equal in
     * both instances.
     *
     * @param otherConfigurations The configurations to compare, or null.
     * @param rendererIndex The renderer index to compare.
     * @return Whether both entries are equal; false if {@code otherConfigurations} is null.
     */
    public boolean areEqualAt(final RendererConfigurations otherConfigurations, final int rendererIndex) {
        if (otherConfigurations == null) {
            return false;
        }
        return EmptyBytes.areEqual(((i0_2[])this.renderers)[rendererIndex], ((i0_2[])otherConfigurations.renderers)[rendererIndex]) && EmptyBytes.areEqual(((TrackSelection[])this.trackSelections)[rendererIndex], ((TrackSelection[])otherConfigurations.trackSelections)[rendererIndex]);
    }
}
