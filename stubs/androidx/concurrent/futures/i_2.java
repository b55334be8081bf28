// Stand-in for AndroidX's future resolver: attaches a completer and returns a label.
package androidx.concurrent.futures;

public interface i_2 {
    Object j(h_2 completer);
}
