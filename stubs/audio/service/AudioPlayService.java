// Stand-in for the device audio engine's IHnAudioPlayService binder interface (a host service).
package audio.service;

import android.os.IInterface;

public interface AudioPlayService extends IInterface {
}
