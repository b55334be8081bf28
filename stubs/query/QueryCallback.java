// Stand-in for the upload client's uc query starter.
package query;

import com.google.common.reflect.w_2;

public interface QueryCallback {
    void startUcQuery(w_2 query);
}
