/*
 * Adds a local path and a remote url to a message content and carries both through the JSON form.
 * encode adds them to the parent's object under 'local' and 'url', and decode reads them back.
 */
package com.raldazo.im.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A content with a file: its remote url and, once uploaded or downloaded, its local path.
 */
public abstract class MediaMessageContent extends MessageContent {
    private String localPath;
    private String url;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public JSONObject encode() {
        JSONObject json = super.encode();
        try {
            // putOpt leaves out a null path or url, so the key is absent rather than set to null.
            json.putOpt("local", localPath);
            json.putOpt("url", url);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    @Override
    protected void decode(JSONObject json) {
        // optString with a null fallback turns a missing key back into null, which matches what
        // encode leaves out.
        localPath = json.optString("local", null);
        url = json.optString("url", null);
    }
}
