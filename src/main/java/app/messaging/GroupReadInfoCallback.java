package app.messaging;

import com.raldazo.im.JIMConst;
import com.raldazo.im.model.GroupMessageMemberReadDetail;
import com.raldazo.im.model.GroupMessageReadInfoDetail;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Replies with read and unread member lists plus counts. Errors come back as a map holding only
 * errorCode.
 */
public final class GroupReadInfoCallback implements JIMConst.IResultCallback {
    public final MethodChannel.Result result;

    public GroupReadInfoCallback(MethodChannel.Result result) {
        this.result = result;
    }

    @Override // com.raldazo.im.JIMConst.IResultCallback
    public void onSuccess(Object obj) {
        // The generic callback hands over an Object; any type other than
        // GroupMessageReadInfoDetail throws ClassCastException here.
        GroupMessageReadInfoDetail groupMessageReadInfoDetail = (GroupMessageReadInfoDetail) obj;
        HashMap hashMap = new HashMap();
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        for (GroupMessageMemberReadDetail groupMessageMemberReadDetail : groupMessageReadInfoDetail.getReadMembers()) {
            arrayList.add(ImModelMapper.groupMemberReadDetailToMap(groupMessageMemberReadDetail));
        }
        for (GroupMessageMemberReadDetail groupMessageMemberReadDetail2 : groupMessageReadInfoDetail.getUnreadMembers()) {
            arrayList2.add(ImModelMapper.groupMemberReadDetailToMap(groupMessageMemberReadDetail2));
        }
        // Counts are copied from the SDK as given, not derived from the sizes of the member lists.
        hashMap.put("readCount", groupMessageReadInfoDetail.getReadCount());
        hashMap.put("memberCount", groupMessageReadInfoDetail.getMemberCount());
        hashMap.put("readMembers", arrayList);
        hashMap.put("unreadMembers", arrayList2);
        hashMap.put("errorCode", 0);
        this.result.success(hashMap);
    }

    @Override // com.raldazo.im.JIMConst.IResultCallback
    public void onError(int i) {
        HashMap hashMap = new HashMap();
        hashMap.put("errorCode", Integer.valueOf(i));
        this.result.success(hashMap);
    }
}
