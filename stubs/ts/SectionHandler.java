// Stand-in for the player's MPEG-TS section assembler around a section reader.
package ts;

public class SectionHandler {
    public final SectionReader reader;

    public SectionHandler(SectionReader reader) {
        this.reader = reader;
    }
}
