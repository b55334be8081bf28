// Stand-in for Media3's decoder input buffer.
package decoder;

public class InputBuffer {
}
