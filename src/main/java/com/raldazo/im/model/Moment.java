/*
 * Holds one moments post with plain getters and setters. fromJson builds it from a server JSON
 * object and rejects objects without a usable id. It then reads the text, time, media entries and
 * author, and leaves each at its default when absent.
 */
package com.raldazo.im.model;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A post on a user's moments timeline.
 */
public class Moment {
    private String momentId;
    private String content;
    private List mediaList;
    private long createTime;
    private UserInfo userInfo;

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List getMediaList() {
        return mediaList;
    }

    public void setMediaList(List mediaList) {
        this.mediaList = mediaList;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Reads {"moment_id","content","medias":[...],"moment_time","user_info":{...}}; null without a
     * moment_id.
     */
    public static Moment fromJson(JSONObject json) {
        // A missing key and an empty string both count as no id, so either gives null and nothing
        // else is read.
        String id = json.optString("moment_id", null);
        if (id == null || id.isEmpty()) {
            return null;
        }
        Moment moment = new Moment();
        moment.momentId = id;
        moment.content = json.optString("content", null);
        // optLong gives 0 when moment_time is absent or not a number.
        moment.createTime = json.optLong("moment_time");
        JSONArray medias = json.optJSONArray("medias");
        // Media entries are kept as the raw values the array holds, objects and strings alike; a
        // missing medias array leaves an empty list, never null.
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; medias != null && i < medias.length(); i++) {
            list.add(medias.opt(i));
        }
        moment.mediaList = list;
        JSONObject user = json.optJSONObject("user_info");
        // Without a user_info object the author stays null.
        if (user != null) {
            moment.userInfo = UserInfo.fromJson(user);
        }
        return moment;
    }
}
