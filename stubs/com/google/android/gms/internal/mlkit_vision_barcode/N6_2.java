// Stand-in for the log-upload job: its upload server is a host, so the job only keeps the zip paths handed to it.
package com.google.android.gms.internal.mlkit_vision_barcode;

import callback.LogUploadCallback;
import log.upload.ZipUploadTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class N6_2 implements Runnable {
    /** The ZipUploadTask to upload. */
    public ZipUploadTask c;
    /** Told when the upload has ended. */
    public LogUploadCallback d;
    /** Zip paths handed to the upload server, in order. */
    public final List<String> uploaded = new CopyOnWriteArrayList<>();

    @Override
    public void run() {
        String path = this.c.zipPath;
        int code;
        String message;
        if (path == null || path.isEmpty()) {
            code = -1;
            message = "no log file in time range";
        } else {
            this.uploaded.add(path);
            code = 0;
            message = null;
        }
        this.d.onUploadDone(this.c, code, message);
    }
}
