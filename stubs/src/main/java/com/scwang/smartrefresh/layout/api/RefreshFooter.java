// Stand-in for SmartRefreshLayout's RefreshFooter (not served by Maven Central): the view shown below the content while pulling up / loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {
    View getView();

    void setPrimaryColors(int... colors);

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);

    /** Shows the outcome of the load that just ended. */
    void onFinish(boolean success);

    /** Returns true when the footer changed to / from its "no more data" look. */
    boolean setNoMoreData(boolean noMoreData);
}
