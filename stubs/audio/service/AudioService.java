// Stand-in for the device audio engine's IHnAudioService binder interface (a host service).
package audio.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface AudioService extends IInterface {
    /** Hands the caller's package name to the service. */
    void init(String pkg) throws RemoteException;
}
