// Stand-in for the stub class of the IHnAudioService binder interface: only its id.
package audio.service;

public class AudioServiceIds {
    public static int id;
}
