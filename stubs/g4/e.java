// Stand-in for the Play-services task.
package g4;

public class e {
}
