/*
 * Sorts messages by getTimestamp, oldest first, whatever kind the constructor is given.
 */
package support;

import com.raldazo.im.model.Message;
import java.util.Comparator;

/**
 * Orders messages; kinds 28 (merged local and remote) and 29 (a page) put them oldest first.
 */
public final class MessageTimeComparator implements Comparator<Message> {
    public MessageTimeComparator(int kind) {
    }

    @Override
    public int compare(Message a, Message b) {
        // Long.compare avoids subtraction overflow; equal times give 0, so a stable sort keeps
        // their given order.
        return Long.compare(a.getTimestamp(), b.getTimestamp());
    }
}
