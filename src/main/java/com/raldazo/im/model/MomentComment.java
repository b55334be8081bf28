/*
 * Holds one comment on a moment, built from a server JSON object by fromJson, which gives null
 * unless comment_id is a non-empty string.
 */
package com.raldazo.im.model;

import org.json.JSONObject;

/**
 * A comment on a moment.
 */
public class MomentComment {
    private String commentId;
    private String momentId;
    private String content;
    private long createTime;
    private UserInfo userInfo;

    /**
     * Reads {"comment_id","moment_id","content","comment_time","user_info":{...}}; null without a
     * comment_id.
     */
    public static MomentComment fromJson(JSONObject json) {
        // An empty id counts as missing; the other keys fall back to null text, a time of 0 and a
        // null author.
        String id = json.optString("comment_id", null);
        if (id == null || id.isEmpty()) {
            return null;
        }
        MomentComment comment = new MomentComment();
        comment.commentId = id;
        comment.momentId = json.optString("moment_id", null);
        comment.content = json.optString("content", null);
        comment.createTime = json.optLong("comment_time");
        JSONObject user = json.optJSONObject("user_info");
        if (user != null) {
            comment.userInfo = UserInfo.fromJson(user);
        }
        return comment;
    }
}
