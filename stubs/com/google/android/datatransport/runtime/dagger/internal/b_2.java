// Stand-in for the datatransport dependency provider.
package com.google.android.datatransport.runtime.dagger.internal;

public interface b_2 {
    Object get();
}
