/*
 * Replies to a user lookup with errorCode 0 and the user converted by ImModelMapper.userInfoToMap,
 * or with the error code alone on failure.
 */
package app.messaging;

import com.raldazo.im.JIMConst;
import com.raldazo.im.model.UserInfo;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public final class UserInfoCallback implements JIMConst.IResultCallback {
    public final MethodChannel.Result result;

    public UserInfoCallback(MethodChannel.Result result) {
        this.result = result;
    }

    @Override // com.raldazo.im.JIMConst.IResultCallback
    public void onSuccess(Object data) {
        // The generic callback passes an Object. A value that is not a UserInfo throws
        // ClassCastException here, before any reply is sent to Dart.
        UserInfo userInfo = (UserInfo) data;
        HashMap hashMap = new HashMap();
        hashMap.put("errorCode", 0);
        hashMap.put("userInfo", ImModelMapper.userInfoToMap(userInfo));
        this.result.success(hashMap);
    }

    @Override // com.raldazo.im.JIMConst.IResultCallback
    public void onError(int errorCode) {
        HashMap hashMap = new HashMap();
        hashMap.put("errorCode", Integer.valueOf(errorCode));
        this.result.success(hashMap);
    }
}
