// Stand-in for Media3's timeline window.
package androidx.media3.common;

public class N_2 {
}
