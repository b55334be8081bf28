// Stand-in for a future that a task may cancel.
package futures;

import java.util.concurrent.CompletableFuture;

public class CancellableFuture extends CompletableFuture<Object> {
}
