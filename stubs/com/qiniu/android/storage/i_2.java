// Stand-in for the upload client's cancellation signal.
package com.qiniu.android.storage;

public interface i_2 {
    void isCancelled();
}
