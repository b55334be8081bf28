/*
 * cred and auth share the UploadCred type, so only argument order tells them apart; failure passes
 * just errorCode.
 */
package callbacks;

import com.raldazo.im.internal.model.upload.UploadOssType;
import support.UploadCred;

/**
 * Reply to a request for upload credentials: the storage to use, its credential and the
 * authorization for the object.
 */
public abstract class UploadFileCredCallback {
    public abstract void onSuccess(UploadOssType ossType, UploadCred cred, UploadCred auth);

    public abstract void onError(int errorCode);
}
