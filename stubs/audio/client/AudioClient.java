// Stand-in for the audio-engine client state of one service kind: context, binder, listener and the AudioService.
package audio.client;

import android.content.Context;
import android.os.IBinder;

import audio.service.AudioService;

public class AudioClient {
    public Context context;
    public IBinder binder;
    public IBinder.DeathRecipient deathRecipient;
    public boolean connected;
    public StatusReporter listener;
    public AudioService service;
}
