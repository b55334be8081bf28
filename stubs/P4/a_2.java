// Stand-in for the collection helpers: a list mapped through a function.
package P4;

import com.google.common.base.Function;
import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    private a_2() {
    }

    /** The items mapped through the function. */
    public static List<Object> z(Object function, List<?> items) {
        List<Object> out = new ArrayList<>(items.size());
        for (Object item : items) {
            out.add(((Function<Object, Object>) function).apply(item));
        }
        return out;
    }
}
