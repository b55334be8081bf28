// Stand-in for Media3's timeline period.
package androidx.media3.common;

public class M_2 {
}
