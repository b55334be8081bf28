/*
 * A shared base whose untyped fields holder and extra mean different things depending on the
 * constructor, as recorded in kind. Kind 0 is the no-argument form, 1 a context and data class, 2
 * a camera device and helper, and 3 a handler thread running a StateHandler. Methods cast holder
 * and extra to what their kind stores, so each needs an instance built by the matching
 * constructor. In kind 0 the fields are a pair of timestamps: rebuildIndex and markStart set them,
 * and elapsedMillis and SpanGroup.mergeFrom read them.
 */
package app.tracing;

import app.common.RecordBuffer;
import app.loaders.DelegatingModelLoader;
import app.loading.ModelLoader;
import app.loading.ModelLoaderFactory;
import app.loading.ModelLoaderRegistry;
import app.statemachine.HaltingState;
import app.statemachine.QuittingState;
import app.statemachine.StateHandler;
import app.statemachine.StateNode;

import android.content.Context;
import android.hardware.camera2.CameraDevice;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.camera.camera2.internal.compat.n_2;

import com.google.android.gms.internal.mlkit_vision_barcode.y0_2;
import com.google.android.gms.internal.mlkit_vision_barcode.z6;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public abstract class WorkerBase implements ModelLoaderFactory {
    public final int kind;
    public Object holder;
    public Object extra;

    public WorkerBase() {
        this.kind = 0;
        this.holder = null;
        this.extra = null;
    }

    /**
     * Needs kind 3, because holder is cast to StateHandler before the state is added under parent.
     */
    public void submit(z6 state, z6 parent) {
        ((StateHandler) this.holder).addState(state, parent);
    }

    public void markStart() {
        this.extra = new Date();
    }

    public void postCode(int code) {
        // Does nothing when holder is null. Otherwise it queues a message whose what is code on
        // the handler's looper.
        if (((StateHandler) this.holder) == null) {
            return;
        }
        Handler handler = (StateHandler) this.holder;
        handler.sendMessage(Message.obtain(handler, code));
    }

    public void postPayload(int code, Object payload) {
        if (((StateHandler) this.holder) == null) {
            return;
        }
        Handler handler = (StateHandler) this.holder;
        handler.sendMessage(Message.obtain(handler, code, payload));
    }

    public void rebuildIndex() {
        // Kind 0 stamps holder with the current time, the value elapsedMillis pairs with extra.
        // Every other kind expects holder to be a StateHandler.
        switch (this.kind) {
            case 0:
                this.holder = new Date();
                return;
            default:
                StateHandler handler = (StateHandler) this.holder;
                if (handler != null) {
                    // size both stacks for the longest parent chain
                    int maxDepth = 0;
                    for (StateNode node : (Collection<StateNode>) handler.nodes.values()) {
                        int depth = 0;
                        while (node != null) {
                            node = node.parent;
                            depth++;
                        }
                        if (maxDepth < depth) {
                            maxDepth = depth;
                        }
                    }
                    handler.stack = new StateNode[maxDepth];
                    handler.tempStack = new StateNode[maxDepth];
                    handler.tempCount = 0;
                    // The initial state and its parents go into tempStack from child to root: for
                    // C under B under A, tempStack becomes [C, B, A] with tempCount 3. The initial
                    // node comes from nodes, so its chain was counted in maxDepth and fits the
                    // array. An absent initialKey leaves tempCount at 0.
                    StateNode current = (StateNode) handler.nodes.get(handler.initialKey);
                    while (true) {
                        int index = handler.tempCount;
                        if (current == null) {
                            // After the chain is copied, topIndex is reset and the temp stack is
                            // committed. A -2 message carrying initToken then goes to the front of
                            // the queue, so it is handled before any message already waiting.
                            handler.topIndex = -1;
                            handler.commitTempStack();
                            handler.sendMessageAtFrontOfQueue(handler.obtainMessage(-2, StateHandler.initToken));
                            return;
                        } else {
                            handler.tempStack[index] = current;
                            current = current.parent;
                            handler.tempCount = index + 1;
                        }
                    }
                } else {
                    return;
                }
        }
    }

    public long elapsedMillis() {
        if (((Date) this.holder) != null && ((Date) this.extra) != null) {
            return y0_2.d((Date) this.holder, (Date) this.extra);
        }
        return 0L;
    }

    @Override // app.loading.ModelLoaderFactory
    public ModelLoader build(ModelLoaderRegistry registry) {
        // Kind 1: asks the registry for File and Uri loaders that produce dataClass, then wraps
        // both, with the context, in one DelegatingModelLoader.
        Class dataClass = (Class) this.extra;
        ModelLoader fileLoader = registry.create(File.class, dataClass);
        ModelLoader uriLoader = registry.create(Uri.class, dataClass);
        Context context = (Context) this.holder;
        return new DelegatingModelLoader(context, fileLoader, uriLoader, dataClass);
    }

    public WorkerBase(CameraDevice cameraDevice, n_2 compatHelper) {
        this.kind = 2;
        // Dereferences the device so that a null device throws here rather than later.
        cameraDevice.getClass();
        this.holder = cameraDevice;
        this.extra = compatHelper;
    }

    public WorkerBase(Context context, Class dataClass) {
        this.kind = 1;
        this.holder = context;
        this.extra = dataClass;
    }

    public WorkerBase(String name) {
        this.kind = 3;
        HandlerThread handlerThread = new HandlerThread(name);
        this.extra = handlerThread;
        // The thread must be started before getLooper, which otherwise returns null; the handler
        // is then bound to that looper.
        handlerThread.start();
        Looper looper = ((HandlerThread) this.extra).getLooper();
        StateHandler handler = new StateHandler(looper);
        handler.verbose = false;
        RecordBuffer records = new RecordBuffer(6, false);
        records.entries = new Vector();
        records.capacity = 20;
        records.start = 0;
        handler.records = records;
        handler.topIndex = -1;
        HaltingState haltingState = new HaltingState(handler);
        handler.haltingState = haltingState;
        QuittingState quittingState = new QuittingState();
        handler.quittingState = quittingState;
        handler.nodes = new HashMap();
        handler.deferred = new ArrayList();
        handler.owner = this;
        // The halting and quitting states are registered as roots, with no parent, before any
        // state added later through submit.
        handler.addState(haltingState, null);
        handler.addState(quittingState, null);
        this.holder = handler;
    }
}
