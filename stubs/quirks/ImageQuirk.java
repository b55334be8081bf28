// Stand-in for a CameraX image quirk.
package quirks;

public class ImageQuirk {
}
