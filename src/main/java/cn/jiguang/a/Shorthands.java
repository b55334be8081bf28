// The SDK's own helper: string and number shorthands and the query-frame builder and encoder.
package cn.jiguang.a;

import app_messages.Connect;
import com.raldazo.im.internal.core.network.ProtoEncoder;

public final class Shorthands {

    /** prefix followed by code. */
    public static String withCode(int code, String prefix) {
        // Concatenation puts prefix first: withCode(7, "E") gives "E7".
        return prefix + code;
    }

    /** Kind 1: the last item of the list (null when empty). */
    public static Object lastItem(int kind, java.util.List<?> items) {
        // kind is not read; the empty check avoids the index -1 that size() - 1 would give.
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    /** value plus add. */
    public static Integer plus(int add, Integer value) {
        // The Integer is unboxed, so a null value throws NullPointerException, and the sum wraps
        // on int overflow.
        return value + add;
    }

    /** A query frame with index, topic and target; the caller adds the data. */
    public static Connect.QueryMsgBody.Builder queryFrame(int index, String topic, String targetId) {
        // Builder setters return the same builder, so the chain returns a builder that is not yet
        // built.
        return Connect.QueryMsgBody.newBuilder().setIndex(index).setTopic(topic).setTargetId(targetId);
    }

    /** The bytes sent for a query frame: its protobuf encoding. */
    public static byte[] encodeQueryFrame(Connect.QueryMsgBody msg, Object key, Integer index, ProtoEncoder encoder, Connect.QueryMsgBody msg2) {
        // Only msg is encoded; key, index, encoder and msg2 are not read.
        return msg.toByteArray();
    }
}
