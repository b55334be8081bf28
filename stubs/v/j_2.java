// Stand-in for an obfuscated CameraX task handed to a DispatchTask.
package v;

public class j_2 {
}
