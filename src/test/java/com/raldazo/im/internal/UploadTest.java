/*
 * MediaUploader works against the fake UploadServer, which logs each request as a short string and
 * builds urls from baseUrl. The callback classes are steps of one chain: a credentials request,
 * then the object-store put, then the url handed back. Tests run the chain whole through
 * uploadFile and also step by step, and set baseUrl to null to make the put fail, comparing
 * recorded calls and server.requests.
 */
package com.raldazo.im.internal;

import static org.junit.Assert.*;

import app.chat.ExtendedMessage;
import com.raldazo.im.interfaces.IMessageUploadProvider;
import com.raldazo.im.internal.model.upload.UploadFileType;
import com.raldazo.im.internal.model.upload.UploadOssType;
import com.raldazo.im.model.MediaMessageContent;
import com.raldazo.im.model.messages.*;
import java.util.*;
import logging.LogUploadListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import support.UploadCred;
import upload.UploadServer;

/** Uploads: credentials first, then the object store; the url ends up on the message. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest extends ImFixture {
    final UploadServer server = new UploadServer();
    final MediaUploader up = new MediaUploader(server);

    {
        server.baseUrl = "https://files.example";
    }

    @Test
    public void fileUploadGetsCredentialsThenPutsTheFile() {
        var cb = rec(UploadCallback.class);
        // A whole image upload asks for credentials, puts the file, and reports the file name
        // appended to baseUrl.
        up.uploadFile(UploadFileType.IMAGE, "/c/a.jpg", cb);
        // A credentials reply with no path still makes a put, which is logged with null.
        new UploadCredCallback(up, null, cb).onSuccess(UploadOssType.S3, new UploadCred("x"), null);
        new OssUploadCallback(new UploadCredCallback(up, "k", cb)).onCancel();
        // A credentials error reaches the upload callback with its code.
        new FileUploadCredCallback(new UploadCredCallback(up, "k", cb), "/c/c").onError(5);
        // With no upload callback the error records nothing.
        new FileUploadCredCallback(null, "/c/c").onError(6);
        server.baseUrl = null;
        // Without baseUrl the credentials are asked for but no put follows, and the caller gets
        // 22003.
        up.uploadFile(UploadFileType.FILE, "/c/b.txt", cb);
        assertEquals("[onSuccess[https://files.example/a.jpg], onError[22003], onError[5], onError[22003]]", took());
        assertEquals(List.of("cred IMAGE /c/a.jpg", "upload /c/a.jpg", "upload null", "cred FILE /c/b.txt"), server.requests);
    }

    @Test
    public void logUploadReportsHowItEnded() {
        var logger = rec(LogUploadListener.class);
        // A successful log upload puts the file, then logs status 0 with the name and url.
        new LogUploadCallback(up, "/l/x.log", "x.log", logger).onSuccess(UploadOssType.OSS, null, null);
        // A credentials error logs status 4 with no url and gives the listener the code and two
        // messages.
        new LogUploadCallback(up, "/l/y.log", "y.log", logger).onError(7);
        server.baseUrl = null;
        // Without baseUrl the put is tried, then logged with 4 and reported as 22003.
        new LogUploadCallback(up, "/l/z.log", "z.log", logger).onSuccess(UploadOssType.OSS, null, null);
        assertEquals(List.of("upload /l/x.log", "log 0 x.log https://files.example/x.log", "log 4 y.log null",
                "upload /l/z.log", "log 4 z.log null"), server.requests);
        assertEquals("[onError[7, upload log fail, request cred error], onError[22003, upload log fail]]", took());
    }

    @Test
    public void mediaUploadRunsTwoStagesOnOneProgressScale() {
        var m = msg("m", 1);
        MediaMessageContent content = (MediaMessageContent) m.getContent();
        content.setLocalPath("/c/a.jpg");
        var p = new ProgressUploadCallback(up, UploadFileType.IMAGE, rec(IMessageUploadProvider.UploadCallback.class));
        // Progress uses one scale for both stages: the first maps 0 to 100 onto 0 to 20, so 50
        // becomes 10.
        p.onProgress(50);
        p.onSuccess(m);
        // After onSuccess the second stage maps onto 20 to 100, so 50 becomes 20 + 40 = 60 and 100
        // stays 100.
        p.onProgress(50);
        p.onProgress(100);
        p.onError();
        p.onCancel();
        assertEquals("[onProgress[10], onSuccess[m], onProgress[60], onProgress[100], onError, onCancel]", took());
        // The second stage uploads the content's local path and puts the resulting url on the
        // content.
        assertEquals("https://files.example/a.jpg", content.getUrl());
    }

    @Test
    public void uploadedUrlGoesOnTheMessageOrItsThumbnail() {
        var cb = rec(IMessageUploadProvider.UploadCallback.class);
        ExtendedMessage img = msg("i", 1), video = msg("v", 2), voice = msg("o", 3);
        video.setContent(new VideoMessage());
        voice.setContent(new VoiceMessage());
        // With the flag true an image gets the url as its thumbnail and keeps its main url.
        new UploadUrlCallback(cb, img, true).onUrlReady("u1");
        // A video gets it as its snapshot.
        new UploadUrlCallback(cb, video, true).onUrlReady("u2");
        new UploadUrlCallback(cb, voice, true).onUrlReady("u3");
        var main = new UploadUrlCallback(cb, voice, false);
        // With the flag false the url becomes the voice message's main url; every onUrlReady
        // reports onSuccess with the message.
        main.onUrlReady("u4");
        // Progress, cancel and error pass through unchanged.
        main.onProgress(5);
        main.onCancel();
        main.onError();
        assertEquals("u1", img.getContent().encode().optString("thumbnail"));
        assertEquals("http://h/i.jpg", ((MediaMessageContent) img.getContent()).getUrl());
        assertEquals("u2", video.getContent().encode().optString("snapshot"));
        assertEquals("u4", ((MediaMessageContent) voice.getContent()).getUrl());
        assertEquals("[onSuccess[i], onSuccess[v], onSuccess[o], onSuccess[o], onProgress[5], onCancel, onError]", took());
    }
}
