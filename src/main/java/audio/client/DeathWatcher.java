/*
 * Handles the death of a remote service's binder: it unlinks itself from the owner's stored
 * binder, reports a code to the owner's listener, then clears that binder. kind picks the owner's
 * class: 0 and 2 mean ServiceClient, 1 means AudioClient, and any other value means
 * EarReturnClient.
 */
package audio.client;

import android.os.IBinder;
import android.util.Log;

public final class DeathWatcher implements IBinder.DeathRecipient {
    public final int kind;
    public final Object owner;

    public DeathWatcher(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void binderDied() {
        // The owner's binder must still be set here, since ServiceConnectionAdapter stores it
        // before linking this recipient; it is nulled last so the unlink still has a live
        // reference.
        switch (kind) {
            case 0:
                ((ServiceClient) owner).binder.unlinkToDeath((DeathWatcher) ((ServiceClient) owner).deathRecipient, 0);
                ((ServiceClient) owner).listener.report(6);
                Log.e("HnAudioService.HnAdvancedRecordClient", "service binder died");
                ((ServiceClient) owner).binder = null;
                return;
            case 1:
                ((AudioClient) owner).binder.unlinkToDeath(((AudioClient) owner).deathRecipient, 0);
                ((AudioClient) owner).listener.report(6);
                Log.e("HnAudioEngine.HnAudioClient", "service binder died");
                ((AudioClient) owner).binder = null;
                return;
            // Kind 2 uses the same ServiceClient fields as kind 0 but reports 3004 instead of 6.
            case 2:
                ((ServiceClient) owner).binder.unlinkToDeath((DeathWatcher) ((ServiceClient) owner).deathRecipient, 0);
                ((ServiceClient) owner).listener.report(3004);
                Log.e("HnAudioEngine.HnAudioPlayClient", "service binder died");
                ((ServiceClient) owner).binder = null;
                return;
            default:
                Log.e("HnAudioEngine.HnEarReturnClient", "binderDied");
                ((EarReturnClient) owner).binder.unlinkToDeath(((EarReturnClient) owner).deathRecipient, 0);
                ((EarReturnClient) owner).listener.report(1003);
                ((EarReturnClient) owner).binder = null;
                return;
        }
    }
}
