// Stand-in for the client proxy of the IHnAdvancedRecordService binder interface: forwards calls over the remote binder.
package audio.service;

import android.os.IBinder;

public class AdvancedRecordProxy implements AdvancedRecordService {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
