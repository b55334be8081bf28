// Stand-in for a Media3 interface with no members used here.
package androidx.media3.common;

public interface J_2 {
}
