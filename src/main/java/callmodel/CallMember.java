/*
 * A plain data holder with public fields that start unset; joinTime is 0 until assigned.
 */
package callmodel;

import com.raldazo.im.call.CallConst;
import com.raldazo.im.model.UserInfo;

/**
 * One participant of a call, as seen by localUser.
 */
public class CallMember {
    public UserInfo userInfo;
    public UserInfo localUser;
    public CallConst.CallStatus status;
    public long joinTime;
}
