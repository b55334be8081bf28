// Stand-in for an obfuscated change listener: the added and the updated items.
package j5;

import java.util.ArrayList;

public interface e {
    void d(ArrayList<?> added, ArrayList<?> updated);
}
