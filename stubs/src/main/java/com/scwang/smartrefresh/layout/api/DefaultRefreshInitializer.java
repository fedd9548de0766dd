// Stand-in for SmartRefreshLayout's DefaultRefreshInitializer (not served by Maven Central): applies app-wide settings to every new layout.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshInitializer {
    void initialize(@NonNull Context context, @NonNull RefreshLayout layout);
}
