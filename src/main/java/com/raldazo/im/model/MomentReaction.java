/*
 * Turns a flat list of per-user reaction items into one MomentReaction per key, collecting users
 * in a LinkedHashMap keyed by reaction key, so each key appears once and keys come out in the
 * order first met.
 */
package com.raldazo.im.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One reaction key on a moment and the users who gave it.
 */
public class MomentReaction {
    private String key;
    private final List<UserInfo> userList = new ArrayList<>();

    /**
     * Folds items {"key","user_info":{...}} into one reaction per key, in first-seen order. A null
     * array or items without a key give nothing.
     */
    public static List<MomentReaction> mergeReactionListWithJson(JSONArray items) {
        Map<String, MomentReaction> byKey = new LinkedHashMap<>();
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            String key = item == null ? null : item.optString("key", null);
            if (key == null || key.isEmpty()) {
                continue;
            }
            // Items [{like,A},{love},{like,B}] give like with users A and B, then love with none:
            // the entry is made before the user check, so an item without user_info still adds its
            // key.
            MomentReaction reaction = byKey.get(key);
            if (reaction == null) {
                reaction = new MomentReaction();
                reaction.key = key;
                byKey.put(key, reaction);
            }
            JSONObject user = item.optJSONObject("user_info");
            if (user != null) {
                reaction.userList.add(UserInfo.fromJson(user));
            }
        }
        return new ArrayList<>(byKey.values());
    }
}
