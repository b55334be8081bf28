// Stand-in for an obfuscated multi-role change callback: its owner and kind.
package callback;

public class ChangeCallback {
    public ChangeCallback(Object owner, int kind) {
    }
}
