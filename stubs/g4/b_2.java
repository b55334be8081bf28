// Stand-in for the Play-services task completion listener.
package g4;

public interface b_2 {
    void h(e task);
}
