/*
 * A FrameLayout that inflates view_mine_info, binds its name text and icon, and fills them from
 * the custom name and icon attributes. Setters can change both later.
 */
package com.solrafen.eden_app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrafen.eden_app.R;

public class AwTableView extends FrameLayout {

  @BindView(R.id.tv_name)
  TextView tvName;

  @BindView(R.id.iv_icon)
  ImageView ivIcon;

  public AwTableView(Context context) {
    this(context, null);
  }

  public AwTableView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AwTableView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    // The row is inflated without a parent, bound, and then added as the only child.
    View rootView = LayoutInflater.from(context).inflate(R.layout.view_mine_info, null);
    ButterKnife.bind(this, rootView);
    addView(rootView);
    // With the one-argument constructor attrs is null, so the name reads as null and the icon as
    // -1.
    TypedArray ta = getContext().obtainStyledAttributes( attrs, R.styleable.AwTableView );
    // 名称
    String name = ta.getString(R.styleable.AwTableView_name);
    // 图标
    int icon = ta.getResourceId(R.styleable.AwTableView_icon, -1);
    tvName.setText(name);
    // -1 is the default when no icon attribute is given, so the icon is hidden.
    if (icon == -1) {
      ivIcon.setVisibility(GONE);
    } else {
      ivIcon.setVisibility(VISIBLE);
      ivIcon.setImageResource(icon);
    }
    // The TypedArray is recycled only after both values have been read.
    ta.recycle();
  }

  // 设置 名称
  public final void setName(@StringRes int stringId) {
    tvName.setText( stringId );
  }

  // 设置 名称
  public final void setName(CharSequence text) {
    tvName.setText( text );
  }

  // 设置 图标
  public final void setIcon(@DrawableRes int icon) {
    // This changes only the image. An icon hidden at inflation stays GONE.
    ivIcon.setImageResource( icon );
  }
}
