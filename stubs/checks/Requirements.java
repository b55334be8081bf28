// Stand-in for a null check helper.
package checks;

import util.StateChecks;

public final class Requirements {
    private Requirements() {}

    public static <T> T requireNonNull(T reference) {
        return StateChecks.checkNotNull(reference);
    }
}
