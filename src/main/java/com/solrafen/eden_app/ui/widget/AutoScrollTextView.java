/*
 * Shows a random integer between two bounds and replaces it about every 2.5 seconds. Each time,
 * the old number slides out and the text is updated when that animation ends. startFlipping sets
 * the bounds and starts the self-repeating showNext cycle once; later calls only change the bounds
 * that the running cycle reads.
 */
package com.solrafen.eden_app.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.solrafen.commons.util.StringUtils;
import com.solrafen.eden_app.R;

import java.util.Random;

/**
 * 自动滚动文字View
 */
public class AutoScrollTextView extends AppCompatTextView {

  private int minVal;// 最小值
  private int maxVal;// 最大值
  private int curVal;// 当前值
  Animation mInAnimation;// 显示文字的动画
  Animation mOutAnimation;// 消失文字的动画
  private boolean mStarted = false;// 标识动画效果是否开启

  public AutoScrollTextView(Context context) {
    super(context);
    init(context);
  }

  public AutoScrollTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    mInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
    mOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top);
  }

  /** 设置随机数自动切换 */
  public void startFlipping(int min, int max) {
    // Reversed bounds are swapped, so startFlipping(20, 10) behaves like startFlipping(10, 20).
    if (max < min) {
      int temp = max;
      max = min;
      min = temp;
    }
    minVal = min;
    maxVal = max;
    // With equal bounds there is nothing to cycle, so a fixed value is shown.
    if (maxVal == minVal) {
      clearAnimation();
      curVal = minVal;
      setText(StringUtils.getFormatString(String.valueOf(curVal)));
    } else {
      // mStarted prevents a second self-scheduling cycle. New bounds still reach the running one
      // through minVal and maxVal.
      if (!mStarted) {
        mStarted = true;
        Random random = new Random();
        // nextInt(n) returns 0 to n-1, so the range is inclusive. Example: min 10, max 12 gives
        // nextInt(3) + 10, which is 10, 11 or 12.
        curVal = random.nextInt(maxVal - minVal + 1) + minVal;
        setText(StringUtils.getFormatString(String.valueOf(curVal)));
        showNext();
      }
    }
  }

  /** 显示下一个 */
  private void showNext() {
    if (maxVal != minVal) {
      Random random = new Random();
      int next = random.nextInt(maxVal - minVal + 1) + minVal;
      // The draw is repeated until it differs from the current value. It ends because the bounds
      // differ, so at least two values exist.
      while (next == curVal) {
        next = random.nextInt(maxVal - minVal + 1) + minVal;
      }
      curVal = next;
    }
    mOutAnimation.setDuration(600L);
    mOutAnimation.setAnimationListener(
        new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {}

          @Override
          public void onAnimationRepeat(Animation animation) {}

          @Override
          public void onAnimationEnd(Animation animation) {
            setText(StringUtils.getFormatString(String.valueOf(curVal)));
          }
        });
    startAnimation(mOutAnimation);
    // Each run schedules the next one, so a single start keeps the cycle going.
    postDelayed(
        new Runnable() {
          @Override
          public void run() {
            showNext();
          }
        },
        2500);
  }



  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    try {
      clearAnimation();
    } catch (Exception e) {
    }
  }
}
