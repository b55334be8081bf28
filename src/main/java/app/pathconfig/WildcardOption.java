/*
 * Option whose pattern starts as "*"; it always passes type 0 to PermissionsDelegate.
 */
package app.pathconfig;

public final class WildcardOption extends PermissionsDelegate implements Option {
    public String pattern = "*";

    public WildcardOption() {
        super(0);
    }
}
