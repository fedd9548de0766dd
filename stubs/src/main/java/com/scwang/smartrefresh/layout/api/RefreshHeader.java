// Stand-in for SmartRefreshLayout's RefreshHeader (not served by Maven Central): the view shown above the content while pulling down / refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {
    View getView();

    void setPrimaryColors(int... colors);

    /** offset: how far the content is pulled down (px); height: the header's height. */
    void onMoving(int offset, int height);

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
