// Stand-in for AndroidX's window-info tracker.
package androidx.window.layout;

public interface h_2 {
}
