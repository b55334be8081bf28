/*
 * Holds only public fields with defaults and has no methods or checks, so callers assign values
 * directly and any combination is accepted.
 */
package app.trackselection;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

/**
 * The values a TrackSelectionParams is built from. The max limits default to Integer.MAX_VALUE
 * (no limit); lists and sets default to empty and overrides to none.
 */
public class Builder {
    public int maxVideoWidth = Integer.MAX_VALUE;
    public int maxVideoHeight = Integer.MAX_VALUE;
    public int maxVideoFrameRate = Integer.MAX_VALUE;
    public int maxVideoBitrate = Integer.MAX_VALUE;
    public int viewportWidth = Integer.MAX_VALUE;
    public int viewportHeight = Integer.MAX_VALUE;
    /**
     * The only flag that defaults to true; the other booleans start false.
     */
    public boolean viewportOrientationMayChange = true;
    public ImmutableList preferredTextLanguages = ImmutableList.of();
    public int preferredAudioRoleFlags;
    public ImmutableList preferredAudioLanguages = ImmutableList.of();
    public int maxAudioChannelCount = Integer.MAX_VALUE;
    public int maxAudioBitrate = Integer.MAX_VALUE;
    public int preferredTextRoleFlags;
    public ImmutableList disabledTrackTypes = ImmutableList.of();
    public ImmutableList preferredAudioMimeTypes = ImmutableList.of();
    public int rendererDisabledFlags;
    public boolean forceLowestBitrate;
    public boolean forceHighestSupportedBitrate;
    public boolean exceedRendererCapabilities;
    /**
     * An empty Overrides equals any other Overrides with no entries, because equality compares
     * entries only.
     */
    public Overrides overrides = new Overrides(ImmutableList.of());
    /**
     * Separate from the list in disabledTrackTypes; both start empty, and nothing here keeps them
     * in step.
     */
    public ImmutableSet disabledTrackTypeSet = ImmutableSet.of();
}
