/*
 * Video body: the media fields from MediaMessageContent plus a snapshot URL, kept under the
 * snapshot key.
 */
package com.raldazo.im.model.messages;

import com.raldazo.im.model.MediaMessageContent;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoMessage extends MediaMessageContent {
    public static final String TYPE = "jg:video";
    private String snapshotUrl;

    @Override
    public String getContentType() {
        return TYPE;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    @Override
    public JSONObject encode() {
        JSONObject json = super.encode();
        try {
            // Left out of the JSON when snapshotUrl is null, because putOpt skips null values.
            json.putOpt("snapshot", snapshotUrl);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    @Override
    protected void decode(JSONObject json) {
        super.decode(json);
        // An absent key reads back as null.
        snapshotUrl = json.optString("snapshot", null);
    }
}
