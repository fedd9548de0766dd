/*
 * Dialog built with the loading_dialog style that shows the dialog_loading layout with no title
 * bar; setLoadMsg changes the text of its loading_msg view.
 */
package com.solrafen.framework.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solrafen.framework.R;

/**
 * @Title: LoadingDialog.java
 * @Description: 加载dialog
 */
@SuppressWarnings("unused")
public class LoadingDialog extends Dialog
{
    private TextView tvLoading;

    public LoadingDialog(Context context)
    {
        super(context, R.style.loading_dialog);
        this.init(context);
    }

    private void init(Context context)
    {
        // 可否点击外部去掉
        setCanceledOnTouchOutside(true);
        // 设置不可取消
        setCancelable(false);
        // 不需要标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        tvLoading = view.findViewById(R.id.loading_msg);
        setContentView(view);
    }

    public void setLoadMsg(String strMsg)
    {
        // tvLoading is set in the constructor, so this works on any instance.
        this.tvLoading.setText(strMsg);
    }
}
