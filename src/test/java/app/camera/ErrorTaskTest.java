/*
 * Tests ErrorTask.onError against four kinds of target, chosen by the last constructor argument, 0
 * to 3. Each case runs once with the target's own camera id and once with another id. The
 * assertions show what is rebuilt, reset, refreshed or cleared either way.
 */
package app.camera;

import static org.junit.Assert.*;

import androidx.camera.core.*;
import androidx.camera.core.P_2;
import androidx.camera.core.impl.*;
import androidx.camera.core.impl.x_2;
import java.util.List;
import org.junit.Test;

public class ErrorTaskTest {
    /**
     * One instance passed to every ErrorTask built here.
     */
    final f_2 spec = new f_2();

    @Test
    public void groupRebuildsItsSessionAndRefreshesMembersForItsCamera() {
        CameraGroup group = new CameraGroup();
        group.cameraId = "0";
        r0_2 member = new r0_2();
        group.registry.entries.add(member);
        x_2 config = new x_2() {};
        // Matching id 0: the group takes config into a new session config, counts one reset and
        // refreshes its one registered member.
        new ErrorTask(group, "0", config, spec, 0).onError();
        assertSame(config, group.sessionConfig.config);
        assertEquals(1, group.resets);
        assertEquals(List.of(member), group.registry.refreshed);
        // Id 1 does not match, so the session config ends null and the reset count stays at 1.
        new ErrorTask(group, "1", config, spec, 0).onError();
        assertNull(group.sessionConfig);
        assertEquals(1, group.resets);
    }

    @Test
    public void useCasesRebuildOnlyForTheirCamera() {
        F_2 capture = new F_2();
        capture.cameraId = "0";
        w_2 pending = new w_2();
        capture.q = pending;
        // A mismatch still closes and drops the pending value and counts one clear, but builds no
        // session config.
        new ErrorTask(capture, "1", new x_2() {}, spec, 1).onError();
        assertTrue(pending.closed);
        assertNull(capture.q);
        assertEquals(1, capture.m.clears);
        assertNull(capture.sessionConfig);
        new ErrorTask(capture, "0", new x_2() {}, spec, 1).onError();
        assertEquals("0", capture.sessionConfig.cameraId);
        assertEquals(1, capture.resets);

        P_2 pipeline = new P_2();
        pipeline.cameraId = "0";
        // The queued checks run in order: the first sees the reset already done, and the second
        // pauses the queue, so the third, which would fail, stays queued.
        pipeline.r.queue.add(() -> assertEquals(1, pipeline.resets));
        pipeline.r.queue.add(() -> pipeline.r.paused = true);
        pipeline.r.queue.add(() -> fail());
        new ErrorTask(pipeline, "0", new y() {}, spec, 2).onError();
        assertSame(pipeline.p.c(), pipeline.sessionConfig);
        assertEquals(1, pipeline.r.queue.size());
        new ErrorTask(pipeline, "1", new y() {}, spec, 2).onError();
        // Each call records one clear, true for the matching id and false for the other.
        assertEquals(List.of(true, false), pipeline.pipelineClears);

        b0_2 image = new b0_2();
        image.cameraId = "0";
        I_2 config = new I_2() {};
        new ErrorTask(image, "0", config, spec, 3).onError();
        assertSame(config, image.sessionConfig.config);
        assertEquals(1, image.resets);
    }
}
