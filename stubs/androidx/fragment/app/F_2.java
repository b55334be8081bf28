// Stand-in for an AndroidX fragment class appended to messages.
package androidx.fragment.app;

public class F_2 {
}
