// Stand-in for AndroidX Fragment's transition info: the fragment it is about.
package androidx.fragment.app;

public class C0_2 {
    public FragmentRef c;

    /** The fragment and its enter-transition callback. */
    public static class FragmentRef {
        public Object enterTransitionCallback;
    }
}
