// Stand-in for AndroidX Fragment's transition implementation.
package androidx.fragment.app;

public class v0_2 {
}
