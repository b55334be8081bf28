// Stand-in for Media3's analytics event time.
package s0;

public class a_2 {
}
