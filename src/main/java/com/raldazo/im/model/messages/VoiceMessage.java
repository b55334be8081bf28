/*
 * Voice body: the media fields of MediaMessageContent with the voice type and nothing added.
 */
package com.raldazo.im.model.messages;

import com.raldazo.im.model.MediaMessageContent;

public class VoiceMessage extends MediaMessageContent {
    public static final String TYPE = "jg:voice";

    @Override
    public String getContentType() {
        return TYPE;
    }
}
