// A multi-role class; the kind picks the role. The SDK's own roles: the shared default instance
// (kind 21), the log-upload result (kind 22) and the call API result (onCallResult).
// Roles that stand in for library code: AndroidX's content-info builder (owner = the clip), Glide's
// pool factory (kind 12), Guava's splitter strategy (kind 18) and the library action z() that
// TaskRunnable kind 25 runs.
package androidx.core.view;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import org.json.JSONObject;

public class MultiRoleHelper implements d_2, upload.OssUploadListener {
    /**
     * Read according to role: a LogUploadCallback for upload results, a callapi.JsonResultCallback
     * for call results, or the ClipData for build. An owner of the wrong type makes that role's
     * cast throw ClassCastException.
     */
    public final Object owner;
    /**
     * build passes this to ContentInfo.Builder as the source.
     */
    public final int kind;
    /** As a content-info builder (owner = the clip, kind = the source). */
    public Uri linkUri;
    public Bundle extras;

    public MultiRoleHelper(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** Kind 21: the SDK's shared default instance. */
    public MultiRoleHelper(int kind) {
        // Leaves owner null, so only methods that never read owner apply to this instance.
        this(null, kind);
    }

    // Kind 22 (owner = com.raldazo.im.internal.LogUploadCallback): the end of a log upload is
    // reported to the upload service, code 0 with the url, or 4 with none; a failure also reaches
    // the log listener.

    @Override
    public void onProgress(int progress) {
    }

    /**
     * Code 0 marks success, and the url is passed on as given.
     */
    @Override
    public void onSuccess(String url) {
        com.raldazo.im.internal.LogUploadCallback log = (com.raldazo.im.internal.LogUploadCallback) owner;
        log.uploader.reportLogUploadResult(0, log.logName, url);
    }

    /**
     * A cancel is reported exactly as a failure: code 4 plus the logger error.
     */
    @Override
    public void onCancel() {
        onError();
    }

    @Override
    public void onError() {
        com.raldazo.im.internal.LogUploadCallback log = (com.raldazo.im.internal.LogUploadCallback) owner;
        log.uploader.reportLogUploadResult(4, log.logName, null);
        // Runs after the service report, so the report is already made even if the listener
        // throws.
        log.logger.onError(22003, "upload log fail");
    }

    /** Receives a call API result (code 0 = success) and hands it to the owner that waits for it. */
    public void onCallResult(int code, JSONObject result) {
        ((callapi.JsonResultCallback) owner).onResult(code, result);
    }

    /**
     * Values set here and in b are read only by build; any value left unset goes in as null.
     */
    public void d(Uri linkUri) {
        this.linkUri = linkUri;
    }

    public void b(Bundle extras) {
        this.extras = extras;
    }

    /** The platform content info (API 31+) of the clip, source, link and extras. */
    public Object build() {
        // ContentInfo needs API 31. owner must be a ClipData, and kind is passed on as the source.
        return new ContentInfo.Builder((ClipData) owner, kind).setLinkUri(linkUri).setExtras(extras).build();
    }

    /** An action of this object run from a task. */
    public void z() {
    }
}
