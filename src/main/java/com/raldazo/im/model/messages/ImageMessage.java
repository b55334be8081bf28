/*
 * Image body: the media fields from MediaMessageContent plus a thumbnail URL, written under the
 * thumbnail key and read back from it.
 */
package com.raldazo.im.model.messages;

import com.raldazo.im.model.MediaMessageContent;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageMessage extends MediaMessageContent {
    public static final String TYPE = "jg:img";
    private String thumbnailUrl;

    @Override
    public String getContentType() {
        return TYPE;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public JSONObject encode() {
        JSONObject json = super.encode();
        try {
            // putOpt skips a null value, so an image without a thumbnail encodes with no thumbnail
            // key at all.
            json.putOpt("thumbnail", thumbnailUrl);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    @Override
    protected void decode(JSONObject json) {
        super.decode(json);
        // A missing key reads back as null, matching an encode that left the key out.
        thumbnailUrl = json.optString("thumbnail", null);
    }
}
