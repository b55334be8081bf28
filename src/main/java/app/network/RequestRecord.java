/*
 * Describes one HTTP request: its url, method, headers, body, a type code, and the connect and
 * read timeouts. Every field is final except tag, which the constructor leaves null for a caller
 * to assign later.
 */
package app.network;

import java.util.Map;

/**
 * The description of one HTTP request.
 */
public class RequestRecord {
    public final int type;
    public final int connectTimeout;
    public final int readTimeout;
    public final String url;
    public final String method;
    public final Map headers;
    public String tag;
    public final byte[] body;

    public RequestRecord(String url, String method, Map headers, byte[] body, int type, int connectTimeout, int readTimeout) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.type = type;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }
}
