/*
 * Mutable holder for one service binding, whose public fields are filled on connect by
 * ServiceConnectionAdapter and whose binder is cleared by DeathWatcher.
 */
package audio.client;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.mlkit_vision_barcode.r4_2;

public final class ServiceClient extends r4_2 {
    public Context context;
    public IBinder binder;
    public IBinder.DeathRecipient deathRecipient;
    public boolean connected;
    public StatusReporter listener;
    public IInterface service;
}
