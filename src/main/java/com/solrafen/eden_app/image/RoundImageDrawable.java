/*
 * Draws a bitmap as a rounded rectangle by using it as the paint's shader, so drawRoundRect fills
 * the bounds with bitmap pixels and the corners outside the radius stay empty. The bitmap is not
 * scaled to the bounds; beyond its edges CLAMP repeats the edge pixels.
 */
package com.solrafen.eden_app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * 自定义 圆角Drawable
 */
public class RoundImageDrawable extends Drawable {

    private Bitmap mBitmap;
    private Paint mPaint;
    private RectF mRectF;
    private int mRound;

    public RoundImageDrawable(Bitmap bitmap) {
        mBitmap = bitmap;
        mPaint = new Paint();
        mPaint.setAntiAlias(true); //抗锯齿
        //绘制Bitmap着色器
        mPaint.setShader(new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    /**
     * draw needs mRectF, which exists only after setBounds has run; mRound stays 0, giving square
     * corners, until setRound is called.
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        //绘制图形
        mRectF = new RectF(left, top, right, bottom);
        super.setBounds(left, top, right, bottom);
    }

    /**
     * 绘制Drawable
     */
    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(mRectF, mRound, mRound, mPaint);
    }

    /**
     * 设置弧度
     */
    public void setRound(int round) {
        mRound = round;
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmap.getWidth();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the rounded corners leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
