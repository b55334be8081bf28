// Stand-in for Media3's timed metadata.
package androidx.media3.common;

public class C_2 {
}
