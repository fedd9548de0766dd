/*
 * Extends RecyclerView with a single page-change listener slot; the selected page is reported
 * through dispatchOnPageSelected and forwarded to that listener if one is set.
 */
package com.solrafen.eden_app.ui.gallery;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 卡片画廊用的 RecyclerView，BannerScaleHelper 在页面选中时通过 dispatchOnPageSelected 通知监听
 */
public class BannerRecyclerView extends RecyclerView {

    private OnPageChangeListener mOnPageChangeListener;

    public BannerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Replaces any earlier listener; passing null stops notifications.
        mOnPageChangeListener = listener;
    }

    /**
     * position 为适配器位置（不是卡片列表下标）
     */
    public void dispatchOnPageSelected(int position) {
        // With no listener set, the selection is dropped.
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(position);
        }
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }
}
