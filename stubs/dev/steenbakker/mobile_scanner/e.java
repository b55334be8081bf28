// Stand-in for a scanner-plugin lambda: hands the scan result to the plugin's function.
package dev.steenbakker.mobile_scanner;

import kotlin.jvm.functions.Function1;

public class e extends c_2 {
    public e(Function1<Object, Object> function) {
        super(function);
    }
}
