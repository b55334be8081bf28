// Stand-in for ConstraintLayout's CustomAttribute reader: attributeName and its value.
package widget;

import android.content.Context;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;

public final class CustomAttributeParser {
    private CustomAttributeParser() {}

    /** Puts attributeName with the value of the tag's other (custom*Value) attribute. */
    public static void parse(Context context, XmlPullParser parser, Map<String, String> customAttributes) {
        String name = null;
        String value = null;
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if ("attributeName".equals(parser.getAttributeName(i))) {
                // ConstraintLayout upper-cases this name's first letter; the stub keeps it as
                // written.
                name = parser.getAttributeValue(i);
            } else {
                value = parser.getAttributeValue(i);
            }
        }
        if (name != null) {
            customAttributes.put(name, value);
        }
    }
}
