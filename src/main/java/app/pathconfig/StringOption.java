/*
 * Option holding a mutable name; its type code goes to PermissionsDelegate.
 */
package app.pathconfig;

public final class StringOption extends PermissionsDelegate implements Option {
    public String name;

    public StringOption(int type) {
        super(type);
    }
}
