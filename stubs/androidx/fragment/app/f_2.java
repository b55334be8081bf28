// Stand-in for AndroidX Fragment's animation effect: tells its controller when it is done.
package androidx.fragment.app;

public class f_2 {
    public Info c;

    /** The effect's operation info and its owner. */
    public static class Info {
        public Owner a;
    }

    /** Gets the effect back once its animation has ended. */
    public interface Owner {
        void c(f_2 effect);
    }
}
