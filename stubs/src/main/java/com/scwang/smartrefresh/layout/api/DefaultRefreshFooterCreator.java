// Stand-in for SmartRefreshLayout's DefaultRefreshFooterCreator (not served by Maven Central): makes the footer of a layout that declares none.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshFooterCreator {
    @NonNull
    RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
