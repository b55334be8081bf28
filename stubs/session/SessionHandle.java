// Stand-in for a camera capture session handle: the tag bundle (V_2) that an empty capture result carries.
package session;

public class SessionHandle extends androidx.camera.core.impl.V_2 {
}
