// Stand-in for Media3's sample queue under the name the chunk output uses.
package androidx.media3.exoplayer.source;

public class Z_2 extends sampling.SampleBuffer {
}
