// Stand-in for AndroidX Fragment's transition operation: pop flag and shared elements.
package androidx.fragment.app;

public class m {
    /** Whether this is a pop. */
    public boolean o;
    /** The shared elements. */
    public Object n;
}
