// Stand-in for Media3's media metadata.
package androidx.media3.common;

public class A_2 {
}
