// Stand-in for the object-storage upload service: records what it is handed and answers from it.
package upload;

import callbacks.UploadFileCredCallback;
import com.raldazo.im.internal.model.upload.UploadFileType;
import com.raldazo.im.internal.model.upload.UploadOssType;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import support.UploadCred;

/**
 * Files land under baseUrl by name; with no baseUrl set, every request fails (code 22003).
 */
public class UploadServer {
    public String baseUrl;
    public UploadOssType ossType = UploadOssType.OSS;
    /** Each request as handed over: "cred <type> <path>", "upload <path>", "log <code> <name> <url>". */
    public final List<String> requests = new ArrayList<>();

    public void requestCred(UploadFileType fileType, String filePath, UploadFileCredCallback callback) {
        requests.add("cred " + fileType + " " + filePath);
        if (baseUrl == null) {
            callback.onError(22003);
        } else {
            callback.onSuccess(ossType, new UploadCred(fileType + ":" + filePath), new UploadCred(filePath));
        }
    }

    public void upload(String filePath, UploadOssType ossType, UploadCred cred, UploadCred auth, OssUploadListener listener) {
        requests.add("upload " + filePath);
        if (baseUrl == null || filePath == null) {
            listener.onError();
            return;
        }
        listener.onProgress(100);
        listener.onSuccess(baseUrl + "/" + new File(filePath).getName());
    }

    public void reportLogUploadResult(int code, String logName, String url) {
        requests.add("log " + code + " " + logName + " " + url);
    }
}
