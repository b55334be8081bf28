// Stand-in for the call media engine: records what the SDK asks of it, in order.
package com.j.im.jzegocall;

import java.util.ArrayList;
import java.util.List;

public class CallMediaZegoEngine {
    /** Every request made, e.g. "enableCamera true", "stopPreview", "leaveRoom r1". */
    public final List<String> requests = new ArrayList<>();

    public void enableCamera(boolean enable) {
        requests.add("enableCamera " + enable);
    }

    public void stopPreview() {
        requests.add("stopPreview");
    }

    public void leaveRoom(String roomId) {
        requests.add("leaveRoom " + roomId);
    }
}
