// Stand-in for SmartRefreshLayout's MaterialHeader (not served by Maven Central): a round disk with a progress arc that grows while pulling and spins while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Draws only a flat disk with a progress arc that follows the pull and spins while refreshing; the
 * library's animated Material progress drawable is not reproduced.
 */
public class MaterialHeader extends View implements RefreshHeader {
    private final Paint mDiskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private final float mDensity;
    private float mProgress;
    private float mRotation;
    private boolean mSpinning;

    public MaterialHeader(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        mDiskPaint.setColor(Color.WHITE);
        mArcPaint.setColor(0xff0099cc);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(3 * mDensity);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (60 * mDensity), heightMeasureSpec));
    }

    @Override
    public View getView() {
        return this;
    }

    /** colors[0]: the disk, colors[1]: the arc. */
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            mDiskPaint.setColor(colors[0]);
        }
        if (colors.length > 1) {
            mArcPaint.setColor(colors[1]);
        }
        invalidate();
    }

    @Override
    public void onMoving(int offset, int height) {
        mProgress = height <= 0 ? 0 : Math.min(1f, (float) offset / height);
        invalidate();
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        mSpinning = newState == RefreshState.Refreshing;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 20 * mDensity;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, radius, mDiskPaint);
        float r = radius * 0.55f;
        mArcRect.set(cx - r, cy - r, cx + r, cy + r);
        float sweep = mSpinning ? 270 : 270 * mProgress;
        canvas.drawArc(mArcRect, mRotation - 90, sweep, false, mArcPaint);
        if (mSpinning) {
            mRotation = (mRotation + 8) % 360;
            postInvalidateOnAnimation();
        }
    }
}
