/*
 * MediaUploader.uploadFile passes this to the server when it asks for credentials.
 */
package com.raldazo.im.internal.model.upload;

/**
 * What a file to upload is.
 */
public enum UploadFileType {
    IMAGE,
    VIDEO,
    VOICE,
    FILE,
    LOG
}
