/*
 * Draws a row of step dots on a thin track, with a larger highlight dot at the current step.
 * setNumberOfSteps and animateToStep change the state that onDraw reads. The animator moves the
 * fractional mStep between steps and redraws on each frame, and the animation is cancelled on
 * detach.
 */
package com.solrafen.eden_app.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.solrafen.eden_app.R;

/**
 * 分步指示器：numberOfSteps 个圆点连成一线，当前步（从 1 开始）高亮，切换时动画移动
 */
public class ProgressIndicator extends View {

    private int mNumberOfSteps = 1;
    private float mStep = 1; //当前步，动画中为小数
    private Paint mTrackPaint;
    private Paint mStepPaint;
    private RectF mRectF = new RectF();
    private ValueAnimator mAnimator;

    public ProgressIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTrackPaint.setColor(ContextCompat.getColor(context, R.color.progress_indicator_track));
        mStepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStepPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void setNumberOfSteps(int numberOfSteps) {
        // Values below 1 become 1, so onDraw always divides the width by at least one step.
        mNumberOfSteps = Math.max(1, numberOfSteps);
        invalidate();
    }

    /**
     * step 从 1 开始
     */
    public void animateToStep(int step) {
        // step is used as given, so callers keep it within 1..numberOfSteps for the highlight to
        // land on a dot.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current mStep, so a step change during an animation continues from the
        // highlight's present place instead of jumping.
        mAnimator = ValueAnimator.ofFloat(mStep, step);
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(animation -> {
            mStep = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            // Cancelling here stops update callbacks from invalidating a view that is no longer
            // attached.
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 2 the dots have radius 8 px, the track is 4 px thick and the
        // highlight radius is 12 px.
        float dotRadius = 4 * density;
        float lineHalf = 1 * density;

        // 每步占一段，圆点画在段中间，圆点之间连线
        float stepWidth = width / mNumberOfSteps;
        float firstX = left + stepWidth / 2f;
        // Example: width 300 with 3 steps gives stepWidth 100 and dots at left+50, left+150 and
        // left+250, and the track runs from the first dot to the last; with 1 step both ends
        // coincide and the track has zero length.
        float lastX = left + stepWidth * (mNumberOfSteps - 0.5f);
        mRectF.set(firstX, centerY - lineHalf, lastX, centerY + lineHalf);
        canvas.drawRect(mRectF, mTrackPaint);
        for (int i = 0; i < mNumberOfSteps; i++) {
            canvas.drawCircle(firstX + i * stepWidth, centerY, dotRadius, mTrackPaint);
        }

        // 当前步高亮，动画中在两步之间移动
        float currentX = firstX + (mStep - 1) * stepWidth;
        // In that example mStep 2 puts the highlight at left+150, and mStep 2.5 during an
        // animation puts it halfway between the second and third dots.
        canvas.drawCircle(currentX, centerY, dotRadius * 1.5f, mStepPaint);
    }
}
