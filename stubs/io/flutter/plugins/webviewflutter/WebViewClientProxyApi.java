// Stand-in for webview_flutter's WebViewClient bridge: calls meant for Dart are kept on the client.
package io.flutter.plugins.webviewflutter;

import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.util.ArrayList;
import java.util.List;

public class WebViewClientProxyApi {

    /** A WebViewClient whose callbacks go to Dart. */
    public static class WebViewClientImpl extends WebViewClient {
        /** What was handed to Dart: {method, webView, request} per call. */
        public final List<Object[]> sent = new ArrayList<>();

        /** Hands a URL-loading request to Dart. */
        public static void e(WebViewClientImpl client, WebView webView, WebResourceRequest request) {
            client.sent.add(new Object[] {"requestLoading", webView, request});
        }

        /** Hands a client-certificate request to Dart. */
        public static void s(WebViewClientImpl client, WebView webView, ClientCertRequest request) {
            client.sent.add(new Object[] {"receivedClientCertRequest", webView, request});
        }
    }
}
