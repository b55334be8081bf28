/*
 * Checks the ExtendedMessage copy constructor: base fields and ExtendedMessage's own fields carry
 * over, the conversation and target user are shared, and the sender is not copied.
 */
package app.chat;

import static org.junit.Assert.*;

import com.raldazo.im.model.Conversation;
import com.raldazo.im.model.UserInfo;
import org.junit.Test;

public class ExtendedMessageTest {
    @Test public void copyKeepsEveryFieldButTheSender() {
        ExtendedMessage m = new ExtendedMessage();
        m.setMessageId("m1");
        m.setConversation(new Conversation(Conversation.ConversationType.PRIVATE, "u1"));
        // Set on the public field, which getTimestamp reads for an ExtendedMessage, rather than
        // through setTimestamp.
        m.timestamp = 5;
        m.seqId = 6;
        m.text = "hi";
        m.type = 2;
        m.isRead = true;
        m.extra = "x";
        m.sendTime = 7;
        m.receiveTime = 8;
        m.sender = new UserInfo();
        m.targetUser = new UserInfo();
        ExtendedMessage c = new ExtendedMessage(m);
        assertEquals("m1", c.getMessageId());
        assertSame(m.getConversation(), c.getConversation());
        // Passes only if the copy's own public timestamp holds 5, since getTimestamp on an
        // ExtendedMessage reads that field.
        assertEquals(5, c.getTimestamp());
        assertEquals(6, c.seqId);
        assertEquals("hi", c.text);
        assertEquals(2, c.type);
        assertTrue(c.isRead);
        assertEquals("x", c.extra);
        assertEquals(7, c.sendTime);
        assertEquals(8, c.receiveTime);
        assertSame(m.targetUser, c.targetUser);
        assertNull(c.sender);
    }
}
