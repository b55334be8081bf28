// Stand-in for the device audio engine's IHnEarReturnService binder interface (a host service).
package audio.service;

import android.os.IInterface;

public interface EarReturnService extends IInterface {
}
