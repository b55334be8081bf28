/*
 * Profile and moment callbacks get parsed JSON or model objects such as a server reply would give,
 * and the tests check the caller's recorded results, the ProfileManager's in-memory store and the
 * database rows. Moments go through the MomentManager field; profiles go through a ProfileManager
 * built per test. json() keeps each reply a single literal.
 */
package com.raldazo.im.internal;

import static org.junit.Assert.*;

import com.raldazo.im.JIMConst;
import com.raldazo.im.interfaces.IMessageManager.*;
import com.raldazo.im.model.*;
import java.util.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fetched profiles and moments: kept in memory and the database, then handed over. */
@RunWith(RobolectricTestRunner.class)
public class ProfileMomentTest extends ImFixture {
    final MomentManager mm = new MomentManager(c = context());

    static JSONObject json(String s) throws Exception {
        return new JSONObject(s);
    }

    @Test
    public void fetchedProfilesAreCachedStoredAndReturned() throws Exception {
        var pm = new ProfileManager(c);
        var cb = rec(JIMConst.IResultCallback.class);
        UserInfo u = UserInfo.fromJson(json("{\"user_id\":\"x\",\"nickname\":\"X\",\"avatar\":\"p.png\"}"));
        // A fetched user is cached, so getUserInfo returns the same object, and is stored with
        // nickname as name and avatar as portrait.
        new UserInfoCallback(pm, cb).onSuccess(u);
        // With a null callback the user is still stored, with nulls for the missing fields.
        new UserInfoCallback(pm, null).onSuccess(UserInfo.fromJson(json("{\"user_id\":\"y\"}")));
        var f = new FriendInfo();
        f.setUserId("f");
        new FriendInfoCallback(pm, cb).onSuccess(f);
        // A null friend is reported as error 21005 and not stored.
        new FriendInfoCallback(pm, cb).onSuccess(null);
        // The anonymous subclass gives the group an id without going through JSON.
        var g = new GroupInfo() {
            @Override
            public String getGroupId() {
                return "g";
            }
        };
        new GroupInfoCallback(pm, cb).onSuccess(g);
        new UserInfoCallback(pm, cb).onFail(1);
        new GroupInfoCallback(pm, cb).onFail(2);
        // Failures pass their codes on; the null callback reports nothing.
        new FriendInfoCallback(pm, null).onFail(3);
        assertEquals("[onSuccess[x], onSuccess[f], onError[21005], onSuccess[" + g + "], onError[1], onError[2]]", took());
        assertSame(u, pm.getUserInfo("x"));
        assertSame(g, pm.store.groups.get("g"));
        assertSame(f, pm.store.friends.get("f"));
        assertEquals(List.of("x|X|p.png", "y|null|null"), rows("SELECT user_id, name, portrait FROM user"));
        assertEquals(List.of("f"), rows("SELECT user_id FROM friend"));
        assertEquals(1, rows("SELECT * FROM group_info").size());
    }

    @Test
    public void momentsAreStoredAsTheyArriveAndDeleted() throws Exception {
        var cb = rec(JIMConst.IResultCallback.class);
        // The stored moment takes content and media list from the request and id, time and user
        // from the reply, and the reply's user gets a row as well.
        new CreateMomentCallback(mm, "hi", List.of("a.jpg"), cb)
                .onSuccess(json("{\"moment_id\":\"m1\",\"moment_time\":1700,\"user_info\":{\"user_id\":\"y\"}}"));
        // m0 is stored with no callback given, then removed by the delete below.
        new CreateMomentCallback(mm, "no user", List.of(), null).onSuccess(json("{\"moment_id\":\"m0\"}"));
        new MomentCallback(mm, cb).onSuccess(json("{\"moment_id\":\"m2\",\"content\":\"c\",\"moment_time\":5}"));
        // A reply without a moment reports null and stores nothing.
        new MomentCallback(mm, cb).onSuccess(json("{}"));
        var list = rec(JIMConst.IResultListCallback.class);
        // Only the object with an id becomes a moment: the number and the empty object are
        // skipped, and an absent is_finished reads as false.
        new MomentListCallback(mm, list).onSuccess(json("{\"items\":[{\"moment_id\":\"m3\"},5,{}]}"));
        new MomentListCallback(mm, list).onSuccess(json("{\"is_finished\":true}"));
        new DeleteMomentCallback(mm, "m0", rec(ISimpleCallback.class)).onSuccess(json("{}"));
        new MomentCallback(mm, cb).onError(4);
        // The failed delete of m1 with a null callback leaves its row in place.
        new DeleteMomentCallback(mm, "m1", null).onError(4);
        assertEquals("[onSuccess[m1], onSuccess[m2], onSuccess[null], onSuccess[[m3], false], onSuccess[[], true],"
                + " onSuccess, onError[4]]", took());
        // Missing content is stored as null, missing medias as [] and a missing time as 0.
        assertEquals(List.of("m1|hi|[\"a.jpg\"]|1700|y", "m2|c|[]|5|null", "m3|null|[]|0|null"),
                rows("SELECT moment_id, content, medias, create_time, user_id FROM moment ORDER BY moment_id"));
        assertEquals(List.of("y"), rows("SELECT user_id FROM user"));
    }

    @Test
    public void commentsAndReactionsAreParsed() throws Exception {
        var keep = rec(JIMConst.IResultListCallback.class);
        // The empty object and the string are skipped, leaving one comment, and is_finished is
        // passed on.
        new MomentCommentListCallback(keep).onSuccess(json("{\"items\":[{\"comment_id\":\"c1\"},{},\"x\"],\"is_finished\":true}"));
        // A null callback with no items records nothing and throws nothing.
        new MomentCommentListCallback(null).onSuccess(json("{}"));
        new MomentCommentListCallback(keep).onError(3);
        // Four reaction items give two reactions.
        new MomentReactionListCallback(keep).onSuccess(json("{\"items\":[{\"key\":\"k\",\"user_info\":{\"user_id\":\"a\"}},"
                + "{\"key\":\"k\",\"user_info\":{\"user_id\":\"b\"}},{\"key\":\"j\"},{}]}"));
        // An empty reply gives [] with true, so the reaction list reports finished even when the
        // field is absent.
        new MomentReactionListCallback(keep).onSuccess(json("{}"));
        assertEquals("[onSuccess[[c], true], onError[3], onSuccess[[r, r], true], onSuccess[[], true]]",
                took().replaceAll("[\\w.]+Comment@\\w+", "c").replaceAll("[\\w.]+Reaction@\\w+", "r"));
    }

    @Test
    public void jsonResultsBecomeSimpleResults() {
        var cb = rec(ISimpleCallback.class);
        // Each adapter must report a JSON success as a bare onSuccess, pass the error code on, and
        // throw ClassCastException for a result that is not a JSONObject.
        List<JIMConst.IResultCallback> all = List.of(new SimpleResultCallback(cb), new MessageSimpleResultCallback(cb),
                new SimpleCallbackAdapter(cb), new SimpleResultCallback(null));
        for (JIMConst.IResultCallback r : all) {
            r.onSuccess(new JSONObject());
            r.onError(8);
            assertThrows(ClassCastException.class, () -> r.onSuccess("text"));
        }
        // Only the three with a callback record anything; the null one stays silent on success and
        // error.
        assertEquals("[" + String.join(", ", Collections.nCopies(3, "onSuccess, onError[8]")) + "]", took());
    }
}
