// Stand-in for Media3's format holder.
package media;

public class FormatState {
}
