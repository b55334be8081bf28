/*
 * Immutable holder for the token of one upload credential.
 */
package support;

/**
 * A credential the upload service issued for one upload.
 */
public final class UploadCred {
    public final String token;

    public UploadCred(String token) {
        this.token = token;
    }
}
