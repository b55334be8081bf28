// Stand-in for Media3's RTSP client: the request-sender state and the message channel to the server.
package app.media.rtsp;

import android.net.Uri;
import android.util.Base64;
import android.util.SparseArray;
import androidx.media3.common.ParserException;
import androidx.media3.exoplayer.rtsp.RtspMediaSource.RtspPlaybackException;
import com.google.common.io.BaseEncoding;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class RtspClient implements Closeable {
    public String userAgent;
    /** Set once the server asked for authentication; requests then carry Authorization. */
    public AuthenticationInfo authenticationInfo;
    public UserInfo userInfo;
    public String sessionId;
    /** Requests sent and not yet answered, by CSeq. */
    public final SparseArray<RtspRequest> pendingRequests = new SparseArray<>();
    public MessageChannel messageChannel;

    public RtspClient(String userAgent, MessageChannel messageChannel) {
        this.userAgent = userAgent;
        this.messageChannel = messageChannel;
    }

    public static void reportError(RtspClient client, RtspPlaybackException error) {
    }

    /** Nothing to release: the message channel belongs to the caller. */
    @Override
    public void close() {
    }

    /** The connection to the RTSP server (a socket on a device). */
    public interface MessageChannel {
        void send(List<String> lines);
    }

    /** User name and password from the stream URI. */
    public static final class UserInfo {
        public final String username;
        public final String password;

        public UserInfo(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    /** A WWW-Authenticate challenge: Basic, or Digest with realm, nonce and opaque. */
    public static final class AuthenticationInfo {
        public final boolean digest;
        public final String realm;
        public final String nonce;
        public final String opaque;

        public AuthenticationInfo(boolean digest, String realm, String nonce, String opaque) {
            this.digest = digest;
            this.realm = realm;
            this.nonce = nonce;
            this.opaque = opaque;
        }

        /** The Authorization header value for a request (RFC 2617). */
        public String authorizationHeader(UserInfo user, Uri uri, int method) throws ParserException {
            if (!digest) {
                String pair = user.username + ":" + user.password;
                return "Basic " + Base64.encodeToString(pair.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            }
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                String ha1 = hex(md5, user.username + ":" + realm + ":" + user.password);
                String ha2 = hex(md5, RtspMessageUtil.methodName(method) + ":" + uri);
                String response = hex(md5, ha1 + ":" + nonce + ":" + ha2);
                String header = "Digest username=\"" + user.username + "\", realm=\"" + realm + "\", nonce=\"" + nonce
                        + "\", uri=\"" + uri + "\", response=\"" + response + "\"";
                return opaque == null || opaque.isEmpty() ? header : header + ", opaque=\"" + opaque + "\"";
            } catch (NoSuchAlgorithmException e) {
                throw new ParserException("MD5 is not available", e);
            }
        }

        private static String hex(MessageDigest md5, String text) {
            return BaseEncoding.base16().lowerCase().encode(md5.digest(text.getBytes(StandardCharsets.UTF_8)));
        }
    }
}
