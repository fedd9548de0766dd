/*
 * A Glide bitmap transformation. It paints the source through a clamped shader into a rounded
 * rectangle of the same size, then, when the stroke width is positive, draws a border inside the
 * edges. equals, hashCode and updateDiskCacheKey all use radius, stroke width and colour, so
 * Glide's caches keep results with different settings apart.
 */
package com.solrafen.eden_app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide 圆角 + 边框变换
 */
public class MyRoundedCorner extends BitmapTransformation {

    private static final String ID = "com.solrafen.eden_app.image.MyRoundedCorner";
    /**
     * Computed once; CHARSET is inherited from Glide's key type.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final int radius; //圆角半径 px
    private final int strokeWidth; //边框宽度 px
    private final int strokeColour; //边框颜色

    public MyRoundedCorner(int radius, int strokeWidth, int strokeColour) {
        this.radius = radius;
        this.strokeWidth = strokeWidth;
        this.strokeColour = strokeColour;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output keeps the source size; outWidth and outHeight are not used, so this step does
        // no scaling.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Alpha is needed so the pixels outside the rounded corners stay transparent.
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);
        //圆角图片
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader and the rectangle are the same size, so the image is drawn 1:1 and CLAMP only
        // affects edge pixels.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);

        //边框，画在图片内侧
        if (strokeWidth > 0) {
            Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(strokeColour);
            // A stroke is centred on its path, so insetting the rectangle by half the width keeps
            // the whole border inside the bitmap: width 4 gives an inset of 2 and covers pixels 0
            // to 4 from each edge.
            float half = strokeWidth / 2f;
            canvas.drawRoundRect(new RectF(half, half, width - half, height - half), radius, radius, strokePaint);
        }
        // Detaches the result from the canvas before it is handed back.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MyRoundedCorner) {
            MyRoundedCorner other = (MyRoundedCorner) o;
            return radius == other.radius && strokeWidth == other.strokeWidth && strokeColour == other.strokeColour;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the ID's hash with the three fields that equals compares.
        return ID.hashCode() + 31 * (radius + 31 * (strokeWidth + 31 * strokeColour));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Twelve bytes hold three 4-byte ints in a fixed order, so any change to radius, width or
        // colour changes the disk key.
        messageDigest.update(ByteBuffer.allocate(12).putInt(radius).putInt(strokeWidth).putInt(strokeColour).array());
    }
}
