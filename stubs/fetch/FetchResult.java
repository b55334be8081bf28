// Stand-in for AndroidX's font request result: the result code (0 = success, -3 = load error).
package fetch;

public class FetchResult {
    public final int result;

    public FetchResult(int result) {
        this.result = result;
    }
}
