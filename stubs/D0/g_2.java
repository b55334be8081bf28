// Stand-in for Media3's media load data: the data type.
package D0;

public class g_2 {
    public int a;
}
