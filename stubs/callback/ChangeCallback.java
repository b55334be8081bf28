// Stand-in for an obfuscated multi-role change callback: its owner and kind.
package callback;

public class ChangeCallback {
    public final Object owner;
    public final int kind;

    public ChangeCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
