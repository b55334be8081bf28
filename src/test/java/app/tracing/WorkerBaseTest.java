/*
 * Checks WorkerBase in two roles. As a hierarchical state machine, its StateHandler enters states
 * from the root down and passes each message up the parent chain until a state returns true. It
 * changes states by exiting and entering along the tree, and tears everything down on quitting. As
 * a loader factory, it builds a DelegatingModelLoader from File and Uri loaders.
 */
package app.tracing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Message;
import app.loaders.DelegatingModelLoader;
import app.loading.ModelLoader;
import app.statemachine.StateHandler;
import com.google.android.gms.internal.mlkit_vision_barcode.z6;
import java.io.File;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorkerBaseTest {
    /**
     * Logs enter, exit and each message it sees; only the state named root reports a message as
     * handled, so every message climbs up to root.
     */
    static class S extends z6 {
        final List<String> log;
        final String n;
        S(String n, List<String> log) { this.n = n; this.log = log; }
        @Override public void enter() { log.add("enter " + n); }
        @Override public void exit() { log.add("exit " + n); }
        @Override public boolean processMessage(Message m) { log.add(n + " " + m.what + (m.obj == null ? "" : " " + m.obj)); return n.equals("root"); }
    }

    @Test public void stateMachineEntersHandlesAndMoves() throws Exception {
        List<String> log = Collections.synchronizedList(new ArrayList<>());
        WorkerBase w = new WorkerBase("sm") {};
        S root = new S("root", log), a = new S("a", log), b = new S("b", log), c = new S("c", log);
        // submit(state, parent) builds the tree: a and b under root, and c under b.
        w.submit(a, root);
        w.submit(b, root);
        w.submit(c, b);
        StateHandler h = (StateHandler) w.holder;
        h.initialKey = a;
        w.rebuildIndex();
        w.postCode(7);
        // The stack length 3 matches the depth of the deepest branch: root, b, c.
        assertEquals(3, h.stack.length);
        shadowOf(h.getLooper()).idle();
        // Setting destState before posting makes the handler, after message 8 has climbed from a
        // to root, exit a and then enter b and c, while root stays entered.
        h.destState = c;
        w.postPayload(8, "p");
        shadowOf(h.getLooper()).idle();
        assertEquals(Arrays.asList("enter root", "enter a", "a 7", "root 7", "a 8 p", "root 8 p", "exit a", "enter b", "enter c"), log);
        // Quitting first lets message 9 climb from c to root, then exits every state from the leaf
        // up and ends the looper thread, so join returns and later sends return false.
        h.destState = h.quittingState;
        w.postCode(9);
        h.getLooper().getThread().join(5000);
        assertEquals(Arrays.asList("c 9", "b 9", "root 9", "exit c", "exit b", "exit root"), log.subList(9, log.size()));
        assertFalse(h.sendEmptyMessage(1));
    }

    @Test public void fetcherDelegatesToFileAndUriLoaders() {
        Context ctx = RuntimeEnvironment.getApplication();
        Map<Class, ModelLoader> made = new HashMap<>();
        WorkerBase w = new WorkerBase(ctx, String.class) {};
        // build asks the factory for a File loader and a Uri loader, and the DelegatingModelLoader
        // keeps those two with the context and data class given to WorkerBase.
        DelegatingModelLoader d = (DelegatingModelLoader) w.build((model, data) -> {
            ModelLoader r = new ModelLoader() {};
            made.put(model, r);
            return r;
        });
        assertSame(made.get(File.class), d.fileLoader);
        assertSame(made.get(Uri.class), d.uriLoader);
        assertSame(ctx, d.context);
        assertSame(String.class, d.dataClass);
    }
}
