// Stand-in for an AndroidX window-layout interface with no abstract members.
package androidx.window.layout;

public interface f_2 {
}
