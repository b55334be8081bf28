// Stand-in for a scanner-plugin lambda: hands the scan result to the plugin's function.
package dev.steenbakker.mobile_scanner;

import kotlin.jvm.functions.Function1;

public class c_2 {
    public final Function1<Object, Object> function;

    public c_2(Function1<Object, Object> function) {
        this.function = function;
    }

    public Object invoke(Object result) {
        return function.invoke(result);
    }
}
