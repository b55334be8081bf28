// Stand-in for a scanner-plugin lambda: hands the scan result to the plugin's function.
package dev.steenbakker.mobile_scanner;

import kotlin.jvm.functions.Function1;

public class e {
    public final Function1<Object, Object> function;

    public e(Function1<Object, Object> function) {
        this.function = function;
    }

    public Object invoke(Object result) {
        return function.invoke(result);
    }
}
