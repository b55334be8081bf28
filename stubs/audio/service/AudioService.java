// Stand-in for the device audio engine's IHnAudioService binder interface (a host service).
package audio.service;

import android.os.IInterface;

public interface AudioService extends IInterface {
}
