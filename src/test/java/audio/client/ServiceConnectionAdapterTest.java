package audio.client;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import audio.service.AdvancedRecordProxy;
import audio.service.AudioServiceProxy;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    /** The device's audio service: takes the package name, can be dead or fail its calls. */
    class Service extends Binder {
        final String token;
        boolean dead;
        boolean failing;

        Service(int kind) {
            token = "com.hihonor.android.magicx.media.audioengine.IHn" + NAMES[kind] + "Service";
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (failing) throw new RemoteException("busy");
            data.enforceInterface(token);
            calls.add(code + " " + data.readString());
            reply.writeNoException();
            return true;
        }

        @Override
        public void linkToDeath(DeathRecipient recipient, int flags) {
            if (dead) ServiceConnectionAdapterTest.<RuntimeException>sneaky(new RemoteException());
        }
    }

    Object owner(int kind) {
        if (kind == 1) {
            AudioClient c = new AudioClient();
            c.context = ctx;
            c.listener = codes::add;
            c.deathRecipient = new DeathWatcher(c, 1);
            return c;
        }
        if (kind == 3) {
            EarReturnClient c = new EarReturnClient();
            c.context = ctx;
            c.listener = codes::add;
            c.deathRecipient = new DeathWatcher(c, 3);
            return c;
        }
        ServiceClient c = new ServiceClient();
        c.context = ctx;
        c.listener = codes::add;
        c.deathRecipient = new DeathWatcher(c, kind);
        return c;
    }

    List<Integer> connect(int kind, Service service) {
        codes.clear();
        calls.clear();
        new ServiceConnectionAdapter(owner(kind), kind).onServiceConnected(null, service);
        return new ArrayList<>(codes);
    }

    @Test
    public void advancedRecordConnectsDiesAndDisconnects() {
        ServiceClient c = (ServiceClient) owner(0);
        ServiceConnectionAdapter adapter = new ServiceConnectionAdapter(c, 0);
        Service service = new Service(0);
        adapter.onServiceConnected(null, service);
        assertEquals(Arrays.asList(2000), codes);
        assertEquals(Arrays.asList("1 " + ctx.getPackageName()), calls);
        assertTrue(c.connected);
        assertSame(service, ((AdvancedRecordProxy) c.service).remote);
        assertSame(service, c.binder);
        c.deathRecipient.binderDied();
        assertNull(c.binder);
        adapter.onServiceDisconnected(null);
        assertEquals(Arrays.asList(2000, 6, 2001), codes);
        assertNull(c.service);
        assertFalse(c.connected);
    }

    @Test
    public void eachKindSendsThePackageNameAndReportsItsCodes() {
        String pkg = " " + ctx.getPackageName();
        assertEquals(Arrays.asList(0), connect(1, new Service(1)));
        assertEquals(Arrays.asList("1" + pkg), calls);
        assertEquals(Arrays.asList(3000), connect(2, new Service(2)));
        assertEquals(Arrays.asList("1" + pkg), calls);
        assertEquals(Arrays.asList(1000), connect(3, new Service(3)));
        assertEquals(Arrays.asList("5" + pkg), calls);
        assertEquals(Arrays.asList(), connect(0, null));
    }

    @Test
    public void deadOrFailingServiceIsReportedButStaysConnected() {
        int[][] expected = {{2000, 2002}, {0, 5}, {3003, 3000}, {1002, 1000}};
        for (int kind = 0; kind < 4; kind++) {
            Service service = new Service(kind);
            service.dead = true;
            service.failing = true;
            List<Integer> want = new ArrayList<>();
            for (int code : expected[kind]) want.add(code);
            assertEquals(want, connect(kind, service));
            assertTrue(calls.isEmpty());
        }
    }

    @Test
    public void disconnectAndDeathPerKind() {
        AudioClient audio = (AudioClient) owner(1);
        new ServiceConnectionAdapter(audio, 1).onServiceConnected(null, new Service(1));
        assertTrue(audio.service instanceof AudioServiceProxy);
        audio.deathRecipient.binderDied();
        new ServiceConnectionAdapter(audio, 1).onServiceDisconnected(null);
        assertNull(audio.service);
        ServiceClient play = (ServiceClient) owner(2);
        new ServiceConnectionAdapter(play, 2).onServiceConnected(null, new Service(2));
        play.deathRecipient.binderDied();
        new ServiceConnectionAdapter(play, 2).onServiceDisconnected(null);
        assertNotNull(play.service);
        EarReturnClient ear = (EarReturnClient) owner(3);
        new ServiceConnectionAdapter(ear, 3).onServiceConnected(null, new Service(3));
        ear.deathRecipient.binderDied();
        new ServiceConnectionAdapter(ear, 3).onServiceDisconnected(null);
        assertNull(ear.binder);
        assertFalse(ear.connected);
        assertEquals(Arrays.asList(0, 6, 4, 3000, 3004, 3001, 1000, 1003, 1001), codes);
        ear.listener = null;
        new ServiceConnectionAdapter(ear, 3).onServiceDisconnected(null);
    }
}
