// Stand-in for an upload-client step that receives a completion.
package com.qiniu.android.storage;

public class g_2 {
}
