/*
 * Defines the base of every message body and rebuilds bodies from storage. Each subclass names its
 * type through getContentType and pairs encode with decode, starting from the base's empty JSON
 * object and adding its own keys. fromJson picks the subclass by matching the stored type against
 * each known TYPE constant, then hands that subclass the parsed JSON; any other type is kept raw
 * in an UnknownMessage.
 */
package com.raldazo.im.model;

import com.raldazo.im.model.messages.ImageMessage;
import com.raldazo.im.model.messages.RecallInfoMessage;
import com.raldazo.im.model.messages.UnknownMessage;
import com.raldazo.im.model.messages.VideoMessage;
import com.raldazo.im.model.messages.VoiceMessage;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The body of a message. Each kind stores itself as JSON ({@link #encode}) and is rebuilt from its
 * type and that JSON ({@link #fromJson}).
 */
public abstract class MessageContent {

    /** Bits kept in {@link Message#flags}. */
    public enum MessageFlag {
        IS_MODIFIED(1);

        private final int value;

        MessageFlag(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public abstract String getContentType();

    /** The fields of this content as JSON. */
    public JSONObject encode() {
        // Subclasses call this and add their keys, so the base contributes no keys of its own.
        return new JSONObject();
    }

    /** Reads back what {@link #encode} wrote. */
    protected void decode(JSONObject json) {
    }

    /** Rebuilds a stored content; a type this SDK does not know gives an UnknownMessage. */
    public static MessageContent fromJson(String type, String json) {
        MessageContent content;
        if (ImageMessage.TYPE.equals(type)) {
            content = new ImageMessage();
        } else if (VideoMessage.TYPE.equals(type)) {
            content = new VideoMessage();
        } else if (VoiceMessage.TYPE.equals(type)) {
            content = new VoiceMessage();
        } else if (RecallInfoMessage.TYPE.equals(type)) {
            content = new RecallInfoMessage();
        } else {
            // A null or unmatched type lands here; the JSON text is kept unparsed and decode is
            // never called, so the text comes back exactly as stored.
            UnknownMessage unknown = new UnknownMessage();
            unknown.setMessageType(type);
            unknown.setContent(json);
            return unknown;
        }
        try {
            // A null body decodes from an empty object, so fromJson(ImageMessage.TYPE, null) gives
            // an ImageMessage whose fields hold their missing-key defaults.
            content.decode(json == null ? new JSONObject() : new JSONObject(json));
        } catch (JSONException e) {
            // a damaged row keeps the defaults
        }
        return content;
    }
}
