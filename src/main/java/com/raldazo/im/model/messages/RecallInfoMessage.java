/*
 * Recall body: a free map of extra values, which encode writes as the keys of a JSON object and
 * decode reads back key by key.
 */
package com.raldazo.im.model.messages;

import com.raldazo.im.model.MessageContent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONObject;

/**
 * What a recalled message's content becomes: the extra values given with the recall.
 */
public class RecallInfoMessage extends MessageContent {
    public static final String TYPE = "jg:recallinfo";
    private Map extra;

    @Override
    public String getContentType() {
        return TYPE;
    }

    public void setExtra(Map extra) {
        this.extra = extra;
    }

    @Override
    public JSONObject encode() {
        return extra == null ? new JSONObject() : new JSONObject(extra);
    }

    @Override
    protected void decode(JSONObject json) {
        HashMap<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        // An empty object decodes to null rather than an empty map, so a null extra encodes as {}
        // and decodes back to null.
        extra = map.isEmpty() ? null : map;
    }
}
