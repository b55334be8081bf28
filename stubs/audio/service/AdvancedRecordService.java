// Stand-in for the device audio engine's IHnAdvancedRecordService binder interface (a host service).
package audio.service;

import android.os.IInterface;

public interface AdvancedRecordService extends IInterface {
}
