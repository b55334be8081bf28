// Stand-in for a CameraX image quirk.
package quirks;

import androidx.camera.core.impl.J_2;

public class ImageQuirk implements J_2 {
}
