// Stand-in for the stub class of the IHnAdvancedRecordService binder interface: only its id.
package audio.service;

public class AdvancedRecordIds {
    public static int id;
}
