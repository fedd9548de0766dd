/*
 * A popup that promotes a loan related to the one the user picked. Construction inflates and binds
 * the layout. setLoanInfo then writes a sentence naming both loans and highlights the related
 * name. Tapping the text opens the related loan's channel page in a web screen and dismisses the
 * popup. setLoanInfo must be given a non-null related loan before the text can be tapped, because
 * the click reads it.
 */
package com.solrafen.eden_app.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrafen.eden_app.R;
import com.solrafen.eden_app.bean.LoanInfo;
import com.solrafen.eden_app.ui.aty.WebAty;
import com.solrafen.framework.widget.CompoundText;

public class PopWinLoan extends PopupWindow {
    private Context mContext;
    @BindView(R.id.tv_content)
    CompoundText tvContent;
    private LoanInfo mOrigLoanInfo, mRelatedLoanInfo;

    public PopWinLoan(Context context) {
        super(context);
        initView(context);
    }

    public void setLoanInfo(LoanInfo origLoan, LoanInfo relatedLoan) {
        this.mOrigLoanInfo = origLoan;
        this.mRelatedLoanInfo = relatedLoan;
        // If either loan is null, the text is left as it was and no range is highlighted.
        if (mOrigLoanInfo != null && mRelatedLoanInfo != null) {
            String prefix = "申请" + mOrigLoanInfo.getName() + "的用户同时还申请了";
            String content = prefix + mRelatedLoanInfo.getName() + "，下款成功率提高至70%";
            tvContent.setCompoundText(content);
            int highlightColor = ContextCompat.getColor(mContext, R.color.white);
            // The highlight starts right after the prefix, so it covers exactly the related loan's
            // name.
            int start = prefix.length();
            // The range covers the related name. Example: a prefix of 20 characters and a
            // 4-character name give start 20 and end 24.
            int end = start + mRelatedLoanInfo.getName().length();
            tvContent.setSpecialClick(start, end, highlightColor, true, null);
        }
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with no parent, so its size comes from the setWidth and setHeight
        // calls below rather than from its layout params.
        View view = inflater.inflate(R.layout.view_pop_win, null);
        setContentView(view);

        // Binding fills tvContent and wires onClick, and setLoanInfo depends on both. It must
        // therefore run before any setLoanInfo call.
        ButterKnife.bind(this, view);

        // 设置宽度、高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置焦点和背景
        setFocusable(true);
        // A non-null background, together with setOutsideTouchable, lets a touch outside the popup
        // dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }

    @OnClick({R.id.tv_content})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_content) {
            if (mContext != null) {
                // The context is the one passed to the constructor, so starting the activity
                // relies on that context being able to launch one.
                mContext.startActivity(WebAty.newIntent(mContext, mRelatedLoanInfo.getChannelUrl(), mRelatedLoanInfo.getName()));
            }
            dismiss();
        }
    }
}
