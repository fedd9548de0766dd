/*
 * Turns a horizontal BannerRecyclerView into a card gallery. A snap helper centers cards, a scroll
 * listener adds up the horizontal offset and reports the selected page when scrolling settles, and
 * each scroll rescales the centered card and its two neighbours between mScale and 1.
 * attachToRecyclerView must be called first. The page width is only known after the first global
 * layout, and scaling is skipped until then. setFirstItemPos takes effect only if it is called
 * before that layout.
 */
package com.solrafen.eden_app.ui.gallery;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.solrafen.commons.util.DensityUtils;

public class BannerScaleHelper {

    /**
     * This is the sum of dx since the last settled page. It is reset to 0 on a settled idle and
     * recomputed after scrollToPosition.
     */
    private int mCurrentItemOffset;//包含mCurrentItemOffset为0或倍数关系
    private float mScale = 0.65f;
    /**
     * The padding and side-card width are copied once at construction, so later changes to the
     * statics do not reach this instance.
     */
    private int mPagePadding = BannerAdapterHelper.sPagePadding;
    private int mShowLeftCardWidth = BannerAdapterHelper.sShowLeftCardWidth;
    private int mCardWidth;//每一页的卡片宽
    private int mCardGalleryWidth;
    private BannerRecyclerView mRecyclerView;
    private int mOnePageWidth, mLastPos, mFirstItemPos;
    private Context mContext;
    private CardLinearSnapHelper mLinearSnapHelper = new CardLinearSnapHelper();

    public BannerScaleHelper() {
    }

    public void attachToRecyclerView(final BannerRecyclerView mRecyclerView) {
        if (mRecyclerView == null) {
            return;
        }
        this.mRecyclerView = mRecyclerView;
        mContext = mRecyclerView.getContext();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // This is recomputed on every idle state, and any other state clears it below,
                    // so a new drag always snaps normally.
                    mLinearSnapHelper.mNoNeedToScroll =
                            getCurrentItem() == 0 ||
                                    getCurrentItem() == mRecyclerView.getAdapter().getItemCount() - 2;//对边界情况进行处理，不让首尾滚动到中心位置

                    // The page counts as settled only when the most recent snap distance was zero.
                    // Then the offset is reset, mLastPos is updated and the selection is
                    // dispatched.
                    if (mLinearSnapHelper.finalSnapDistance[0] != 0 || mLinearSnapHelper.finalSnapDistance[1] != 0) {
                        // 吸附距离不为0时不处理
                    } else {
                        mCurrentItemOffset = 0;
                        mLastPos = getCurrentItem();
                        mRecyclerView.dispatchOnPageSelected(mLastPos);
                    }

                } else {

                    mLinearSnapHelper.mNoNeedToScroll = false;

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mCurrentItemOffset += dx;
                onScrolledChangedCallback();
            }
        });
        // The width listener is registered before the snap helper is attached. Scaling stays off
        // until it has run.
        initWidth();
        mLinearSnapHelper.attachToRecyclerView(mRecyclerView);
    }

    private void initWidth() {
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the width is measured only once.
                mRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mCardGalleryWidth = mRecyclerView.getWidth();
                // Example: a 1080px-wide gallery gives a card and page width of 360px.
                mCardWidth = mCardGalleryWidth / 3;
                mOnePageWidth = mCardWidth;
                scrollToPosition(mFirstItemPos);
            }
        });

    }

    public void setCurrentItem(int position, boolean smooth) {
        if (mRecyclerView == null) {
            return;
        }
        if (smooth) {
            // A smooth scroll updates mLastPos and reports the page only when the idle handler
            // runs.
            mRecyclerView.smoothScrollToPosition(position);
        } else {
            scrollToPosition(position);
        }
    }

    public void scrollToPosition(int position) {
        if (mRecyclerView == null) {
            return;
        }
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, DensityUtils.dip2px(mContext, mPagePadding + mShowLeftCardWidth));
        mLastPos = position;
        mRecyclerView.dispatchOnPageSelected(mLastPos);
        // Posted so the offset and the scaling are taken after the layout manager has placed the
        // views at the new position; the current item is only known from that layout.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Example: if layout places page 5 at the center and mLastPos is 5, the offset
                // becomes 0.
                mCurrentItemOffset = (getCurrentItem() - mLastPos) * mOnePageWidth;//位移的偏差值，用于处理offset不为0的情况
                onScrolledChangedCallback();
            }
        });
    }

    public void setFirstItemPos(int position) {
        mFirstItemPos = position;
    }

    private void onScrolledChangedCallback() {


        // This guards the division below until initWidth has measured the gallery.
        if (mOnePageWidth == 0) {
            return;
        }
        int currentItemPos = getCurrentItem();

        // moveRate is the fraction of a page moved relative to the last settled position. Example:
        // page 360, mLastPos 2, current 3, offset 300 gives |300 - 360| / 360 ≈ 0.167. The current
        // card then scales to 1 - 0.35 × 0.167 ≈ 0.94, and its neighbours to 0.65 + 0.058 ≈ 0.71.
        float moveRate= (float) (Math.abs(mCurrentItemOffset-(currentItemPos-mLastPos)*mOnePageWidth)*1.0d/mOnePageWidth);
        // When moveRate is 0, the tiny floor keeps the current card at about full size and its
        // neighbours at about mScale.
        float scale = Math.max(moveRate, 0.0001f);

        View currentView=null;
        View leftView=null;
        View rightView=null;

        // Neighbours are looked up only inside the adapter's bounds. Views that are not laid out
        // come back null and are skipped.
        if (currentItemPos>0){
            leftView=mRecyclerView.getLayoutManager().findViewByPosition(currentItemPos-1);
        }
        currentView=mRecyclerView.getLayoutManager().findViewByPosition(currentItemPos);
        if (currentItemPos<mRecyclerView.getAdapter().getItemCount()-1){
            rightView=mRecyclerView.getLayoutManager().findViewByPosition(currentItemPos+1);
        }

 /* 缩放规则：
                    所有项的缩放和当前项位置有关
                    1.前一页 【1.0f-mScale】*变化率scale+mScale
                    2.当前页 【mScale-1.0f】*变化率scale+1.0f
                    3.后一页 【1.0f-mScale】*变化率scale+mScale
                     */

        if (leftView != null) {
            leftView.setScaleY((1 - mScale) * scale + mScale);
            leftView.setScaleX((1 - mScale) * scale + mScale);
        }
        if (currentView != null) {
            currentView.setScaleY((mScale - 1) * scale + 1);
            currentView.setScaleX((mScale - 1) * scale + 1);
        }
        if (rightView != null) {
            rightView.setScaleY((1 - mScale) * scale + mScale);
            rightView.setScaleX((1 - mScale) * scale + mScale);
        }

    }

    /**
     * You can Call This Method To Caculate Which Page Selected.
     *
     * @return The Current Item Position(Page Position)
     */
    public int getCurrentItem() {
        // The current page is the child the snap helper would center, which is the one closest to
        // the center.
        return mRecyclerView.getLayoutManager().getPosition(mLinearSnapHelper.findSnapView(mRecyclerView.getLayoutManager()));

    }

    /**
     * LinearSnapHelper,可在首尾位置关闭吸附滚动，并记录最近一次计算出的吸附距离
     */
    private static class CardLinearSnapHelper extends LinearSnapHelper {
        //是否需要对边界情况进行处理，不让首尾滚动到中心位置
        public boolean mNoNeedToScroll = false;
        //最近一次计算出的吸附距离
        public int[] finalSnapDistance = new int[]{0, 0};

        @Override
        public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
            // Returning zero distances makes the snap helper skip its settling scroll. This keeps
            // the first and second-to-last cards from being pulled to the center.
            if (mNoNeedToScroll) {
                finalSnapDistance[0] = 0;
                finalSnapDistance[1] = 0;
            } else {
                // The stored array is replaced by the superclass result, so the idle handler sees
                // the last distance actually computed.
                finalSnapDistance = super.calculateDistanceToFinalSnap(layoutManager, targetView);
            }
            return finalSnapDistance;
        }
    }


}
