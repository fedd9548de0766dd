/*
 * Sizes and spaces banner cards inside a RecyclerView adapter. At creation, each item is set to
 * one third of its parent's width. At binding, it gets side padding, and the first and last items
 * get extra outer margins.
 */
package com.solrafen.eden_app.ui.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solrafen.commons.util.DensityUtils;

public class BannerAdapterHelper {

    /**
     * These statics are read by BannerScaleHelper when it is constructed, so set them before
     * creating that helper.
     */
    public static int sPagePadding; //单位dp
    public static int sShowLeftCardWidth;//单位dp

    public BannerAdapterHelper() {
    }

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // This is the same one-third width that BannerScaleHelper uses as its page width.
        layoutParams.width = parent.getWidth() / 3;
        itemView.setLayoutParams(layoutParams);
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {

        int padding = DensityUtils.dip2px(itemView.getContext(), sPagePadding);
        itemView.setPadding(padding, 0, padding, 0);

        // Example: with a density of 2, sPagePadding 8 and sShowLeftCardWidth 20, the first item's
        // left margin is 16 + 40 = 56px, while middle items get 0.
        int leftMargin = position == 0 ? padding + DensityUtils.dip2px(itemView.getContext(), sShowLeftCardWidth) : 0;
        int rightMargin = position == itemCount - 1 ? padding + DensityUtils.dip2px(itemView.getContext(), sShowLeftCardWidth) : 0;
        setViewMargin(itemView, leftMargin, 0, rightMargin, 0);
    }

    private void setViewMargin(View itemView, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // setLayoutParams requests a new layout, so it is skipped when all four margins already
        // match.
        if (layoutParams.leftMargin == left &&
                layoutParams.topMargin == top &&
                layoutParams.rightMargin == right &&
                layoutParams.bottomMargin == bottom) {
        } else {
            layoutParams.setMargins(left, top, right, bottom);
            itemView.setLayoutParams(layoutParams);
        }
    }
}
