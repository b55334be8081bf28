/*
 * Drives ServiceConnectionAdapter through connect, binder death and disconnect for four service
 * kinds, where a kind is the index into NAMES, recording every status code the client reports and
 * every transaction the fake binder receives. Service is a Binder that checks the kind's interface
 * descriptor and logs "code firstString". Its dead variant throws from both onTransact and
 * linkToDeath. Local returns itself from queryLocalInterface, so the adapter calls it directly
 * without a proxy. owner() builds the client by reflection (AudioClient for kind 1,
 * EarReturnClient for kind 3, ServiceClient otherwise) and wires in the context, a listener that
 * appends to codes, and a DeathWatcher.
 */
package audio.client;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.*;
import audio.service.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ServiceConnectionAdapterTest {
    static final String[] NAMES = {"AdvancedRecord", "Audio", "AudioPlay", "EarReturn"};
    final Context ctx = RuntimeEnvironment.getApplication();
    final List<Integer> codes = new ArrayList<>();
    final List<String> calls = new ArrayList<>();

    @SuppressWarnings("unchecked")
    static <T extends Throwable> void sneaky(Throwable t) throws T {
        throw (T) t;
    }

    class Service extends Binder {
        final String token;
        final boolean dead;

        Service(int kind, boolean dead) {
            token = "com.hihonor.android.magicx.media.audioengine.IHn" + NAMES[kind] + "Service";
            this.dead = dead;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (dead) throw new RemoteException("busy");
            // enforceInterface rejects a parcel whose descriptor differs from this kind's, so each
            // proxy must write its own service's interface name.
            data.enforceInterface(token);
            // The parcel's first string is the argument, so an init call logs as "1 <package
            // name>".
            calls.add(code + " " + data.readString());
            reply.writeNoException();
            return true;
        }

        @Override
        public void linkToDeath(DeathRecipient recipient, int flags) {
            // Binder.linkToDeath declares no checked exception, so sneaky is the only way to fail
            // here with a RemoteException, as a dead remote would.
            if (dead) ServiceConnectionAdapterTest.<RuntimeException>sneaky(new RemoteException());
        }
    }

    class Local extends Service implements AdvancedRecordService, AudioService, AudioPlayService, EarReturnService {
        Local(int kind) { super(kind, false); }
        /**
         * Returning itself makes the adapter take the same-process path and use this object as the
         * interface.
         */
        @Override public IInterface queryLocalInterface(String descriptor) { return this; }
        @Override public IBinder asBinder() { return this; }
        /**
         * The entry is logged in the same "code arg" form as a remote transaction, so local and
         * remote runs can be compared in calls.
         */
        @Override public void init(String pkg) { calls.add("1 " + pkg); }
    }

    Object owner(int kind) {
        try {
            Object c = (kind == 1 ? AudioClient.class : kind == 3 ? EarReturnClient.class : ServiceClient.class).newInstance();
            c.getClass().getField("context").set(c, ctx);
            c.getClass().getField("listener").set(c, (StatusReporter) codes::add);
            c.getClass().getField("deathRecipient").set(c, new DeathWatcher(c, kind));
            return c;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void advancedRecordConnectsDiesAndDisconnects() {
        ServiceClient c = (ServiceClient) owner(0);
        ServiceConnectionAdapter adapter = new ServiceConnectionAdapter(c, 0);
        Service service = new Service(0, false);
        adapter.onServiceConnected(null, service);
        // For kind 0, a connect reports 2000, sends init with the package name, and wraps the
        // binder in an AdvancedRecordProxy.
        assertEquals(List.of(2000), codes);
        assertEquals(List.of("1 " + ctx.getPackageName()), calls);
        assertTrue(c.connected);
        assertSame(service, ((AdvancedRecordProxy) c.service).remote);
        // binderDied clears the client's binder and reports 6, and the later disconnect reports
        // 2001 and clears service and connected.
        c.deathRecipient.binderDied();
        assertNull(c.binder);
        adapter.onServiceDisconnected(null);
        assertEquals(List.of(2000, 6, 2001), codes);
        assertNull(c.service);
        assertFalse(c.connected);
        // A null binder on connect reports nothing, so the count stays at 3.
        new ServiceConnectionAdapter(owner(0), 0).onServiceConnected(null, null);
        assertEquals(3, codes.size());
    }

    @Test
    public void otherKindsConnectDieAndDisconnectWithTheirCodes() {
        String pkg = " " + ctx.getPackageName();
        for (int kind = 1; kind < 4; kind++) {
            Object owner = owner(kind);
            ServiceConnectionAdapter adapter = new ServiceConnectionAdapter(owner, kind);
            adapter.onServiceConnected(null, new Service(kind, false));
            ((IBinder.DeathRecipient) new DeathWatcher(owner, kind)).binderDied();
            adapter.onServiceDisconnected(null);
        }
        // Kinds 1 and 2 send init as code 1, while kind 3 sends its call as code 5. Per kind, the
        // connect, death and disconnect codes are 0/6/4, 3000/3004/3001 and 1000/1003/1001.
        assertEquals(List.of("1" + pkg, "1" + pkg, "5" + pkg), calls);
        assertEquals(List.of(0, 6, 4, 3000, 3004, 3001, 1000, 1003, 1001), codes);
        ServiceClient play = (ServiceClient) owner(2);
        new ServiceConnectionAdapter(play, 2).onServiceConnected(null, new Service(2, false));
        // With the listener removed, disconnect still clears connected but leaves the
        // AudioPlayProxy in service.
        play.listener = null;
        new ServiceConnectionAdapter(play, 2).onServiceDisconnected(null);
        assertTrue(play.service instanceof AudioPlayProxy);
        assertFalse(play.connected);
    }

    @Test
    public void sameProcessServicesAreCalledDirectly() {
        for (int kind = 0; kind < 4; kind++) {
            new ServiceConnectionAdapter(owner(kind), kind).onServiceConnected(null, new Local(kind));
        }
        String pkg = " " + ctx.getPackageName();
        assertEquals(List.of("1" + pkg, "1" + pkg, "1" + pkg, "5" + pkg), calls);
        assertEquals(List.of(2000, 0, 3000, 1000), codes);
    }

    @Test
    public void deadServiceIsReportedButStaysConnected() {
        // Each dead service yields two codes, and their order varies: kind 0 reports its connect
        // code first, while kinds 2 and 3 report a failure code (3003, 1002) before their connect
        // code (3000, 1000).
        int[][] expected = {{2000, 2002}, {0, 5}, {3003, 3000}, {1002, 1000}};
        for (int kind = 0; kind < 4; kind++) {
            codes.clear();
            new ServiceConnectionAdapter(owner(kind), kind).onServiceConnected(null, new Service(kind, true));
            assertEquals(List.of(expected[kind][0], expected[kind][1]), codes);
        }
        // onTransact throws before logging, so no call to a dead binder reaches calls.
        assertTrue(calls.isEmpty());
    }
}
