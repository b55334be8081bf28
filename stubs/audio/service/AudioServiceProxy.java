// Stand-in for the client proxy of the IHnAudioService binder interface: forwards calls over the remote binder.
package audio.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class AudioServiceProxy implements AudioService {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    /** Transaction 1: hands the caller's package name to the service. */
    @Override
    public void init(String pkg) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.hihonor.android.magicx.media.audioengine.IHnAudioService");
            data.writeString(pkg);
            this.remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
