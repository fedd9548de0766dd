/*
 * Draws a white X made of two bars and animates it in. The view is rotated 45 degrees in draw and
 * the bars are laid out across its centre. startTickAnim resets both widths, then an Animation
 * grows the first bar, then the second, invalidating on each frame. The target length
 * mMaxLeftRectWidth is computed in draw, so the animation scales toward the length from the latest
 * draw.
 */
package com.solrafen.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ErrorTickView extends View {
	
	private float mLeftRectWidth;
	private float mRightRectWidth;
	
	/**
	 * Full length of each bar, set from the view width on every draw.
	 */
	private float mMaxLeftRectWidth;
	
	/**
	 * While true, draw paints only the first bar, so the second does not show while the first
	 * grows.
	 */
	private boolean mLeftRectGrowMode;
	
	private Paint mPaint;

	/**
	 * Caches the density on the first dip2px call. It is declared before the sizes below, so it is
	 * already -1 when their initializers run.
	 */
	private float mDensity = -1;
	private final float CONST_RADIUS = dip2px(1.2f);
	
	private final float CONST_RECT_WEIGHT = dip2px(2f);
	private final float CONST_LEFT_RECT_W = dip2px(9f);
	private final float CONST_RIGHT_RECT_W = dip2px(15f);
	
	private final float MIN_LEFT_RECT_W = dip2px(2.2f);
	private final float MAX_RIGHT_RECT_W = CONST_RIGHT_RECT_W + dip2px(3.7f);
	
	public ErrorTickView(Context context) {
		super(context);

		init();
	}
	
	public ErrorTickView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}

	private void init() {
		mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		
		mLeftRectWidth = CONST_LEFT_RECT_W;
		mRightRectWidth = CONST_RIGHT_RECT_W;
		
		mLeftRectGrowMode = false;
	}
	
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        int width = getWidth();
        int height = getHeight();
        
        // Rotate so the two bars form an X
        canvas.rotate(45, width / 2, height / 2);
        
        // Example: width 100 px at density 2 makes CONST_LEFT_RECT_W 18.5 and the length 59.25, so
        // a full bar runs from 20.375 to 79.625 and sits centred.
        mMaxLeftRectWidth = (width + CONST_LEFT_RECT_W)/2;
       
        if ( mLeftRectGrowMode ) {
            RectF rectF = new RectF();
            rectF.left = (width - mMaxLeftRectWidth)/2;
            rectF.right = rectF.left + mLeftRectWidth;
            rectF.top = (height - CONST_RECT_WEIGHT) / 2;
            rectF.bottom = (height + CONST_RECT_WEIGHT) / 2;
	        canvas.drawRoundRect(rectF, 0, 0, mPaint);
        } else {
	        RectF rectF = new RectF();
	        rectF.left = (width - mMaxLeftRectWidth)/2;
	        rectF.right = rectF.left + mLeftRectWidth;
	        rectF.top = (height - CONST_RECT_WEIGHT) / 2;
	        rectF.bottom = (height + CONST_RECT_WEIGHT) / 2;
	        canvas.drawRoundRect(rectF, 0, 0, mPaint);
	        
	        RectF rectFB = new RectF();
	        // The second bar is vertical before rotation, so its start is offset by the same full
	        // length and it crosses the first bar at the centre.
	        rectFB.top = (height - mMaxLeftRectWidth)/2;
	        rectFB.bottom = rectFB.top + mRightRectWidth;
	        rectFB.left = (width - CONST_RECT_WEIGHT) / 2;
            rectFB.right = (width + CONST_RECT_WEIGHT) / 2;
	        canvas.drawRoundRect(rectFB, 0, 0, mPaint);
        }
    }

    /**
     * Adds 0.5 px to the scaled value. For example, 9 dp at density 2 gives 18.5.
     */
    public float dip2px(float dpValue) {
		if ( mDensity == -1 ) {
			mDensity = getResources().getDisplayMetrics().density;
		}
        return (dpValue * mDensity + 0.5f);
    }
	
	/**
	 * Grows the first bar, then the second one.
	 * */
	public void startTickAnim() {
		// Widths start at zero so nothing shows during the 50 ms offset and the first 8% of the
		// run.
		mLeftRectWidth = 0;
		mRightRectWidth = 0;
		invalidate();

        Animation animation = new Animation() {
        	
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				super.applyTransformation(interpolatedTime, t);

				if ( interpolatedTime > 0.08f && interpolatedTime <= 0.54f ) {
					mLeftRectGrowMode = true;
					// Linear from 0 to full over 0.08 to 0.54. At 0.31, (0.23/0.46) gives half
					// length.
					mLeftRectWidth = mMaxLeftRectWidth* ((interpolatedTime - 0.08f)/0.46f);
					if ( interpolatedTime > 0.65 ) {
						mRightRectWidth = 0;
					}
					invalidate();
				} else if ( interpolatedTime > 0.54f && interpolatedTime <= 1f){
					mLeftRectGrowMode = false;
					mLeftRectWidth = mMaxLeftRectWidth;
					// The first bar stays full while the second grows from 0 at 0.54 to full
					// length at 1.
					mRightRectWidth = mMaxLeftRectWidth* ((interpolatedTime - 0.54f)/0.46f);
					invalidate();
				}
			}
        	
        };
        animation.setDuration(600); 
        animation.setStartOffset(50); 
        startAnimation(animation);
	}
	
}
