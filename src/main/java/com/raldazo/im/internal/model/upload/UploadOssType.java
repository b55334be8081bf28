/*
 * Passed to UploadServer.upload together with the credentials.
 */
package com.raldazo.im.internal.model.upload;

/**
 * The kind of object store an upload goes to.
 */
public enum UploadOssType {
    OSS,
    S3
}
