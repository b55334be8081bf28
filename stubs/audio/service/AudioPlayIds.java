// Stand-in for the stub class of the IHnAudioPlayService binder interface: only its id.
package audio.service;

public class AudioPlayIds {
    public static int id;
}
