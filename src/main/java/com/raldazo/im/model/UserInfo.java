/*
 * Holds a user's id, display name and portrait, read from server JSON by fromJson.
 */
package com.raldazo.im.model;

import org.json.JSONObject;

public class UserInfo {
    private String userId;
    private String userName;
    private String portrait;

    public String getUserId() {
        return userId;
    }

    /**
     * userId is the only field with a setter here; the others are filled only by fromJson.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPortrait() {
        return portrait;
    }

    /** Reads {"user_id","nickname","avatar"}; missing keys stay null. */
    public static UserInfo fromJson(JSONObject json) {
        UserInfo info = new UserInfo();
        info.userId = json.optString("user_id", null);
        // The JSON names differ from the fields: nickname fills userName and avatar fills
        // portrait.
        info.userName = json.optString("nickname", null);
        info.portrait = json.optString("avatar", null);
        return info;
    }
}
