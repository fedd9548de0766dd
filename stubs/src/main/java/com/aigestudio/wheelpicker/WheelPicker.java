// Stand-in for AigeStudio's WheelPicker (not served by Maven Central): a vertical wheel over a data list; dragging / flinging settles on an item and reports it.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    /** Items visible at once; the middle one is the selected item. */
    private static final int VISIBLE_COUNT = 7;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private final int mItemHeight;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mTracker;

    private List mData = new ArrayList();
    private boolean mCyclic;
    private int mSelectedPosition;
    /** Scroll distance in px: item i is centred when mScrollY == i * mItemHeight. */
    private int mScrollY;
    private float mLastY;
    private OnItemSelectedListener mListener;

    /**
     * This stub passes attrs only to View and reads none of the wheel's own XML attributes, unlike
     * AigeStudio's WheelPicker, which takes settings such as its data, visible item count and text
     * size from them; here the text is always 18sp and seven items show.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        mItemHeight = (int) (fm.bottom - fm.top + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        ViewConfiguration conf = ViewConfiguration.get(context);
        mMinFlingVelocity = conf.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = conf.getScaledMaximumFlingVelocity();
    }

    public void setData(List data) {
        mData = data == null ? new ArrayList() : data;
        mSelectedPosition = Math.max(0, Math.min(mSelectedPosition, mData.size() - 1));
        mScrollY = mSelectedPosition * mItemHeight;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        mCyclic = isCyclic;
        invalidate();
    }

    /** Centres the item at this position without reporting it; positions outside the data are ignored. */
    public void setSelectedItemPosition(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mScroller.forceFinished(true);
        mSelectedPosition = position;
        mScrollY = position * mItemHeight;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textWidth = 0;
        for (Object item : mData) {
            textWidth = Math.max(textWidth, (int) mPaint.measureText(String.valueOf(item)));
        }
        int w = resolveSize(textWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(mItemHeight * VISIBLE_COUNT + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = mData.size();
        if (n == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        int first = (int) Math.floor((float) mScrollY / mItemHeight) - VISIBLE_COUNT / 2 - 1;
        int last = first + VISIBLE_COUNT + 2;
        for (int i = first; i <= last; i++) {
            int index = i;
            if (mCyclic) {
                index = ((i % n) + n) % n;
            } else if (i < 0 || i >= n) {
                continue;
            }
            float y = centerY + i * mItemHeight - mScrollY;
            float distance = Math.abs(y - centerY) / (mItemHeight * (VISIBLE_COUNT / 2f));
            if (distance > 1) {
                continue;
            }
            // The centred item is dark; the others fade towards the edges.
            mPaint.setColor(distance < 0.5f / (VISIBLE_COUNT / 2f) ? 0xff333333 : 0xff999999);
            mPaint.setAlpha((int) (255 * (1 - distance * 0.7f)));
            canvas.drawText(String.valueOf(mData.get(index)), cx, y + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return false;
        }
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        mTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollWheel((int) (mLastY - event.getY()));
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mTracker.getYVelocity();
                mTracker.recycle();
                mTracker = null;
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    int min = mCyclic ? Integer.MIN_VALUE / 2 : 0;
                    int max = mCyclic ? Integer.MAX_VALUE / 2 : (mData.size() - 1) * mItemHeight;
                    mScroller.fling(0, mScrollY, 0, -velocity, 0, 0, min, max);
                    // End the fling exactly on an item.
                    mScroller.setFinalY(nearestItemY(mScroller.getFinalY()));
                } else {
                    mScroller.startScroll(0, mScrollY, 0, nearestItemY(mScrollY) - mScrollY);
                }
                invalidate();
                break;
        }
        return true;
    }

    private int nearestItemY(int y) {
        return Math.round((float) y / mItemHeight) * mItemHeight;
    }

    private void scrollWheel(int dy) {
        mScrollY += dy;
        if (!mCyclic) {
            mScrollY = Math.max(0, Math.min(mScrollY, (mData.size() - 1) * mItemHeight));
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mScrollY = mScroller.getCurrY();
            invalidate();
            if (mScroller.isFinished()) {
                onSettled();
            }
        }
    }

    private void onSettled() {
        int n = mData.size();
        int position = Math.round((float) mScrollY / mItemHeight);
        position = mCyclic ? ((position % n) + n) % n : Math.max(0, Math.min(position, n - 1));
        if (position != mSelectedPosition) {
            mSelectedPosition = position;
            if (mListener != null) {
                mListener.onItemSelected(this, mData.get(position), position);
            }
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
