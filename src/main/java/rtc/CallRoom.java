/*
 * Plain data for a call room, filled by direct field writes.
 */
package rtc;

import callmodel.CallMember;
import com.raldazo.im.call.CallConst;
import com.raldazo.im.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A call room as the server describes it. deviceId is the device that holds the room.
 */
public class CallRoom {
    public String roomId;
    public String deviceId;
    public CallConst.CallStatus callStatus;
    public UserInfo owner;
    public String extra;
    /**
     * Starts as an empty list, so readers need no null check unless the list is replaced.
     */
    public List<CallMember> members = new ArrayList<>();
    public long startTime;
}
