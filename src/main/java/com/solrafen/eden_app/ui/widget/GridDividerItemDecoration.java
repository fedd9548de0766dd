/*
 * Spaces a RecyclerView grid by giving each item left, right and top insets in getItemOffsets and
 * painting those gaps with the colour in onDraw. The column is position % spanCount, which assumes
 * each item takes exactly one span. A layout manager that is not a grid is treated as one column.
 */
package com.solrafen.eden_app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：列与行之间留 space 像素的间隔，用 colour 填充
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final Paint mPaint;
    private final Rect mBounds = new Rect();

    public GridDividerItemDecoration(int space, int colour) {
        mSpace = space;
        mPaint = new Paint();
        mPaint.setColor(colour);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        // 每列分到的左右间隔之和相同，保证各列等宽
        int column = position % spanCount;
        // Example with spanCount 3 and space 30: columns 0, 1 and 2 get left 0, 10, 20 and right
        // 20, 10, 0, so each column gives up 20 px.
        outRect.left = column * mSpace / spanCount;
        outRect.right = mSpace - (column + 1) * mSpace / spanCount;
        // 第一行以下的行顶部留间隔
        outRect.top = position >= spanCount ? mSpace : 0;
        outRect.bottom = 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // mBounds covers the child plus its margins and insets; the three rects paint the left
            // gap, the right gap and the top gap above the child.
            c.drawRect(mBounds.left, mBounds.top, child.getLeft(), mBounds.bottom, mPaint);
            c.drawRect(child.getRight(), mBounds.top, mBounds.right, mBounds.bottom, mPaint);
            c.drawRect(child.getLeft(), mBounds.top, child.getRight(), child.getTop(), mPaint);
        }
    }
}
