/*
 * Receives the bind and unbind callbacks for a remote audio service and writes the result into one
 * of three holder classes, chosen by kind. On connect it turns the IBinder into a typed interface
 * and marks the holder connected. It then sends an init call carrying the app's package name,
 * stores the binder and links the holder's death recipient to it. On disconnect it clears the
 * connected flag. Progress and failures reach the holder's listener as integer codes, and kind
 * must match the owner's real class or the casts throw ClassCastException.
 */
package audio.client;

import audio.service.AdvancedRecordIds;
import audio.service.AdvancedRecordProxy;
import audio.service.AdvancedRecordService;
import audio.service.AudioPlayIds;
import audio.service.AudioPlayProxy;
import audio.service.AudioPlayService;
import audio.service.AudioService;
import audio.service.AudioServiceIds;
import audio.service.AudioServiceProxy;
import audio.service.EarReturnIds;
import audio.service.EarReturnProxy;
import audio.service.EarReturnService;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

public final class ServiceConnectionAdapter implements ServiceConnection {
    /**
     * Selects the branch and the cast applied to owner: 0 and 2 mean ServiceClient, 1 means
     * AudioClient, and any other value means EarReturnClient.
     */
    public final int kind;
    /**
     * The holder whose service, binder, connected, context, listener and deathRecipient fields
     * this adapter reads and writes; it is never null-checked.
     */
    public final Object owner;

    public ServiceConnectionAdapter(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Each branch follows the same order: resolve the interface, store it, and stop if it is null.
     * Otherwise it sets connected, calls init with the package name, stores the binder and links
     * death. Only where the connected code is reported differs between branches.
     */
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        switch (kind) {
            case 0: {
                int stubId = AdvancedRecordIds.id;
                IInterface service = null;
                if (iBinder != null) {
                    // queryLocalInterface returns the service object itself when it lives in this
                    // process under this descriptor; otherwise a proxy is built that forwards
                    // every call through the binder.
                    IInterface localInterface = iBinder.queryLocalInterface(
                            "com.hihonor.android.magicx.media.audioengine.IHnAdvancedRecordService");
                    if (localInterface != null && localInterface instanceof AdvancedRecordService) {
                        service = (AdvancedRecordService) localInterface;
                    } else {
                        AdvancedRecordProxy proxy = new AdvancedRecordProxy();
                        service = proxy;
                        // The proxy has no binder until this field is set, so it must be assigned
                        // before the proxy is used.
                        proxy.remote = iBinder;
                    }
                }
                ((ServiceClient) owner).service = service;
                Log.i("HnAudioService.HnAdvancedRecordClient", "HnAdvancedRecordClient onServiceConnected");
                if ((AdvancedRecordService) ((ServiceClient) owner).service != null) {
                    ((ServiceClient) owner).connected = true;
                    Log.i(
                            "HnAudioService.HnAdvancedRecordClient",
                            "HnAdvancedRecordClient onServiceConnected, mIHnAdvancedRecordService is not null");
                    ((ServiceClient) owner).listener.report(2000);
                    String packageName = ((ServiceClient) owner).context.getPackageName();
                    Log.i("HnAudioService.HnAdvancedRecordClient", "HnAdvancedRecordClient serviceInit");
                    try {
                        AdvancedRecordService recordService =
                                (AdvancedRecordService) ((ServiceClient) owner).service;
                        // Re-reads the stored service and the connected flag before calling out,
                        // the same guard every branch uses for its init call.
                        if (recordService != null && ((ServiceClient) owner).connected) {
                            // Parcels come from the platform pool; the finally block recycles both
                            // even when transact or readException throws.
                            Parcel data = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                // transaction 1 passes the caller's package name to the service
                                data.writeInterfaceToken(
                                        "com.hihonor.android.magicx.media.audioengine.IHnAdvancedRecordService");
                                data.writeString(packageName);
                                // Flag 0 makes this a blocking two-way call, so reply is filled by
                                // the time transact returns.
                                recordService.asBinder().transact(1, data, reply, 0);
                                // readException rethrows an exception the remote side wrote into
                                // the reply; a RemoteException from here or from transact is only
                                // logged below and does not stop the binder from being linked.
                                reply.readException();
                            } finally {
                                reply.recycle();
                                data.recycle();
                            }
                        }
                    } catch (RemoteException e) {
                        Log.e("HnAudioService.HnAdvancedRecordClient",
                                "HnAdvancedRecordClient isSupported,RemoteException ex :" + e.getMessage());
                    }
                    ((ServiceClient) owner).binder = iBinder;
                    if (iBinder != null) {
                        try {
                            // linkToDeath throws RemoteException when the remote process is
                            // already dead; then 2002 is reported and no death notice will follow.
                            iBinder.linkToDeath((DeathWatcher) ((ServiceClient) owner).deathRecipient, 0);
                        } catch (RemoteException e) {
                            ((ServiceClient) owner).listener.report(2002);
                            Log.e("HnAudioService.HnAdvancedRecordClient", "serviceLinkToDeath, RemoteException");
                        }
                    }
                    return;
                }
                // With no service, nothing is marked connected and no code is reported.
                return;
            }
            // Same steps as kind 0 for an AudioClient, but init goes through the typed
            // AudioService.init call instead of a hand-built transaction.
            case 1: {
                int stubId = AudioServiceIds.id;
                AudioService service = null;
                if (iBinder != null) {
                    IInterface localInterface = iBinder.queryLocalInterface(
                            "com.hihonor.android.magicx.media.audioengine.IHnAudioService");
                    if (localInterface != null && localInterface instanceof AudioService) {
                        service = (AudioService) localInterface;
                    } else {
                        AudioServiceProxy proxy = new AudioServiceProxy();
                        service = proxy;
                        proxy.remote = iBinder;
                    }
                }
                ((AudioClient) owner).service = service;
                Log.i("HnAudioEngine.HnAudioClient", "onServiceConnected");
                if (((AudioClient) owner).service != null) {
                    ((AudioClient) owner).connected = true;
                    Log.i("HnAudioEngine.HnAudioClient", "onServiceConnected, mIHnAudioService is not null");
                    ((AudioClient) owner).listener.report(0);
                    String packageName = ((AudioClient) owner).context.getPackageName();
                    Log.i("HnAudioEngine.HnAudioClient", "serviceInit");
                    try {
                        AudioService audioService = ((AudioClient) owner).service;
                        if (audioService != null && ((AudioClient) owner).connected) {
                            audioService.init(packageName);
                        }
                    } catch (RemoteException e) {
                        Log.e("HnAudioEngine.HnAudioClient",
                                "isFeatureSupported,RemoteException ex :" + e.getMessage());
                    }
                    ((AudioClient) owner).binder = iBinder;
                    if (iBinder != null) {
                        try {
                            iBinder.linkToDeath(((AudioClient) owner).deathRecipient, 0);
                        } catch (RemoteException e) {
                            ((AudioClient) owner).listener.report(5);
                            Log.e("HnAudioEngine.HnAudioClient", "serviceLinkToDeath, RemoteException");
                        }
                    }
                    return;
                }
                return;
            }
            // Kind 0's steps for the play service on a ServiceClient, except that nothing is
            // reported before init and the connected code 3000 comes last.
            case 2: {
                Log.i("HnAudioEngine.HnAudioPlayClient", "onServiceConnected");
                int stubId = AudioPlayIds.id;
                IInterface service = null;
                if (iBinder != null) {
                    IInterface localInterface = iBinder.queryLocalInterface(
                            "com.hihonor.android.magicx.media.audioengine.IHnAudioPlayService");
                    if (localInterface != null && localInterface instanceof AudioPlayService) {
                        service = (AudioPlayService) localInterface;
                    } else {
                        AudioPlayProxy proxy = new AudioPlayProxy();
                        service = proxy;
                        proxy.remote = iBinder;
                    }
                }
                ((ServiceClient) owner).service = service;
                // Tests the local variable rather than the field; both hold the same reference at
                // this point.
                if (service != null) {
                    ((ServiceClient) owner).connected = true;
                    String packageName = ((ServiceClient) owner).context.getPackageName();
                    Log.i("HnAudioEngine.HnAudioPlayClient", "HnAudioPlayClient serviceInit");
                    try {
                        AudioPlayService playService = (AudioPlayService) ((ServiceClient) owner).service;
                        if (playService != null && ((ServiceClient) owner).connected) {
                            Parcel data = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                // transaction 1 passes the caller's package name to the service
                                data.writeInterfaceToken(
                                        "com.hihonor.android.magicx.media.audioengine.IHnAudioPlayService");
                                data.writeString(packageName);
                                // The play service also takes the package name through transaction
                                // 1, with the same blocking call and reply check as kind 0.
                                playService.asBinder().transact(1, data, reply, 0);
                                reply.readException();
                            } finally {
                                reply.recycle();
                                data.recycle();
                            }
                        }
                    } catch (RemoteException e) {
                        Log.e("HnAudioEngine.HnAudioPlayClient",
                                "HnAudioPlayClient isSupported,RemoteException ex :" + e.getMessage());
                    }
                    ((ServiceClient) owner).binder = iBinder;
                    if (iBinder != null) {
                        try {
                            iBinder.linkToDeath((DeathWatcher) ((ServiceClient) owner).deathRecipient, 0);
                        } catch (RemoteException e) {
                            ((ServiceClient) owner).listener.report(3003);
                            // After a failed link the code still reaches the 3000 report below, so
                            // the listener can receive 3003 followed by 3000.
                            Log.e("HnAudioEngine.HnAudioPlayClient", "serviceLinkToDeath, RemoteException");
                        }
                    }
                    ((ServiceClient) owner).listener.report(3000);
                    return;
                }
                return;
            }
            // Any kind other than 0, 1 or 2 lands here and treats owner as an EarReturnClient; the
            // connected code 1000 is reported last, as in kind 2.
            default: {
                Log.i("HnAudioEngine.HnEarReturnClient", "onServiceConnected");
                int stubId = EarReturnIds.id;
                EarReturnService service = null;
                if (iBinder != null) {
                    IInterface localInterface = iBinder.queryLocalInterface(
                            "com.hihonor.android.magicx.media.audioengine.IHnEarReturnService");
                    if (localInterface != null && localInterface instanceof EarReturnService) {
                        service = (EarReturnService) localInterface;
                    } else {
                        EarReturnProxy proxy = new EarReturnProxy();
                        service = proxy;
                        proxy.remote = iBinder;
                    }
                }
                ((EarReturnClient) owner).service = service;
                if (service != null) {
                    ((EarReturnClient) owner).connected = true;
                    String packageName = ((EarReturnClient) owner).context.getPackageName();
                    try {
                        // The ear-return init uses transaction 5 rather than 1, with the same
                        // interface-token and readException handling.
                        EarReturnService earReturnService = ((EarReturnClient) owner).service;
                        if (earReturnService != null && ((EarReturnClient) owner).connected) {
                            Parcel data = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                // transaction 5 passes the caller's package name to the service
                                data.writeInterfaceToken(
                                        "com.hihonor.android.magicx.media.audioengine.IHnEarReturnService");
                                data.writeString(packageName);
                                earReturnService.asBinder().transact(5, data, reply, 0);
                                reply.readException();
                            } finally {
                                reply.recycle();
                                data.recycle();
                            }
                        }
                    } catch (RemoteException e) {
                        Log.e("HnAudioEngine.HnEarReturnClient",
                                "isSupported,RemoteException ex :" + e.getMessage());
                    }
                    ((EarReturnClient) owner).binder = iBinder;
                    if (iBinder != null) {
                        try {
                            iBinder.linkToDeath(((EarReturnClient) owner).deathRecipient, 0);
                        } catch (RemoteException e) {
                            ((EarReturnClient) owner).listener.report(1002);
                            // As in kind 2, a failed link reports 1002 and then still falls
                            // through to 1000.
                            Log.e("HnAudioEngine.HnEarReturnClient", "serviceLinkToDeath, RemoteException");
                        }
                    }
                    ((EarReturnClient) owner).listener.report(1000);
                    return;
                }
                // A null service ends the branch with no flag change and no report.
                return;
            }
        }
    }

    /**
     * The platform calls this when the service's process goes away while the binding stays in
     * place. Kinds 0 and 1 drop the service reference and clear connected. Kind 2 and the default
     * only clear connected, keeping both service and binder.
     */
    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        switch (kind) {
            case 0:
                Log.i("HnAudioService.HnAdvancedRecordClient", "HnAdvancedRecordClient onServiceDisconnected");
                ((ServiceClient) owner).service = null;
                ((ServiceClient) owner).connected = false;
                ((ServiceClient) owner).listener.report(2001);
                return;
            case 1:
                Log.i("HnAudioEngine.HnAudioClient", "onServiceDisconnected");
                ((AudioClient) owner).service = null;
                ((AudioClient) owner).connected = false;
                ((AudioClient) owner).listener.report(4);
                return;
            case 2: {
                Log.i("HnAudioEngine.HnAudioPlayClient", "onServiceDisconnected");
                ((ServiceClient) owner).connected = false;
                StatusReporter listener = ((ServiceClient) owner).listener;
                // Kind 2 and the default tolerate a null listener on disconnect, unlike the other
                // branches and every path in onServiceConnected.
                if (listener != null) {
                    listener.report(3001);
                }
                return;
            }
            default: {
                Log.i("HnAudioEngine.HnEarReturnClient", "onServiceDisconnected");
                ((EarReturnClient) owner).connected = false;
                StatusReporter listener = ((EarReturnClient) owner).listener;
                if (listener != null) {
                    listener.report(1001);
                }
                return;
            }
        }
    }
}
