package media;

import com.google.android.exoplayer2.E_2;

/**
 * The one call media manager: manager.a is the media engine, manager.b the call session using it.
 */
public final class CallMediaHolder {
    public static E_2 manager;
}
