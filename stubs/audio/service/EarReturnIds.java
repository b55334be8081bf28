// Stand-in for the stub class of the IHnEarReturnService binder interface: only its id.
package audio.service;

public class EarReturnIds {
    public static int id;
}
