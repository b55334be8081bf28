/*
 * Wraps a stored value and tests a candidate against it in one of four ways chosen by mode.
 */
package app.fileutil;

import java.nio.file.Path;
import java.util.function.Predicate;

import org.apache.commons.io.IOCase;

public final class FilterPredicate implements Predicate {
    public final int mode;
    public final Comparable value;
    
    public FilterPredicate(final Comparable value, final int mode) {
        this.mode = mode;
        this.value = value;
    }
    
    // The mode selects which comparison is applied to the stored value.
    @Override
    public final boolean test(final Object o) {
        switch (this.mode) {
            default: {
                // Any mode outside 0 to 2 needs a Path value, whose file name (or null) is matched
                // against the argument as a wildcard pattern.
                return FilenameUtils.wildcardMatch(java.util.Objects.toString(((Path)this.value).getFileName(), null), (String)o, IOCase.SENSITIVE);
            }
            case 2: {
                // The stored string is the text and the argument is the pattern, not the reverse.
                return FilenameUtils.wildcardMatch((String)this.value, (String)o, IOCase.SENSITIVE);
            }
            case 1: {
                return ((String)this.value).equals((String)o);
            }
            case 0: {
                // Expects an IOCase argument and compares its name with the stored value.
                return ((IOCase)o).getName().equals(this.value);
            }
        }
    }
}
