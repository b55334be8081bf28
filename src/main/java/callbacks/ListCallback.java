/*
 * Success delivers a typed ArrayList of Message together with the last-page flag in one call;
 * failure delivers only errorCode.
 */
package callbacks;

import com.raldazo.im.model.Message;
import java.util.ArrayList;

/**
 * Reply to a request for a page of messages, with whether it was the last page.
 */
public abstract class ListCallback {
    public abstract void onSuccess(ArrayList<Message> messages, boolean isFinished);

    public abstract void onError(int errorCode);
}
