// Stand-in for AndroidX Fragment's transition helper: the platform transition implementation.
package androidx.fragment.app;

public class q0_2 {
    /** The platform transition implementation, or null when there is none. */
    public static v0_2 a;
}
