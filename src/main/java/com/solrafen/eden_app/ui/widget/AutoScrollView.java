/*
 * A ViewFlipper that builds one text child per non-null LoanInfo. Each line is formatted with a
 * random masked phone number, the loan name and a random amount. The view flips every two seconds
 * when the list has more than one entry. setTexts replaces the list and listener and rebuilds the
 * children.
 */
package com.solrafen.eden_app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solrafen.commons.util.RandomValue;
import com.solrafen.commons.util.StringUtils;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.bean.LoanInfo;

import java.util.List;

/**
 * 自动滚动View
 */
public class AutoScrollView extends ViewFlipper {

  private List<LoanInfo> list;
  private ClickListener mClickListener;
  private Context mContext;

  public AutoScrollView(Context context) {
    super(context);
    this.mContext = context;
    initFlipper();
  }

  public AutoScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.mContext = context;
    initFlipper();
  }

  private void initFlipper() {
    setInAnimation(mContext, R.anim.slide_in_from_bottom);
    setOutAnimation(mContext, R.anim.slide_out_to_top);
    setFlipInterval(2000);
    // Auto-start is off because flipping is started explicitly after the children are built.
    setAutoStart( false );
  }

  public void setTexts(List<LoanInfo> list, ClickListener clickListener) {
    this.list = list;
    this.mClickListener = clickListener;
    initData();
  }

  private void initData() {
    // A null or empty list leaves the existing children and flipping unchanged, since
    // removeAllViews runs only when there are entries.
    if (getCount() > 0) {
      removeAllViews();
      // The loop runs over the list size, and null entries are skipped, so there can be fewer
      // children than entries.
      for (int i = 0; i < getCount(); i++) {
        TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_autoscroll_text, null);
        if (view == null) {
          view = new TextView(mContext);
        }
        final LoanInfo info = list.get(i);
        if (info != null) {
          // The amount shown is a random number from RandomValue multiplied by 1000.
          view.setText(StringUtils.getHtmlText(mContext.getString(R.string.auto_scroll_text, StringUtils.getEncryptedPhone(RandomValue.getPhone()), info.getName(), RandomValue.getNum(5, 20) * 1000)));
          view.setClickable(false);
          // 点击事件
          if (mClickListener != null) {
            view.setClickable(true);
            view.setOnClickListener(v -> mClickListener.onClick(v, info));
          }
          addView(view);
        }
      }
      // getCount counts list entries, not added children, so flipping can start even if nulls left
      // only one child.
      if (getCount() > 1) {
        startFlipping();
      }
    }
  }

  public int getCount() {
    return list == null ? 0 : list.size();
  }

  public interface ClickListener {
    void onClick(View view, LoanInfo info);
  }
}
