/*
 * Keeps one process-wide TwoSlotHolder for calls in a static field.
 */
package media;

import com.google.android.exoplayer2.TwoSlotHolder;

/**
 * The one call media manager: manager.primary is the media engine, manager.secondary the call
 * session using it.
 */
public final class CallMediaHolder {
    /**
     * Null until assigned; every reader shares the same reference.
     */
    public static TwoSlotHolder manager;
}
