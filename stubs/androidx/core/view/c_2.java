// Stand-in for an obfuscated multi-role AndroidX class; the kind picks the role.
package androidx.core.view;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import org.json.JSONObject;

public class c_2 implements d_2 {
    public final Object owner;
    public final int kind;
    /** As a content-info builder (owner = the clip, kind = the source). */
    public Uri linkUri;
    public Bundle extras;

    public c_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** Receives a call API result (code 0 = success). */
    public void m(int code, JSONObject result) {
        throw new UnsupportedOperationException();
    }

    public void d(Uri linkUri) {
        this.linkUri = linkUri;
    }

    public void b(Bundle extras) {
        this.extras = extras;
    }

    /** The platform content info (API 31+) of the clip, source, link and extras. */
    public Object build() {
        return new ContentInfo.Builder((ClipData) owner, kind).setLinkUri(linkUri).setExtras(extras).build();
    }

    /** An action of this object run from a task. */
    public void z() {
        throw new UnsupportedOperationException();
    }
}
