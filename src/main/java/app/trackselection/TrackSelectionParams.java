/*
 * Holds track selection limits and preferences copied from a Builder, with value equality, a hash
 * and conversion to an Android Bundle. equals and hashCode walk the fields in the same order.
 * toBundle writes each field under a short base-36 key.
 */
package app.trackselection;

import android.os.Bundle;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.primitives.Ints;

public class TrackSelectionParams implements com.google.android.exoplayer2.Bundleable
{
    public final int maxVideoBitrate;
    public final ImmutableList preferredAudioMimeTypes;
    public final ImmutableList preferredAudioLanguages;
    public final boolean exceedRendererCapabilities;
    public final int minVideoFrameRate;
    public final int maxVideoFrameRate;
    public final boolean viewportOrientationMayChange;
    public final int maxAudioChannelCount;
    public final Overrides overrides;
    public final int rendererDisabledFlags;
    public final int maxVideoWidth;
    public final int preferredAudioRoleFlags;
    public final int minVideoWidth;
    public final int minVideoHeight;
    public final int viewportWidth;
    /**
     * Stored in the bundle as a String array, so its elements must be Strings; compared and hashed
     * as a list, so order matters.
     */
    public final ImmutableList disabledTrackTypes;
    public final int maxAudioBitrate;
    public final int viewportHeight;
    public final ImmutableList preferredTextLanguages;
    /**
     * Set equality ignores order, while the bundle keeps the set's iteration order in its int
     * array.
     */
    public final ImmutableSet disabledTrackTypeSet;
    public final int preferredTextRoleFlags;
    public int maxAudioSampleRate;
    public final int minVideoBitrate;
    public final int maxVideoHeight;
    public final boolean forceHighestSupportedBitrate;
    public final boolean forceLowestBitrate;
    
    /**
     * Each key is its number written in base 36 by Integer.toString, so 6 gives "6", 10 gives "a"
     * and 26 gives "q"; the numbers must stay distinct because a Bundle keeps only the last value
     * put under a key.
     */
    private static final String FIELD_SPATIAL_MAX_VIDEO_WIDTH = Integer.toString(6, 36);
    private static final String FIELD_SPATIAL_MAX_VIDEO_HEIGHT = Integer.toString(7, 36);
    private static final String FIELD_SPATIAL_MAX_VIDEO_FRAMERATE = Integer.toString(8, 36);
    private static final String FIELD_SPATIAL_MAX_VIDEO_BITRATE = Integer.toString(9, 36);
    private static final String FIELD_SPATIAL_MIN_VIDEO_WIDTH = Integer.toString(10, 36);
    private static final String FIELD_SPATIAL_MIN_VIDEO_HEIGHT = Integer.toString(11, 36);
    private static final String FIELD_SPATIAL_MIN_VIDEO_FRAMERATE = Integer.toString(12, 36);
    private static final String FIELD_SPATIAL_MIN_VIDEO_BITRATE = Integer.toString(13, 36);
    private static final String FIELD_SPATIAL_VIEWPORT_WIDTH = Integer.toString(14, 36);
    private static final String FIELD_SPATIAL_VIEWPORT_HEIGHT = Integer.toString(15, 36);
    private static final String FIELD_SPATIAL_VIEWPORT_ORIENTATION_MAY_CHANGE = Integer.toString(16, 36);
    private static final String FIELD_PREFERRED_AUDIO_LANGUAGES = Integer.toString(1, 36);
    private static final String FIELD_PREFERRED_AUDIO_MIME_TYPES = Integer.toString(3, 36);
    private static final String FIELD_MAX_AUDIO_CHANNEL_COUNT = Integer.toString(2, 36);
    private static final String FIELD_MAX_AUDIO_BITRATE = Integer.toString(18, 36);
    private static final String FIELD_PREFERRED_TEXT_LANGUAGES = Integer.toString(17, 36);
    private static final String FIELD_PREFERRED_TEXT_ROLE_FLAGS = Integer.toString(19, 36);
    private static final String FIELD_PREFERRED_AUDIO_ROLE_FLAGS = Integer.toString(26, 36);
    private static final String FIELD_DISABLED_TRACK_TYPE = Integer.toString(20, 36);
    private static final String FIELD_RENDERER_DISABLED_INDICES = Integer.toString(4, 36);
    private static final String FIELD_FORCE_LOWEST_BITRATE = Integer.toString(5, 36);
    private static final String FIELD_FORCE_HIGHEST_SUPPORTED_BITRATE = Integer.toString(21, 36);
    private static final String FIELD_SELECT_UNDEFINED_TEXT = Integer.toString(22, 36);
    private static final String FIELD_TRACK_SELECTION_OVERRIDES = Integer.toString(23, 36);
    private static final String FIELD_DISABLED_TRACK_TYPE_INDICES = Integer.toString(25, 36);
    
    /**
     * Reads each value from the builder once; later changes to the builder's primitive fields do
     * not reach this instance, while the list, set and overrides references are shared with the
     * builder.
     */
    public TrackSelectionParams(final Builder builder) {
        this.maxVideoWidth = builder.maxVideoWidth;
        this.maxVideoHeight = builder.maxVideoHeight;
        this.maxVideoFrameRate = builder.maxVideoFrameRate;
        this.maxVideoBitrate = builder.maxVideoBitrate;
        // The four minimum video values are constants rather than builder values, so every
        // instance has 0 for them in equals, hashCode and toBundle alike.
        this.minVideoWidth = 0;
        this.minVideoHeight = 0;
        this.minVideoFrameRate = 0;
        this.minVideoBitrate = 0;
        this.viewportWidth = builder.viewportWidth;
        this.viewportHeight = builder.viewportHeight;
        this.viewportOrientationMayChange = builder.viewportOrientationMayChange;
        this.preferredTextLanguages = builder.preferredTextLanguages;
        this.preferredAudioRoleFlags = builder.preferredAudioRoleFlags;
        this.preferredAudioLanguages = builder.preferredAudioLanguages;
        this.maxAudioChannelCount = builder.maxAudioChannelCount;
        this.maxAudioBitrate = builder.maxAudioBitrate;
        this.preferredTextRoleFlags = builder.preferredTextRoleFlags;
        this.disabledTrackTypes = builder.disabledTrackTypes;
        this.preferredAudioMimeTypes = builder.preferredAudioMimeTypes;
        this.rendererDisabledFlags = builder.rendererDisabledFlags;
        this.forceLowestBitrate = builder.forceLowestBitrate;
        this.forceHighestSupportedBitrate = builder.forceHighestSupportedBitrate;
        this.exceedRendererCapabilities = builder.exceedRendererCapabilities;
        this.overrides = builder.overrides;
        this.disabledTrackTypeSet = builder.disabledTrackTypeSet;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            // The same instance returns at once, before any field is compared.
            return true;
        }
        // Exact class comparison, so a subclass instance never equals a plain TrackSelectionParams
        // even with identical fields, which keeps equals symmetric.
        if (o != null && this.getClass() == o.getClass()) {
            final TrackSelectionParams other = (TrackSelectionParams)o;
            // Primitives compare with != and the lists, set and overrides with equals; any one
            // differing field returns false, and a null list, set or overrides on this instance
            // would throw NullPointerException.
            if (this.maxVideoWidth != other.maxVideoWidth || this.maxVideoHeight != other.maxVideoHeight || this.maxVideoFrameRate != other.maxVideoFrameRate || this.maxVideoBitrate != other.maxVideoBitrate || this.minVideoWidth != other.minVideoWidth || this.minVideoHeight != other.minVideoHeight || this.minVideoFrameRate != other.minVideoFrameRate || this.minVideoBitrate != other.minVideoBitrate || this.viewportOrientationMayChange != other.viewportOrientationMayChange || this.viewportWidth != other.viewportWidth || this.viewportHeight != other.viewportHeight || !this.preferredTextLanguages.equals(other.preferredTextLanguages) || this.preferredAudioRoleFlags != other.preferredAudioRoleFlags || !this.preferredAudioLanguages.equals(other.preferredAudioLanguages) || this.maxAudioChannelCount != other.maxAudioChannelCount || this.maxAudioBitrate != other.maxAudioBitrate || this.preferredTextRoleFlags != other.preferredTextRoleFlags || !this.disabledTrackTypes.equals(other.disabledTrackTypes) || !this.preferredAudioMimeTypes.equals(other.preferredAudioMimeTypes) || this.rendererDisabledFlags != other.rendererDisabledFlags || this.forceLowestBitrate != other.forceLowestBitrate || this.forceHighestSupportedBitrate != other.forceHighestSupportedBitrate || this.exceedRendererCapabilities != other.exceedRendererCapabilities || !this.overrides.equals(other.overrides) || !this.disabledTrackTypeSet.equals(other.disabledTrackTypeSet)) {
                return false;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // Folds fields in with the usual 31 multiplier, starting from 31 + maxVideoWidth; with
        // maxVideoWidth 0 and maxVideoHeight 0 the first two steps give 31 then 961. Booleans
        // count as 1 or 0, and int overflow just wraps.
        int result = (((((((((((this.maxVideoWidth + 31) * 31 + this.maxVideoHeight) * 31 + this.maxVideoFrameRate) * 31 + this.maxVideoBitrate) * 31 + this.minVideoWidth) * 31 + this.minVideoHeight) * 31 + this.minVideoFrameRate) * 31 + this.minVideoBitrate) * 31 + (this.viewportOrientationMayChange ? 1 : 0)) * 31 + this.viewportWidth) * 31 + this.viewportHeight) * 31;
        // Each collection's hashCode is added to the running total before the next multiply, so
        // field order changes the result; any field added to equals needs a term here too so that
        // equal instances keep equal hashes.
        result = ((this.preferredTextLanguages.hashCode() + result) * 31 + this.preferredAudioRoleFlags) * 31;
        result = ((((this.preferredAudioLanguages.hashCode() + result) * 31 + this.maxAudioChannelCount) * 31 + this.maxAudioBitrate) * 31 + this.preferredTextRoleFlags) * 31;
        result = (this.disabledTrackTypes.hashCode() + result) * 31;
        result = (((((this.preferredAudioMimeTypes.hashCode() + result) * 31 + this.rendererDisabledFlags) * 31 + (this.forceLowestBitrate ? 1 : 0)) * 31 + (this.forceHighestSupportedBitrate ? 1 : 0)) * 31 + (this.exceedRendererCapabilities ? 1 : 0)) * 31;
        // Uses the hash of overrides.entries rather than of overrides itself, then adds
        // disabledTrackTypeSet's hash without a final multiply.
        return (this.overrides.entries.hashCode() + result) * 31 + this.disabledTrackTypeSet.hashCode();
    }
    
    @Override
    public Bundle toBundle() {
        // The outer Bundle is new on each call.
        final Bundle toBundle = new Bundle();
        // Spatial limits go first, each as a plain int under the keys "6" to "d".
        toBundle.putInt(TrackSelectionParams.FIELD_SPATIAL_MAX_VIDEO_WIDTH, this.maxVideoWidth);
        toBundle.putInt(TrackSelectionParams.FIELD_SPATIAL_MAX_VIDEO_HEIGHT, this.maxVideoHeight);
        toBundle.putInt(TrackSelectionParams.FIELD_SPATIAL_MAX_VIDEO_FRAMERATE, this.maxVideoFrameRate);
        toBundle.putInt(TrackSelectionParams.FIELD_SPATIAL_MAX_VIDEO_BITRATE, this.maxVideoBitrate);
        toBundle.putInt(TrackSelectionParams.FIELD_SPATIAL_MIN_VIDEO_WIDTH, this.minVideoWidth);
        toBundle.putInt(TrackSelectionParams.FIELD_SPATIAL_MIN_VIDEO_HEIGHT, this.minVideoHeight);
        toBundle.putInt(TrackSelectionParams.FIELD_SPATIAL_MIN_VIDEO_FRAMERATE, this.minVideoFrameRate);
        toBundle.putInt(TrackSelectionParams.FIELD_SPATIAL_MIN_VIDEO_BITRATE, this.minVideoBitrate);
        toBundle.putInt(TrackSelectionParams.FIELD_SPATIAL_VIEWPORT_WIDTH, this.viewportWidth);
        toBundle.putInt(TrackSelectionParams.FIELD_SPATIAL_VIEWPORT_HEIGHT, this.viewportHeight);
        // The orientation flag is a boolean under key "g".
        toBundle.putBoolean(TrackSelectionParams.FIELD_SPATIAL_VIEWPORT_ORIENTATION_MAY_CHANGE, this.viewportOrientationMayChange);
        // Lists go in as String arrays through toArray(new String[0]); an element that is not a
        // String throws ArrayStoreException.
        toBundle.putStringArray(TrackSelectionParams.FIELD_PREFERRED_TEXT_LANGUAGES, (String[])this.preferredTextLanguages.toArray(new String[0]));
        toBundle.putInt(TrackSelectionParams.FIELD_PREFERRED_AUDIO_ROLE_FLAGS, this.preferredAudioRoleFlags);
        toBundle.putStringArray(TrackSelectionParams.FIELD_PREFERRED_AUDIO_LANGUAGES, (String[])this.preferredAudioLanguages.toArray(new String[0]));
        toBundle.putInt(TrackSelectionParams.FIELD_MAX_AUDIO_CHANNEL_COUNT, this.maxAudioChannelCount);
        toBundle.putInt(TrackSelectionParams.FIELD_MAX_AUDIO_BITRATE, this.maxAudioBitrate);
        toBundle.putInt(TrackSelectionParams.FIELD_PREFERRED_TEXT_ROLE_FLAGS, this.preferredTextRoleFlags);
        // disabledTrackTypes is stored the same way, as a String array under key "k".
        toBundle.putStringArray(TrackSelectionParams.FIELD_DISABLED_TRACK_TYPE, (String[])this.disabledTrackTypes.toArray(new String[0]));
        toBundle.putStringArray(TrackSelectionParams.FIELD_PREFERRED_AUDIO_MIME_TYPES, (String[])this.preferredAudioMimeTypes.toArray(new String[0]));
        // rendererDisabledFlags goes under key "4" as a single int.
        toBundle.putInt(TrackSelectionParams.FIELD_RENDERER_DISABLED_INDICES, this.rendererDisabledFlags);
        toBundle.putBoolean(TrackSelectionParams.FIELD_FORCE_LOWEST_BITRATE, this.forceLowestBitrate);
        toBundle.putBoolean(TrackSelectionParams.FIELD_FORCE_HIGHEST_SUPPORTED_BITRATE, this.forceHighestSupportedBitrate);
        // Key "m" (22 in base 36) holds exceedRendererCapabilities.
        toBundle.putBoolean(TrackSelectionParams.FIELD_SELECT_UNDEFINED_TEXT, this.exceedRendererCapabilities);
        // overrides is nested as its own Bundle from overrides.toBundle.
        toBundle.putBundle(TrackSelectionParams.FIELD_TRACK_SELECTION_OVERRIDES, this.overrides.toBundle());
        // Ints.toArray turns the set into an int[] in its iteration order, calling intValue on
        // each element; a null element throws NullPointerException.
        toBundle.putIntArray(TrackSelectionParams.FIELD_DISABLED_TRACK_TYPE_INDICES, Ints.toArray(this.disabledTrackTypeSet));
        return toBundle;
    }
    
    static {
        // Built from default builder values; the instance is not kept.
        new TrackSelectionParams(new Builder());
    }
}
