// Stand-in for the emoji Editable factory shared by all EditTexts.
package emoji;

import android.text.Editable;

/**
 * Inherits newEditable; emoji2's EmojiEditableFactory builds a span-watching Editable when
 * watcherClass is set.
 */
public class SpanEditableFactory extends Editable.Factory {
    public static final Object LOCK = new Object();
    public static volatile SpanEditableFactory instance;
    /** DynamicLayout's change-watcher class, or null where the platform lacks it. */
    public static Class<?> watcherClass;
}
