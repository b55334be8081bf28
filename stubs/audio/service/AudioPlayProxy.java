// Stand-in for the client proxy of the IHnAudioPlayService binder interface: forwards calls over the remote binder.
package audio.service;

import android.os.IBinder;

public class AudioPlayProxy implements AudioPlayService {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
