/*
 * Converts download plans between JSON and DownloadInfo or DownloadSlice objects, and passes one
 * download's events on to a handler. parseInfo reads the root object, then opens every listed
 * slice file through IoUtils.readFile and parses it with sliceFromJson; sliceToJson writes the
 * form that sliceFromJson accepts. The instance methods cast target on every call, and lastPercent
 * is per-instance state that drops repeated progress values.
 */
package app.transfer;

import app.download.DownloadInfo;
import app.download.DownloadSlice;
import app.util.IoUtils;

import com.raldazo.im.internal.MediaDownloadHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes the JSON of a download plan, and follows a download fetched whole: its
 * target is the {@link MediaDownloadHandler} told of the result.
 */
public class DownloadHolder {
    public Object target;
    private int lastPercent = -1;

    /**
     * The plan saved at its info path: the root keys filePath, infoPath and sliceInfoPathList, and
     * each listed slice file. The other keys are written for the record and not read back.
     */
    public static DownloadInfo parseInfo(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        DownloadInfo info = new DownloadInfo();
        // Absent keys give null through optString's null fallback.
        info.filePath = root.optString("filePath", null);
        info.infoPath = root.optString("infoPath", null);
        // getJSONArray throws JSONException when sliceInfoPathList is missing, so such a plan
        // fails instead of yielding no slices.
        JSONArray paths = root.getJSONArray("sliceInfoPathList");
        for (int i = 0; i < paths.length(); i++) {
            // Slices are added in list order; one slice file whose text is not a JSON object makes
            // the whole parse throw.
            info.slices.add(sliceFromJson(new JSONObject(IoUtils.readFile(paths.getString(i)))));
        }
        return info;
    }

    private static DownloadSlice sliceFromJson(JSONObject json) throws JSONException {
        DownloadSlice slice = new DownloadSlice();
        slice.infoPath = json.optString("infoPath", null);
        slice.filePath = json.optString("filePath", null);
        slice.url = json.optString("url", null);
        slice.tag = json.optString("tag", null);
        // Unlike the string keys, the numeric keys are required: getInt and getLong throw when one
        // is missing.
        slice.index = json.getInt("index");
        slice.percent = json.getInt("percent");
        slice.startPos = json.getLong("startPos");
        slice.endPos = json.getLong("endPos");
        slice.sliceLength = json.getLong("sliceLength");
        slice.downloadedLength = json.getLong("downloadedLength");
        return slice;
    }

    /** The slice as the JSON that {@link #parseInfo} reads back. */
    public static String sliceToJson(DownloadSlice slice) {
        JSONObject json = new JSONObject();
        try {
            // A null field makes put remove the key instead of writing a JSON null, and
            // optString's null fallback gives null back on read.
            json.put("infoPath", slice.infoPath);
            json.put("filePath", slice.filePath);
            json.put("url", slice.url);
            json.put("tag", slice.tag);
            json.put("index", slice.index);
            json.put("percent", slice.percent);
            json.put("startPos", slice.startPos);
            json.put("endPos", slice.endPos);
            json.put("sliceLength", slice.sliceLength);
            json.put("downloadedLength", slice.downloadedLength);
        } catch (JSONException e) {
            // The keys are non-null literals and the values are strings, ints or longs, so put is
            // not expected to throw; the checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** Tells the download callback, if any, the percent done, on the handler its result goes through. */
    public static void reportProgress(MediaDownloadHandler handler, int percent) {
        if (handler.callback != null) {
            // The lambda reads handler.callback and handler.message when it runs on the handler's
            // thread, not when it is posted.
            handler.manager.context.handler.post(() -> handler.callback.onProgress(percent, handler.message));
        }
    }

    /** done of total bytes arrived; total is 0 or less when unknown and then nothing is reported. */
    public void onProgress(long done, long total) {
        if (total <= 0) {
            return;
        }
        // The percent is floored and capped: 512 of 2048 gives 25, and a done value past total
        // still gives 100.
        int percent = (int) Math.min(100, done * 100 / total);
        // lastPercent starts at -1, so the first report goes out even at 0%; after that, many
        // chunks within one percent cause only one post.
        if (percent != lastPercent) {
            lastPercent = percent;
            // target must already hold a MediaDownloadHandler, or this cast throws.
            reportProgress((MediaDownloadHandler) target, percent);
        }
    }

    /**
     * Completion and errors are passed straight through, without the de-duplication that progress
     * has.
     */
    public void onDone(String filePath) {
        ((MediaDownloadHandler) target).onDownloaded(filePath);
    }

    public void onError(int code) {
        ((MediaDownloadHandler) target).onError(code);
    }
}
