// Stand-in for Media3's load event info.
package androidx.media3.exoplayer.source;

public class s {
}
