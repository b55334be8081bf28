// Stand-in for the client proxy of the IHnEarReturnService binder interface: forwards calls over the remote binder.
package audio.service;

import android.os.IBinder;

public class EarReturnProxy implements EarReturnService {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
