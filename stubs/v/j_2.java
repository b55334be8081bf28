// Stand-in for an obfuscated CameraX task handed to a DispatchTask: it computes one value.
package v;

import java.util.concurrent.Callable;

public abstract class j_2 implements Callable<Object> {
}
