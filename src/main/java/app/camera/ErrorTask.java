/*
 * Rebuilds a camera-side owner's state when onError fires, and kind picks which concrete type the
 * owner is. Each branch first tears down what the owner holds. It then asks j(key) whether to go
 * on, and if so builds a new object from key, config and spec, passes it to A and calls n. The
 * constructor arguments must agree with kind, because owner and, in most branches, config are cast
 * by it.
 */
package app.camera;

import app.requests.PendingRequests;

import androidx.camera.core.F_2;
import androidx.camera.core.b0_2;
import androidx.camera.core.impl.I_2;
import androidx.camera.core.impl.P_2;
import androidx.camera.core.impl.Y_2;
import androidx.camera.core.impl.w_2;
import androidx.camera.core.impl.x_2;
import androidx.camera.core.impl.y;
import androidx.camera.core.r0_2;

import com.google.android.gms.internal.mlkit_vision_barcode.D4_2;

import java.util.Iterator;

public final class ErrorTask implements P_2 {
    /**
     * Selects the onError branch: 0 for CameraGroup, 1 for F_2, 2 for the androidx.camera.core.P_2
     * type, and any other value for b0_2. If owner is not of that type, the cast throws.
     */
    public final int kind;
    public final r0_2 owner;
    public final String key;
    public final Y_2 config;
    public final androidx.camera.core.impl.f_2 spec;

    public ErrorTask(r0_2 owner, String key, Y_2 config, androidx.camera.core.impl.f_2 spec, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.key = key;
        this.config = config;
        this.spec = spec;
    }

    @Override // androidx.camera.core.impl.P_2
    public final void onError() {
        switch (this.kind) {
            case 0:
                CameraGroup group = (CameraGroup) this.owner;
                // The old session is cleared before j is asked, so a rejected key leaves the group
                // with no session.
                group.clearSession();
                String groupKey = this.key;
                if (group.j(groupKey)) {
                    group.A(group.createSession(groupKey, this.config, this.spec));
                    group.n();
                    MemberRegistry registry = group.registry;
                    registry.getClass();
                    D4_2.a();
                    // Once the new session is installed, every entry in the registry is refreshed
                    // in the registry's iteration order.
                    Iterator iterator = registry.entries.iterator();
                    while (iterator.hasNext()) {
                        registry.refresh((r0_2) iterator.next());
                    }
                    return;
                }
                return;
            case 1:
                F_2 useCase = (F_2) this.owner;
                useCase.getClass();
                D4_2.a();
                w_2 pending = useCase.q;
                // Releases and forgets the pending q before the rebuild; a null q is skipped.
                if (pending != null) {
                    pending.a();
                    useCase.q = null;
                }
                useCase.m.d();
                String useCaseKey = this.key;
                if (useCase.j(useCaseKey)) {
                    useCase.A(useCase.B(useCaseKey, (x_2) this.config, this.spec).c());
                    useCase.n();
                    return;
                }
                return;
            case 2:
                androidx.camera.core.P_2 pipelineCase = (androidx.camera.core.P_2) this.owner;
                String pipelineKey = this.key;
                if (pipelineCase.j(pipelineKey)) {
                    PendingRequests requests = pipelineCase.r;
                    requests.getClass();
                    D4_2.a();
                    // paused stays true through the whole rebuild, including the assignment to p.
                    // It is cleared just before drain(), so draining runs against the new p.
                    requests.paused = true;
                    pipelineCase.B(true);
                    pipelineCase.A((pipelineCase.p = pipelineCase.C(pipelineKey, (y) this.config, this.spec)).c());
                    pipelineCase.n();
                    PendingRequests resumedRequests = pipelineCase.r;
                    resumedRequests.getClass();
                    D4_2.a();
                    resumedRequests.paused = false;
                    resumedRequests.drain();
                    return;
                }
                // When j rejects the key, B(false) is still called, and the request queue is left
                // untouched.
                pipelineCase.B(false);
                return;
            default:
                b0_2 imageCase = (b0_2) this.owner;
                String imageKey = this.key;
                if (imageCase.j(imageKey)) {
                    imageCase.A(imageCase.C(imageKey, (I_2) this.config, this.spec).c());
                    imageCase.n();
                    return;
                }
                return;
        }
    }
}
