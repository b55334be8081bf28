// Stand-in for AndroidX's input content info wrapper: its implementation.
package app.ime;

public class ContentInfo {
    public final Object impl;

    public ContentInfo(Object impl) {
        this.impl = impl;
    }
}
