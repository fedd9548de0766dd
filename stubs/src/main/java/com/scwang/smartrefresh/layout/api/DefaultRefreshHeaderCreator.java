// Stand-in for SmartRefreshLayout's DefaultRefreshHeaderCreator (not served by Maven Central): makes the header of a layout that declares none.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshHeaderCreator {
    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
