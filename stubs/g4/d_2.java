// Stand-in for the Play-services task success listener.
package g4;

public interface d_2 {
    void onSuccess(Object result);
}
