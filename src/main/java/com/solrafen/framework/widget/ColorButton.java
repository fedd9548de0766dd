/*
 * Paints a button background in code from XML color and corner attributes, so no drawable
 * resources are needed. init reads the attributes once, builds rounded ShapeDrawables for the
 * normal, pressed and disabled looks, and puts them in a StateListDrawable. From Lollipop, with
 * enable_ripple set, that list is wrapped in a RippleDrawable that supplies the press feedback;
 * otherwise the list has its own pressed state.
 */
package com.solrafen.framework.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.solrafen.framework.R;

public class ColorButton extends AppCompatButton {

    /**
     * A color value of 0 counts as unset: pressColor then falls back to normalColor, and
     * disableColor switches to a white overlay.
     */
    private boolean enableRipple = false;
    private int disableColor = 0;
    private int rippleColor = 0;
    private int pressColor = 0;
    private int normalColor = 0;
    private int radius = 0;
    private int bottomRightRadius = 0;
    private int bottomLeftRadius = 0;
    private int topRightRadius = 0;
    private int topLeftRadius = 0;
    /**
     * Opacity of the white overlay on the disabled state when no disable color is set; 0.8 gives
     * alpha 204.
     */
    private float disableAlpha = .8f;

    public ColorButton(Context context) {
        super(context);
        init(context, null);
    }

    public ColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ColorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Called from every constructor after super, so the background set here replaces any
     * background from the theme or XML.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorButton);
        enableRipple = typedArray.getBoolean(R.styleable.ColorButton_enable_ripple, false);
        disableColor = typedArray.getColor(R.styleable.ColorButton_disable_color, disableColor);
        rippleColor = typedArray.getColor(R.styleable.ColorButton_ripple_color, rippleColor);
        pressColor = typedArray.getColor(R.styleable.ColorButton_press_color, pressColor);
        normalColor = typedArray.getColor(R.styleable.ColorButton_normal_color, normalColor);
        disableAlpha = typedArray.getFloat(R.styleable.ColorButton_disable_alpha, disableAlpha);
        radius = typedArray.getDimensionPixelSize(R.styleable.ColorButton_radius, radius);
        // Each corner falls back to the general radius, so setting radius to 8dp rounds all four
        // corners unless a corner attribute overrides it.
        bottomRightRadius = typedArray.getDimensionPixelSize(R.styleable.ColorButton_bottom_right_radius, radius);
        bottomLeftRadius = typedArray.getDimensionPixelSize(R.styleable.ColorButton_bottom_left_radius, radius);
        topRightRadius = typedArray.getDimensionPixelSize(R.styleable.ColorButton_top_right_radius, radius);
        topLeftRadius = typedArray.getDimensionPixelSize(R.styleable.ColorButton_top_left_radius, radius);
        typedArray.recycle();
        // RoundRectShape takes x/y radius pairs clockwise from top-left, so each corner value
        // appears twice.
        float[] outerR = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        // The one shape is shared by all drawables below, so every state has the same corners.
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable normalShapeDrawable = new ShapeDrawable(rr);
        normalShapeDrawable.getPaint().setColor(normalColor);
        ShapeDrawable pressShapeDrawable = new ShapeDrawable(rr);
        pressShapeDrawable.getPaint().setColor(pressColor == 0 ? normalColor : pressColor);
        ShapeDrawable disableShapeDrawable = new ShapeDrawable(rr);
        disableShapeDrawable.getPaint().setColor(disableColor);
        Drawable layerDrawable = null;
        // Without a disable color, the disabled look is the normal shape covered by translucent
        // white, which makes it look faded.
        if (disableColor == 0) {
            ShapeDrawable disableShapeDrawable2 = new ShapeDrawable(rr);
            disableShapeDrawable2.getPaint().setColor(Color.argb((int) (255 * disableAlpha), 255, 255, 255));
            Drawable[] layer = {normalShapeDrawable, disableShapeDrawable2};
            layerDrawable = new LayerDrawable(layer);
        }
        StateListDrawable listDrawable = new StateListDrawable();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && enableRipple) {
            // The ripple path adds no pressed state because the ripple shows the touch feedback in
            // rippleColor.
            listDrawable.addState(new int[]{-android.R.attr.state_enabled}, layerDrawable == null ? disableShapeDrawable : layerDrawable);
            listDrawable.addState(new int[]{}, normalShapeDrawable);
            RippleDrawable rippleDrawable = new RippleDrawable(ColorStateList.valueOf(rippleColor), listDrawable, null);
            setBackground(rippleDrawable);
        } else {
            // A StateListDrawable takes the first matching entry, so disabled is checked before
            // pressed, and the empty wildcard must come last or it would match every state.
            listDrawable.addState(new int[]{-android.R.attr.state_enabled}, layerDrawable == null ? disableShapeDrawable : layerDrawable);
            listDrawable.addState(new int[]{android.R.attr.state_pressed}, pressShapeDrawable);
            listDrawable.addState(new int[]{}, normalShapeDrawable);
            // setBackground exists only from Jelly Bean, so older devices use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(listDrawable);
            } else {
                setBackgroundDrawable(listDrawable);
            }
        }

    }
}
