// Stand-in for AndroidX's callback-to-flow adapter.
package androidx.window.java.core;

public class a_2 {
}
