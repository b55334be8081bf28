/*
 * Turns a group message's read-receipt detail into a reply for Dart. The read and unread members
 * are each mapped through ImModelMapper.groupMemberReadDetailToMap and sent with the read and
 * member counts and errorCode 0. Failures send only the error code.
 */
package app.messaging;

import com.raldazo.im.JIMConst;
import com.raldazo.im.model.GroupMessageMemberReadDetail;
import com.raldazo.im.model.GroupMessageReadInfoDetail;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;

public final class GroupReadInfoCallback implements JIMConst.IResultCallback {
    public final MethodChannel.Result result;

    public GroupReadInfoCallback(MethodChannel.Result result) {
        this.result = result;
    }

    @Override // com.raldazo.im.JIMConst.IResultCallback
    public void onSuccess(Object data) {
        // The generic result callback delivers an Object. This cast requires a
        // GroupMessageReadInfoDetail, and any other type throws ClassCastException before a reply
        // is sent.
        GroupMessageReadInfoDetail detail = (GroupMessageReadInfoDetail) data;
        HashMap hashMap = new HashMap();
        ArrayList readMembers = new ArrayList();
        ArrayList unreadMembers = new ArrayList();
        for (GroupMessageMemberReadDetail member : detail.getReadMembers()) {
            readMembers.add(ImModelMapper.groupMemberReadDetailToMap(member));
        }
        for (GroupMessageMemberReadDetail member : detail.getUnreadMembers()) {
            unreadMembers.add(ImModelMapper.groupMemberReadDetailToMap(member));
        }
        // Both counts come straight from the detail and are not derived from the sizes of the two
        // member lists built above.
        hashMap.put("readCount", detail.getReadCount());
        hashMap.put("memberCount", detail.getMemberCount());
        hashMap.put("readMembers", readMembers);
        hashMap.put("unreadMembers", unreadMembers);
        hashMap.put("errorCode", 0);
        this.result.success(hashMap);
    }

    @Override // com.raldazo.im.JIMConst.IResultCallback
    public void onError(int errorCode) {
        HashMap hashMap = new HashMap();
        hashMap.put("errorCode", Integer.valueOf(errorCode));
        this.result.success(hashMap);
    }
}
